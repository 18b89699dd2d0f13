/*
 * Stores the hide-icon switch state under hideicon. It then disables the launcher alias when
 * checked, or enables it when unchecked, and shows a toast confirming which.
 */
package com.zalvira.MrSForceSleep;

import android.widget.CompoundButton;

import com.zalvira.MrSForceSleep.helper.LauncherAliasUtils;
import com.zalvira.MrSForceSleep.helper.PrefsUtils;
import com.zalvira.MrSForceSleep.helper.ToastUtils;

final class HideIconListener implements CompoundButton.OnCheckedChangeListener {
    private final MainActivity activity;

    HideIconListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        new PrefsUtils();
        PrefsUtils.put(this.activity, "hideicon", new Boolean(isChecked));
        if (isChecked) {
            LauncherAliasUtils.disableLauncherAlias(this.activity);
            ToastUtils.showToast(this.activity, "已隐藏应用图标,可从xposed模块管理界面进入");
            // Returning here keeps the enable branch and its toast from running after the alias
            // was disabled.
            return;
        }
        LauncherAliasUtils.enableLauncherAlias(this.activity);
        ToastUtils.showToast(this.activity, "应用图标已显示");
    }
}
