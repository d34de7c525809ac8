/*
 * Starts the APK install from the home page. On Android 8.0 and later, it first checks whether
 * installing is allowed.
 */
package app.dealer.ui.listener;

import android.os.Build;

import com.mibevel.dealer.ui.main.activity.Main2Activity;

import io.reactivex.functions.Consumer;

/** 首页-安装检测 */
public final class Main2InstallConsumer implements Consumer<String> {

    public final Main2Activity activity;

    public Main2InstallConsumer(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String str) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If installing is not allowed, it opens the unknown-sources settings and returns, so
            // this call installs nothing.
            if (!activity.isInstallAllowed(activity.getActivity())) {
                activity.openUnknownSourcesSettings(activity.getActivity());
                return;
            }
            activity.installApk();
            return;
        }
        // Below Android 8.0, no check is made.
        activity.installApk();
    }
}
