/*
 * Persists weekday checkbox changes. The listener is built with the seven day boxes.
 * onCheckedChanged matches the changed button by identity against each stored box and writes its
 * checked state as a Boolean under that day's lowercase name. The names equal the AppConstants
 * weekday strings, which WeekItemClickListener uses to open each day's time slots.
 */
package com.zalvira.MrSForceSleep;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zalvira.MrSForceSleep.helper.PrefsUtils;

final class DayToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final MainActivity activity;
    private final CheckBox sundayBox;
    private final CheckBox mondayBox;
    private final CheckBox tuesdayBox;
    private final CheckBox wednesdayBox;
    private final CheckBox thursdayBox;
    private final CheckBox fridayBox;
    private final CheckBox saturdayBox;

    DayToggleListener(MainActivity activity, CheckBox sundayBox, CheckBox mondayBox, CheckBox tuesdayBox,
            CheckBox wednesdayBox, CheckBox thursdayBox, CheckBox fridayBox, CheckBox saturdayBox) {
        this.activity = activity;
        this.sundayBox = sundayBox;
        this.mondayBox = mondayBox;
        this.tuesdayBox = tuesdayBox;
        this.wednesdayBox = wednesdayBox;
        this.thursdayBox = thursdayBox;
        this.fridayBox = fridayBox;
        this.saturdayBox = saturdayBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == this.sundayBox) {
            // The PrefsUtils constructor runs before the static put, and the object itself is not
            // kept.
            new PrefsUtils();
            PrefsUtils.put(this.activity, "sunday", new Boolean(isChecked));
        }
        if (buttonView == this.mondayBox) {
            new PrefsUtils();
            PrefsUtils.put(this.activity, "monday", new Boolean(isChecked));
        }
        if (buttonView == this.tuesdayBox) {
            new PrefsUtils();
            PrefsUtils.put(this.activity, "tuesday", new Boolean(isChecked));
        }
        if (buttonView == this.wednesdayBox) {
            new PrefsUtils();
            PrefsUtils.put(this.activity, "wednesday", new Boolean(isChecked));
        }
        if (buttonView == this.thursdayBox) {
            new PrefsUtils();
            PrefsUtils.put(this.activity, "thursday", new Boolean(isChecked));
        }
        if (buttonView == this.fridayBox) {
            new PrefsUtils();
            PrefsUtils.put(this.activity, "friday", new Boolean(isChecked));
        }
        if (buttonView == this.saturdayBox) {
            new PrefsUtils();
            PrefsUtils.put(this.activity, "saturday", new Boolean(isChecked));
        }
    }
}
