/*
 * Collects a title and tag choice for a short video and submits it either as a new upload or as an
 * edit of an existing video. initParam reads the launch extras, and initDataObserver sets up the
 * screen for new or edit mode and requests the tag list. initViewObservable then reacts to five
 * view-model streams: tag list, upload progress, upload result, save status and update status. For
 * a new video, submitPublish starts the upload, a successful upload result triggers saveShortVideo
 * with the returned URLs and id, and the save status opens ShortVideoManagerActivity. In edit mode
 * nothing is uploaded: submitPublish calls either saveShortVideo with the existing video's URLs or
 * updataTitle, and their status observers open the manager screen.
 */
package com.mibevel.dealer.ui.main.shortVideo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.ui.binding.VideoEditorBinding;
import app.util.ImageLoader;
import app.util.Logger;
import app.util.ProgressDialogUtils;
import app.util.ToastUtils;

import com.engine.sdk.base.BaseLifeCycleActivity;
import com.mibevel.dealer.R;
import com.mibevel.dealer.bean.ShortVideoEntity;
import com.mibevel.dealer.bean.ShortVideoLabelEntity;
import com.mibevel.dealer.ui.main.shortVideo.viewmodel.ShortVideoPublishViewModel;
import com.mibevel.dealer.widget.LabelView;
import com.tencent.qcloud.ugckit.component.dialogfragment.ProgressFragmentUtil;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

import java.util.List;

public class ShortVideoPublishActivity extends BaseLifeCycleActivity<VideoEditorBinding, ShortVideoPublishViewModel> {

    /**
     * Set to true by the confirm button and false by the cancel button just before submitPublish;
     * later read by the observers to pick the manager tab.
     */
    public boolean publicVisible;
    /**
     * Comma-joined names of the selected tags, each followed by a comma, built in submitPublish
     * and reused when the upload result arrives; selecting A and B gives "A,B,".
     */
    public String labels;
    public String videoPath;
    public String coverPath;

    /**
     * Cover selector state is sent to ShortVideoSelectCoverActivity and replaced from its result,
     * so reopening the picker restores the previous choice.
     */
    public int position;
    public long startTime;
    public float moveX;
    /**
     * Defaults to 0 when the extra is absent and is passed to saveShortVideo as a string.
     */
    public long duration;
    public String title;

    /**
     * Tag beans from the last bindLabels call; their select flags are what submitPublish reads.
     */
    public List<ShortVideoLabelEntity.PageDataBean> labelList;
    // 生成进度条
    public ProgressFragmentUtil progressDialog;
    // 是否为编辑视频
    public boolean isEdit;
    // 编辑视频bean
    public ShortVideoEntity.PageDataBean videoData;
    /**
     * Defaults to 1; in edit mode a value other than 1 plus public publishing routes to
     * saveShortVideo instead of updataTitle.
     */
    public int type;

    @Override
    public void initParam() {
        Intent intent = getIntent();
        if (intent != null) {
            videoPath = intent.getStringExtra("key_video_editer_path");
            coverPath = intent.getStringExtra("coverpath");
            duration = intent.getLongExtra("duration", 0);

            // Edit mode reads videoData without a null check, so an edit launch must carry the
            // "data" extra.
            isEdit = intent.getBooleanExtra("edit", false);
            type = intent.getIntExtra("type", 1);
            videoData = (ShortVideoEntity.PageDataBean) intent.getSerializableExtra("data");

            Logger.error("videoPath = " + videoPath);
            Logger.error("videoCoverPath = " + coverPath);
        }
    }


    @Override
    public void initDataObserver() {
        // progressDialog is created only in the new-upload branch; edit mode shows
        // ProgressDialogUtils instead, and only new uploads get the cover picker click handler.
        if (isEdit) {
            binding.titleEditText.setText(videoData.getTitle());
            binding.titleView.setText(getResources().getText(R.string.edit_video));
            ImageLoader.load(videoData.getCoverUrl(), binding.coverImage);
        } else {
            progressDialog = new ProgressFragmentUtil(this, "上传视频中...", false);
            binding.titleView.setText(getResources().getText(R.string.choose_cover));
            ImageLoader.load(coverPath, binding.coverImage);
            binding.contentContainer.setOnClickListener(v -> onClick(v));
        }
        binding.confirmButton.setOnClickListener(v -> onClick(v));
        binding.cancelButton.setOnClickListener(v -> onClick(v));
        binding.closeImage.setOnClickListener(v -> onClick(v));

        //获取标签
        viewModel.getVideoLabelList(1);

    }


