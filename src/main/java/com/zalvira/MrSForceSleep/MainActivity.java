/*
 * Settings screen for a rest-time restriction. It edits seven weekday switches, a list of time
 * slots per day, an app allow list, an icon-hiding switch and the delay and text values. All of
 * these are stored through PrefsUtils. onCreate builds listener objects that hold a reference to
 * this activity and to the views they need. showTimeslots fills the shared mArrayList and adapter,
 * which updatetimeslot then edits in place, so it must run first. The options menu saves every
 * store to one Base64-encoded JSON file on external storage and can write that file back.
 */
package com.zalvira.MrSForceSleep;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.zalvira.MrSForceSleep.Module.Utils.CheckUtils;
import com.zalvira.MrSForceSleep.helper.Base64Utils;
import com.zalvira.MrSForceSleep.helper.DialogUtils;
import com.zalvira.MrSForceSleep.helper.FileUtils;
import com.zalvira.MrSForceSleep.helper.LauncherAliasUtils;
import com.zalvira.MrSForceSleep.helper.Logger;
import com.zalvira.MrSForceSleep.helper.PrefsUtils;
import com.zalvira.MrSForceSleep.helper.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * Set to this at the start of onCreate; the dialog helpers and PrefsUtils calls use it as
     * their Context.
     */
    Activity activity = null;
    HashMap checkedStates = null;
    /**
     * app_names and app_pkgs are parallel lists rebuilt on each showAppList call, so index i of
     * one always describes the same package as index i of the other.
     */
    ArrayList<String> app_names = null;
    ArrayList<String> app_pkgs = null;
    JSONObject timeJson = null;
    ArrayAdapter<String> adapter = null;
    /**
     * Rows of the open time-slot dialog: one formatted row per slot, then a final add row. It is
     * shared with updatetimeslot through the adapter field.
     */
    ArrayList<String> mArrayList = null;


    /**
     * Shows a dialog listing the weekdays from Sunday at position 0 to Saturday at position 6. A
     * tap is passed to WeekItemClickListener, which was built with this activity.
     */
    public final void showWeekdayPicker() {
        final String[] WeekdayChoices = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        ArrayList<String> mArrayList2 = new ArrayList<String>();
        mArrayList2.add("周日");
        mArrayList2.add("周一");
        mArrayList2.add("周二");
        mArrayList2.add("周三");
        mArrayList2.add("周四");
        mArrayList2.add("周五");
        mArrayList2.add("周六");
        ListView.OnItemClickListener o = new WeekItemClickListener(this);
        ListView timeList = new ListView(this.activity);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        timeList.setLayoutParams(mLayoutParams);
        // The adapter is backed by the WeekdayChoices array, so the clicked position matches that
        // array's order.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.activity, android.R.layout.simple_list_item_1, WeekdayChoices);
        timeList.setAdapter(adapter);
        timeList.setOnItemClickListener(o);

        DialogUtils.showDialog(this.activity, "周选择", timeList);
    }

    /**
     * Edits the rows shown by showTimeslots and refreshes its adapter. mevent 0 replaces the row
     * at mposition, 1 adds a row and 2 removes the row at mposition. Any other value changes
     * nothing but still notifies the adapter. The method needs mArrayList and adapter to be set,
     * so it only works after showTimeslots has run.
     */
    public final void updatetimeslot(int mposition, int mevent, String mvalue) {
        Logger.logError("update:" + mposition + mevent + mvalue);
        switch (mevent) {
            // event = 0 update
            case 0:
                mArrayList.set(mposition, mvalue);
                break;

            // event = 1 insert before the last item
            case 1:
                // Inserting at size minus one keeps the add row last. For example, [A, B, add] has
                // size 3, so C goes to index 2, giving [A, B, C, add].
                mArrayList.add(mArrayList.size() - 1, mvalue);
                break;

            // event = 2 delete
            case 2:
                mArrayList.remove(mposition);
                break;

        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Opens the slot list for one day. It first compacts the stored keys time0 to time39 into a
     * gap-free run, then reads each slot's JSON and formats it as a row. Finally it appends the
     * add row and wires TimeItemClickListener with the day name.
     */
    public final void showTimeslots(String whichday) {
        Logger.logError("whichday:" + whichday);
        View timesView = LayoutInflater.from(this).inflate(R.layout.timeslistview, null);
        ListView timesList = (ListView) timesView.findViewById(R.id.timeslistviewListView1);
        // The static PrefsUtils calls that follow come right after this construction with the day
        // name. Every access in this class keeps that order, so keep the construction before the
        // reads and writes.
        new PrefsUtils(whichday);

        mArrayList = new ArrayList<String>();
        JSONObject json2 = null;
        Logger.logDebug("整理列表");
        // Only 40 keys are scanned. Each non-empty value is collected in key order and its key is
        // removed. The next loop then rewrites the values as time0, time1 and so on. For example,
        // slots at time0, time3 and time7 become time0, time1 and time2.
        for (int i = 0; i < 40; i++) {
            if (!((String) PrefsUtils.get(this, "time" + i, "")).equals("")) {
                mArrayList.add((String) PrefsUtils.get(this, "time" + i, ""));
                PrefsUtils.remove(this, "time" + i);
            }
        }
        Logger.logDebug("mArrayList3:" + mArrayList.toString());
        int num = mArrayList.size();
        Logger.logDebug("size:" + num);
        for (int i = 0; i < mArrayList.size(); i++) {
            PrefsUtils.put(this, "time" + i, mArrayList.get(i));
            Logger.logDebug(PrefsUtils.get(this, "time" + i, "").toString());
        }
        // The list is cleared so it can be refilled with display rows, not raw JSON. num still
        // holds the compacted count.
        mArrayList = new ArrayList<String>();
        for (int i = 0; i < num; i++) {
            String json1 = (String) PrefsUtils.get(this, "time" + i, "");
            if (json1.equals("")) {
                break;
            }
            Logger.logDebug("i:" + i + json1);
            try {
                // Each slot is a JSON object with starthour, startminute, endhour and endminute.
                // Any missing key or bad text throws JSONException, which is caught and ignored,
                // so that slot adds no row.
                json2 = new JSONObject(json1);
                int startHour = json2.getInt("starthour");
                int startMinute = json2.getInt("startminute");
                int endHour = json2.getInt("endhour");
                int endMinute = json2.getInt("endminute");
                // Each field below 10 gets a leading zero. For example, starthour 7, startminute
                // 5, endhour 22 and endminute 30 give 开始时间:07:05→结束时间:22:30.
                mArrayList.add(new StringBuffer().append("开始时间:").append(startHour >= 10 ? "" : "0")
                        .append(startHour).append(":").append(startMinute >= 10 ? "" : "0").append(startMinute)
                        .append("→").append("结束时间:").append(endHour >= 10 ? "" : "0").append(endHour)
                        .append(":").append(endMinute >= 10 ? "" : "0").append(endMinute).toString());

            } catch (JSONException ignored) {
            }
        }
        mArrayList.add("增加时间段");
        ListView.OnItemClickListener o = new TimeItemClickListener(this, whichday);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        timesList.setLayoutParams(mLayoutParams);
        // The adapter wraps mArrayList itself and is kept in a field, so updatetimeslot's edits
        // appear once it calls notifyDataSetChanged.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mArrayList);
        timesList.setAdapter(adapter);
        timesList.setOnItemClickListener(o);
        DialogUtils.showDialog(this, "时间段列表", timesView);
    }

    /**
     * Lists installed packages in a dialog with save and cancel buttons. isSystem_ true keeps
     * packages with FLAG_SYSTEM set, and false keeps those without it. In both cases a package is
     * left out when its name occurs inside the system_app string.
     */
    public final void showAppList(String system_app, boolean isSystem_) {
        checkedStates = new HashMap();
        app_names = new ArrayList<String>();
        app_pkgs = new ArrayList<String>();
        View WhiteView = LayoutInflater.from(this).inflate(R.layout.apklistview, null);
        ListView WhiteList = (ListView) WhiteView
                .findViewById(R.id.lv);
        List<PackageInfo> pis = this.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pis.size(); i++) {
            PackageInfo pi = pis.get(i);
            if (isSystem_) {
                // String.contains tests for a substring of the comma-joined text, not an exact
                // entry. So any package name that appears within that text is skipped, for example
                // android or com.android.systemui.
                if (((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) && !system_app.contains(pi.applicationInfo.packageName)) {
                    app_names.add(pi.applicationInfo.loadLabel(this.getPackageManager()).toString());
                    app_pkgs.add(pi.applicationInfo.packageName);
                    // system apps are allowed by default
                    if (!new PrefsUtils().contains(this, pi.applicationInfo.packageName)) {
                        new PrefsUtils().put(this, pi.applicationInfo.packageName, new Boolean(true));
                    }
                    Logger.logDebug("pkgname:" + pi.applicationInfo.packageName);

                }
            } else {
                if ((((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) && !system_app.contains(pi.applicationInfo.packageName)) {
                    app_names.add(pi.applicationInfo.loadLabel(this.getPackageManager()).toString());
                    app_pkgs.add(pi.applicationInfo.packageName);
                    Logger.logDebug("pkgname:" + pi.applicationInfo.packageName);
                }
            }
        }
        if (!app_names.isEmpty()) {
            Logger.logDebug("apkname:" + app_names.get(0));
            Logger.logDebug("pkgname:" + app_pkgs.get(0));
        }
        // The adapter and the click listener get the same parallel lists. The click listener also
        // gets the isSystem_ flag, and SaveAllListener gets it too, so saving handles the same
        // group that was listed.
        AppListAdapter listitemadapter = new AppListAdapter(app_names, app_pkgs, this);
        WhiteList.setAdapter(listitemadapter);

        WhiteList.setOnItemClickListener(new AppItemClickListener(this,isSystem_,listitemadapter));

        DialogUtils.showDialog(this, "选择休息时可以正常使用的应用", WhiteView,
                "保存", new SaveAllListener(this,isSystem_),
                "取消", new NoopDialogListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = this;
        setContentView(R.layout.main);
        final TextView mainTextView1 = (TextView) findViewById(R.id.mainTextView1);
        final EditText mainEditText1 = (EditText) findViewById(R.id.mainEditText1);
        final EditText mainEditText2 = (EditText) findViewById(R.id.mainEditText2);
        final EditText mainEditText3 = (EditText) findViewById(R.id.mainEditText3);
        final Button mainButton1 = (Button) findViewById(R.id.mainButton1);
        final Button mainButton2 = (Button) findViewById(R.id.mainButton2);
        final Button mainButton3 = (Button) findViewById(R.id.mainButton3);
        final Button mainButton4 = (Button) findViewById(R.id.mainButton4);
        final Switch mainSwitch1 = (Switch) findViewById(R.id.mainSwitch1);
        final CheckBox mainCheckBox1 = (CheckBox) findViewById(R.id.mainCheckBox1);
        final CheckBox mainCheckBox2 = (CheckBox) findViewById(R.id.mainCheckBox2);
        final CheckBox mainCheckBox3 = (CheckBox) findViewById(R.id.mainCheckBox3);
        final CheckBox mainCheckBox4 = (CheckBox) findViewById(R.id.mainCheckBox4);
        final CheckBox mainCheckBox5 = (CheckBox) findViewById(R.id.mainCheckBox5);
        final CheckBox mainCheckBox6 = (CheckBox) findViewById(R.id.mainCheckBox6);
        final CheckBox mainCheckBox7 = (CheckBox) findViewById(R.id.mainCheckBox7);
        new PrefsUtils();
        // Stored weekday values load before any listener is attached, so setting them here does
        // not call DayToggleListener.
        mainCheckBox1.setChecked((Boolean) PrefsUtils.get(activity, "sunday", new Boolean(false)));
        new PrefsUtils();
        mainCheckBox2.setChecked((Boolean) PrefsUtils.get(activity, "monday", new Boolean(false)));
        new PrefsUtils();
        mainCheckBox3.setChecked((Boolean) PrefsUtils.get(activity, "tuesday", new Boolean(false)));
        new PrefsUtils();
        mainCheckBox4.setChecked((Boolean) PrefsUtils.get(activity, "wednesday", new Boolean(false)));
        new PrefsUtils();
        mainCheckBox5.setChecked((Boolean) PrefsUtils.get(activity, "thursday", new Boolean(false)));
        new PrefsUtils();
        mainCheckBox6.setChecked((Boolean) PrefsUtils.get(activity, "friday", new Boolean(false)));
        new PrefsUtils();
        mainCheckBox7.setChecked((Boolean) PrefsUtils.get(activity, "saturday", new Boolean(false)));

        // One listener instance serves all seven boxes. It holds references to every box so it can
        // tell which one changed.
        CompoundButton.OnCheckedChangeListener simpleListener = new DayToggleListener(this, mainCheckBox1,mainCheckBox2,mainCheckBox3,mainCheckBox4,mainCheckBox5,mainCheckBox6,mainCheckBox7);

        mainCheckBox1.setOnCheckedChangeListener(simpleListener);
        mainCheckBox2.setOnCheckedChangeListener(simpleListener);
        mainCheckBox3.setOnCheckedChangeListener(simpleListener);
        mainCheckBox4.setOnCheckedChangeListener(simpleListener);
        mainCheckBox5.setOnCheckedChangeListener(simpleListener);
        mainCheckBox6.setOnCheckedChangeListener(simpleListener);
        mainCheckBox7.setOnCheckedChangeListener(simpleListener);

        // When CheckLockState9 returns true, the day boxes, the switch, the first three buttons
        // and the first two text fields are disabled. Otherwise, when CheckModuleActivate9 returns
        // true, only the status text changes.
        if (CheckUtils.CheckLockState9()) {
            mainTextView1.setText("模块状态:已激活.休息时间已到,请尽快入睡吧！");
            mainTextView1.setTextColor(Color.BLACK);
            mainCheckBox1.setEnabled(false);
            mainCheckBox2.setEnabled(false);
            mainCheckBox3.setEnabled(false);
            mainCheckBox4.setEnabled(false);
            mainCheckBox5.setEnabled(false);
            mainCheckBox6.setEnabled(false);
            mainCheckBox7.setEnabled(false);
            mainSwitch1.setEnabled(false);
            mainButton1.setEnabled(false);
            mainButton2.setEnabled(false);
            mainButton3.setEnabled(false);
            mainEditText1.setEnabled(false);
            mainEditText2.setEnabled(false);
        } else if (CheckUtils.CheckModuleActivate9()) {
            mainTextView1.setText("模块状态:已激活.还没到休息时间.");
            mainTextView1.setTextColor(Color.BLACK);

        }

        Logger.logDebug("开始获取包名");
        final StringBuffer stringbuffer = new StringBuffer();
        // The exclusion list always holds com.android.systemui, android and this app's own package
        // name. It is stored under systemapks and passed as system_app_ to the button listener and
        // the first-run scan below.
        stringbuffer.append("com.android.systemui,android,").append(AppConstants.packageName);
        Logger.logDebug(stringbuffer.toString());
        new PrefsUtils();
        PrefsUtils.put(this, "systemapks", stringbuffer.toString());
        final String system_app_ = stringbuffer.toString();
        // All four buttons share one RuleButtonListener, which holds the buttons and text fields
        // so a click can tell which button was pressed.
        final View.OnClickListener simpleBtn1Listener = new RuleButtonListener(this, mainButton1,system_app_,mainButton2,mainButton3,mainButton4,mainEditText1,mainEditText2,mainEditText3);
        mainButton1.setOnClickListener(simpleBtn1Listener);
        mainButton2.setOnClickListener(simpleBtn1Listener);
        new PrefsUtils();
        mainSwitch1.setChecked((Boolean) PrefsUtils.get(activity, "hideicon", new Boolean(false)));
        new PrefsUtils();
        // The launcher alias is brought in line with the stored hideicon value on every start,
        // before the switch listener is attached. So this sync does not trigger HideIconListener.
        if ((Boolean) PrefsUtils.get(activity, "hideicon", new Boolean(false))) {
            LauncherAliasUtils.disableLauncherAlias(activity);
        } else {
            LauncherAliasUtils.enableLauncherAlias(activity);
        }
        mainSwitch1.setOnCheckedChangeListener(new HideIconListener(this));
        new PrefsUtils();
        // first run: enable every day and allow all system apps
        if ((Boolean) PrefsUtils.get(activity, "isfirstrun", new Boolean(true))) {
            new PrefsUtils();
            PrefsUtils.put(activity, "isfirstrun", new Boolean(false));
            mainCheckBox1.setChecked(true);
            mainCheckBox2.setChecked(true);
            mainCheckBox3.setChecked(true);
            mainCheckBox4.setChecked(true);
            mainCheckBox5.setChecked(true);
            mainCheckBox6.setChecked(true);
            mainCheckBox7.setChecked(true);

            // Same seeding rule as showAppList. Every system package not in the exclusion list
            // gets true, unless an entry for it already exists.
            List<PackageInfo> pis = this.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < pis.size(); i++) {
                PackageInfo pi = pis.get(i);
                if (((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) && !system_app_.contains(pi.applicationInfo.packageName)) {
                    if (!new PrefsUtils().contains(this, pi.applicationInfo.packageName)) {
                        new PrefsUtils().put(this, pi.applicationInfo.packageName, new Boolean(true));
                    }
                }
            }
            ToastUtils.showToast(this, "初始化完成");
        }
        mainButton3.setOnClickListener(simpleBtn1Listener);
        new PrefsUtils();
        // The text fields show the stored showtime, showtext and destroytime values. When a key is
        // absent, they fall back to the AppConstants defaults.
        mainEditText1.setText(new StringBuilder().append(PrefsUtils.get(activity, "showtime", AppConstants.defaultDelay)).toString());
        new PrefsUtils();
        mainEditText2.setText(PrefsUtils.get(activity, "showtext", AppConstants.sleepText).toString());
        new PrefsUtils();
        mainEditText3.setText(new StringBuilder().append(PrefsUtils.get(activity, "destroytime", AppConstants.minDelay)).toString());
        mainButton4.setOnClickListener(simpleBtn1Listener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0, 1 and 2 are the cases handled in onOptionsItemSelected.
        menu.add(0, 0, 0, "备份设置");
        menu.add(0, 1, 0, "恢复设置");
        menu.add(0, 2, 0, "退出应用");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Case 0 backs up, case 1 restores and case 2 ends the process. Every path still returns
        // the superclass result.
        switch (item.getItemId()) {
            case 0:
                // Each store is read after constructing PrefsUtils with its name: the seven day
                // names, then prefsName. Each getAll map becomes one nested object in the backup.
                new PrefsUtils(AppConstants.sunday);
                Map map = PrefsUtils.getAll(activity);
                new PrefsUtils(AppConstants.monday);
                Map map1 = PrefsUtils.getAll(activity);
                new PrefsUtils(AppConstants.tuesday);
                Map map2 = PrefsUtils.getAll(activity);
                new PrefsUtils(AppConstants.wednesday);
                Map map3 = PrefsUtils.getAll(activity);
                new PrefsUtils(AppConstants.thursday);
                Map map4 = PrefsUtils.getAll(activity);
                new PrefsUtils(AppConstants.friday);
                Map map5 = PrefsUtils.getAll(activity);
                new PrefsUtils(AppConstants.saturday);
                Map map6 = PrefsUtils.getAll(activity);
                new PrefsUtils(AppConstants.prefsName);
                Map map7 = PrefsUtils.getAll(activity);
                // Backup layout is a top-level object whose keys are the store names. Each value
                // holds that store's key/value pairs, for example {sunday:{time0:...},
                // prefsName:{hideicon:false,...}}.
                JSONObject json = new JSONObject();
                try {
                    // 创建JSONObject对象
                    // key为集合元素的编码，value为集合元素的值
                    JSONObject tmp = new JSONObject();
                    for (Object o1 : map.keySet()) {
                        tmp.put((String) o1, map.get(o1));
                        Logger.logDebug("key:" + o1 + ":" + map.get(o1));
                        Logger.logDebug("json1:" + tmp.toString());
                    }
                    json.put(AppConstants.sunday, tmp);
                    tmp = new JSONObject();
                    for (Object o1 : map1.keySet()) {
                        tmp.put((String) o1, map1.get(o1));
                    }
                    json.put(AppConstants.monday, tmp);
                    tmp = new JSONObject();
                    for (Object o1 : map2.keySet()) {
                        tmp.put((String) o1, map2.get(o1));
                    }
                    json.put(AppConstants.tuesday, tmp);
                    tmp = new JSONObject();
                    for (Object o1 : map3.keySet()) {
                        tmp.put((String) o1, map3.get(o1));
                    }
                    json.put(AppConstants.wednesday, tmp);
                    tmp = new JSONObject();
                    for (Object o1 : map4.keySet()) {
                        tmp.put((String) o1, map4.get(o1));
                    }
                    json.put(AppConstants.thursday, tmp);
                    tmp = new JSONObject();
                    for (Object o1 : map5.keySet()) {
                        tmp.put((String) o1, map5.get(o1));
                    }
                    json.put(AppConstants.friday, tmp);
                    tmp = new JSONObject();
                    for (Object o1 : map6.keySet()) {
                        tmp.put((String) o1, map6.get(o1));
                    }
                    json.put(AppConstants.saturday, tmp);
                    tmp = new JSONObject();
                    for (Object o1 : map7.keySet()) {
                        tmp.put((String) o1, map7.get(o1));
                    }
                    json.put(AppConstants.prefsName, tmp);
                } catch (JSONException e2) {
                    ToastUtils.showToast(activity, "写入备份文件异常:" + e2);
                }
                // The JSON text is passed through Base64Utils.encode before writing, so restore
                // must decode it with Base64Utils.decode before parsing.
                if (FileUtils.writeFile(Environment.getExternalStorageDirectory() + "/MrSForceSleep/backup.json", Base64Utils.encode(json.toString())))
                    ToastUtils.showToast(activity, "备份目录:" + Environment.getExternalStorageDirectory() + "/MrSForceSleep/backup.json");
                else
                    ToastUtils.showToast(activity, "写入备份文件异常");
                break;
            case 1:
                String backup = Environment.getExternalStorageDirectory() + "/MrSForceSleep/backup.json";

                File file = new File(backup);
                // Restore stops with a toast when the file is absent or cannot be read. Neither
                // case touches the stored settings.
                if (!file.exists()) {
                    //文件不存在
                    ToastUtils.showToast(activity, "备份文件不存在");
                } else {
                    if (!file.canRead()) {
                        ToastUtils.showToast(activity, "备份文件无读取权限!");
                    } else {
                        try {
                            String backup2 = Base64Utils.decode(FileUtils.readFile(Environment.getExternalStorageDirectory() + "/MrSForceSleep/backup.json", "utf-8"));
                            JSONObject backup1 = new JSONObject(backup2);
                            Logger.logDebug("0" + backup1);
                            // Each top-level key names the store to write into. Each nested pair
                            // is written back under its own key, so the layout made by case 0
                            // round-trips.
                            Iterator<?> it = backup1.keys();
                            Logger.logDebug("0.1");
                            while (it.hasNext()) {
                                Logger.logDebug("1");
                                String key = (String) it.next();
                                Logger.logDebug(key + ":" + backup1.getJSONObject(key));
                                Logger.logDebug("2");
                                JSONObject jobj = backup1.getJSONObject(key);
                                Logger.logDebug("3" + jobj);
                                Iterator<?> its = jobj.keys();
                                Logger.logDebug("4" + its);
                                while (its.hasNext()) {
                                    Logger.logDebug("5");
                                    String values = (String) its.next();
                                    Logger.logDebug(values + ":" + jobj.get(values));
                                    Logger.logDebug("6");
                                    Object object2 = jobj.get(values);
                                    // The value's runtime type picks the matching PrefsUtils.put
                                    // overload: String, Boolean, Integer, Float or Double. Any
                                    // other type, such as a Long parsed from a large number, goes
                                    // to the Object overload.
                                    if (object2 instanceof String) {
                                        new PrefsUtils(key);
                                        PrefsUtils.put(activity, values, (String) object2);
                                    } else {
                                        if (object2 instanceof Boolean) {
                                            new PrefsUtils(key);
                                            PrefsUtils.put(activity, values, (Boolean) object2);
                                        } else {
                                            if (object2 instanceof Integer) {
                                                new PrefsUtils(key);
                                                PrefsUtils.put(activity, values, (Integer) object2);
                                            } else {
                                                if (object2 instanceof Float) {
                                                    new PrefsUtils(key);
                                                    PrefsUtils.put(activity, values, (Float) object2);
                                                } else {
                                                    if (object2 instanceof Double) {
                                                        new PrefsUtils(key);
                                                        PrefsUtils.put(activity, values, (Double) object2);
                                                    } else {
                                                        new PrefsUtils(key);
                                                        PrefsUtils.put(activity, values, object2);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Entries written before a JSONException stay stored, because each one
                            // is saved as soon as it is read.
                            ToastUtils.showToast(activity, "设置已恢复完毕");
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "读取备份文件异常:" + e);
                        }
                    }
                }
                break;
            case 2:
                this.finish();
                // finish closes the activity, and System.exit(0) then ends the whole process, so
                // nothing after it runs.
                System.exit(0);
                break;
        }
        return super.onOptionsItemSelected(item);
    }




}
