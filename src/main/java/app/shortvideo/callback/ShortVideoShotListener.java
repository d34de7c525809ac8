/*
 * Handles the permission result for ShortVideoShotActivity. When permission is granted it starts
 * the record view and then loads the first video cover in its bottom layout. When it is denied it
 * backs out of the activity.
 */
package app.shortvideo.callback;

import app.util.PermissionManager;

import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoShotActivity;

public class ShortVideoShotListener implements PermissionManager.PermissionCallback {

    public final ShortVideoShotActivity activity;

    public ShortVideoShotListener(ShortVideoShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.binding.recordView.start();

        activity.binding.recordView.getRecordBottomLayout().getFirstVideoCover();
    }

    @Override
    public void onFail() {
        activity.onBackPressed();
    }

}
