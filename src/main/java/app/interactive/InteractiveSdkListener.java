/*
 * Receives the permission result for InteractiveActivity. When permission is granted it shows a
 * progress dialog and starts the SDK through the activity's view model. When it is denied it backs
 * out of the activity.
 */
package app.interactive;

import app.util.PermissionManager;
import app.util.ProgressDialogUtils;

import com.mibevel.dealer.ui.main.interactive.activity.InteractiveActivity;

public class InteractiveSdkListener implements PermissionManager.PermissionCallback {
    public final InteractiveActivity activity;

    public InteractiveSdkListener(InteractiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        ProgressDialogUtils.showProgressDialog(activity,false);
        activity.viewModel.initSdk();
    }

    @Override
    public void onFail() {
        activity.onBackPressed();
    }
}
