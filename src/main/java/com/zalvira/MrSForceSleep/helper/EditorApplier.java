/*
 * Saves SharedPreferences edits with apply() when reflection finds that method, and with commit()
 * otherwise.
 */
package com.zalvira.MrSForceSleep.helper;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class EditorApplier {

    /**
     * Looked up once at class load; null when Editor has no apply method.
     */
    private static final Method applyMethod = findApplyMethod();

    private static Method findApplyMethod() {
        try {
            return SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException unused) {
        }
        return null;
    }

    public static void apply(SharedPreferences.Editor editor) {
        try {
            // If the reflective call fails, control falls through to commit(), so the edit is
            // still written.
            if (applyMethod != null) {
                applyMethod.invoke(editor);
                return;
            }
        } catch (IllegalArgumentException | IllegalAccessException
                | InvocationTargetException ignored) {
        }
        editor.commit();
    }

}
