/*
 * Lets the user pick one local video for cutting. initDataObserver registers the picker callbacks
 * and then requests read access to external storage, with ShortVideoPickerListener handling the
 * permission outcome. A single picked video is checked for presence and minimum length before its
 * file path goes to ShortVideoCutActivity. Cancelling the picker finishes the activity, and
 * thumbnail loading is paused and resumed with the activity.
 */
package com.mibevel.dealer.ui.main.shortVideo.activity;

import android.Manifest;
import android.content.Intent;

import app.ui.binding.VideoPickerBindingImpl;
import app.shortvideo.callback.ShortVideoPickerListener;
import app.util.PermissionManager;
import app.util.ToastUtils;

import com.engine.sdk.base.BaseLifeCycleActivity;
import com.mibevel.dealer.R;
import com.mibevel.dealer.ui.main.shortVideo.viewmodel.ShortVideoManagerViewModel;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.tencent.qcloud.ugckit.module.picker.view.IPickerLayout;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;

import java.util.ArrayList;

public class ShortVideoPickerActivity extends BaseLifeCycleActivity<VideoPickerBindingImpl, ShortVideoManagerViewModel> {

    @Override
    public int loadContentLayout() {
        return R.layout.activity_short_video_picker;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initDataObserver() {

        binding.videoPicker.setOnPickerListener(new IPickerLayout.OnPickerListener() {
            @Override
            public void onPickedList(ArrayList<TCVideoFileInfo> fileInfoArrayList) {

            }

            @Override
            public void onPickedCancel() {
                finish();
            }

            @Override
            public void onPickedList(TCVideoFileInfo videoInfo) {
                // A null pick shows a failure toast and keeps the picker open.
                if (videoInfo == null) {
                    ToastUtils.show("获取视频失败！");
                    return;
                }
                long duration = videoInfo.getDuration();

                // Videos shorter than the recorder config's mMinDuration are refused with a toast;
                // equal or longer ones go on to cutting.
                if (duration < UGCKitRecordConfig.getInstance().mMinDuration) {
                    ToastUtils.show(getResources().getString(R.string.record_min_duration));
                    return;
                }
                startVideoCutActivity(videoInfo);


            }
        });
        PermissionManager.getInstance().checkPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new ShortVideoPickerListener(this));


    }

    @Override
    public void onPause() {
        super.onPause();
        // Thumbnail requests stop while paused and restart in onResume.
        binding.videoPicker.pauseRequestBitmap();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.videoPicker.resumeRequestBitmap();
    }


    public void startVideoCutActivity(TCVideoFileInfo videoFileInfo) {
        Intent intent = new Intent(this, ShortVideoCutActivity.class);
        // Only the file path is passed on, under the same key the edit screen reads.
        intent.putExtra("key_video_editer_path", videoFileInfo.getFilePath());
        startActivity(intent);
    }


}