    @Override
    public void initViewObservable() {

        viewModel.getVideoLabelList().observe(this, (labels) -> bindLabels(labels));

        viewModel.getUpLoadProgress().observe(this, (progress) -> progressDialog.updateGenerateProgress(progress));

        viewModel.getPublishResult().observe(this, (result) -> {
            // A null result (a failed request, which shows its own message) or a non-zero code
            // means the upload produced nothing. The dialog is closed and nothing is saved.
            if (result == null || result.retCode != 0) {
                // The dialog is closed on both failure forms, but only a non-null result has a
                // message to show.
                progressDialog.dismissLoadingProgress();
                if (result != null) ToastUtils.show("视频上传失败：" + result.descMsg);
                return;
            } else {
                int retCode = result.retCode;
                String descMsg = result.descMsg;
                String coverURL = result.coverURL;
                String videoURL = result.videoURL;
                String videoId = result.videoId;

                Logger.debug("上传视频返回结果 retCode = " + retCode);
                Logger.debug("上传视频返回结果 descMsg = " + descMsg);
                Logger.debug("上传视频返回结果 coverURL = " + coverURL);
                Logger.debug("上传视频返回结果 videoURL = " + videoURL);
                Logger.debug("上传视频返回结果 videoId = " + videoId);

                // Reuses title, labels and publicVisible captured when submitPublish ran, plus the
                // server's URLs and id; -1 takes the place the edit path fills with
                // videoData.getId().
                viewModel.saveShortVideo(publicVisible, title, videoURL, coverURL, String.valueOf(duration), videoId, labels,-1);
            }
        });

        viewModel.getSaveVideoStatus().observe(this, (status) -> {
            if (isEdit) {
                // The dialog the current mode showed is closed before the status check, so it
                // closes on failure (empty status) as well as success.
                ProgressDialogUtils.dismissProgressDialog();
            } else {
                progressDialog.dismissLoadingProgress();
            }
            if (TextUtils.isEmpty(status)) return;
            Intent intent = new Intent(getActivity(), ShortVideoManagerActivity.class);
            // REFRESH_SELECT is 0 for public and 1 for private; republishing a type-2 video
            // publicly in edit mode instead adds REFRESH 0 and sets REFRESH_SELECT to 1,
            // overwriting the earlier value for that key.
            intent.putExtra("REFRESH_SELECT", publicVisible ? 0 : 1);

            if (isEdit && type == 2 && publicVisible) {
                intent.putExtra("REFRESH", 0);
                intent.putExtra("REFRESH_SELECT", 1);
            } else {
                intent.putExtra("REFRESH_SELECT", publicVisible ? 0 : 1);
            }
            startActivity(intent);
        });

        // Update status comes from updataTitle, which only the edit path calls.
        viewModel.getUpDateVideoStatus().observe(this, (status) -> {
            if (isEdit) {
                ProgressDialogUtils.dismissProgressDialog();
            }
            if (TextUtils.isEmpty(status)) return;
            Intent intent = new Intent(getActivity(), ShortVideoManagerActivity.class);
            // Type 1 always selects tab 0; other types choose by visibility.
            if (type == 1) {
                intent.putExtra("REFRESH_SELECT", 0);
            } else {
                intent.putExtra("REFRESH_SELECT", publicVisible ? 0 : 1);
            }
            startActivity(intent);
        });

    }
    //动态加入标签
    public final void bindLabels(ShortVideoLabelEntity info) {
        // A null response clears the tag views but leaves labelList from any earlier call.
        if (info == null) {
            binding.flowGroup.removeAllViews();
            return;
        }
        labelList = info.getPageData();
        String labels=null;
        String[] labelNames = new String[]{};
        // For an existing video, its comma-separated label string is split so matching tags start
        // selected; "A,B" preselects the beans named A and B.
        if (videoData != null) {
             labels = videoData.getLabel();
             labelNames = new String[]{};
            if (!TextUtils.isEmpty(labels)) {
                labelNames = labels.split(",");
            }
        }
        for (ShortVideoLabelEntity.PageDataBean bean : labelList) {
            if (videoData != null) {
                if (!TextUtils.isEmpty(labels)&&labelNames.length > 0) {
                    // 判断bean是否被选中
                    for (String labelName : labelNames) {
                        if (TextUtils.equals(bean.getFourLabelName(), labelName)) {
                            bean.setSelect(true);
                            break;
                        }
                    }
                }
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            LabelView view = new LabelView(this);
            view.setData(bean);
            // Toggling both the view and the bean keeps labelList in step, which is what
            // submitPublish reads.
            view.setOnClickListener(v -> {
                boolean select = !view.isSelect();
                view.setSelect(select);
                bean.setSelect(select);
            });
            // Views are appended without removing earlier ones.
            binding.flowGroup.addView(view, params);
        }

    }


    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_image:
                onBackPressed();
                break;
            case R.id.btn_confirm:// 公开发布
                publicVisible = true;
                submitPublish();
                break;
            case R.id.cancel_button:// 私密发布
                publicVisible = false;
                submitPublish();
                break;
            case R.id.content_container:
                // Disabled to block repeat taps while the picker opens; onResume re-enables it.
                binding.contentContainer.setEnabled(false);
                // 选择视频封面
                Intent intent = new Intent(getApplicationContext(), ShortVideoSelectCoverActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("startTime", startTime);
                intent.putExtra("movex", moveX);
                intent.putExtra("key_video_editer_path", videoPath);
                if (!TextUtils.isEmpty(coverPath)) {
                    intent.putExtra("coverpath", coverPath);
                }
                // Only resultCode 101 is checked on return, not this request code.
                startActivityForResult(intent, 101);
                break;
            default:
                break;
        }
    }

