/*
 * Shows long toasts through one reused Toast, so a new message replaces the text of the previous
 * one instead of queueing another.
 */
package com.zalvira.MrSForceSleep.helper;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    static Toast lastToast = null;
    public static boolean enabled = false;

    public static void showToast(Context cx, CharSequence msg) {

        // The single Toast is bound to the Context from the first call; later calls ignore cx.
        if (lastToast == null) {
            if (msg == null || msg.equals(""))
                lastToast = Toast.makeText(cx, "", Toast.LENGTH_LONG);
            else
                lastToast = Toast.makeText(cx, msg, Toast.LENGTH_LONG);
        } else {
            lastToast.setText(msg);
        }
        lastToast.show();
    }
}
