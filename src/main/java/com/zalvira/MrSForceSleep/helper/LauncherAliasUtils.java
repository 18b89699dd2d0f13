/*
 * Turns a launcher activity-alias component on or off without killing the app.
 */
package com.zalvira.MrSForceSleep.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class LauncherAliasUtils {

    public static void disableLauncherAlias(Context cx) {
        PackageManager pm = cx.getPackageManager();
        // The alias name is the Context's own class name plus "-alias", so a class a.B gives
        // a.B-alias, and the alias must be declared under that name.
        String bk = cx.getClass().getName() + "-alias";
        ComponentName cn = new ComponentName(cx, bk);
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public static void enableLauncherAlias(Context cx) {
        PackageManager pm = cx.getPackageManager();
        String bk = cx.getClass().getName() + "-alias";
        ComponentName cn = new ComponentName(cx, bk);
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
