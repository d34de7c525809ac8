/*
 * Handles frame extraction for ShortVideoSelectCoverActivity. start shows a progress dialog.
 * complete saves the chosen frame, returns its path and the selector's state to the caller, and
 * closes the activity.
 */
package app.shortvideo.callback;

import android.content.Intent;
import android.graphics.Bitmap;

import app.tools.ImageUtils;
import app.util.Logger;
import app.util.ProgressDialogUtils;
import app.util.ToastUtils;

import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoSelectCoverActivity;
import com.mibevel.dealer.ui.main.shortVideo.view.VideoCoverSelectorLayout;

public class ShortVideoCoverListener implements VideoCoverSelectorLayout.SampleImageListener {


    public final ShortVideoSelectCoverActivity activity;

    public ShortVideoCoverListener(ShortVideoSelectCoverActivity activity) {
        this.activity = activity;
    }

    /**
     * 当关键帧图片生成结束时回调，bitmap 为 null 表示失败
     *
     * @param bitmap 生成得到的bitmap
     */
    @Override
    public void complete(Bitmap bitmap) {
        // The dialog is dismissed before the null check, so it closes on failure as well.
        ProgressDialogUtils.dismissProgressDialog();
        if (bitmap == null) {
            ToastUtils.show("选取封面失败");
            return;
        }
        // Only the file path is put into the result intent, not the bitmap itself.
        String path = ImageUtils.saveBitmap(bitmap);
        Logger.error("bitmap save path = " + path);

        Intent intent=new Intent();
        intent.putExtra("cover",path);
        // The selector's moveX, position and start time are sent back so the caller can restore
        // the cover selection.
        intent.putExtra("movex", activity.binding.coverSelector.getMoveX());
        intent.putExtra("position",activity.binding.coverSelector.getPosition());
        intent.putExtra("startTime",activity.binding.coverSelector.getStartTime());
        // The result is set with code 101 before onBackPressed finishes the activity, so the
        // caller receives it.
        activity.setResult(101,intent);
        activity.onBackPressed();
    }

    /**
     * 当提取图片开始时
     */
    @Override
    public void start() {
        ProgressDialogUtils.showProgressDialog(activity.getActivity(), false);
    }
}
