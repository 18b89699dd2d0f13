/*
 * Routes clicks by comparing the clicked view with each stored button. The two app-list buttons
 * and the time-slot button open screens on MainActivity, and the save button checks and stores
 * three text fields. showtime and destroytime must be empty or all digits, and an empty field
 * removes its key. The fields are handled in order, so a failing showtime writes nothing, while a
 * failing destroytime leaves showtime and showtext already stored.
 */
package com.zalvira.MrSForceSleep;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvira.MrSForceSleep.helper.PrefsUtils;
import com.zalvira.MrSForceSleep.helper.ToastUtils;

/**
 * Handles the user-app, system-app, time-slot and save buttons of the main screen. The field
 * values are only persisted on save.
 */
final class RuleButtonListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Button userAppsButton;
    private final String systemApks;
    private final Button systemAppsButton;
    private final Button timeslotButton;
    private final Button saveButton;
    private final EditText showtimeInput;
    private final EditText showtextInput;
    private final EditText destroytimeInput;

    RuleButtonListener(MainActivity activity, Button userAppsButton, String systemApks,
            Button systemAppsButton, Button timeslotButton, Button saveButton, EditText showtimeInput,
            EditText showtextInput, EditText destroytimeInput) {
        this.activity = activity;
        this.userAppsButton = userAppsButton;
        this.systemApks = systemApks;
        this.systemAppsButton = systemAppsButton;
        this.timeslotButton = timeslotButton;
        this.saveButton = saveButton;
        this.showtimeInput = showtimeInput;
        this.showtextInput = showtextInput;
        this.destroytimeInput = destroytimeInput;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.userAppsButton) {
            // The user-app button lists user apps (false) and the system-app button system apps
            // (true) through showAppList, both leaving out the systemApks exclusion list.
            this.activity.showAppList(this.systemApks, false);
        }
        if (view == this.systemAppsButton) {
            this.activity.showAppList(this.systemApks, true);
        }
        if (view == this.timeslotButton) {
            this.activity.showWeekdayPicker();
        }
        if (view == this.saveButton) {
            String showtime = this.showtimeInput.getText().toString();
            // Deleting every digit leaves an empty string only for empty or all-digit input: "300"
            // becomes "" and passes, while "3a0" becomes "a" and fails.
            if (showtime.replaceAll("[0-9]", "").equals("")) {
                // An empty field removes the stored key instead of storing an empty string.
                if (showtime.equals("") | showtime == null) {
                    new PrefsUtils();
                    PrefsUtils.remove(this.activity.activity, "showtime");
                } else {
                    new PrefsUtils();
                    PrefsUtils.put(this.activity.activity, "showtime", showtime);
                }
                // showtext has no format check, so any non-empty text is stored as typed.
                String showtext = this.showtextInput.getText().toString();
                if (showtext.equals("") | view == null) {
                    new PrefsUtils();
                    PrefsUtils.remove(this.activity.activity, "showtext");
                } else {
                    new PrefsUtils();
                    PrefsUtils.put(this.activity.activity, "showtext", showtext);
                }
                String destroytime = this.destroytimeInput.getText().toString();
                // The destroy time gets the same all-digit check. It is compared as a double, as
                // the module reads it, so a value like "99999999999" is stored as it is.
                if (destroytime.replaceAll("[0-9]", "").equals("")) {
                    if (destroytime.equals("") | destroytime == null) {
                        new PrefsUtils();
                        PrefsUtils.remove(this.activity.activity, "destroytime");
                    } else if (Double.parseDouble(destroytime) < 20000) {
                        ToastUtils.showToast(this.activity.activity, "当前应用最低延迟时间为20秒！");
                        return;
                    } else {
                        new PrefsUtils();
                        PrefsUtils.put(this.activity.activity, "destroytime", destroytime);
                    }
                    // Reached after destroytime was either removed or stored.
                    ToastUtils.showToast(this.activity.activity, "全部设置已保存！");
                    return;
                }
                // Non-digit destroytime: the toast says the delay must be all digits, after
                // showtime and showtext were already written.
                ToastUtils.showToast(this.activity.activity, "延迟时间必须全为数字!");
                return;
            }
            // Non-digit showtime: nothing was written, and the same digits-only message is shown.
            ToastUtils.showToast(this.activity.activity, "延迟时间必须全为数字!");
        }
    }
}
