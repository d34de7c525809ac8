/*
 * Holds one page of short-video records as a list of PageDataBean items, and adds that list to
 * whatever ShortVideoBaseEntity carries. It is a plain serializable data holder. Every field is
 * public and also has a matching getter and setter. Most getters return the field unchanged. The
 * exceptions are getReview and getStars, which return a String built by
 * ShortVideoUtils.getShortVideoNumber, while their setters still take an int.
 */
package com.mibevel.dealer.bean;

import app.util.ShortVideoUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable only works out if the superclass state and the List implementation stored in
 * pageData are serializable too; PageDataBean itself implements Serializable so its elements
 * qualify.
 */
public class ShortVideoEntity extends ShortVideoBaseEntity implements Serializable {

    /**
     * Stays null until set. The getter and setter pass the same List reference through, so callers
     * that modify it change this entity's data.
     */
    public List<PageDataBean> pageData;

    public List<PageDataBean> getPageData() {
        return pageData;
    }

    public void setPageData(List<PageDataBean> pageData) {
        this.pageData = pageData;
    }

    /**
     * One short-video record. Its public fields can be read or written directly, bypassing the
     * accessors, including the formatting done by getReview and getStars.
     */
    public static class PageDataBean implements Serializable {

        public int brandName;
        public String cityCode;
        public String cityName;
        public String coverUrl;
        public long createTime;
        public String createdBy;
        public String dealerCode;
        public long deleteEndTime;
        public long deleteStartTime;
        public int examineStatus;
        public int forward;
        public int id;
        public String label;
        public long publishTime;
        public int review;
        public int source;
        public int stars;
        public String title;
        public String userUuid;
        public int videoStatus;
        public int videoTime;
        public String videoUrl;

        public int getBrandName() {
            return brandName;
        }

        public void setBrandName(int brandName) {
            this.brandName = brandName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public String getDealerCode() {
            return dealerCode;
        }

        public void setDealerCode(String dealerCode) {
            this.dealerCode = dealerCode;
        }

        public long getDeleteEndTime() {
            return deleteEndTime;
        }

        public void setDeleteEndTime(long deleteEndTime) {
            this.deleteEndTime = deleteEndTime;
        }

        public long getDeleteStartTime() {
            return deleteStartTime;
        }

        public void setDeleteStartTime(long deleteStartTime) {
            this.deleteStartTime = deleteStartTime;
        }

        public int getExamineStatus() {
            return examineStatus;
        }

        public void setExamineStatus(int examineStatus) {
            this.examineStatus = examineStatus;
        }

        public int getForward() {
            return forward;
        }

        public void setForward(int forward) {
            this.forward = forward;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        /**
         * Formats the stored int through ShortVideoUtils.getShortVideoNumber, so the getter type
         * (String) differs from the setter type (int). Code that needs the raw count for
         * arithmetic or sorting must read the review field directly.
         */
        public String getReview() {
            return ShortVideoUtils.getShortVideoNumber(review);
        }

        public void setReview(int review) {
            this.review = review;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        /**
         * Same asymmetry as getReview: the String comes from
         * ShortVideoUtils.getShortVideoNumber(stars), and the raw number lives only in the public
         * stars field.
         */
        public String getStars() {
            return ShortVideoUtils.getShortVideoNumber(stars);
        }

        public void setStars(int stars) {
            this.stars = stars;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUserUuid() {
            return userUuid;
        }

        public void setUserUuid(String userUuid) {
            this.userUuid = userUuid;
        }

        public int getVideoStatus() {
            return videoStatus;
        }

        public void setVideoStatus(int videoStatus) {
            this.videoStatus = videoStatus;
        }

        public int getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(int videoTime) {
            this.videoTime = videoTime;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
