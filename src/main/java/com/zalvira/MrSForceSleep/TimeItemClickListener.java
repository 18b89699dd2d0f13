/*
 * Opens the editor for one time slot of a rule. It inflates a layout with start and end pickers in
 * 24-hour mode and reads the key "time" plus the row position through PrefsUtils, constructed with
 * ruleKey first. It sets the pickers from that value and shows a dialog whose save and remove
 * buttons go to TimeSaveListener and TimeRemoveListener. The parsed JSON stays in the activity's
 * shared timeJson field, which TimeSaveListener then fills with the picker values.
 */
package com.zalvira.MrSForceSleep;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TimePicker;

import com.zalvira.MrSForceSleep.helper.DialogUtils;
import com.zalvira.MrSForceSleep.helper.Logger;
import com.zalvira.MrSForceSleep.helper.PrefsUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

final class TimeItemClickListener implements AdapterView.OnItemClickListener {
    private final MainActivity activity;
    private final String ruleKey;

    TimeItemClickListener(MainActivity activity, String ruleKey) {
        this.activity = activity;
        this.ruleKey = ruleKey;
    }

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
        // These zeros remain, and the pickers open at 00:00, when the stored string is not valid
        // JSON.
        int startHour = 0;
        int startMinute = 0;
        int endHour = 0;
        int endMinute = 0;
        View view = LayoutInflater.from(activity).inflate(R.layout.timesettingalert, null);
        TimePicker startTimePicker = (TimePicker) view.findViewById(R.id.timesettingalertTimePicker1);
        TimePicker endTimePicker = (TimePicker) view.findViewById(R.id.timesettingalertTimePicker2);
        startTimePicker.setIs24HourView(new Boolean(true));
        endTimePicker.setIs24HourView(new Boolean(true));
        Calendar calendar = Calendar.getInstance();
        // The current time seeds the default, so a new slot opens at now to now.
        activity.timeJson = new JSONObject();
        try {
            activity.timeJson.put("starthour", calendar.get(Calendar.HOUR_OF_DAY));
            activity.timeJson.put("startminute", calendar.get(Calendar.MINUTE));
            activity.timeJson.put("endhour", calendar.get(Calendar.HOUR_OF_DAY));
            activity.timeJson.put("endminute", calendar.get(Calendar.MINUTE));
        } catch (JSONException e) {
            Logger.logError(new StringBuffer("e1:").append(e).toString());
        }
        new PrefsUtils(ruleKey);
        // Position 3 reads "time3", a JSON string with starthour, startminute, endhour and
        // endminute.
        String str = (String) PrefsUtils.get(activity,
                new StringBuffer("time").append(position).toString(), activity.timeJson.toString());
        Logger.logError(new StringBuffer("time").append(position).append(":").append(str).toString());
        try {
            activity.timeJson = new JSONObject(str);
            // A missing or non-integer field throws JSONException, which is logged. Fields not yet
            // read then keep their earlier values, which are zero on the first pass.
            for (int i = 0; i < activity.timeJson.length(); i++) {
                startHour = activity.timeJson.getInt("starthour");
                startMinute = activity.timeJson.getInt("startminute");
                endHour = activity.timeJson.getInt("endhour");
                endMinute = activity.timeJson.getInt("endminute");
            }
        } catch (JSONException e2) {
            Logger.logError(new StringBuffer().append(activity.getClass().getName()).append("604:")
                    .append(e2).toString());
        }
        Logger.logError(new StringBuffer("start:").append(startHour).append(":").append(startMinute).toString());
        // setCurrentHour and setCurrentMinute take boxed Integers and are the older TimePicker
        // setters.
        startTimePicker.setCurrentHour(new Integer(startHour));
        startTimePicker.setCurrentMinute(new Integer(startMinute));
        endTimePicker.setCurrentHour(new Integer(endHour));
        endTimePicker.setCurrentMinute(new Integer(endMinute));
        // Both button listeners get the same position and ruleKey, so they write or remove the
        // same "time" key read above.
        DialogUtils.showDialog(activity, "设置时间段", view, "保存", new TimeSaveListener(activity,
                startTimePicker, endTimePicker, position, ruleKey), "移除",
                new TimeRemoveListener(activity, position, ruleKey));
    }
}
