/*
 * Keeps one timestamp for the whole process, so taps on different buttons filter each other.
 */
package app.util;

import android.os.SystemClock;

/** Drops repeated taps: a tap that comes within the interval of the last kept one is filtered. */
public final class ClickFilter {
    /** Taps closer together than this count as one. */
    public static final long INTERVAL = 800L;

    /**
     * Starting one interval back lets the first tap pass, even at clock 0.
     */
    private static long lastClickTime = -INTERVAL;

    private ClickFilter() {
    }

    /** True when the tap comes too soon after the last kept one and is to be ignored. */
    public static synchronized boolean filter() {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastClickTime;
        // A clock reading before the last kept tap (a clock that was reset) counts as a new tap.
        if (elapsed >= 0 && elapsed < INTERVAL) {
            return true;
        }
        // Only kept taps move the window: with a kept tap at 1000, taps at 1500 and 1900 give
        // elapsed 500 (filtered) and 900 (kept).
        lastClickTime = now;
        return false;
    }
}
