/*
 * Static helpers that read, write, remove and check keys in one SharedPreferences file, chosen by
 * the static fileName and mode fields. Constructing an instance only changes those static fields,
 * so it affects every later call in the process. Writes go through EditorApplier.
 */
package com.zalvira.MrSForceSleep.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvira.MrSForceSleep.AppConstants;

import java.util.Map;

public final class PrefsUtils {
    public static String fileName = "share_data_MrSForceSleep";
    /**
     * World-readable mode lets the file be read from outside this app's process.
     */
    public static int mode = Context.MODE_WORLD_READABLE;

    public PrefsUtils() {
        fileName = AppConstants.prefsName;
        mode = Context.MODE_WORLD_READABLE;
    }

    /**
     * Changes only the file name; mode keeps whatever value it already has.
     */
    public PrefsUtils(String name) {
        fileName = name;
        Logger.logDebug("filename:" + fileName);
    }


    public static Map getAll(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, mode);
        return sharedPreferences.getAll();
    }

    public static void remove(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
        editor.remove(key);
        EditorApplier.apply(editor);

    }

    /**
     * The runtime class of object picks the putter; any other type is stored as its toString()
     * text, and a null object throws a NullPointerException.
     */
    public static void put(Context context, String key, Object object) {
        Logger.logDebug("filenameput:" + fileName);
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        EditorApplier.apply(editor);

    }

    /**
     * The default's class picks the getter, so it must match the stored type: a default of 0 reads
     * an int. A default of any other type, or null, returns null without reading.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        Logger.logDebug("filenameget:" + fileName);
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, mode);
        if (defaultObject instanceof String) {
            return sharedPreferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, mode);
        return sharedPreferences.contains(key);
    }

}
