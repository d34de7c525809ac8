package com.mibevel.dealer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for the app's background work (timers, io threads, the backend) to reach the main thread. */
public final class Ui {
    private Ui() {
    }

    /** Runs what is queued on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after the timeout. */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the given one starts, waiting up to the timeout; null if none. */
    public static Intent nextStarted(Activity activity, long timeoutMs) {
        Intent[] next = new Intent[1];
        try {
            waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
        } catch (AssertionError e) {
            return null;
        }
        return next[0];
    }
}
