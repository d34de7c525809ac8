/*
 * Keeps one static SharedPreferences that init must set before get or put. Both methods dispatch
 * on the runtime type of the value: Boolean, Integer, Long and Float use their own typed
 * accessors, and anything else is stored and read as its toString text.
 */
package app.util2;

import android.content.SharedPreferences;

/**
 * Typed get/put over the preferences VerifyManager.init hands in; the default value's type picks
 * how a key is read.
 */
public class PrefsHelper {
    private static SharedPreferences preferences;

    public static void init(SharedPreferences prefs) {
        preferences = prefs;
    }

    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            // The stored value must have the default's type: reading an int key with a Boolean
            // default throws ClassCastException.
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        // A Double default falls through to here, matching put, which stores 1.5d as the string
        // 1.5.
        return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to memory at once and to disk in the background, without reporting a
        // result.
        editor.apply();
    }
}
