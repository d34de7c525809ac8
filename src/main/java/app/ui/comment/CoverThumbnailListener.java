/*
 * Receives thumbnails from the video editor and adds each one to the cover selector strip on the
 * UI thread. When the last expected thumbnail arrives, it marks the layout complete and tells the
 * selector view. It then stops the shared player, scrolls the strip to the layout's saved moveX
 * and closes the progress dialog. The expected count comes from the video duration divided by the
 * thumbnail interval passed in.
 */
package app.ui.comment;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Log;

import app.util.Logger;
import app.util.ProgressDialogUtils;

import com.mibevel.dealer.ui.main.shortVideo.view.VideoCoverSelectorLayout;
import com.tencent.qcloud.ugckit.module.PlayerManagerKit;
import com.tencent.qcloud.ugckit.utils.BackgroundTasks;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

/**
     * 视频缩略图监听事件
     */
    public class CoverThumbnailListener implements TXVideoEditer.TXThumbnailListener {
        public final VideoCoverSelectorLayout coverSelectorLayout;
        public final TXVideoEditConstants.TXVideoInfo videoInfo;
        /**
         * Milliseconds between thumbnails. It must be nonzero, since it divides the duration.
         */
        public final int intervalMs;

        public CoverThumbnailListener(VideoCoverSelectorLayout coverSelectorLayout, TXVideoEditConstants.TXVideoInfo videoInfo, int intervalTime) {
            this.coverSelectorLayout = coverSelectorLayout;
            this.videoInfo = videoInfo;
            this.intervalMs = intervalTime;
        }


        @Override
        public void onThumbnail(final int index, long timeMs, final Bitmap bitmap) {
            Logger.error("UGCKitVideoCut", "onThumbnail index:" + index + ",timeMs:" + timeMs);

            // Logs whether the callback already runs on the main thread; the work is posted to the
            // UI thread either way.
            Logger.error("UGCKitVideoCut", "getMainLooper = " + (Looper.getMainLooper().getThread() == Thread.currentThread()));
            BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    coverSelectorLayout.coverSelectorView.addThumbnail(index, bitmap);
                    // The last index is the truncated duration divided by the interval, minus one.
                    // Example: a 10500 ms video at 1000 ms intervals gives indices 0 to 9, so
                    // index 9 finishes loading.
                    if (index == (int)(videoInfo.duration/intervalMs) - 1) {
                        Log.i("UGCKitVideoCut", "Load Thumbnail Complete");
                        coverSelectorLayout.complete = true;
                        coverSelectorLayout.coverSelectorView.loadComplete(coverSelectorLayout.complete);
                        PlayerManagerKit.getInstance().stopPlay();
                        coverSelectorLayout.coverSelectorView.startScrollTo((int)coverSelectorLayout.moveX);
                        ProgressDialogUtils.dismissProgressDialog();
                    }
                }
            });
        }
    }
