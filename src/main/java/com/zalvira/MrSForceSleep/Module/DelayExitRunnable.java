/*
 * Sleeps for the "showtime" preference in milliseconds, then ends the whole process; the lock
 * hooks run it on its own thread.
 */
package com.zalvira.MrSForceSleep.Module;

import com.zalvira.MrSForceSleep.AppConstants;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XSharedPreferences;

final class DelayExitRunnable implements Runnable {
    private final XC_MethodHook owner;
    private final XSharedPreferences prefs;

    DelayExitRunnable(XC_MethodHook lh, XSharedPreferences pre) {
        owner = lh;
        prefs = pre;
    }

    @Override
    public final void run() {
        try {
            // A non-integer string throws in parseInt and a negative value throws in sleep; either
            // way the thread ends without reaching the exit.
            Thread.sleep(Integer.parseInt(prefs.getString("showtime", AppConstants.defaultDelay)));
        } catch (InterruptedException e) {
        }
        System.exit(0);
    }

}
