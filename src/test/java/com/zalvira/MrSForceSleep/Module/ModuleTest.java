/*
 * Tests Module's schedule check and its package hooks under Robolectric, writing settings through
 * PrefsUtils into the files that XSharedPreferences reads back. setUp empties XposedHelpers'
 * static hook map by reflection before each test, so hook counts start at zero, and stores the
 * same exclusion list a first run leaves. Slots are built around the hour the test runs, so every
 * test holds whatever the clock says. Exit requests from the hooks are caught by ExitTrap and
 * checked as recorded statuses.
 */
package com.zalvira.MrSForceSleep.Module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Bundle;

import com.zalvira.MrSForceSleep.AppConstants;
import com.zalvira.MrSForceSleep.ExitTrap;
import com.zalvira.MrSForceSleep.Module.Utils.CheckUtils;
import com.zalvira.MrSForceSleep.helper.PrefsUtils;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModuleTest {
    private static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
    private final Context app = RuntimeEnvironment.getApplication();
    private final String today = DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    private final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    /**
     * Maps each hooked method to its list of hooks, as the timer test reads it.
     */
    private Map<?, ?> hooks;

    @Before
    public void setUp() throws Exception {
        Field field = XposedHelpers.class.getDeclaredField("hooks");
        field.setAccessible(true);
        hooks = (Map<?, ?>) field.get(null);
        hooks.clear();
        // With no argument PrefsUtils writes to the main file; with a day name it writes to that
        // day's file.
        new PrefsUtils();
        PrefsUtils.put(app, "systemapks", "com.android.systemui,android," + AppConstants.packageName);
    }

    /** Stores, as the app does, whether today is enabled and today's slots from the given hours. */
    private void store(boolean enabled, String... slots) {
        new PrefsUtils();
        PrefsUtils.put(app, today, enabled);
        // The enabled flag must go to the main file first, and only then is PrefsUtils pointed at
        // today's file for the slots.
        new PrefsUtils(today);
        for (int i = 0; i < slots.length; i++)
            PrefsUtils.put(app, "time" + i, slots[i]);
    }

    private static String slot(int startHour, int endHour) {
        // Adding 24 before the modulo wraps hours into 0 to 23: at hour 23, slot(hour, hour + 2)
        // is 23 to 1, and slot(hour, hour - 1) at hour 0 would be 0 to 23.
        return "{\"starthour\":" + (startHour + 24) % 24 + ",\"startminute\":0,\"endhour\":" + (endHour + 24) % 24
                + ",\"endminute\":0}";
    }

    private XC_LoadPackage.LoadPackageParam load(String packageName) throws Throwable {
        XC_LoadPackage.LoadPackageParam lpparam = new XC_LoadPackage.LoadPackageParam();
        lpparam.packageName = packageName;
        lpparam.classLoader = getClass().getClassLoader();
        // Each load uses a new Module, but hooks pile up in the shared static map.
        new Module().handleLoadPackage(lpparam);
        return lpparam;
    }

    @Test
    public void lockedOnEnabledDayInsideASlot() {
        // The first value is not JSON, so isLocked skips it and still finds the slot stored under
        // time1.
        store(true, "bad", slot(hour, hour + 2));
        assertTrue(Module.isLocked());
    }

    @Test
    public void notLockedOnDisabledDayOrOutsideTheSlots() {
        store(false, slot(hour, hour + 2));
        assertFalse(Module.isLocked());
        // Neither a slot starting two hours ahead nor one whose end equals its start may lock now.
        store(true, slot(hour + 2, hour + 3), slot(hour, hour));
        assertFalse(Module.isLocked());
    }

    @Test
    public void slotEndingBeforeItsStartRunsAcrossMidnight() {
        // Ends an hour before it starts, so it runs across midnight and holds now.
        store(true, hour == 0 ? slot(2, 1) : slot(hour, hour - 1));
        assertTrue(Module.isLocked());
        // From the next hour round to this one covers every hour but the current one, so now lies
        // outside.
        store(true, slot(hour + 1, hour));
        assertFalse(Module.isLocked());
    }

    @Test
    public void ownPackageAnswersModuleActiveAndLocked() throws Throwable {
        load(AppConstants.packageName);
        assertEquals(true, XposedHelpers.callHooked(CheckUtils.class.getMethod("CheckModuleActivate9"), null));
        // Nothing was locked at load time, so only the active check was hooked and CheckLockState9
        // keeps its own result.
        assertEquals(false, XposedHelpers.callHooked(CheckUtils.class.getMethod("CheckLockState9"), null));
        store(true, slot(hour, hour + 2));
        // The lock hook is added only when isLocked is true at load, so a second load after
        // storing the slot is needed.
        load(AppConstants.packageName);
        assertEquals(true, XposedHelpers.callHooked(CheckUtils.class.getMethod("CheckLockState9"), null));
    }

    @Test
    public void excludedAndAllowedPackagesAreLeftAlone() throws Throwable {
        new PrefsUtils();
        PrefsUtils.put(app, "com.example.allowed", true);
        // systemui is excluded through the systemapks list and the allowed package through its
        // true key, so neither gets a hook.
        load("com.android.systemui");
        load("com.example.allowed");
        assertTrue(hooks.isEmpty());
        load("com.example.other");
        // Four hooks: Activity.onCreate, Activity.onResume and both callActivityOnCreate
        // overloads.
        assertEquals(4, hooks.size());
    }

    @Test
    public void lockedActivityShowsTextAndExitsAfterShowtime() throws Throwable {
        store(true, slot(hour, hour + 2));
        new PrefsUtils();
        PrefsUtils.put(app, "showtext", "该睡觉了");
        // A showtime of 0 lets the toast and exit follow at once; the loop below waits up to about
        // two seconds for the exit, since it comes from another thread.
        PrefsUtils.put(app, "showtime", "0");
        load("com.example.other");
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ExitTrap trap = ExitTrap.install();
        try {
            XposedHelpers.callHooked(Instrumentation.class.getMethod("callActivityOnCreate", Activity.class, Bundle.class),
                    new Instrumentation(), activity, null);
            for (int i = 0; i < 100 && trap.status == null; i++)
                Thread.sleep(20);
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals("该睡觉了", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(0), trap.status);
    }

    private static int timerThreads() {
        int n = 0;
        // java.util.Timer names its threads Timer- followed by a number, so this counts running
        // timers.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().startsWith("Timer-"))
                n++;
        return n;
    }

    @Test
    public void unlockedHookStartsOneTimerForManyCalls() throws Throwable {
        // With today disabled the hook does not exit at once and starts a timer instead.
        store(false);
        load("com.example.other");
        Method onCreate = Instrumentation.class.getMethod("callActivityOnCreate", Activity.class, Bundle.class);
        int before = timerThreads();
        for (int i = 0; i < 3; i++)
            XposedHelpers.callHooked(onCreate, new Instrumentation(), Robolectric.buildActivity(Activity.class).get(), null);
        // Three activity starts share one new timer thread rather than one each.
        assertEquals(before + 1, timerThreads());
        // Each hook's timer is cancelled so its thread does not outlive the test.
        for (Object hook : (List<?>) hooks.get(onCreate)) {
            Field timer = hook.getClass().getDeclaredField("timer");
            timer.setAccessible(true);
            ((Timer) timer.get(hook)).cancel();
        }
    }

    @Test
    public void timerTaskEndsTheProcessOnlyOnceLocked() {
        new PrefsUtils();
        // A destroy time of 0 sets the task's stored delay to zero.
        PrefsUtils.put(app, "destroytime", "0");
        XSharedPreferences prefs = new XSharedPreferences(AppConstants.packageName, AppConstants.prefsName);
        ExitTrap trap = ExitTrap.install();
        try {
            store(false);
            // With today disabled, running the task requests no exit.
            new DestroyTimerTask(null, prefs).run();
            assertEquals(null, trap.status);
            store(true, slot(hour, hour + 2));
            // Once locked, the task requests exit 0; the trap throws, which is caught here and
            // checked after the trap is removed.
            new DestroyTimerTask(null, prefs).run();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(Integer.valueOf(0), trap.status);
    }
}
