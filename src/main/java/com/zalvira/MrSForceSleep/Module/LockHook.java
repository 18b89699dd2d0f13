/*
 * While Module.isLocked() holds, each hooked call shows the "showtext" toast using the hooked
 * object as Context and starts a DelayExitRunnable thread that exits the process. While unlocked,
 * the first call starts a Timer running DestroyTimerTask, which polls the lock and exits once it
 * turns on.
 */
package com.zalvira.MrSForceSleep.Module;

import android.content.Context;
import android.widget.Toast;

import com.zalvira.MrSForceSleep.AppConstants;
import com.zalvira.MrSForceSleep.helper.Logger;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XSharedPreferences;

import java.util.Timer;

final class LockHook extends XC_MethodHook {
    private final Module module;
    private final XSharedPreferences prefs;
    /**
     * Set by the first unlocked call and never reset.
     */
    private Timer timer;

    LockHook(Module m, XSharedPreferences pre) {
        module = m;
        prefs = pre;
    }

    @Override
    public final void beforeHookedMethod(MethodHookParam param2) {
        if (Module.isLocked()) {
            Logger.logDebug("已锁定");
            // The toast needs the hooked instance itself to be a Context, such as an Activity;
            // otherwise only the delayed exit happens.
            if (param2.thisObject instanceof Context)
                Toast.makeText((Context) param2.thisObject, prefs.getString("showtext", AppConstants.sleepText), Toast.LENGTH_LONG).show();
            DelayExitRunnable delayExitrun = new DelayExitRunnable(this, prefs);
            new Thread(delayExitrun).start();
        }
        else if (timer == null) {
            DestroyTimerTask tt = new DestroyTimerTask(this, prefs);
            // The first check runs immediately, then every 20 000 ms. Only the first unlocked
            // call creates the Timer, with its own thread.
            timer = new Timer();
            timer.schedule(tt, 0l, 1000 * 20);
        }
    }

}
