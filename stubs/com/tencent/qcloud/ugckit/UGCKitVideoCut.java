// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the cut
// view. It does not trim: "下一步" (or cut()) keeps the whole video, leaves its path with
// VideoEditerSDK and reports it; "返回" cancels.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.cut.IVideoCutKit;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

import java.io.File;

public class UGCKitVideoCut extends FrameLayout {
    private final TextView nameText;
    private String videoPath;
    private IVideoCutKit.OnCutListener cutListener;

    public UGCKitVideoCut(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        nameText = label("");
        addView(nameText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView back = label("返回");
        back.setOnClickListener(v -> {
            if (cutListener != null) {
                cutListener.onCutterCanceled();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        TextView next = label("下一步");
        next.setOnClickListener(v -> cut());
        addView(next, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        nameText.setText(videoPath == null ? "" : new File(videoPath).getName());
    }

    public void setOnCutListener(IVideoCutKit.OnCutListener listener) {
        cutListener = listener;
    }

    /** Reports the video, whole, as the cut. */
    public void cut() {
        UGCKitResult result = new UGCKitResult();
        if (videoPath == null || !new File(videoPath).isFile()) {
            result.errorCode = -1;
            result.descMsg = "no video to cut: " + videoPath;
        } else {
            result.outputPath = videoPath;
            VideoEditerSDK.getInstance().setVideoPath(videoPath);
        }
        if (cutListener != null) {
            cutListener.onCutterCompleted(result);
        }
    }

    public void release() {
        cutListener = null;
    }
}
