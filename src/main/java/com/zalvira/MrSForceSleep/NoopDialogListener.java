/*
 * Dialog button listener whose onClick does nothing. The activity passed in is stored but never
 * read.
 */
package com.zalvira.MrSForceSleep;

import android.content.DialogInterface;

final class NoopDialogListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    NoopDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
