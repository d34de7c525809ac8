/*
 * Trims a picked video and passes the result on. The cut view loads the path from the intent, and
 * its listener then either opens the editor with the output path or shows the error code.
 */
package com.mibevel.dealer.ui.main.shortVideo.activity;

import android.content.Intent;

import app.ui.binding.VideoCutBindingImpl;
import app.util.ToastUtils;

import com.engine.sdk.base.BaseLifeCycleActivity;
import com.mibevel.dealer.R;
import com.mibevel.dealer.ui.main.shortVideo.viewmodel.ShortVideoManagerViewModel;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.cut.IVideoCutKit;

/**
 * Cut screen between the picker and the editor: the picked video ("key_video_editer_path") is
 * trimmed by the cut view, and the result opens ShortVideoEditActivity under the same key.
 */
public class ShortVideoCutActivity extends BaseLifeCycleActivity<VideoCutBindingImpl, ShortVideoManagerViewModel> {

    @Override
    public int loadContentLayout() {
        return R.layout.activity_short_video_cut;
    }

    @Override
    public void initDataObserver() {
        binding.videoCut.setVideoPath(getIntent().getStringExtra("key_video_editer_path"));
        binding.videoCut.setOnCutListener(new IVideoCutKit.OnCutListener() {
            @Override
            public void onCutterCompleted(UGCKitResult result) {
                // Error code 0 means the cut succeeded; any other code keeps this screen open and
                // shows a toast.
                if (result.errorCode == 0) {
                    Intent intent = new Intent(ShortVideoCutActivity.this, ShortVideoEditActivity.class);
                    intent.putExtra("key_video_editer_path", result.outputPath);
                    startActivity(intent);
                    // Finishing here removes the cut screen from the back stack, so back from the
                    // editor does not return to it.
                    finish();
                } else {
                    ToastUtils.show("视频裁剪失败！错误码:" + result.errorCode);
                }
            }

            @Override
            public void onCutterCanceled() {
                // A cancel also finishes, which leads to onDestroy and the release below.
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cut view is released after the base teardown, once the screen is going away.
        binding.videoCut.release();
    }
}
