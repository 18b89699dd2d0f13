/*
 * Hooks a method whose arguments may start with a Context and ends the host process while
 * Module.isLocked() holds. When locked, each call may show the "showtext" preference as a long
 * toast, then starts a DelayExitRunnable thread. When unlocked, the first call starts a Timer
 * running ArgDestroyTask, which polls the lock and exits once it turns on.
 */
package com.zalvira.MrSForceSleep.Module;

import android.content.Context;
import android.widget.Toast;

import com.zalvira.MrSForceSleep.AppConstants;
import com.zalvira.MrSForceSleep.helper.Logger;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XSharedPreferences;

import java.util.Timer;

final class ArgCountHook extends XC_MethodHook {
    private final Module module;
    private final XSharedPreferences prefs;
    private Timer timer;

    ArgCountHook(Module m, XSharedPreferences pre) {
        module = m;
        prefs = pre;
    }

    @Override
    public final void beforeHookedMethod(MethodHookParam param2) {
        if (Module.isLocked()) {
            Logger.logDebug("hook知乎开始");
            Logger.logDebug("长度:" + param2.args.length);
            // Only two- and three-argument calls get a toast, and only when the first argument is
            // a Context; any other count goes straight to the exit thread.
            switch (param2.args.length) {
                case 2:
                    if (param2.args[0] instanceof Context)
                        Toast.makeText((Context) param2.args[0], prefs.getString("showtext", AppConstants.sleepText), Toast.LENGTH_LONG).show();
                    break;

                case 3:
                    if (param2.args[0] instanceof Context)
                        Toast.makeText((Context) param2.args[0], prefs.getString("showtext", AppConstants.sleepText), Toast.LENGTH_LONG).show();
                    break;
            }

            // Sleeping here would block the hooked call's thread, so a new thread waits the
            // "showtime" delay and then calls System.exit(0).
            DelayExitRunnable delayExitrun = new DelayExitRunnable(this, prefs);
            new Thread(delayExitrun).start();
        }
        else if (timer == null) {
            ArgDestroyTask tt = new ArgDestroyTask(this, prefs);
            // The first check runs immediately, then every 20 seconds, until the lock turns on.
            // One timer per hook; later unlocked calls start none.
            timer = new Timer();
            timer.schedule(tt, 0l, 1000 * 20);
        }
    }


}
