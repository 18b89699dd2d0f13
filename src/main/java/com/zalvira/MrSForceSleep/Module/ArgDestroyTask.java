/*
 * Periodic task run by ArgCountHook's Timer: each run does nothing while unlocked, and once
 * Module.isLocked() holds it waits a computed delay and ends the process with System.exit(0).
 */
package com.zalvira.MrSForceSleep.Module;

import com.zalvira.MrSForceSleep.AppConstants;
import com.zalvira.MrSForceSleep.helper.Logger;

import de.robv.android.xposed.XSharedPreferences;

import java.util.Calendar;
import java.util.TimerTask;

final class ArgDestroyTask extends TimerTask {
    private final ArgCountHook owner;
    private final XSharedPreferences prefs;

    ArgDestroyTask(ArgCountHook lh, XSharedPreferences pre) {
        owner = lh;
        prefs = pre;
    }

    @Override
    public final void run() {
        if (Module.isLocked()) {
            Calendar c = Calendar.getInstance();
            int sec = c.get(Calendar.SECOND);
            // Delay is "destroytime" in ms minus the current second of the minute times 1000; with
            // "60000" at 15 s past the minute, i = 45000. A non-numeric value throws here, which
            // stops the Timer.
            double i = Double.parseDouble(prefs.getString("destroytime", AppConstants.minDelay)) - sec * 1000;
            Logger.logDebug("i=" + i);
            // A zero or negative delay skips the sleep and exits at once; an interrupt also falls
            // through to the exit.
            if (i > 0) {
                Logger.logDebug("执行延迟！");
                try {
                    Thread.sleep((int) i);
                } catch (InterruptedException e) {
                }
            }
            Logger.logDebug("即将退出！");
            System.exit(0);
        }

    }
}
