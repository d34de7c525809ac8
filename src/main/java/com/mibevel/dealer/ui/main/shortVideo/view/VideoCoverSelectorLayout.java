/*
 * Builds a view for picking a video's cover frame: it inflates a layout holding a scrolling cover
 * selector, a cover image and a TextureView that a VideoPlayer draws into, and resets the shared
 * VideoEditerSDK singleton when constructed. setVideoPath loads the video's info into the SDK and
 * the selector, asks the SDK for a thumbnail strip, then opens a MediaMetadataRetriever and
 * prepares the player on the same path. The chosen time is kept in startTime, in milliseconds, and
 * getCover reads the closest frame at that time on a worker thread, then hands the Bitmap to a
 * SampleImageListener on the UI thread. release undoes the SDK and phone-listener setup done in
 * init.
 */
package com.mibevel.dealer.ui.main.shortVideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.ui.comment.CoverPlayerListener;
import app.ui.comment.CoverThumbnailListener;
import app.ui.comment.CutChangeListener;
import app.util.ImageLoader;
import app.util.Logger;
import app.util.ProgressDialogUtils;

import com.mibevel.dealer.R;
import com.mibevel.dealer.widget.VideoPlayer;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.UGCKitImpl;
import com.tencent.qcloud.ugckit.basic.JumpActivityMgr;
import com.tencent.qcloud.ugckit.component.dialog.ProgressDialogUtil;
import com.tencent.qcloud.ugckit.module.PlayerManagerKit;
import com.tencent.qcloud.ugckit.module.ProcessKit;
import com.tencent.qcloud.ugckit.module.VideoGenerateKit;
import com.tencent.qcloud.ugckit.module.cut.IVideoCutKit;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.utils.BackgroundTasks;
import com.tencent.qcloud.ugckit.utils.DialogUtil;
import com.tencent.qcloud.ugckit.utils.IntervalUtil;
import com.tencent.qcloud.ugckit.utils.TelephonyUtil;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * setOnCutListener, onPreviewProgress and onPreviewFinish have empty bodies here, so cut and
 * preview callbacks from the kit have no effect on this view.
 */
public class VideoCoverSelectorLayout extends RelativeLayout implements PlayerManagerKit.OnPreviewListener, IVideoCutKit {

    public CoverSelectorView coverSelectorView;
    public ImageView coverImage;
    public TextureView textureView;

    public ProgressDialogUtil progressDialog;
    /**
     * Frame time in milliseconds; getCover multiplies it by 1000 because MediaMetadataRetriever
     * expects microseconds.
     */
    public long startTime;
    public VideoPlayer videoPlayer;
    public FrameLayout textureContainer;
    /**
     * Kept in step with the selector by setPosition, which writes both this field and the
     * selector.
     */
    public int position;
    /**
     * getMoveX does not return this field; it reads the selector's current scroll instead.
     */
    public float moveX;
    /**
     * Reset to false at the start of every setVideoPath that has a non-empty path, and exposed
     * through isComplete.
     */
    public boolean complete = false;
    public SampleImageListener sampleImageListener;
    /**
     * Written on the getCover worker thread and then read on the UI thread when the result is
     * delivered.
     */
    public Bitmap coverBitmap;

    /**
     * Replaced on each setVideoPath that gets valid video info; getCover needs it, so getCover
     * must follow such a call.
     */
    public MediaMetadataRetriever metadataRetriever;

    public VideoCoverSelectorLayout(Context context) {
        super(context);
        init();
    }

    public VideoCoverSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoCoverSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init(){
        // Inflation has to come first, because the findViewById calls below look up views from
        // this layout.
        inflate(getContext(), R.layout.view_video_cover_selector,this);
        videoPlayer=new VideoPlayer();
        videoPlayer.setChangeSize(false);
        textureView = new TextureView(getContext());
        videoPlayer.setTextureView(textureView);
        textureContainer=findViewById(R.id.cv_videoviewcontainer);
        textureContainer.addView(textureView);
        coverSelectorView=findViewById(R.id.v_Cover);
        coverImage= findViewById(R.id.iv_Cover);
        // The listener is given this view, so scroll changes in the selector can flow back into
        // this layout.
        coverSelectorView.setCutChangeListener(new CutChangeListener(this));
        progressDialog = new ProgressDialogUtil(getContext());
        // Releasing and clearing before initSDK drops any editing state left in the shared
        // singleton by earlier use.
        VideoEditerSDK.getInstance().releaseSDK();
        VideoEditerSDK.getInstance().clear();
        VideoEditerSDK.getInstance().initSDK();
        // 手机通话的状态监听
        TelephonyUtil.getInstance().initPhoneListener();
        // Mutes the editor's own video track once the SDK has been initialised.
        VideoEditerSDK.getInstance().getEditer().setVideoVolume(0);
    }

    @Override
    public void setOnCutListener(@Nullable OnCutListener cutListener) {

    }

