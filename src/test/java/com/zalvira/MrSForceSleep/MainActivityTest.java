/*
 * Drives MainActivity under Robolectric with one fake user package and one fake system package,
 * checking that each control writes the expected keys into the shared-preferences files and shows
 * the expected toast or dialog. setUp builds a fresh activity before every test, so each test
 * starts from a first run. The helpers click or tap and then drain the main looper, so posted work
 * and new dialogs exist before any assertion. Dialog identity through the latest-dialog lookup is
 * how tests tell whether a tap opened a new dialog.
 */
package com.zalvira.MrSForceSleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zalvira.MrSForceSleep.helper.Base64Utils;
import com.zalvira.MrSForceSleep.helper.FileUtils;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Same order as DAYS, Sunday first, matching Calendar.DAY_OF_WEEK minus one as Module indexes
     * its days.
     */
    private static final int[] DAY_BOXES = {R.id.mainCheckBox1, R.id.mainCheckBox2, R.id.mainCheckBox3,
            R.id.mainCheckBox4, R.id.mainCheckBox5, R.id.mainCheckBox6, R.id.mainCheckBox7};
    private static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
    private MainActivity activity;

    @Before
    public void setUp() {
        // Packages must be registered before the activity is built: the first-run test expects the
        // system one already stored as allowed during start-up.
        install("com.example.user", "用户应用", 0);
        install("com.example.sys", "系统应用", ApplicationInfo.FLAG_SYSTEM);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The label is what the app lists show, and FLAG_SYSTEM decides which of the two lists a
     * package appears in.
     */
    private static void install(String pkg, String label, int flags) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
    }

    private SharedPreferences prefs(String name) {
        // Opens the same file the activity writes, by name, so tests read exactly what the app
        // stored.
        return activity.getSharedPreferences(name, 0);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Handlers may post work to the main looper, so it is drained before the caller looks at
        // results.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        // The most recently shown dialog; comparing it before and after a tap shows whether that
        // tap opened another one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /** Taps a row of a list the way the list does, with the row view that its adapter makes. */
    private static void tap(ListView list, int position) {
        // performItemClick needs a row view, so one is made from the adapter; the position doubles
        // as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private int aliasState() {
        // The launcher alias that the hide-icon switch enables and disables.
        return activity.getPackageManager().getComponentEnabledSetting(
                new ComponentName(activity, "com.zalvira.MrSForceSleep.MainActivity-alias"));
    }

    private void setText(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunTicksEveryDayAndAllowsSystemApps() {
        for (int i = 0; i < 7; i++) {
            assertTrue(((CheckBox) activity.findViewById(DAY_BOXES[i])).isChecked());
            // Every day box is ticked and every day stored true in the main file on a first run.
            assertTrue(prefs(AppConstants.prefsName).getBoolean(DAYS[i], false));
        }
        assertEquals("初始化完成", toast());
        assertEquals("模块状态:未激活", text(R.id.mainTextView1));
        // The three fields start at 1000, sleeping... and 20000 when nothing is stored yet.
        assertEquals("1000", text(R.id.mainEditText1));
        assertEquals("sleeping...", text(R.id.mainEditText2));
        assertEquals("20000", text(R.id.mainEditText3));
        SharedPreferences main = prefs(AppConstants.prefsName);
        // The system package is stored as allowed, while the user package gets no key at all.
        assertTrue(main.getBoolean("com.example.sys", false));
        assertFalse(main.contains("com.example.user"));
        // The first-run flag ends up false, so a later build reads the stored values instead of
        // ticking every day again, as the next test relies on.
        assertFalse(main.getBoolean("isfirstrun", true));
        // The exclusion list that Module tests each package name against.
        assertEquals("com.android.systemui,android,com.zalvira.MrSForceSleep", main.getString("systemapks", ""));
    }

    @Test
    public void laterStartShowsStoredValuesAndHidesAlias() {
        // commit() writes synchronously, so the activity built next sees these values.
        prefs(AppConstants.prefsName).edit().putBoolean("monday", false).putBoolean("hideicon", true)
                .putString("showtime", "3000").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(((CheckBox) activity.findViewById(R.id.mainCheckBox2)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.mainCheckBox3)).isChecked());
        assertTrue(((CompoundButton) activity.findViewById(R.id.mainSwitch1)).isChecked());
        assertEquals("3000", text(R.id.mainEditText1));
        // With hideicon already true, start-up leaves the alias disabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, aliasState());
    }

    @Test
    public void dayBoxStoresItsDayInTheMainFile() {
        // The box starts ticked, so one click stores Sunday as false.
        click(R.id.mainCheckBox1);
        assertFalse(prefs(AppConstants.prefsName).getBoolean("sunday", true));
        // Opening a day's slots points PrefsUtils at that day's file; Monday must still go to the main file.
        activity.showTimeslots(AppConstants.tuesday);
        click(R.id.mainCheckBox2);
        assertFalse(prefs(AppConstants.prefsName).getBoolean("monday", true));
        // Monday went to the main file and nothing leaked into Tuesday's file.
        assertFalse(prefs(AppConstants.tuesday).contains("monday"));
    }

    @Test
    public void hideIconSwitchStoresFlagAndTogglesAlias() {
        // The first click turns the switch on; the second, below, turns it back off and re-enables
        // the alias.
        click(R.id.mainSwitch1);
        assertTrue(prefs(AppConstants.prefsName).getBoolean("hideicon", false));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, aliasState());
        assertEquals("已隐藏应用图标,可从xposed模块管理界面进入", toast());
        click(R.id.mainSwitch1);
        assertFalse(prefs(AppConstants.prefsName).getBoolean("hideicon", true));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, aliasState());
        assertEquals("应用图标已显示", toast());
    }

    @Test
    public void saveButtonStoresTheThreeValues() {
        setText(R.id.mainEditText1, "5000");
        setText(R.id.mainEditText2, "该睡觉了");
        setText(R.id.mainEditText3, "30000");
        // The save button writes all three fields to the main file in one go.
        click(R.id.mainButton4);
        SharedPreferences main = prefs(AppConstants.prefsName);
        assertEquals("5000", main.getString("showtime", ""));
        assertEquals("该睡觉了", main.getString("showtext", ""));
        assertEquals("30000", main.getString("destroytime", ""));
        assertEquals("全部设置已保存！", toast());

        // A value past the int range is still stored, so this path only checks for digits and the
        // lower bound.
        setText(R.id.mainEditText3, "99999999999");
        click(R.id.mainButton4);
        assertEquals("99999999999", main.getString("destroytime", ""));
        assertEquals("全部设置已保存！", toast());
    }

    @Test
    public void saveButtonRefusesNonDigitsAndShortDestroyTime() {
        SharedPreferences main = prefs(AppConstants.prefsName);
        // A letter in the delay field stops the save before showtime is written.
        setText(R.id.mainEditText1, "12a");
        click(R.id.mainButton4);
        assertEquals("延迟时间必须全为数字!", toast());
        assertFalse(main.contains("showtime"));

        setText(R.id.mainEditText1, "2000");
        // 2O000 holds a capital O rather than a zero, so it fails the digit test even though the
        // delay is now valid.
        setText(R.id.mainEditText3, "2O000");
        click(R.id.mainButton4);
        assertEquals("延迟时间必须全为数字!", toast());
        assertFalse(main.contains("destroytime"));

        // 19999 is one below the 20000 minimum, so the destroy time is refused while the delay
        // above it was already written.
        setText(R.id.mainEditText3, "19999");
        click(R.id.mainButton4);
        assertEquals("当前应用最低延迟时间为20秒！", toast());
        assertFalse(main.contains("destroytime"));
        // The delay and text were written before the destroy time was checked.
        assertEquals("2000", main.getString("showtime", ""));

        // An empty delay removes the stored showtime key instead of failing, and 20000, exactly
        // the minimum, is accepted.
        setText(R.id.mainEditText1, "");
        setText(R.id.mainEditText3, "20000");
        click(R.id.mainButton4);
        assertFalse(main.contains("showtime"));
        assertEquals("20000", main.getString("destroytime", ""));
    }

    @Test
    public void userAppListStoresTickedAppsAndRemovesUnticked() {
        // Only the user package is listed; the system one belongs to the other list.
        click(R.id.mainButton1);
        AlertDialog list = dialog();
        ListView lv = (ListView) list.findViewById(R.id.lv);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("用户应用", lv.getAdapter().getItem(0));
        tap(lv, 0);
        // Ticking a row and confirming stores that package as allowed.
        press(list, AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs(AppConstants.prefsName).getBoolean("com.example.user", false));
        assertEquals("配置已保存", toast());

        click(R.id.mainButton1);
        list = dialog();
        lv = (ListView) list.findViewById(R.id.lv);
        // Reopening the list shows the stored choice already ticked.
        assertTrue(((CheckBox) lv.getAdapter().getView(0, null, lv).findViewById(R.id.listitemCheckBox)).isChecked());
        tap(lv, 0);
        press(list, AlertDialog.BUTTON_POSITIVE);
        // Unticking a user app removes its key rather than storing false.
        assertFalse(prefs(AppConstants.prefsName).contains("com.example.user"));

        // With no user app besides this one, the list opens empty.
        shadowOf(activity.getPackageManager()).removePackage("com.example.user");
        click(R.id.mainButton1);
        assertEquals(0, ((ListView) dialog().findViewById(R.id.lv)).getAdapter().getCount());
    }

    @Test
    public void systemAppListWarnsOnUntickAndStoresFalse() {
        click(R.id.mainButton2);
        AlertDialog list = dialog();
        ListView lv = (ListView) list.findViewById(R.id.lv);
        assertEquals("系统应用", lv.getAdapter().getItem(0));
        // The system package was ticked on first run, so this tap unticks it and a warning dialog
        // opens over the list.
        tap(lv, 0);
        AlertDialog warn = dialog();
        assertNotSame(list, warn);
        // 本次不再提示 silences the warning for this list only.
        press(warn, AlertDialog.BUTTON_POSITIVE);
        tap(lv, 0);
        tap(lv, 0);
        // Ticking and unticking again opened no new dialog, since the warning was silenced for
        // this list.
        assertSame(warn, dialog());
        press(list, AlertDialog.BUTTON_POSITIVE);
        // An unticked system app is stored as false, not removed.
        assertFalse(prefs(AppConstants.prefsName).getBoolean("com.example.sys", true));

        click(R.id.mainButton2);
        list = dialog();
        lv = (ListView) list.findViewById(R.id.lv);
        // The package is now stored false, so the first tap ticks it and the second untick opens a
        // fresh warning in the reopened list.
        tap(lv, 0);
        tap(lv, 0);
        warn = dialog();
        assertNotSame(list, warn);
        // 永久不再提示 stores isshowwarn false.
        press(warn, AlertDialog.BUTTON_NEGATIVE);
        // The negative button stores the flag that turns the warning off for good.
        assertFalse(prefs(AppConstants.prefsName).getBoolean("isshowwarn", true));
    }

    @Test
    public void slotsAreAddedEditedAndRemoved() throws Exception {
        click(R.id.mainButton3);
        // The day chooser lists Sunday first, so row 1 is Monday, whose file the assertions below
        // read.
        tap((ListView) shadowOf(dialog()).getView(), 1);
        ListView slots = (ListView) dialog().findViewById(R.id.timeslistviewListView1);
        assertEquals(1, slots.getAdapter().getCount());
        // With no slots stored, the list holds only the add row.
        assertEquals("增加时间段", slots.getAdapter().getItem(0));

        tap(slots, 0);
        // Tapping the add row opens the editor with a start and an end time picker.
        AlertDialog edit = dialog();
        ((TimePicker) edit.findViewById(R.id.timesettingalertTimePicker1)).setHour(22);
        ((TimePicker) edit.findViewById(R.id.timesettingalertTimePicker1)).setMinute(30);
        ((TimePicker) edit.findViewById(R.id.timesettingalertTimePicker2)).setHour(6);
        ((TimePicker) edit.findViewById(R.id.timesettingalertTimePicker2)).setMinute(5);
        press(edit, AlertDialog.BUTTON_POSITIVE);
        assertEquals("已添加", toast());
        // The slot lands in Monday's file under time0 as JSON with starthour, startminute, endhour
        // and endminute, the form Module.isLocked reads.
        JSONObject slot = new JSONObject(prefs(AppConstants.monday).getString("time0", ""));
        assertEquals(22, slot.getInt("starthour"));
        assertEquals(5, slot.getInt("endminute"));
        assertEquals(2, slots.getAdapter().getCount());
        // 22:30 to 06:05 ends before it starts, so the slot runs across midnight; the add row
        // moves to the end.
        assertEquals("开始时间:22:30→结束时间:06:05", slots.getAdapter().getItem(0));

        tap(slots, 0);
        edit = dialog();
        // Tapping an existing slot opens the editor filled with its stored times, and confirming
        // changes it in place.
        assertEquals(22, ((TimePicker) edit.findViewById(R.id.timesettingalertTimePicker1)).getHour());
        ((TimePicker) edit.findViewById(R.id.timesettingalertTimePicker2)).setHour(7);
        press(edit, AlertDialog.BUTTON_POSITIVE);
        assertEquals("已修改", toast());
        assertEquals("开始时间:22:30→结束时间:07:05", slots.getAdapter().getItem(0));

        tap(slots, 1);
        // The negative button on the add row has nothing to remove, so the count stays at two.
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("移除失败,原因:不存在的项", toast());
        assertEquals(2, slots.getAdapter().getCount());

        tap(slots, 0);
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("已移除", toast());
        // Removing the only slot deletes its key from Monday's file.
        assertFalse(prefs(AppConstants.monday).contains("time0"));
        assertEquals(1, slots.getAdapter().getCount());
    }

    @Test
    public void slotListCompactsStoredKeys() {
        // Stored keys with gaps, time3 and time7, as left after other slots were removed.
        prefs(AppConstants.friday).edit()
                .putString("time3", "{\"starthour\":7,\"startminute\":5,\"endhour\":22,\"endminute\":30}")
                .putString("time7", "{\"starthour\":23,\"startminute\":0,\"endhour\":1,\"endminute\":0}").commit();
        // Called directly, skipping the day chooser.
        activity.showTimeslots(AppConstants.friday);
        ListView slots = (ListView) dialog().findViewById(R.id.timeslistviewListView1);
        assertEquals("开始时间:07:05→结束时间:22:30", slots.getAdapter().getItem(0));
        assertEquals("开始时间:23:00→结束时间:01:00", slots.getAdapter().getItem(1));
        assertEquals("增加时间段", slots.getAdapter().getItem(2));
        SharedPreferences friday = prefs(AppConstants.friday);
        // Opening the list rewrote the slots in order as time0 and time1, so time3's slot became
        // time0 and time7's became time1, and the old keys are gone.
        assertTrue(friday.getString("time1", "").contains("\"starthour\":23"));
        assertFalse(friday.contains("time3"));
        assertFalse(friday.contains("time7"));
    }

    @Test
    public void menuBacksUpAndRestoresEveryFile() throws Exception {
        // The backup lives in a folder on external storage.
        File backup = new File(Environment.getExternalStorageDirectory(), "MrSForceSleep/backup.json");
        // Menu item 1 restores; before any backup exists it only reports the missing file.
        shadowOf(activity).clickMenuItem(1);
        assertEquals("备份文件不存在", toast());
        // A plain file where the backup folder goes makes the write fail.
        assertTrue(backup.getParentFile().createNewFile());
        // Menu item 0 writes the backup.
        shadowOf(activity).clickMenuItem(0);
        assertEquals("写入备份文件异常", toast());
        assertTrue(backup.getParentFile().delete());

        prefs(AppConstants.prefsName).edit().putString("showtext", "该睡觉了").commit();
        prefs(AppConstants.monday).edit().putString("time0", "{\"starthour\":1}").commit();
        shadowOf(activity).clickMenuItem(0);
        // The file holds Base64 text that decodes to one JSON object.
        JSONObject json = new JSONObject(Base64Utils.decode(FileUtils.readFile(backup.getPath(), "utf-8")));
        assertEquals("该睡觉了", json.getJSONObject(AppConstants.prefsName).getString("showtext"));
        // Eight top-level objects, each keyed by a file name, the main file among them.
        assertEquals(8, json.length());

        prefs(AppConstants.prefsName).edit().putString("showtext", "x").putBoolean("sunday", false).commit();
        prefs(AppConstants.monday).edit().clear().commit();
        // Restoring overwrites the changed values and refills the cleared day file from the
        // backup.
        shadowOf(activity).clickMenuItem(1);
        assertEquals("设置已恢复完毕", toast());
        assertEquals("该睡觉了", prefs(AppConstants.prefsName).getString("showtext", ""));
        assertTrue(prefs(AppConstants.prefsName).getBoolean("sunday", false));
        assertEquals("{\"starthour\":1}", prefs(AppConstants.monday).getString("time0", ""));
    }

    @Test
    public void menuExitFinishesAndEndsTheProcess() {
        // The trap records the exit status and throws instead of ending the test JVM.
        ExitTrap trap = ExitTrap.install();
        try {
            // Menu item 2 exits; the trap's SecurityException escapes the click and is expected.
            shadowOf(activity).clickMenuItem(2);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(Integer.valueOf(0), trap.status);
        // The activity was asked to finish before the process exit was requested.
        assertTrue(activity.isFinishing());
    }
}
