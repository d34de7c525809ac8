// Stand-in for zxing-lite 1.x's CaptureHelper (com.king.zxing), the scanner's decode loop: it takes
// a decoded text and hands it to the screen, as the real helper does after decoding a camera frame.
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;

public class CaptureHelper {
    /** Extra under which a scanner that does not handle the text returns it (Intents.Scan.RESULT). */
    public static final String SCAN_RESULT = "SCAN_RESULT";

    private final CaptureActivity activity;
    private boolean playBeep;
    private boolean vibrate;

    CaptureHelper(CaptureActivity activity) {
        this.activity = activity;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    /** A decoded text: the screen's onResultCallback first, else back to the caller. */
    public void onResult(String text) {
        if (activity.onResultCallback(text)) {
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(SCAN_RESULT, text));
        activity.finish();
    }
}
