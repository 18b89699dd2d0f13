/*
 * Backs a list view of app labels with one checkbox per row. items holds the labels, and keys
 * holds the preference key for the same index. The constructor reads each key's stored boolean,
 * defaulting to false, into a static map from position to Boolean. getView applies that map to
 * each row, and AppItemClickListener updates it on every tap. Because the map is static, the most
 * recent adapter built with a non-null context replaces it for every caller.
 */
package com.zalvira.MrSForceSleep;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public final class AppListAdapter extends BaseAdapter {
    private ArrayList keys;
    /**
     * Keyed by Integer row position and rebuilt on each construction with a non-null context. It
     * is null before the first such construction.
     */
    private static HashMap checkedStates;
    private ArrayList items;
    private LayoutInflater inflater = null;
    private Context context;
    SharedPreferences prefs;

    public AppListAdapter(ArrayList items, ArrayList keys, Context context) {
        this.context = context;
        this.items = items;
        this.keys = keys;
        if (this.context != null) {
            this.inflater = LayoutInflater.from(this.context);
            checkedStates = new HashMap();
            loadCheckedStates();
        }
    }

    public static HashMap getCheckedStates() {
        return checkedStates;
    }

    private void loadCheckedStates() {
        // MODE_WORLD_READABLE lets another process read these preferences.
        this.prefs = this.context.getSharedPreferences(AppConstants.prefsName, Context.MODE_WORLD_READABLE);
        // Position i reads keys.get(i), so keys must be at least as long as items.
        for (int i = 0; i < this.items.size(); i++) {
            checkedStates.put(new Integer(i),
                    new Boolean(this.prefs.getBoolean((String) this.keys.get(i), false)));
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        AppViewHolder holder;
        // Only a new row is inflated and gets its child views cached. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new AppViewHolder();
            rowView = this.inflater.inflate(R.layout.listitem, null);
            holder.label = (TextView) rowView.findViewById(R.id.listitemTextView);
            holder.checkBox = (CheckBox) rowView.findViewById(R.id.listitemCheckBox);
            rowView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }
        holder.label.setText((String) this.items.get(position));
        // The unboxing needs an entry for every position, as loadCheckedStates fills them.
        holder.checkBox.setChecked(((Boolean) checkedStates.get(new Integer(position))).booleanValue());
        return rowView;
    }
}
