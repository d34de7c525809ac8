// Stand-in for the camera QR scanner of zxing-lite 1.x (com.king.zxing.CaptureActivity), whose 1.x
// API no registry serves. There is no camera: a decoded text reaches the screen through
// getCaptureHelper().onResult(text), as the scanner hands it over after decoding a frame.
package com.king.zxing;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class CaptureActivity extends AppCompatActivity {

    private CaptureHelper captureHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        captureHelper = new CaptureHelper(this);
    }

    /** The scanner screen's layout; a subclass gives its own. */
    public int getLayoutId() {
        // 0 here, where zxing-lite's CaptureActivity gives its own scanner layout.
        return 0;
    }

    public CaptureHelper getCaptureHelper() {
        return captureHelper;
    }

    /** Called with each decoded text; the screen's subclass handles it (true: handled). */
    public boolean onResultCallback(String result) {
        return false;
    }
}
