/*
 * Serves the short-video management screen: each action method passes a lazily created LiveData
 * holder to the ShortVideoRepository call, and results come back through that holder. Every action
 * fetches its holder through the matching getter, so an observer gets the same instance whether it
 * subscribes before or after the first call. Delete and restore go through the same repository
 * method but report to separate holders.
 */
package com.mibevel.dealer.ui.main.shortVideo.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import video.publish.ShortVideoRepository;

import com.engine.sdk.base.BaseLifeCycleModel;
import com.mibevel.dealer.bean.ShortVideoCommentEntity;
import com.mibevel.dealer.bean.ShortVideoEntity;

import org.jetbrains.annotations.NotNull;

public class ShortVideoManagerViewModel extends BaseLifeCycleModel<ShortVideoRepository> {

    /**
     * These fields stay null until their getter is first called, so read them through the getters
     * rather than directly.
     */
    public MutableLiveData<ShortVideoEntity> shortVideoList;
    public MutableLiveData<ShortVideoCommentEntity> commentsList;
    public MutableLiveData<String> deleteVideoStatus;
    public MutableLiveData<String> restoreVideoStatus;
    public MutableLiveData<String> updateStickStatus;
    public MutableLiveData<String> updateShieldStatus;
    public MutableLiveData<String> addCommentStatus;
    public MutableLiveData<String> replyCommentStatus;
    public MutableLiveData<String> editReplyCommentStatus;
    public MutableLiveData<String> deleteReplyCommentStatus;

    public ShortVideoManagerViewModel(@NotNull Application application) {
        super(application,new ShortVideoRepository());
    }

    /**
     * Creates the holder on the first call and returns that same instance on every later call; the
     * other getters follow the same pattern.
     */
    public MutableLiveData<ShortVideoEntity> getShortVideoList() {
        if (shortVideoList == null) {
            shortVideoList = new MutableLiveData<>();
        }
        return shortVideoList;
    }

    public void getShortVideo(int type,int pageIndex){
        // Here the holder is the first argument to the repository, whereas most other calls in
        // this class pass it last.
        model.getShortVideo(getShortVideoList(),type,pageIndex);
    }

    public MutableLiveData<ShortVideoCommentEntity> getCommentsList() {
        if (commentsList == null) {
            commentsList = new MutableLiveData<>();
        }
        return commentsList;
    }

    public void findStarsVideoReviewList(int page,int videoId){
        // The page comes before the video id here, and comment pages are delivered into
        // commentsList.
        model.findStarsVideoReviewList(page,videoId,getCommentsList());
    }

    public MutableLiveData<String> getDeleteVideoStatus() {
        if (deleteVideoStatus == null) {
            deleteVideoStatus = new MutableLiveData<>();
        }
        return deleteVideoStatus;
    }

    public void deleteVideo(int id,int type){
        // The type is passed through unchanged; restoreVideo reuses this repository call with type
        // 2.
        model.deletePublishVideo(id,type,getDeleteVideoStatus());
    }

    public MutableLiveData<String> getRestoreVideoStatus() {
        if (restoreVideoStatus == null) {
            restoreVideoStatus = new MutableLiveData<>();
        }
        return restoreVideoStatus;
    }

    /**
     * Restore reuses deletePublishVideo with type fixed at 2. Its result lands in
     * restoreVideoStatus, so delete observers never see it.
     */
    public void restoreVideo(int id){
        model.deletePublishVideo(id,2,getRestoreVideoStatus());
    }

    public MutableLiveData<String> getUpdateStickStatus() {
        if (updateStickStatus == null) {
            updateStickStatus = new MutableLiveData<>();
        }
        return updateStickStatus;
    }

    public void updateStick(int id,int status){
        // The status value is passed to the repository unchanged, and the result string lands in
        // updateStickStatus.
        model.updateStick(id,status,getUpdateStickStatus());
    }

    public MutableLiveData<String> getUpdateShieldStatus() {
        if (updateShieldStatus == null) {
            updateShieldStatus = new MutableLiveData<>();
        }
        return updateShieldStatus;
    }

    public void updateShield(int id,int status){
        // Works like updateStick but reports to its own holder, so stick and shield results never
        // mix.
        model.updateShield(id,status,getUpdateShieldStatus());
    }

    public MutableLiveData<String> getAddCommentStatus() {
        if (addCommentStatus == null) {
            addCommentStatus = new MutableLiveData<>();
        }
        return addCommentStatus;
    }

    public void saveVideoReview(int id,String comment){
        // A new top-level comment reports to addCommentStatus, which is separate from reply
        // results.
        model.saveVideoReview(id,comment,getAddCommentStatus());
    }

    public MutableLiveData<String> getReplyCommentStatus() {
        if (replyCommentStatus == null) {
            replyCommentStatus = new MutableLiveData<>();
        }
        return replyCommentStatus;
    }

    public void replyComment(int id,String comment){
        // Replies, reply edits and reply deletions each report to their own holder, so observers
        // can tell these actions apart.
        model.replyComment(id,comment,getReplyCommentStatus());
    }

    public MutableLiveData<String> getEditReplyCommentStatus() {
        if (editReplyCommentStatus == null) {
            editReplyCommentStatus = new MutableLiveData<>();
        }
        return editReplyCommentStatus;
    }

    public void updateReplyContent(int id,String comment){
        model.updateReplyContent(id,comment,getEditReplyCommentStatus());
    }

    public MutableLiveData<String> getDeleteReplyCommentStatus() {
        if (deleteReplyCommentStatus == null) {
            deleteReplyCommentStatus = new MutableLiveData<>();
        }
        return deleteReplyCommentStatus;
    }

    public void deleteVideoReplyById(int id){
        // Only the reply id is needed; the result lands in deleteReplyCommentStatus.
        model.deleteVideoReplyById(id,getDeleteReplyCommentStatus());
    }
}
