/*
 * Looks for a package among the activity manager's running tasks and returns an int code telling
 * whether its task is the front one, a later one or missing.
 */
package app.dealer.base.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Whether the app's process and task are still there. */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * 1 when a task of the package has its root activity on top, 2 when the package has a task in
     * the background, 0 when it has none (the app is gone).
     */
    public static int isAppAlive(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 100 tasks; a null manager or a null list counts as no task and gives 0.
        List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(100);
        if (tasks == null) {
            return 0;
        }
        for (int i = 0; i < tasks.size(); i++) {
            ActivityManager.RunningTaskInfo task = tasks.get(i);
            if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())) {
                // The first task whose base activity belongs to the package decides: index 0 gives
                // 1, any later index gives 2, so a match at index 3 returns 2.
                return i == 0 ? 1 : 2;
            }
        }
        return 0;
    }
}
