/*
 * Handles the slot editor's remove button. It deletes the "time" plus position key after
 * constructing PrefsUtils with ruleKey, then asks the activity to drop the row.
 */
package com.zalvira.MrSForceSleep;

import android.content.DialogInterface;

import com.zalvira.MrSForceSleep.helper.PrefsUtils;
import com.zalvira.MrSForceSleep.helper.ToastUtils;

final class TimeRemoveListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final int position;
    private final String ruleKey;

    TimeRemoveListener(MainActivity activity, int position, String ruleKey) {
        this.activity = activity;
        this.position = position;
        this.ruleKey = ruleKey;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The last entry of mArrayList is the trailing add entry that TimeSaveListener treats as
        // new, so removing it is refused with a toast.
        if (this.activity.mArrayList.size() - 1 == this.position) {
            ToastUtils.showToast(this.activity, "移除失败,原因:不存在的项");
            return;
        }
        ToastUtils.showToast(this.activity, "已移除");
        new PrefsUtils(this.ruleKey);
        PrefsUtils.remove(this.activity, new StringBuffer("time").append(this.position).toString());
        // Mode 2 tells updatetimeslot to delete the entry, with no label text.
        this.activity.updatetimeslot(this.position, 2, "");
    }
}
