/*
 * Task run every 20 seconds by LockHook's Timer; it stays idle while unlocked, and once the lock
 * holds it waits a computed delay and then calls System.exit(0).
 */
package com.zalvira.MrSForceSleep.Module;

import com.zalvira.MrSForceSleep.AppConstants;
import com.zalvira.MrSForceSleep.helper.Logger;

import de.robv.android.xposed.XSharedPreferences;

import java.util.Calendar;
import java.util.TimerTask;

final class DestroyTimerTask extends TimerTask {

    private final LockHook owner;
    private final XSharedPreferences prefs;

    DestroyTimerTask(LockHook lh, XSharedPreferences pre) {
        owner = lh;
        prefs = pre;
    }

    @Override
    public final void run() {
        if (Module.isLocked()) {
            Calendar c = Calendar.getInstance();
            int sec = c.get(Calendar.SECOND);
            // Milliseconds left = "destroytime" minus elapsed seconds of the current minute times
            // 1000; for "30000" at 40 s past the minute, i = -10000, so no wait.
            double i = Double.parseDouble(prefs.getString("destroytime", AppConstants.minDelay)) - sec * 1000;
            Logger.logDebug("i=" + i);
            // Only a positive delay sleeps; an interrupted sleep is ignored and exit still
            // follows.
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
