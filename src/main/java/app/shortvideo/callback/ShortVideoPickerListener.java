/*
 * Handles the permission result for ShortVideoPickerActivity. When permission is granted it loads
 * the video list into the picker view. When it is denied it backs out of the activity.
 */
package app.shortvideo.callback;

import app.util.PermissionManager;

import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoPickerActivity;

public class ShortVideoPickerListener implements PermissionManager.PermissionCallback {

    public final ShortVideoPickerActivity activity;

    public ShortVideoPickerListener(ShortVideoPickerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess() {
        activity.binding.videoPicker.loadVideoList();
    }

    @Override
    public void onFail() {
        activity.onBackPressed();
    }
}
