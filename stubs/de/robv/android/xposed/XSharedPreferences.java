/*
 * Stand-in for the Xposed framework, which cannot run here and is not served by a package
 * registry: only what this project's module calls.
 */
package de.robv.android.xposed;

import android.app.ActivityThread;

import com.android.internal.util.XmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads another package's preferences file (shared_prefs/NAME.xml in its data folder) from the
 * disk, once, when it is made; an unreadable file reads as empty.
 */
public final class XSharedPreferences {
    private Map<String, ?> map = new HashMap<>();

    public XSharedPreferences(String packageName, String prefFileName) {
        try (InputStream in = new FileInputStream(new File(ActivityThread.currentApplication()
                .createPackageContext(packageName, 0).getDataDir(), "shared_prefs/" + prefFileName + ".xml"))) {
            map = XmlUtils.readMapXml(in);
        } catch (Exception ignored) {
        }
    }

    public String getString(String key, String defValue) {
        Object value = map.get(key);
        return value instanceof String ? (String) value : defValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object value = map.get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }
}
