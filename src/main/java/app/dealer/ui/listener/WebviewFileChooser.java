/*
 * Answers a WebView file request by starting a camera capture. It records a video when the
 * activity is in its video step and otherwise takes a photo written to photoFile. Either way, it
 * stores the WebView's callback on the activity, so this class never delivers a file itself.
 */
package app.dealer.ui.listener;

import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mibevel.dealer.ui.main.activity.WebviewActivity;

import org.jetbrains.annotations.NotNull;

import app.dealer.util.CameraHelper;
import app.util.Logger;

/** WebView 文件选择：录制视频或调用照相机拍照 */
public final class WebviewFileChooser extends WebChromeClient {

    public final WebviewActivity activity;

    /**
     * The path is built once per instance from the external storage root and the thread's CPU
     * time, so every photo request from one instance reuses the same path.
     */
    public final java.io.File photoFile = new java.io.File(
            android.os.Environment.getExternalStorageDirectory().getPath() + "/"
                    + android.os.SystemClock.currentThreadTimeMillis() + ".jpg");

    public WebviewFileChooser(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(@NotNull WebView webView,
                                     @NotNull ValueCallback<Uri[]> filePathCallback,
                                     @NotNull WebChromeClient.FileChooserParams fileChooserParams) {
        // When isVideoStep is true, video capture starts; otherwise a camera photo is taken.
        if (activity.isVideoStep()) {
            Logger.empty();
            android.content.Intent takeVideoIntent = new android.content.Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            //限制画质与时长
            takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // MediaStore reads this limit in seconds.
            takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            activity.startActivityForResult(takeVideoIntent, activity.getVideoCaptureRequestCode());
        } else {
            Logger.empty();
            Logger.e(android.net.Uri.fromFile(photoFile).toString());
            // A file URI is set first and is replaced below on Android 7.0 and later.
            activity.setCameraImageUri(android.net.Uri.fromFile(photoFile));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                activity.setCameraImageUri(androidx.core.content.FileProvider.getUriForFile(
                        activity.getActivity().getBaseContext(),
                        activity.getPackageName() + ".fileprovider",
                        photoFile));
            }
            CameraHelper.takePicture(
                    activity.getActivity(), activity.getCameraImageUri(), activity.getFileChooserRequestCode());
        }
        // The callback is stored in both branches, after the capture has started.
        activity.setMUploadCallbackAboveL(filePathCallback);
        // Returning true tells the WebView that this app owns the callback and will answer it.
        return true;
    }
}
