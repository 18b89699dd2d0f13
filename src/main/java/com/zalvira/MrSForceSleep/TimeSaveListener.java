/*
 * Saves the times chosen in the slot editor. It copies the start and end pickers' hour and minute
 * into the activity's shared timeJson and stores that JSON string under "time" plus position. It
 * then builds a display label from the stored fields and passes it to updatetimeslot. The toast
 * and the mode passed on depend on whether position is the last index of mArrayList.
 */
package com.zalvira.MrSForceSleep;

import android.content.DialogInterface;
import android.os.Build;
import android.widget.TimePicker;

import com.zalvira.MrSForceSleep.helper.Logger;
import com.zalvira.MrSForceSleep.helper.PrefsUtils;
import com.zalvira.MrSForceSleep.helper.ToastUtils;

import org.json.JSONException;

final class TimeSaveListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final TimePicker startPicker;
    private final TimePicker endPicker;
    private final int position;
    private final String ruleKey;

    TimeSaveListener(MainActivity activity, TimePicker startPicker, TimePicker endPicker, int position,
            String ruleKey) {
        this.activity = activity;
        this.startPicker = startPicker;
        this.endPicker = endPicker;
        this.position = position;
        this.ruleKey = ruleKey;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int startHour;
        int startMinute;
        int endHour;
        int endMinute;
        // getHour and getMinute exist on TimePicker only from API 23 (M), so older devices use
        // getCurrentHour and getCurrentMinute.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                this.activity.timeJson.put("starthour", this.startPicker.getCurrentHour());
                this.activity.timeJson.put("startminute", this.startPicker.getCurrentMinute());
                this.activity.timeJson.put("endhour", this.endPicker.getCurrentHour());
                this.activity.timeJson.put("endminute", this.endPicker.getCurrentMinute());
            } catch (JSONException e) {
            }
        } else {
            try {
                this.activity.timeJson.put("starthour", this.startPicker.getHour());
                this.activity.timeJson.put("startminute", this.startPicker.getMinute());
                this.activity.timeJson.put("endhour", this.endPicker.getHour());
                this.activity.timeJson.put("endminute", this.endPicker.getMinute());
            } catch (JSONException e2) {
                Logger.logError(new StringBuffer("e3:").append(e2).toString());
            }
        }
        Logger.logError(new StringBuffer("保存触发json内容:").append(this.activity.timeJson.toString()).toString());
        // Uses the same last-index test as isNew below: the toast says added for the trailing
        // entry and modified otherwise.
        ToastUtils.showToast(this.activity,
                this.activity.mArrayList.size() - 1 == this.position ? "已添加" : "已修改");
        // The JSON is stored before the label is built, so a read failure below leaves the slot
        // saved but updatetimeslot not called.
        new PrefsUtils(this.ruleKey);
        PrefsUtils.put(this.activity, new StringBuffer("time").append(this.position).toString(),
                this.activity.timeJson.toString());
        try {
            // Reading the values back from timeJson gives the label the same numbers that were
            // just stored.
            startHour = this.activity.timeJson.getInt("starthour");
            startMinute = this.activity.timeJson.getInt("startminute");
            endHour = this.activity.timeJson.getInt("endhour");
            endMinute = this.activity.timeJson.getInt("endminute");
            Logger.logError(new StringBuffer("start2:").append(startHour).append(":").append(startMinute)
                    .toString());
            // 1 when the edited slot is the trailing "add" entry, 0 otherwise
            int isNew = this.activity.mArrayList.size() - 1 == this.position ? 1 : 0;
            // Each hour and minute below 10 gets a leading zero, so 7:05 to 22:30 becomes
            // 开始时间:07:05→结束时间:22:30.
            String slotText = new StringBuffer().append("开始时间:").append(startHour < 10 ? "0" : "")
                    .append(startHour).append(":").append(startMinute < 10 ? "0" : "").append(startMinute)
                    .append("→").append("结束时间:").append(endHour < 10 ? "0" : "").append(endHour)
                    .append(":").append(endMinute < 10 ? "0" : "").append(endMinute).toString();
            this.activity.updatetimeslot(this.position, isNew, slotText);
        } catch (JSONException e3) {
            Logger.logError(new StringBuffer("e4:").append(e3).toString());
        }
    }
}
