/*
 * Wraps a lazily created, process-wide SharedPreferences with typed getters and setters. The first
 * getPrefs call picks the default preferences in the main process and CrossProcessPreferences in
 * other processes; every other method goes through getPrefs, and every write commits with apply.
 */
package app.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.request.RequestOptions;
import prefs.CrossProcessPreferences;
import lookup.ServiceLocator;

/**
 * Preference存储工具类
 */
public class PreferenceStore {
    /**
     * volatile makes the double-checked creation in getPrefs publish a fully built instance to
     * other threads.
     */
    public static volatile SharedPreferences prefs;

    public static boolean hasKey(String name) {
        return getPrefs().contains(name);
    }

    public static boolean getBooleanPref(String name, boolean defValue) {
        return getPrefs().getBoolean(name, defValue);
    }

    public static float getFloatPref(String name, float defValue) {
        return getPrefs().getFloat(name, defValue);
    }

    public static int getIntPref(String name, int defValue) {
        return getPrefs().getInt(name, defValue);
    }

    public static long getLongPref(String name, long defValue) {
        return getPrefs().getLong(name, defValue);
    }

    public static SharedPreferences getPrefs() {
        // Double-checked locking: the unlocked check keeps later calls lock-free, and the re-check
        // under the class lock stops two threads from creating separate instances.
        if (prefs == null) {
            synchronized (PreferenceStore.class) {
                if (prefs == null) {
                    boolean isMainProcess = ProcessUtils.isMainProcess();
                    // Both branches need the context from RequestOptions to be registered in
                    // ServiceLocator before the first preference access.
                    prefs = isMainProcess ? PreferenceManager.getDefaultSharedPreferences(ServiceLocator.get(RequestOptions.class).getContext()) : new CrossProcessPreferences(ServiceLocator.get(RequestOptions.class).getContext());
                    // Logs at error level once per process, when the instance is created.
                    Log.errorDefault("getSp == null, isMainProcess %s", isMainProcess);
                }
            }
        }
        return prefs;
    }

    public static String getStringPref(String name, String defValue) {
        return getPrefs().getString(name, defValue);
    }

    /**
     * value is boxed, so passing null throws NullPointerException when it is unboxed. The same
     * holds for the other boxed put methods.
     */
    public static void putBooleanPref(String name, Boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(name, value);
        // On the default SharedPreferences, apply updates memory at once and writes to disk
        // asynchronously, so a process kill right after may lose the write.
        editor.apply();
    }

    public static void putFloatPref(String name, Float value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putFloat(name, value);
        editor.apply();
    }

    public static void putIntPref(String name, Integer value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(name, value);
        editor.apply();
    }

    public static void putLongPref(String name, Long value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(name, value);
        editor.apply();
    }

    public static void putStringPref(String name, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(name, value);
        editor.apply();
    }

    public static void removePref(String name) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove(name);
        editor.apply();
    }
}
