// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the record
// view. It has no camera: "拍摄" saves a clip through VideoRecordSDK, leaves its path with
// VideoEditerSDK (the editor takes it from there) and reports it.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.record.MusicInfo;
import com.tencent.qcloud.ugckit.module.record.RecordBottomLayout;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;
import com.tencent.qcloud.ugckit.module.record.VideoRecordSDK;
import com.tencent.qcloud.ugckit.module.record.interfaces.IVideoRecordKit;

import java.io.File;

public class UGCKitVideoRecord extends FrameLayout {
    private final ImageView closeImage;
    private final TextView musicText;
    private final RecordBottomLayout bottomLayout = new RecordBottomLayout();
    private UGCKitRecordConfig config;
    private IVideoRecordKit.OnRecordListener recordListener;
    private IVideoRecordKit.OnMusicChooseListener musicListener;
    private IVideoRecordKit.OnVideoChooseListener videoListener;
    private MusicInfo musicInfo;
    private boolean previewing;

    public UGCKitVideoRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        closeImage = new ImageView(context);
        closeImage.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(closeImage, new LayoutParams(dp(48), dp(48), Gravity.TOP | Gravity.START));
        musicText = label("");
        addView(musicText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        TextView music = label("音乐");
        music.setOnClickListener(v -> {
            if (musicListener != null) {
                musicListener.onChooseMusic(musicInfo == null ? -1 : musicInfo.position);
            }
        });
        TextView record = label("拍摄");
        record.setBackgroundColor(Color.RED);
        record.setOnClickListener(v -> record());
        TextView choose = label("选择视频");
        choose.setOnClickListener(v -> {
            if (videoListener != null) {
                videoListener.onChooseVideo();
            }
        });
        for (View v : new View[]{music, record, choose}) {
            bar.addView(v, new LinearLayout.LayoutParams(0, dp(56), 1));
        }
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Records one clip while the preview runs (after start()) and reports it. */
    public void record() {
        if (!previewing || recordListener == null) {
            return;
        }
        File clip = VideoRecordSDK.getInstance().record(getContext(), musicInfo);
        UGCKitResult result = new UGCKitResult();
        if (clip == null) {
            result.errorCode = -1;
            result.descMsg = "the clip could not be saved";
        } else {
            result.outputPath = clip.getPath();
            VideoEditerSDK.getInstance().setVideoPath(result.outputPath);
        }
        recordListener.onRecordCompleted(result);
    }

    public void setConfig(UGCKitRecordConfig config) {
        this.config = config;
    }

    public void setOnRecordListener(IVideoRecordKit.OnRecordListener listener) {
        recordListener = listener;
    }

    public void setOnMusicChooseListener(IVideoRecordKit.OnMusicChooseListener listener) {
        musicListener = listener;
    }

    public void setOnVideoChooseListener(IVideoRecordKit.OnVideoChooseListener listener) {
        videoListener = listener;
    }

    public View getImgClose() {
        return closeImage;
    }

    public RecordBottomLayout getRecordBottomLayout() {
        return bottomLayout;
    }

    public void setRecordMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
        musicText.setText(musicInfo == null || musicInfo.name == null ? "" : musicInfo.name);
    }

    /** Back leaves the recorder. */
    public void backPressed() {
        previewing = false;
        if (recordListener != null) {
            recordListener.onRecordCanceled();
        }
    }

    public void screenOrientationChange() {
        requestLayout();
    }

    /**
     * Here start and stop only set the flag that record() checks, unlike the kit, where they open
     * and close the camera preview.
     */
    public void start() {
        previewing = true;
    }

    public void stop() {
        previewing = false;
    }

    public void release() {
        previewing = false;
        recordListener = null;
        musicListener = null;
        videoListener = null;
    }
}
