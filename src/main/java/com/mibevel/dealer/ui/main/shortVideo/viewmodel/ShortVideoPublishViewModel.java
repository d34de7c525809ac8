/*
 * Serves the publish screen: it lazily creates LiveData holders and one TXUGCPublish instance,
 * then hands them to ShortVideoRepository, which reports results through them. upLoadVideo passes
 * the progress, result and sign holders together with the publisher, and stopUploadVideo cancels
 * on that same publisher. Label loading, saving and title updates each report through their own
 * holder.
 */
package com.mibevel.dealer.ui.main.shortVideo.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import video.publish.ShortVideoRepository;

import com.engine.sdk.base.BaseLifeCycleModel;
import com.mibevel.dealer.bean.ShortVideoLabelEntity;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublish;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;

import org.jetbrains.annotations.NotNull;

public class ShortVideoPublishViewModel extends BaseLifeCycleModel<ShortVideoRepository> {

    public MutableLiveData<ShortVideoLabelEntity> videoLabelList;
    public MutableLiveData<String> saveVideoStatus;

    public MutableLiveData<Integer> upLoadProgress;
    public MutableLiveData<TXUGCPublishTypeDef.TXPublishResult> publishResult;

    public MutableLiveData<String> upDateVideoStatus;

    /**
     * Created with the Application context on first use, and then reused by both upLoadVideo and
     * stopUploadVideo.
     */
    public TXUGCPublish getVideoPublish() {
        if (videoPublish == null) {
            videoPublish = new TXUGCPublish(getApplication());
        }
        return videoPublish;
    }

    public TXUGCPublish videoPublish;

    /**
     * Lazily created holder that upLoadVideo passes to the repository with the other upload
     * holders.
     */
    public MutableLiveData<String> getSign() {
        if (sign == null) {
            sign = new MutableLiveData<>();
        }
        return sign;
    }

    public MutableLiveData<String> sign;


    public ShortVideoPublishViewModel(@NotNull Application application) {
        super(application,new ShortVideoRepository());
    }

    public MutableLiveData<ShortVideoLabelEntity> getVideoLabelList() {
        if (videoLabelList == null) {
            videoLabelList = new MutableLiveData<>();
        }
        return videoLabelList;
    }

    /**
     * The overload with a page argument starts a load, while the one with no arguments only
     * returns the holder.
     */
    public void getVideoLabelList(int page){
        model.getVideoLabelList(getVideoLabelList(),page);
    }

    public MutableLiveData<String> getSaveVideoStatus() {
        if (saveVideoStatus == null) {
            saveVideoStatus = new MutableLiveData<>();
        }
        return saveVideoStatus;
    }

    public void saveShortVideo(boolean isPublish,String title,String videoUrl,String coverUrl,String videoTime,String fileId,String label,int id){
        // All fields, including id, go to the repository unchanged, and the result lands in
        // saveVideoStatus.
        model.saveShortVideo(isPublish,title,videoUrl,coverUrl,videoTime,fileId,label,id,getSaveVideoStatus());
    }

    public MutableLiveData<Integer> getUpLoadProgress() {
        if (upLoadProgress == null) {
            upLoadProgress = new MutableLiveData<>();
        }
        return upLoadProgress;
    }

    public void upLoadVideo(String videoPath, String coverPath, String label, String title){
       // Each getter creates its object if needed, so observers registered earlier on these
       // holders receive the upload's progress and result.
       model.uploadImage(getUpLoadProgress(),getPublishResult(),getSign(),getVideoPublish(),videoPath,coverPath,label,title);
    }

    public void stopUploadVideo(){
        // If no upload has started yet, getVideoPublish creates a fresh publisher and the cancel
        // acts on that new instance.
        getVideoPublish().canclePublish();
    }

    public MutableLiveData<TXUGCPublishTypeDef.TXPublishResult> getPublishResult() {
        if (publishResult == null) {
            publishResult = new MutableLiveData<>();
        }
        return publishResult;
    }

    public MutableLiveData<String> getUpDateVideoStatus() {
        if (upDateVideoStatus == null) {
            upDateVideoStatus = new MutableLiveData<>();
        }
        return upDateVideoStatus;
    }

    public void updataTitle(int id,String label,String title){
        // The id, label and title go straight to the repository, and the status string is
        // delivered into upDateVideoStatus.
        model.updataTitle(id,label,title,getUpDateVideoStatus());
    }
}
