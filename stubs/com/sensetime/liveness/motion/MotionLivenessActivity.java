// Stand-in for the SenseTime motion liveness screen (not served; a camera device): there is no
// camera engine here, so it captures nothing and hands the caller a cancelled result at once.
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.os.Bundle;

public class MotionLivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
