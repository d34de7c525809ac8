/*
 * Lets the user pick a cover frame for a video, restoring the selector state the publish screen
 * passes in. initDataObserver reads the video path, current cover and the selector's position,
 * startTime and moveX from the intent, hands them to the cover selector, then initialises the
 * record SDK. On confirm, once the selector reports complete, a ShortVideoCoverListener is
 * registered and getCover is requested. Playback stops whenever the screen pauses.
 */
package com.mibevel.dealer.ui.main.shortVideo.activity;

import android.content.Intent;
import android.view.View;

import app.shortvideo.callback.ShortVideoCoverListener;
import app.ui.binding.CoverSelectorBinding;
import app.util.Logger;

import com.engine.sdk.base.BaseLifeCycleActivity;
import com.mibevel.dealer.R;
import com.mibevel.dealer.ui.main.shortVideo.viewmodel.ShortVideoPublishViewModel;
import com.tencent.qcloud.ugckit.module.record.VideoRecordSDK;

public class ShortVideoSelectCoverActivity extends BaseLifeCycleActivity<CoverSelectorBinding, ShortVideoPublishViewModel> {

    public String videoPath;
    public String coverPath;

    public int position;
    public long startTime;
    public float moveX;

    @Override
    public void initDataObserver() {
        Intent intent = getIntent();
        // Absent extras leave position, startTime and moveX at 0 and the paths null.
        if (intent != null) {
            position = intent.getIntExtra("position", 0);
            startTime = intent.getLongExtra("startTime", 0);
            videoPath = intent.getStringExtra("key_video_editer_path");
            moveX = intent.getFloatExtra("movex", 0);

            coverPath = intent.getStringExtra("coverpath");


            Logger.error("videoPath = " + videoPath);
            Logger.error("videoCoverPath = " + coverPath);
        }

        findViewById(R.id.btn_confirm).setOnClickListener(v -> onClick(v));
        findViewById(R.id.btn_cancel).setOnClickListener(v -> onClick(v));
        binding.coverSelector.setVideoPath(videoPath);
        binding.coverSelector.setCover(coverPath);
        binding.coverSelector.setPosition(position);
        binding.coverSelector.setStartTime(startTime);
        binding.coverSelector.setMoveX(moveX);


        VideoRecordSDK.getInstance().initSDK();

    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                onBackPressed();
                break;
            case R.id.btn_confirm:
                // Confirm does nothing until the selector is complete; the listener is set before
                // getCover so the sampled image has a receiver.
                if (binding.coverSelector.isComplete()) {
                    binding.coverSelector.setOnGetSampleImageListener(new ShortVideoCoverListener(this));
                    binding.coverSelector.getCover();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int loadContentLayout() {
        return R.layout.activity_short_video_select_cover;
    }


    @Override
    public void onPause() {
        super.onPause();
        binding.coverSelector.stopPlay();
    }


}