    public final void submitPublish() {
        // 标题
        title = binding.titleEditText.getText().toString();
        // Rejects empty or whitespace-only titles.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(title.trim())) {
            ToastUtils.show("请输入视频标题");
            return;
        }
        //标签
        StringBuilder labsb = new StringBuilder();
        if (labelList != null) {
            for (ShortVideoLabelEntity.PageDataBean labelData : labelList) {
                if (labelData.isSelect()) {
                    labsb.append(labelData.getFourLabelName()).append(",");
                }
            }
        }
        labels = labsb.toString();

        //标签是必选
        if (TextUtils.isEmpty(labels)) {
            ToastUtils.show("请选择标签");
            return;
        }

        if (isEdit) {
            ProgressDialogUtils.showProgressDialog(getActivity(), null, false);

            // Publishing a type other than 1 publicly saves a record with the existing URLs,
            // duration and id; every other edit only changes the title and tags through
            // updataTitle.
            if (type != 1) {
                if (publicVisible) {

                    String videoUrl = videoData.getVideoUrl();
                    String imgUrl = videoData.getCoverUrl();
                    String time = String.valueOf(videoData.getVideoTime());
                    viewModel.saveShortVideo(true, title, videoUrl, imgUrl, time, "", labels, videoData.getId());
                    return;
                }
            }
            viewModel.updataTitle(videoData.getId(), labels, title);
        } else {
            // Cancelling the loading dialog stops the upload and closes the dialog; the upload
            // result then arrives through getPublishResult.
            progressDialog.showLoadingProgress(() -> {
                viewModel.stopUploadVideo();
                progressDialog.dismissLoadingProgress();
            });
            viewModel.upLoadVideo(videoPath, coverPath, labels, title);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // The extras replace the cover, redraw the preview and update the selector state sent on
        // the next open.
        if (resultCode == 101) {
            coverPath = data.getStringExtra("cover");


            position = data.getIntExtra("position", 0);
            startTime = data.getLongExtra("startTime", 0);
            moveX = data.getFloatExtra("movex", 0);

            ImageLoader.load(coverPath, binding.coverImage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases and clears the shared video editor SDK instance when this screen is destroyed.
        VideoEditerSDK.getInstance().releaseSDK();
        VideoEditerSDK.getInstance().clear();
    }

    @Override
    public int loadContentLayout() {
        return R.layout.activity_short_video_publish;
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.contentContainer.setEnabled(true);
    }

}
