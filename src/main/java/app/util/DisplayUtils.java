/*
 * Converts dp sizes to pixels using the density of the given context's resources.
 */
package app.util;

import android.content.Context;

/** Sizes for the dialogs' window paddings. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** The callers pass dp and set the result as px, so this turns dp into px. */
    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
