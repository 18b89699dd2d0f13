/*
 * Dialog button listener that writes the app-list choices to preferences, keyed by package name
 * from app_pkgs. For each index with an entry in the activity's checkedStates map, a checked app
 * is stored as true. An unchecked app is stored as false when saveUnchecked is set, or has its key
 * removed otherwise. Indices with no map entry keep whatever was stored before, and a toast then
 * confirms the save.
 */
package com.zalvira.MrSForceSleep;

import android.content.DialogInterface;

import com.zalvira.MrSForceSleep.helper.PrefsUtils;
import com.zalvira.MrSForceSleep.helper.ToastUtils;

final class SaveAllListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final boolean saveUnchecked;

    SaveAllListener(MainActivity activity, boolean saveUnchecked) {
        this.activity = activity;
        this.saveUnchecked = saveUnchecked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        for (int i = 0; i < this.activity.app_pkgs.size(); i++) {
            if (this.activity.checkedStates.get(new Integer(i)) != null) {
                if (((Boolean) this.activity.checkedStates.get(new Integer(i))).booleanValue()) {
                    new PrefsUtils();
                    PrefsUtils.put(this.activity, this.activity.app_pkgs.get(i), new Boolean(true));
                } else if (this.saveUnchecked) {
                    new PrefsUtils();
                    PrefsUtils.put(this.activity, this.activity.app_pkgs.get(i), new Boolean(false));
                } else {
                    new PrefsUtils();
                    PrefsUtils.remove(this.activity, this.activity.app_pkgs.get(i));
                }
            }
        }
        ToastUtils.showToast(this.activity, "配置已保存");
    }
}
