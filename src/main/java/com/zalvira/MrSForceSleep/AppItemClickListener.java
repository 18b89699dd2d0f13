/*
 * Handles taps on app-list rows. Each tap flips the row's checkbox and records the new state under
 * the row position in both the activity's map and the adapter's static map. When the listener was
 * built with enabled set and the row was checked before this tap, so the tap is about to uncheck
 * it, a warning dialog is shown first. Its two buttons can turn that warning off for this listener
 * or for good.
 */
package com.zalvira.MrSForceSleep;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.zalvira.MrSForceSleep.helper.DialogUtils;
import com.zalvira.MrSForceSleep.helper.PrefsUtils;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
    private final MainActivity activity;
    private final boolean enabled;
    private final AppListAdapter adapter;
    /**
     * Cleared by WarnConfirmListener, which keeps the warning off for the rest of this listener's
     * life.
     */
    boolean warnAllowed;

    AppItemClickListener(MainActivity activity, boolean enabled, AppListAdapter adapter) {
        this.activity = activity;
        this.enabled = enabled;
        this.adapter = adapter;
        this.warnAllowed = true;
    }

    static MainActivity getActivity(AppItemClickListener listener) {
        return listener.activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
        AppViewHolder holder = (AppViewHolder) itemView.getTag();
        boolean warn = this.enabled & holder.checkBox.isChecked();
        new PrefsUtils();
        // isshowwarn defaults to true when it was never stored, so the warning shows until
        // WarnDismissListener writes false.
        if (warn & this.warnAllowed & ((Boolean) PrefsUtils.get(this.activity, "isshowwarn", new Boolean(true))).booleanValue()) {
            DialogInterface.OnClickListener l1 = new WarnConfirmListener(this);
            DialogInterface.OnClickListener l2 = new WarnDismissListener(this);
            DialogUtils.showDialog(this.activity, "警告", "当前为系统应用,不加入白名单可能会对系统运行造成影响,请谨慎选择!", null,
                    "本次不再提示", l1, "永久不再提示", l2, "");
        }
        // The toggle and both map updates run whether or not the dialog was shown.
        holder.checkBox.toggle();
        this.activity.checkedStates.put(new Integer(position), new Boolean(holder.checkBox.isChecked()));
        AppListAdapter.getCheckedStates().put(new Integer(position), new Boolean(holder.checkBox.isChecked()));
    }
}
