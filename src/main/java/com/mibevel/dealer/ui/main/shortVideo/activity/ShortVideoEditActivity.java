/*
 * Hosts the short-video editing screen around the binding's videoEdit view: initDataObserver loads
 * the path passed under "key_video_editer_path" with publish mode on, and the activity lifecycle
 * drives the view (start/stop, listener attach/detach, release). When editing finishes,
 * onEditListener checks the result and file size and hands the output, cover and duration to
 * ShortVideoPublishActivity, then closes itself. Cancelling the edit just finishes the activity.
 */
package com.mibevel.dealer.ui.main.shortVideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.util.Logger;
import app.ui.binding.VideoEditBindingImpl;
import app.util.ToastUtils;

import com.engine.sdk.base.BaseLifeCycleActivity;
import com.mibevel.dealer.R;
import com.mibevel.dealer.ui.main.shortVideo.viewmodel.ShortVideoManagerViewModel;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.editer.IVideoEditKit;
import com.tencent.qcloud.ugckit.module.editer.UGCKitEditConfig;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.utils.FileUtils;

import org.jetbrains.annotations.Nullable;

public class ShortVideoEditActivity extends BaseLifeCycleActivity<VideoEditBindingImpl, ShortVideoManagerViewModel> implements View.OnClickListener  {

    public String videoPath;


    @Override
    public int loadContentLayout() {
        return R.layout.activity_short_video_edit;

    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initDataObserver() {
        // An empty or missing path skips setVideoPath, but initPlayer is still called so the
        // player is set up either way.
        videoPath = getIntent().getStringExtra("key_video_editer_path");
        UGCKitEditConfig editerConfig = new UGCKitEditConfig();
        editerConfig.isPublish = true;
        binding.videoEdit.setConfig(editerConfig);
        if (!TextUtils.isEmpty(videoPath)) {
            binding.videoEdit.setVideoPath(videoPath);
        }
        binding.videoEdit.initPlayer();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The player is rebuilt after any returning activity, whatever the request or result code.
        binding.videoEdit.initPlayer();


    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the activity by itself; the edit view
        // decides what happens.
        binding.videoEdit.backPressed();
    }

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // requestWindowFeature must run before any content view is installed, so the window flags
        // and feature are set before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.videoEdit.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.videoEdit.stop();
        // The listener is detached while paused so no edit callback reaches this activity in the
        // background; onResume attaches it again before starting.
        binding.videoEdit.setOnVideoEditListener(null);
    }



    @Override
    public void onResume() {
        super.onResume();
        binding.videoEdit.setOnVideoEditListener(onEditListener);
        binding.videoEdit.start();
    }

    public IVideoEditKit.OnEditListener onEditListener = new IVideoEditKit.OnEditListener() {
        @Override
        public void onEditCompleted(UGCKitResult result) {
            // errorCode 0 means success; any other code is shown to the user and nothing is
            // published.
            if (result.errorCode == 0) {
                long fileSize = FileUtils.getFileSize(result.outputPath);
                Logger.debug("onEditCompleted fileSize = "+fileSize);
               // Outputs whose getFileSize value exceeds 200000000 are rejected with a toast and
               // the user stays on the editor; for example 250000000 shows the toast, 150000000
               // opens the publish screen.
               if(fileSize>200000000L){
                   ToastUtils.show("您上传的视频已大于200兆，请重新选择！");
               }else {
                   openPublishActivity(result);
               }
            } else {
                ToastUtils.show("视频生成失败！错误码:" + result.errorCode);
            }
        }

        @Override
        public void onEditCanceled() {
            finish();
        }
    };

    public final void openPublishActivity(UGCKitResult result) {

        String videoPath = result.outputPath;//视频地址
        // Without an output path there is nothing to publish, so the editor stays open.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        Logger.debug("short video path = "+videoPath);

        // Duration is read from the shared editor singleton, not from the result object.
        long duration = VideoEditerSDK.getInstance().getVideoDuration();

        Intent intent = new Intent(getApplicationContext(), ShortVideoPublishActivity.class);
        intent.putExtra("key_video_editer_path", result.outputPath);
        if (!TextUtils.isEmpty(result.coverPath)) {
            intent.putExtra("coverpath", result.coverPath);
        }
        intent.putExtra("duration", duration);
        startActivity(intent);
        // Finishing here removes the editor from the back stack, so Back from the publish screen
        // does not return to it.
        finish();//结束编辑页面
    }


}
