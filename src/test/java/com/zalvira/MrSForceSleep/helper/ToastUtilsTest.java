/*
 * Checks with Robolectric that when no earlier toast is remembered, showing a null or empty
 * message still shows a toast, and that its text is empty.
 */
package com.zalvira.MrSForceSleep.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {
    @Test
    public void firstToastWithNoTextShowsAnEmptyToast() {
        Context app = RuntimeEnvironment.getApplication();
        for (CharSequence msg : new CharSequence[] {null, ""}) {
            // Reset on each pass so the empty-string run also starts with no remembered toast.
            ToastUtils.lastToast = null;
            ToastUtils.showToast(app, msg);
            assertEquals("", ShadowToast.getTextOfLatestToast());
        }
    }
}
