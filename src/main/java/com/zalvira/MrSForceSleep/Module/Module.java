package com.zalvira.MrSForceSleep.Module;

import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.zalvira.MrSForceSleep.AppConstants;
import com.zalvira.MrSForceSleep.Module.Utils.CheckUtils;
import com.zalvira.MrSForceSleep.helper.CompareUtils;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class that the Xposed framework loads (assets/xposed_init). In this app's own process it
 * answers the CheckUtils questions; in any other app that is neither excluded nor allowed it hooks
 * activity start-up with the lock hooks.
 */
public class Module implements IXposedHookLoadPackage {
    /** Calendar.DAY_OF_WEEK minus one, Sunday first. */
    private static final String[] days = {AppConstants.sunday, AppConstants.monday, AppConstants.tuesday,
            AppConstants.wednesday, AppConstants.thursday, AppConstants.friday, AppConstants.saturday};

    /**
     * True when today is an enabled day and now lies in one of its slots time0 to time39. A slot
     * runs from its start (inclusive) to its end (exclusive), across midnight when the end is
     * before the start. The files are read afresh on each call.
     */
    public static boolean isLocked() {
        Calendar c = Calendar.getInstance();
        String day = days[c.get(Calendar.DAY_OF_WEEK) - 1];
        if (!new XSharedPreferences(AppConstants.packageName, AppConstants.prefsName).getBoolean(day, false))
            return false;
        XSharedPreferences slots = new XSharedPreferences(AppConstants.packageName, day);
        int h = c.get(Calendar.HOUR_OF_DAY);
        int m = c.get(Calendar.MINUTE);
        for (int i = 0; i < 40; i++) {
            try {
                JSONObject json = new JSONObject(slots.getString("time" + i, ""));
                int sh = json.getInt("starthour");
                int sm = json.getInt("startminute");
                int eh = json.getInt("endhour");
                int em = json.getInt("endminute");
                boolean afterStart = CompareUtils.compare(h, m, sh, sm);
                boolean beforeEnd = !CompareUtils.compare(h, m, eh, em);
                if (CompareUtils.compare(eh, em, sh, sm) ? afterStart && beforeEnd : afterStart || beforeEnd)
                    return true;
            } catch (JSONException ignored) {
            }
        }
        return false;
    }

    @Override
    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable {
        if (lpparam.packageName.equals(AppConstants.packageName)) {
            XposedHelpers.findAndHookMethod(CheckUtils.class.getName(), lpparam.classLoader,
                    "CheckModuleActivate9", new TrueResultHook(this));
            if (isLocked())
                XposedHelpers.findAndHookMethod(CheckUtils.class.getName(), lpparam.classLoader,
                        "CheckLockState9", new TrueResultHook(this));
            return;
        }
        XSharedPreferences prefs = new XSharedPreferences(AppConstants.packageName, AppConstants.prefsName);
        // Excluded packages (the same substring test as MainActivity) and allowed ones are left alone.
        if (prefs.getString("systemapks", "").contains(lpparam.packageName) || prefs.getBoolean(lpparam.packageName, false))
            return;
        XposedHelpers.findAndHookMethod("android.app.Activity", lpparam.classLoader, "onCreate",
                Bundle.class, new LockHook(this, prefs));
        XposedHelpers.findAndHookMethod("android.app.Activity", lpparam.classLoader, "onResume",
                new LockStateHook(this, prefs));
        XposedHelpers.findAndHookMethod("android.app.Instrumentation", lpparam.classLoader, "callActivityOnCreate",
                Activity.class, Bundle.class, new ArgCountHook(this, prefs));
        XposedHelpers.findAndHookMethod("android.app.Instrumentation", lpparam.classLoader, "callActivityOnCreate",
                Activity.class, Bundle.class, PersistableBundle.class, new ArgCountHook(this, prefs));
    }
}
