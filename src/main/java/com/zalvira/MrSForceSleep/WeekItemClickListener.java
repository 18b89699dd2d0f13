/*
 * Maps a tap on the weekday list to that day's time-slot screen. Positions 0 to 6 run Sunday
 * through Saturday and pass the matching AppConstants name to showTimeslots, and any other
 * position does nothing.
 */
package com.zalvira.MrSForceSleep;

import android.view.View;
import android.widget.AdapterView;

final class WeekItemClickListener implements AdapterView.OnItemClickListener {
    private final MainActivity activity;

    WeekItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
        // These cases depend on the list rows starting at Sunday, so reordering the rows means
        // changing the cases to match.
        switch (position) {
            case 0:
                this.activity.showTimeslots(AppConstants.sunday);
                return;
            case 1:
                this.activity.showTimeslots(AppConstants.monday);
                return;
            case 2:
                this.activity.showTimeslots(AppConstants.tuesday);
                return;
            case 3:
                this.activity.showTimeslots(AppConstants.wednesday);
                return;
            case 4:
                this.activity.showTimeslots(AppConstants.thursday);
                return;
            case 5:
                this.activity.showTimeslots(AppConstants.friday);
                return;
            case 6:
                this.activity.showTimeslots(AppConstants.saturday);
                return;
            default:
                return;
        }
    }
}
