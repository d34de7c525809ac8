/*
 * Holds the application context set by init and posts short toasts to the main looper.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

/** Short toasts with the application's context, shown on the main thread. */
public final class ToastUtils {
    /**
     * Null until init runs; show must not be called before it.
     */
    private static Context sContext;

    private ToastUtils() {
    }

    /** Called once by the Application. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(CharSequence text) {
        // Posting lets show be called from any thread; even on the main thread, the toast appears
        // after the current task.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show());
    }

    public static void show(@StringRes int resId) {
        show(sContext.getText(resId));
    }
}
