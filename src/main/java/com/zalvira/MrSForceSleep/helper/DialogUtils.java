/*
 * Builds and shows an AlertDialog; the two shorter overloads pass empty strings for unused text
 * and null listeners, and delegate to the full one.
 */
package com.zalvira.MrSForceSleep.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.zalvira.MrSForceSleep.R;

public final class DialogUtils {
    public static void showDialog(Context cx, String title, View vw) {
        showDialog(cx, title, "", vw, "", null, "", null, "");
    }

    public static void showDialog(Context cx, String title, View vw, String label_yes, DialogInterface.OnClickListener oncli_yes, String label_no, DialogInterface.OnClickListener oncli_no) {
        showDialog(cx, title, "", vw, label_yes, oncli_yes, label_no, oncli_no, "");
    }

    public static void showDialog(Context cx, String title, String msg, View mmview, String label_yes, DialogInterface.OnClickListener oncli_yes, String label_no, DialogInterface.OnClickListener oncli_no, String label_more) {
        if (cx == null)
            return;
        AlertDialog.Builder ab = new AlertDialog.Builder(cx);
        // An empty string means "not set": the title is added only when non-empty, and a null
        // string here throws a NullPointerException.
        if (!title.equals(""))
            ab.setTitle(title);
        ab.setIcon(R.drawable.ic_launcher);
        // A custom view takes precedence, and the message is shown only when no view is given.
        if (mmview == null) {
            if (!msg.equals(""))
                ab.setMessage(msg);
        } else {
            ab.setView(mmview);
        }

        // A button is added only when it has both a non-empty label and a listener.
        if (!label_yes.equals("") & (oncli_yes != null))
            ab.setPositiveButton(label_yes, oncli_yes);
        if (!label_no.equals("") & (oncli_no != null))
            ab.setNegativeButton(label_no, oncli_no);
        if (!label_more.equals("")) {

        }
        // create() and show() need a Context that can display windows, such as an Activity.
        AlertDialog ad = ab.create();
        ad.show();
    }
}
