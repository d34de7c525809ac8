/*
 * Walks a context's chain of base contexts until it reaches an activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Activities behind contexts. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The activity a context is or wraps; null if there is none. */
    public static Activity findActivity(Context context) {
        // A theme wrapper around an activity unwraps to that activity. An Application is a wrapper
        // too, but its base is not, so the loop ends and null is returned.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
