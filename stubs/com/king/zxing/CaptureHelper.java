// Stand-in for zxing-lite 1.x's CaptureHelper (com.king.zxing), the scanner's decode loop. There is
// no camera: onResult(text) stands for a decoded frame and hands the text to the screen.
package com.king.zxing;

public class CaptureHelper {
    private final CaptureActivity activity;

    CaptureHelper(CaptureActivity activity) {
        this.activity = activity;
    }

    /** Feedback on a decoded code; the stand-in has no sound. */
    public CaptureHelper playBeep(boolean playBeep) {
        return this;
    }

    /** Feedback on a decoded code; the stand-in has no vibrator. */
    public CaptureHelper vibrate(boolean vibrate) {
        return this;
    }

    /** A decoded text: goes to the screen's onResultCallback. */
    public void onResult(String text) {
        activity.onResultCallback(text);
    }
}
