/*
 * Builds MainActivity through Robolectric's full start-up path and prints, for reading rather than
 * asserting, its title, every text view under the content root in depth-first order, and the
 * latest toast. The recursive print walks view groups and marks check boxes and switches with
 * their state.
 */
package com.zalvira.MrSForceSleep.start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalvira.MrSForceSleep.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the settings app as Android does (MainActivity under Robolectric) and prints what its
 * screen shows. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        // setup() runs the activity up to resumed, so whatever it stores or toasts while starting
        // has already happened before anything is printed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Check boxes and switches are TextView subclasses, so they reach this branch and get
            // an [x] or [ ] mark; an empty field prints its hint in brackets instead.
            String checked = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
            System.out.println(view.getClass().getSimpleName() + ": " + checked + text.getText()
                    + (text.getText().length() == 0 && text.getHint() != null ? "(" + text.getHint() + ")" : ""));
        } else if (view instanceof ViewGroup) {
            // Only text views and groups are reached; other leaf views print nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }
}
