/*
 * Handles the permanent opt-out button by storing isshowwarn as false through the owner's
 * activity. AppItemClickListener checks that value before showing the system-app warning.
 */
package com.zalvira.MrSForceSleep;

import android.content.DialogInterface;

import com.zalvira.MrSForceSleep.helper.PrefsUtils;

final class WarnDismissListener implements DialogInterface.OnClickListener {
    private final AppItemClickListener owner;

    WarnDismissListener(AppItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new PrefsUtils();
        PrefsUtils.put(AppItemClickListener.getActivity(this.owner), "isshowwarn", new Boolean(false));
    }
}
