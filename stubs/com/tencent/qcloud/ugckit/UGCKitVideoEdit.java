// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the edit
// view. It applies no effects: "完成" copies the video (the path given, else the one the recorder left
// with VideoEditerSDK) to the output folder, saves its first frame as the cover (a plain grey
// picture when the file has no frame to read) and reports both.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.VideoGenerateKit;
import com.tencent.qcloud.ugckit.module.editer.IVideoEditKit;
import com.tencent.qcloud.ugckit.module.editer.UGCKitEditConfig;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UGCKitVideoEdit extends FrameLayout {
    private final TextView nameText;
    private UGCKitEditConfig config;
    private IVideoEditKit.OnEditListener editListener;

    public UGCKitVideoEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        nameText = new TextView(context);
        nameText.setTextColor(Color.WHITE);
        addView(nameText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView back = label("返回");
        back.setOnClickListener(v -> backPressed());
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        TextView done = label("完成");
        done.setOnClickListener(v -> generate());
        addView(done, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setConfig(UGCKitEditConfig config) {
        this.config = config;
    }

    public void setVideoPath(String videoPath) {
        VideoEditerSDK.getInstance().setVideoPath(videoPath);
    }

    /** Shows which video is being edited. */
    public void initPlayer() {
        String path = VideoEditerSDK.getInstance().getVideoPath();
        nameText.setText(path == null ? "" : new File(path).getName());
    }

    /**
     * start and stop do nothing in this stub, unlike the kit, where they resume and pause the
     * editor's preview playback.
     */
    public void start() {
    }

    public void stop() {
    }

    public void release() {
        editListener = null;
    }

    public void setOnVideoEditListener(IVideoEditKit.OnEditListener listener) {
        editListener = listener;
    }

    public void backPressed() {
        if (editListener != null) {
            editListener.onEditCanceled();
        }
    }

    /** Writes the output video and its cover, then reports them to the listener. */
    public void generate() {
        UGCKitResult result = new UGCKitResult();
        String source = VideoEditerSDK.getInstance().getVideoPath();
        File dir = new File(getContext().getCacheDir(), "ugc_edit");
        long now = System.currentTimeMillis();
        File output = new File(dir, "edit_" + now + ".mp4");
        File cover = new File(dir, "cover_" + now + ".png");
        try {
            if (source == null || !new File(source).isFile()) {
                throw new IOException("no video to edit: " + source);
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("can't make " + dir);
            }
            Files.copy(new File(source).toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
            try (FileOutputStream out = new FileOutputStream(cover)) {
                firstFrame(source).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            result.outputPath = output.getPath();
            result.coverPath = cover.getPath();
            VideoGenerateKit.getInstance().setVideoOutputPath(result.outputPath);
        } catch (IOException e) {
            result.errorCode = -1;
            result.descMsg = e.getMessage();
        }
        if (editListener != null) {
            editListener.onEditCompleted(result);
        }
    }

    private static Bitmap firstFrame(String path) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            frame = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            // no frame to read
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
        if (frame == null) {
            frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
        }
        return frame;
    }
}
