/*
 * Sets a screen's status bar colour and icon tone through its window. myStatusBar prepares the
 * window flags, and setColor or setStatusBarColor then paints the bar. setStatusBarLightMode is
 * independent and acts only from API 23 on.
 */
package app.binding.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/** Colour and icon mode of a screen's status bar. */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes) {
        // Resolves the colour resource against the activity into a packed ARGB int before handing
        // it to setColor.
        setColor(activity, ContextCompat.getColor(activity, colorRes));
    }

    public static void setColor(Activity activity, @ColorInt int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Lets the window draw the status bar's background, so the colour set here shows. */
    public static void myStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Translucent status has to be cleared and system bar background drawing enabled, or a
        // colour passed to Window.setStatusBarColor does not appear.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /** Dark status bar icons, for a light status bar. */
    public static void setStatusBarLightMode(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older versions keep their
        // icons unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // ORs the flag into the current visibility bits so other system UI flags already set
            // stay in place.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
