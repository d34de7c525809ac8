// Stand-in for the SenseTime interactive liveness engine (not served): keeps the two detection
// options the app sets; with no camera engine here nothing else reads them.
package com.sensetime.senseid.sdk.liveness.interactive;

public final class InteractiveLivenessApi {
    static long detectTimeout;
    static boolean browOcclusion;

    private InteractiveLivenessApi() {
    }

    public static void setDetectTimeout(long timeout) {
        detectTimeout = timeout;
    }

    public static void setBrowOcclusion(boolean check) {
        browOcclusion = check;
    }
}
