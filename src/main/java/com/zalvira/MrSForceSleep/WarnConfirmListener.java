/*
 * Handles the "not this time" button by clearing the owning click listener's warnAllowed. The
 * warning then stays off for that listener only, and nothing is written to preferences.
 */
package com.zalvira.MrSForceSleep;

import android.content.DialogInterface;

final class WarnConfirmListener implements DialogInterface.OnClickListener {
    private final AppItemClickListener owner;

    WarnConfirmListener(AppItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.warnAllowed = false;
    }
}
