/*
 * TimerTask used by LockStateHook: every run checks Module.isLocked(), and when it holds, waits
 * out the remaining delay and terminates the process.
 */
package com.zalvira.MrSForceSleep.Module;

import com.zalvira.MrSForceSleep.AppConstants;
import com.zalvira.MrSForceSleep.helper.Logger;

import de.robv.android.xposed.XSharedPreferences;

import java.util.Calendar;
import java.util.TimerTask;

final class LockDestroyTask extends TimerTask {
    private final LockStateHook owner;
    private final XSharedPreferences prefs;

    LockDestroyTask(LockStateHook lh, XSharedPreferences pre) {
        owner = lh;
        prefs = pre;
    }

    @Override
    public final void run() {
        if (Module.isLocked()) {
            Calendar c = Calendar.getInstance();
            int sec = c.get(Calendar.SECOND);
            // The wait shrinks as the minute goes on: "destroytime" of 50000 at second 20 gives
            // 50000 - 20000 = 30000 ms. Parsing a non-number throws and ends the Timer's thread.
            double i = Double.parseDouble(prefs.getString("destroytime", AppConstants.minDelay)) - sec * 1000;
            Logger.logDebug("i=" + i);
            // When the seconds already passed exceed the setting, i is not positive and the
            // process exits without sleeping.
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
