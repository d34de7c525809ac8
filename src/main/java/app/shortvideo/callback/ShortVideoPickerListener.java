package app.shortvideo.callback;

import app.ui.binding.VideoPickerBinding;
import app.util.PermissionManager;

import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoPickerActivity;

public class ShortVideoPickerListener implements PermissionManager.PermissionCallback {

    public final ShortVideoPickerActivity activity;

    public ShortVideoPickerListener(ShortVideoPickerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess() {
        VideoPickerBinding binding = (VideoPickerBinding) ShortVideoPickerActivity.getBinding(activity);
        binding.videoPicker.loadVideoList();
    }

    @Override
    public void onFail() {
        activity.onBackPressed();
    }
}
