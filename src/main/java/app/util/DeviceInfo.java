/*
 * Reads the device id once and caches it in a static field for the rest of the process.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/** The device's id as the chat server knows it. */
public final class DeviceInfo {
    private static String sUniqueId;

    private DeviceInfo() {
    }

    /**
     * The device's ANDROID_ID; where it has none, a random id made once and kept for the process.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getUniqueID(Context context) {
        // synchronized keeps two first calls from each making a different random id.
        if (sUniqueId == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The random fallback is a UUID with its dashes removed, 32 hex characters.
            sUniqueId = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString().replace("-", "") : androidId;
        }
        return sUniqueId;
    }
}
