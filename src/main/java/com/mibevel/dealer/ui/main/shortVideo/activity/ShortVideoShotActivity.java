/*
 * Records a short video with the UGCKit record view and hands the output file to
 * ShortVideoEditActivity. initDataObserver wires the view's callbacks: completion with error code
 * 0 opens the editor, cancel finishes the screen, and choosing music opens TCMusicActivity under
 * request 1, whose reply onActivityResult applies. Choosing an existing video opens
 * ShortVideoPickerActivity. Lifecycle methods forward to the view: permissions are checked on each
 * onStart, recording stops in onStop, the view is released in onDestroy, and back presses and
 * orientation changes are delegated.
 */
package com.mibevel.dealer.ui.main.shortVideo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.ui.binding.VideoRecordBinding;
import app.shortvideo.callback.ShortVideoShotListener;
import app.util.PermissionManager;

import com.engine.sdk.base.BaseLifeCycleActivity;
import com.mibevel.dealer.R;
import com.mibevel.dealer.ui.main.shortVideo.viewmodel.ShortVideoManagerViewModel;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicActivity;
import com.tencent.qcloud.ugckit.module.record.MusicInfo;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;
import com.tencent.qcloud.ugckit.module.record.interfaces.IVideoRecordKit;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import org.jetbrains.annotations.Nullable;

public class ShortVideoShotActivity extends BaseLifeCycleActivity<VideoRecordBinding, ShortVideoManagerViewModel> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature only works before content is set, so these window calls precede
        // super.onCreate.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void process(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initDataObserver() {
        // Uses the shared record config instance rather than a per-screen copy.
        UGCKitRecordConfig recordConfig = UGCKitRecordConfig.getInstance();
        binding.recordView.setConfig(recordConfig);
        binding.recordView.setOnRecordListener(new IVideoRecordKit.OnRecordListener() {
            @Override
            public void onRecordCanceled() {
                finish();
            }

            @Override
            public void onRecordCompleted(UGCKitResult result) {
                // Error code 0 means success; any other code shows the code and message and keeps
                // the user on this screen.
                if (result.errorCode == 0) {
                    openEditor(result.outputPath);
                } else {
                    ToastUtil.toastShortMessage("record video failed. error code:" + result.errorCode + ",desc msg:" + result.descMsg);
                }
            }
        });

        // 选择音乐
        binding.recordView.setOnMusicChooseListener(new IVideoRecordKit.OnMusicChooseListener() {
            @Override
            public void onChooseMusic(int musicPosition) {
                Intent intent = new Intent(ShortVideoShotActivity.this, TCMusicActivity.class);
                intent.putExtra("bgm_position", musicPosition);
                // Request code 1 matches the case handled in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });

        // 选择视频
        binding.recordView.setOnVideoChooseListener(new IVideoRecordKit.OnVideoChooseListener() {
            @Override
            public void onChooseVideo() {
                Intent intent = new Intent(getActivity(), ShortVideoPickerActivity.class);
                startActivity(intent);
            }
        });

        binding.recordView.getImgClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon takes the same path as the system back key.
                binding.recordView.backPressed();
            }
        });
    }

    public final void openEditor(String videoPath) {
        Intent intent = new Intent(this, ShortVideoEditActivity.class);
        // Uses the same extra key the publish and cover screens read the video path from.
        intent.putExtra("key_video_editer_path", videoPath);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: //选择的音乐
                // A cancelled picker returns no data, so the current music stays; a missing
                // position becomes -1.
                if (data == null) return;
                MusicInfo musicInfo = new MusicInfo();
                musicInfo.path = data.getStringExtra("bgm_path");
                musicInfo.name = data.getStringExtra("bgm_name");
                musicInfo.position = data.getIntExtra("bgm_position", -1);
                binding.recordView.setRecordMusicInfo(musicInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; back handling is left to the record view.
        binding.recordView.backPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        binding.recordView.screenOrientationChange();
    }

    @Override
    public void onStart() {
        super.onStart();
        //申请录音、相机以及存储卡读取权限
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // Runs on every onStart, so permissions are checked again after returning from the
        // background; results go to ShortVideoShotListener.
        PermissionManager.getInstance().checkPermissions(this, permissions, new ShortVideoShotListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops recording whenever the screen is no longer visible.
        binding.recordView.stop();
    }

    @Override
    public void onDestroy() {
        // The record view is released before the base class tears the activity down.
        binding.recordView.release();
        super.onDestroy();
    }

    @Override
    public int loadContentLayout() {
        return R.layout.activity_short_video_shot;
    }
}
