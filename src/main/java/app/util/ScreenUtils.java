/*
 * Reads the system display metrics, so callers need no Context.
 */
package app.util;

import android.content.res.Resources;

/** Sizes from the screen's display metrics. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dip2px(float dp) {
        // Rounds to nearest the same way: 10 dp at density 3 gives 30.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
