/*
 * Runs a liveness-check screen. process asks for the camera through PermissionManager, and
 * InteractiveSdkListener handles the answer. initDataObserver keeps the start button disabled
 * until the view model's init status is "0"; any other status is shown as a toast, and the button
 * stays off. The enabled button hands this activity to VerifyManager to start the check.
 */
package com.mibevel.dealer.ui.main.interactive.activity;

import android.Manifest;
import android.os.Bundle;

import app.interactive.InteractiveSdkListener;
import app.ui.binding.ButtonImageBinding;
import app.util.PermissionManager;
import app.util.ToastUtils;

import cdp.verify.VerifyManager;

import com.engine.sdk.base.BaseLifeCycleActivity;
import com.mibevel.dealer.R;
import com.mibevel.dealer.ui.main.interactive.viewmodel.InteractiveViewModel;

/**
 * 核身：取得相机权限后初始化核身SDK，成功后可开始活体检测
 */
public class InteractiveActivity extends BaseLifeCycleActivity<ButtonImageBinding, InteractiveViewModel> {

    @Override
    public int loadContentLayout() {
        return R.layout.activity_interactive;
    }

    @Override
    public void initDataObserver() {
        // The init posts "0" when the SDK is ready, otherwise its failure message.
        viewModel.getInitStatus().observe(this, status -> {
            // The progress dialog closes whatever the status is.
            dismissDialog();
            if ("0".equals(status)) {
                binding.bt.setEnabled(true);
            } else {
                ToastUtils.show(status);
            }
        });
        binding.bt.setEnabled(false);
        binding.bt.setOnClickListener(v -> VerifyManager.getInstance().startInteractiveActivity(this, this));
    }

    @Override
    public void process(Bundle savedInstanceState) {
        // InteractiveSdkListener starts the init once the camera is granted and closes the page if not.
        PermissionManager.getInstance().checkPermissions(this, new String[]{Manifest.permission.CAMERA}, new InteractiveSdkListener(this));
    }
}
