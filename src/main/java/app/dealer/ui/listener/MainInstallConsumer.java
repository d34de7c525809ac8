/*
 * Starts the APK install from the main page. On Android 8.0 and later, it first checks whether
 * APKs can be installed.
 */
package app.dealer.ui.listener;

import android.os.Build;

import com.mibevel.dealer.ui.main.activity.MainActivity;

import io.reactivex.functions.Consumer;

/** 首页-安装检测 */
public final class MainInstallConsumer implements Consumer<String> {

    public final MainActivity activity;

    public MainInstallConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String str) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If they cannot, it requests the install permission and returns, so this call
            // installs nothing.
            if (!activity.canInstallApks(activity.getActivity())) {
                activity.requestInstallPermission(activity.getActivity());
                return;
            }
            activity.installApk();
            return;
        }
        // Below Android 8.0, no check is made.
        activity.installApk();
    }
}
