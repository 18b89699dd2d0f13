package com.zalvira.MrSForceSleep.Module;

import android.content.Context;
import android.widget.Toast;

import com.zalvira.MrSForceSleep.AppConstants;
import com.zalvira.MrSForceSleep.helper.Logger;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XSharedPreferences;

import java.util.Timer;

/**
 * Same lock behaviour as LockHook, with its own timer class.
 */
final class LockStateHook extends XC_MethodHook {
    private final Module module;
    private final XSharedPreferences prefs;
    private Timer timer;

    LockStateHook(Module m, XSharedPreferences pre) {
        module = m;
        prefs = pre;
    }

    @Override
    public final void beforeHookedMethod(MethodHookParam param2) {
        if (Module.isLocked()) {
            Logger.logDebug("已锁定");
            // The toast is shown only when the hooked instance is a Context.
            if (param2.thisObject instanceof Context)
                Toast.makeText((Context) param2.thisObject, prefs.getString("showtext", AppConstants.sleepText), Toast.LENGTH_LONG).show();
            DelayExitRunnable delayExitrun = new DelayExitRunnable(this, prefs);
            new Thread(delayExitrun).start();
        }
        else if (timer == null) {
            LockDestroyTask tt = new LockDestroyTask(this, prefs);
            // The check fires at once, then every 20 000 ms, for as long as the process lives.
            // Only the first unlocked call starts the timer.
            timer = new Timer();
            timer.schedule(tt, 0l, 1000 * 20);
        }
    }

}
