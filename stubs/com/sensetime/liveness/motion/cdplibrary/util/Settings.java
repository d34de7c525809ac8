// Stand-in for the SenseTime liveness SDK's settings reader (not served): the difficulty and the
// motion sequence that VerifyManager's setters store in the preferences.
package com.sensetime.liveness.motion.cdplibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class Settings {
    public static final Settings INSTANCE = new Settings();

    private Settings() {
    }

    /** The level stored under "comlexity" (VerifyManager.setDifficulty), 2 when none or not a number. */
    public int getDifficulty(Context context, SharedPreferences preferences) {
        try {
            return Integer.parseInt(preferences.getString("comlexity", "2").trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /** The motions stored under "detectList" as comma-separated numbers, 0,1,2,3 when none. */
    public int[] getSequencesInt(Context context, SharedPreferences preferences) {
        String[] parts = preferences.getString("detectList", "0,1,2,3").split(",");
        int[] sequence = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            sequence[i] = Integer.parseInt(parts[i].trim());
        }
        return sequence;
    }
}
