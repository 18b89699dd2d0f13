/*
 * Caches a list row's label and checkbox views, stored in the row's tag.
 */
package com.zalvira.MrSForceSleep;

import android.widget.CheckBox;
import android.widget.TextView;

public final class AppViewHolder {
    TextView label;
    CheckBox checkBox;
}