    @Override
    public void setVideoPath(String videoPath) {
        Logger.debug("[UGCKit][VideoCut]setVideoPath:" + videoPath);
        // A null or empty path only shows a toast; the SDK, player and retriever keep their
        // previous state.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtil.toastShortMessage(getResources().getString(R.string.cover_path_empty));
            return;
        }
        VideoEditerSDK.getInstance().setVideoPath(videoPath);
        progressDialog.showProgressDialog(); // loading
        complete = false;
        TXVideoEditConstants.TXVideoInfo videoInfo  = TXVideoInfoReader.getInstance(UGCKit.getAppContext()).getVideoFileInfo(videoPath);
        // A null info means the file could not be read. Only a dialog is shown, and neither the
        // player nor the retriever below is set up with this path.
        if (videoInfo == null) {
            DialogUtil.showDialog(UGCKitImpl.getAppContext(), getResources().getString(R.string.ugckit_play_video_fail),
                    getResources().getString(R.string.ugckit_video_format_error), null);
            progressDialog.dismissProgressDialog();
            return;
        } else {
            // This is a second progress dialog, separate from progressDialog, and this method does
            // not dismiss it.
            ProgressDialogUtils.showProgressDialog(getContext(),false);
            VideoEditerSDK.getInstance().setTXVideoInfo(videoInfo);
            coverSelectorView.setVideoInfo(videoInfo);
            Logger.error("UGCKitVideoCut","[UGCKit][VideoCut]load thunmail");
            // 预览列表
            coverSelectorView.clearThumbnail();
            // Divides the duration by the sampling interval, and the int cast truncates; for
            // example, 31000 / 2000 gives 15 thumbnails.
            int numberOfThumbnails = (int) (videoInfo.duration/IntervalUtil.getSelectCoverInterval((int) (videoInfo.duration/1000.0))); // 大约的缩略图数量
            // The same interval goes to the listener as well, so the thumbnail times match the
            // count requested.
            VideoEditerSDK.getInstance().initThumbnailList(new CoverThumbnailListener(this,videoInfo,IntervalUtil.getSelectCoverInterval((int) (videoInfo.duration/1000.0))), numberOfThumbnails, false);
        }

        metadataRetriever=new MediaMetadataRetriever();
        metadataRetriever.setDataSource(videoPath);
        // Resetting first lets the same player be reused across calls; then the listener and
        // source are set, and prepare runs last.
        videoPlayer.reset();
        videoPlayer.setOnStateChangeListener(new CoverPlayerListener(this));
        videoPlayer.setDataSource(videoPath);
        videoPlayer.prepare();
        progressDialog.dismissProgressDialog();
    }

    @Override
    public String getVideoOutputPath() {
        return VideoGenerateKit.getInstance().getVideoOutputPath();
    }

    @Override
    public void setVideoEditFlag(boolean flag) {
        JumpActivityMgr.getInstance().setEditFlagFromCut(flag);
    }

    @Override
    public void startPlay() {
        // Only registers this view for preview callbacks; it does not itself start playback.
        PlayerManagerKit.getInstance().addOnPreviewLitener(this);
    }

    @Override
    public void stopPlay() {
        PlayerManagerKit.getInstance().stopPlay();
        PlayerManagerKit.getInstance().removeOnPreviewListener(this);
        // Stops whichever job matches the flag stored by setVideoEditFlag: processing when it is
        // true, generation otherwise.
        if (JumpActivityMgr.getInstance().getEditFlagFromCut()) {
            ProcessKit.getInstance().stopProcess();
        } else {
            VideoGenerateKit.getInstance().stopGenerate();
        }
    }

    @Override
    public void release() {
        // Undoes the phone listener and SDK setup made in init.
        TelephonyUtil.getInstance().uninitPhoneListener();
        VideoEditerSDK.getInstance().releaseSDK();
        VideoEditerSDK.getInstance().clear();
    }

    @Override
    public void onPreviewProgress(int time) {

    }

    @Override
    public void onPreviewFinish() {

    }

    public float getMoveX() {
        return coverSelectorView.getmCurrentScroll();
    }

    public int getPosition() {
        return position;
    }

    public void setMoveX(float moveX) {
        this.moveX = moveX;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCover(Object cover){
        ImageLoader.load(cover,coverImage);
    }

    /**
     * start runs on the calling thread before any work is queued, and complete later runs on the
     * UI thread. The bitmap may be null if no frame can be read, and startTime is read when the
     * task runs, not when getCover is called.
     */
    public void getCover(){
        if (sampleImageListener!=null){
            sampleImageListener.start();
        }
        ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // For example, a startTime of 1500 ms becomes 1,500,000 µs; OPTION_CLOSEST takes
                // the nearest frame, not just the nearest sync frame.
                coverBitmap = metadataRetriever.getFrameAtTime(startTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sampleImageListener!=null){
                            sampleImageListener.complete(coverBitmap);
                        }
                    }
                });
            }
        });

        // The thread ends once the frame is read.
        executor.shutdown();
    }

    /**
     * Stores the position and also pushes it into the selector, so the two stay equal.
     */
    public void setPosition(int position) {
        this.position = position;
        coverSelectorView.setPosition(position);
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setOnGetSampleImageListener(SampleImageListener sampleImageListener) {
        this.sampleImageListener = sampleImageListener;
    }

    public interface SampleImageListener{
        public void start();
        public void complete(Bitmap bitmap);
    }

}
