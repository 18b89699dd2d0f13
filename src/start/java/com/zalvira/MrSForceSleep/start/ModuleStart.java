package com.zalvira.MrSForceSleep.start;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Bundle;

import com.zalvira.MrSForceSleep.AppConstants;
import com.zalvira.MrSForceSleep.ExitTrap;
import com.zalvira.MrSForceSleep.MainActivity;
import com.zalvira.MrSForceSleep.Module.Utils.CheckUtils;
import com.zalvira.MrSForceSleep.helper.PrefsUtils;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Does the Xposed host's part, through the stand-in in stubs/: loads the class named in
 * assets/xposed_init, hands it this app's package and another one, and calls the hooked methods,
 * reporting the process exit that the hooks ask for. Run: mvn -B test -Dtest=ModuleStart
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleStart {
    @Test
    public void start() throws Throwable {
        Context app = RuntimeEnvironment.getApplication();
        // The settings as a user leaves them: the app opened once (every day ticked) and a rest
        // slot for today from this hour for two hours.
        Robolectric.buildActivity(MainActivity.class).setup();
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        String[] days = {AppConstants.sunday, AppConstants.monday, AppConstants.tuesday, AppConstants.wednesday,
                AppConstants.thursday, AppConstants.friday, AppConstants.saturday};
        new PrefsUtils(days[now.get(Calendar.DAY_OF_WEEK) - 1]);
        PrefsUtils.put(app, "time0", "{\"starthour\":" + hour + ",\"startminute\":0,\"endhour\":" + (hour + 2) % 24
                + ",\"endminute\":0}");

        String className = new BufferedReader(new InputStreamReader(app.getAssets().open("xposed_init"))).readLine().trim();
        IXposedHookLoadPackage module = (IXposedHookLoadPackage) Class.forName(className).getDeclaredConstructor().newInstance();
        System.out.println("xposed_init: " + className);

        module.handleLoadPackage(param(AppConstants.packageName));
        System.out.println(AppConstants.packageName + ": CheckModuleActivate9 = "
                + XposedHelpers.callHooked(CheckUtils.class.getMethod("CheckModuleActivate9"), null)
                + ", CheckLockState9 = " + XposedHelpers.callHooked(CheckUtils.class.getMethod("CheckLockState9"), null));

        module.handleLoadPackage(param("com.example.other"));
        ExitTrap trap = ExitTrap.install();
        try {
            XposedHelpers.callHooked(Instrumentation.class.getMethod("callActivityOnCreate", Activity.class, Bundle.class),
                    new Instrumentation(), Robolectric.buildActivity(Activity.class).get(), null);
            System.out.println("com.example.other: toast = " + ShadowToast.getTextOfLatestToast());
            for (int i = 0; i < 300 && trap.status == null; i++)
                Thread.sleep(20);
        } finally {
            System.setSecurityManager(null);
        }
        System.out.println("com.example.other: exit asked = " + trap.status);
    }

    private static XC_LoadPackage.LoadPackageParam param(String packageName) {
        XC_LoadPackage.LoadPackageParam lpparam = new XC_LoadPackage.LoadPackageParam();
        lpparam.packageName = packageName;
        lpparam.classLoader = ModuleStart.class.getClassLoader();
        return lpparam;
    }
}
