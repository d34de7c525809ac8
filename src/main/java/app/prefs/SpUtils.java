/*
 * Thin static wrapper over Hawk's get and put. A value comes back as whatever type was stored, so
 * the caller's T must match, or an unchecked cast fails with ClassCastException where the value is
 * used.
 */
package app.prefs;

import com.orhanobut.hawk.Hawk;

/**
 * The app's one key-value store. It keeps its values in Hawk, because LoadingActivity and
 * LoginActivity read and write the same keys through Hawk directly, with the same types.
 */
public final class SpUtils {

    private SpUtils() {
    }

    public static <T> T get(String key) {
        return Hawk.get(key);
    }

    public static <T> T get(String key, T defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    public static <T> boolean put(String key, T value) {
        return Hawk.put(key, value);
    }
}
