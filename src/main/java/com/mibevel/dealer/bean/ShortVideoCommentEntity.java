/*
 * Models a list of short-video comment entries. The outer class adds a pageData list to what
 * ShortVideoBaseEntity provides, and each PageDataBean holds one comment with its reviewer,
 * content, like count, timestamps and reply. Most accessors only read or assign public fields.
 * getReviewLike instead formats the count through ShortVideoUtils, and hasReply, isShield and
 * isStick turn stored values into booleans.
 */
package com.mibevel.dealer.bean;

import android.text.TextUtils;

import app.util.ShortVideoUtils;

import java.util.List;

public class ShortVideoCommentEntity extends ShortVideoBaseEntity {

    /**
     * Null until set; the getter returns this exact list, so changes made through it show up here.
     */
    public List<PageDataBean> pageData;

    public List<PageDataBean> getPageData() {
        return pageData;
    }

    public void setPageData(List<PageDataBean> pageData) {
        this.pageData = pageData;
    }

    /**
     * Static, so a PageDataBean can be created and filled without an outer ShortVideoCommentEntity
     * instance.
     */
    public static class PageDataBean {
        /**
         * id (integer, optional): ID ,
         * is_shield (integer, optional): 是否屏蔽 0.未屏蔽 1.屏蔽 ,
         * is_stick (integer, optional): 是否置顶 0.未置顶 1.置顶 ,
         * reply_reviewer (string, optional): 回复评论用 book类型[reviewUuid reviewName replyContent] ,
         * review_content (string, optional): 评论内容 ,
         * review_like (integer, optional): 评论喜欢 ,
         * review_reviewer (string, optional): 评论评价人 book类型[reviewUuid reviewName reviewNameUrl] ,
         * review_time (integer, optional): 评论时间 ,
         * video_short_id (integer, optional): 视频表ID
         */

        public long createTime;    //创建日期
        public int id;          //关联id
        public int isShield;     //是否屏蔽 0.未屏蔽 1.屏蔽
        public int isStick;      //是否置顶 0.未置顶 1.置顶
        public String replyContent;  //回复评论
        /**
         * replyTime, reviewTime and createTime are longs that read 0 until set; nothing in this
         * class converts them.
         */
        public long replyTime;    //评论评价时间
        public String reviewContent; //评论评价内容
        public int reviewLike;       //评论评价喜欢
        public String reviewName;    //评论评价人
        public String reviewNameUrl;  //发表评论人头像
        public long reviewTime;       //评论时间
        public String reviewUuid;     //评论评价人id
        public String videoLikeType;  //点赞类型
        public int videoReplyId;     //评论ID
        public int videoShortId;     //视频表ID

        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getIsShield() {
            return isShield;
        }

        public int getIsStick() {
            return isStick;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public long getReplyTime() {
            return replyTime;
        }

        public String getReviewContent() {
            return reviewContent;
        }

        /**
         * The only getter here that does not return its field as stored. The int count goes
         * through ShortVideoUtils.getShortVideoNumber and that String is returned, so this getter
         * and setReviewLike use different types and the raw number must be read from the
         * reviewLike field.
         */
        public String getReviewLike() {
            return ShortVideoUtils.getShortVideoNumber(reviewLike);
        }

        public String getReviewName() {
            return reviewName;
        }

        public String getReviewNameUrl() {
            return reviewNameUrl;
        }

        public long getReviewTime() {
            return reviewTime;
        }

        public String getReviewUuid() {
            return reviewUuid;
        }

        public String getVideoLikeType() {
            return videoLikeType;
        }

        public int getVideoReplyId() {
            return videoReplyId;
        }

        public int getVideoShortId() {
            return videoShortId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsShield(int isShield) {
            this.isShield = isShield;
        }

        public void setIsStick(int isStick) {
            this.isStick = isStick;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public void setReplyTime(long replyTime) {
            this.replyTime = replyTime;
        }

        public void setReviewContent(String reviewContent) {
            this.reviewContent = reviewContent;
        }

        public void setReviewLike(int reviewLike) {
            this.reviewLike = reviewLike;
        }

        public void setReviewName(String reviewName) {
            this.reviewName = reviewName;
        }

        public void setReviewNameUrl(String reviewNameUrl) {
            this.reviewNameUrl = reviewNameUrl;
        }

        public void setReviewTime(long reviewTime) {
            this.reviewTime = reviewTime;
        }

        public void setReviewUuid(String reviewUuid) {
            this.reviewUuid = reviewUuid;
        }

        public void setVideoLikeType(String videoLikeType) {
            this.videoLikeType = videoLikeType;
        }

        public void setVideoReplyId(int videoReplyId) {
            this.videoReplyId = videoReplyId;
        }

        public void setVideoShortId(int videoShortId) {
            this.videoShortId = videoShortId;
        }

        /**
         * 是否已经回复了
         */
        public boolean hasReply(){
            // Reads the reply through getReplyContent. TextUtils.isEmpty is true for null or a
            // zero-length String, so hasReply is false in both cases and true for anything else,
            // including a String of only spaces.
            return !TextUtils.isEmpty(getReplyContent());
        }

        /**
         * 是否屏蔽
         */
        public boolean isShield(){
            // True only when the stored int is exactly 1; 0, any other code and the unset default
            // all give false. The method shares its name with the int field, which Java allows,
            // and getIsShield still returns the raw int.
            return isShield==1?true:false;
        }

        /**
         * 是否置顶
         */
        public boolean isStick(){
            // Same rule as isShield: only a stored 1 yields true, while getIsStick returns the raw
            // int.
            return isStick==1?true:false;
        }

    }
}
