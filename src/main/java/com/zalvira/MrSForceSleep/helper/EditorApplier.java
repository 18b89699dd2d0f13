package com.zalvira.MrSForceSleep.helper;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Prefers the asynchronous apply and falls back to the synchronous commit.
 */
final class EditorApplier {

    /**
     * The reflection lookup runs once, at class initialisation.
     */
    private static final Method applyMethod = findApplyMethod();

    private static Method findApplyMethod() {
        try {
            Class<?> cls;
            try {
                cls = Class.forName("android.content.SharedPreferences$Editor");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            return cls.getMethod("apply");
        } catch (NoSuchMethodException unused) {
        }
        return null;
    }

    public static void apply(SharedPreferences.Editor editor) {
        try {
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
