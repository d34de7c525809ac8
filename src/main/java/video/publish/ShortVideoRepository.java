/*
 * Talks to the dealer backend for short videos, their comments and labels, and drives the video
 * publish chain. Most methods build a JSON body from an ArrayMap, send it through DealerApi and
 * post the outcome into the caller's LiveData. On success they post "success" or the response
 * data, and on failure they post null. Identity values (user name, account id, dealer and city
 * codes, role, brand) are read from SpUtils on each call, so they must be stored before these
 * methods run. Publishing runs uploadImage, then getVideoDemandSign, then publishVideo, and ends
 * in VideoPublishListener, which shares the same progress and result LiveData.
 */
package video.publish;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import adapter.BaseViewModel2;
import app.api.ApiEndpoints;
import app.api.DealerApi;
import app.net.response.ApiResponse;
import app.net.response.ResponseObserver;
import app.util.RxSchedulers;
import app.util.Logger;
import app.prefs.SpUtils;

import com.alibaba.fastjson.JSON;
import com.mibevel.dealer.bean.ShortVideoCommentEntity;
import com.mibevel.dealer.bean.ShortVideoEntity;
import com.mibevel.dealer.bean.ShortVideoLabelEntity;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublish;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef.TXPublishParam;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef.TXPublishResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

/**
 * Declares no fields: every value a request needs comes from the method's arguments or from
 * SpUtils at call time, so two calls can send different identity data if the stored values change
 * in between.
 */
public class ShortVideoRepository extends BaseViewModel2 {

    /**
     * The listener is set before publishVideo starts so that no callback is missed, and it gets
     * the cover to put into the result. Outcomes reach the caller through the listener; a start
     * the uploader refuses is posted as a failed result with its code.
     */
    public final void publishVideo(String sign, final MutableLiveData<Integer> progress, final MutableLiveData<TXPublishResult> result, TXUGCPublish txugcPublish, String videoPath, String cover) {
        // The listener keeps the cover given here, which is the server URL from uploadImage or "",
        // and puts it into the SDK's result when the upload completes.
        txugcPublish.setListener(new VideoPublishListener(ShortVideoRepository.this, progress, cover, result));
        TXPublishParam param = new TXPublishParam();
        param.signature = sign;
        param.videoPath = videoPath;
        int publishCode = txugcPublish.publishVideo(param);
        Logger.debug("VideoPublish publishCode = " + publishCode);
        // Only a return of 0 counts as started. For example, a return of -1 posts a result with
        // retCode -1 and the fixed description, and observers read it the same way as a failed
        // upload.
        if (publishCode != 0) {
            TXPublishResult refused = new TXPublishResult();
            refused.retCode = publishCode;
            refused.descMsg = "上传未能开始";
            result.postValue(refused);
        }
    }

    /**
     * Returns whatever SpUtils holds under USERNAME as an Object, so its stored type decides how
     * it appears in the JSON bodies built below.
     */
    public final Object getUserName() {
        return SpUtils.get("USERNAME");
    }

    /**
     * Used as an Object in the JSON bodies, while getShortVideo casts the same stored value to
     * int, so ACCOUNTID must hold an Integer for both to work.
     */
    public final Object getAccountId() {
        return SpUtils.get("ACCOUNTID");
    }

    /**
     * 是否为销售顾问 账号类型
     */
    public final boolean isSalesRole() {
        // Requires an exact match with the stored role name, and with no ROLENAME stored the empty
        // default makes it false. This decides isAuthority in saveShortVideo, and both the role
        // flag and the account id sent by getShortVideo.
        return TextUtils.equals(SpUtils.get("ROLENAME", ""), "销售顾问");
    }

    public void deletePublishVideo(int videoId, final int type, final MutableLiveData<String> liveData) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("id", videoId);
        // type is sent next to the video id: 1 moves it to the bin, 2 restores it, 3 deletes it.
        arrayMap.put("type", type);
        String s = JSON.toJSONString(arrayMap);
        // On failure this posts null and on success the fixed "success", so observers tell the
        // outcomes apart by null and never see the server's data.
        ResponseObserver<String> observer = new ResponseObserver<String>() {
            @Override
            public void onApiFailure(ApiResponse response) {
                liveData.postValue(null);
            }

            @Override
            public void onApiSuccess(ApiResponse<String> response) {
                liveData.postValue("success");
            }
        };
        // The explicit subscribeOn(io) and observeOn(main) keep the request off the main thread
        // and deliver the observer's callbacks on it; every request in this class uses the same
        // chain.
        DealerApi.INSTANCE.deletePublishVideo(s)
                .compose(RxSchedulers.io2mainSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void deleteVideoReplyById(int replyId, final MutableLiveData<String> liveData) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("id", replyId);
        // The body has the same shape as deletePublishVideo's, but the reply id goes with the
        // operator's stored name instead of a type.
        arrayMap.put("updateBy", getUserName());
        String s = JSON.toJSONString(arrayMap);
        ResponseObserver<String> observer = new ResponseObserver<String>() {
            @Override
            public void onApiFailure(ApiResponse response) {
                liveData.postValue(null);
            }

            @Override
            public void onApiSuccess(ApiResponse<String> response) {
                liveData.postValue("success");
            }
        };
        DealerApi.INSTANCE.deleteVideoReplyById(s)
                .compose(RxSchedulers.io2mainSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取评论列表
     */
    public void findStarsVideoReviewList(int pageIndex, int videoShortId, final MutableLiveData<ShortVideoCommentEntity> data) {
        ResponseObserver<ShortVideoCommentEntity> observer = new ResponseObserver<ShortVideoCommentEntity>() {
            @Override
            public void onApiFailure(ApiResponse response) {
                data.postValue(null);
            }

            @Override
            public void onApiSuccess(ApiResponse<ShortVideoCommentEntity> response) {
                // A response whose data field is null also posts null, which observers can't tell
                // apart from a failure.
                data.postValue(response.getData());
            }
        };
        // The account id goes out as text through String.valueOf, so an unset ACCOUNTID is sent as
        // the string "null". pageIndex is followed by the fixed values 10 and 0.
        DealerApi.INSTANCE.findStarsVideoReviewList(String.valueOf(getAccountId()), pageIndex, 10, 0, videoShortId)
                .compose(RxSchedulers.io2mainSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取短视频列表
     */
    public void getShortVideo(final MutableLiveData<ShortVideoEntity> data, int type, int pageIndex) {
        // Worked example with ACCOUNTID 42: a sales user with type 1 sends 42 and role flag 0; a
        // non-sales user with type 1 sends 0 and flag 1, and with type 2 sends 42 and flag 1.
        int accountId;

        // With type 1, only a sales-role user sends their own account id and other roles
        // send 0; otherwise the stored id is always sent. The cast needs ACCOUNTID stored as an
        // Integer, and a missing value throws when unboxed.
        if (type == 1) accountId = isSalesRole() ? (int) SpUtils.get("ACCOUNTID") : 0;
        else accountId = (int) SpUtils.get("ACCOUNTID");
        ResponseObserver<ShortVideoEntity> observer = new ResponseObserver<ShortVideoEntity>() {
            @Override
            public void onApiFailure(ApiResponse response) {
                data.postValue(null);
            }

            @Override
            public void onApiSuccess(ApiResponse<ShortVideoEntity> response) {
                data.postValue(response.getData());
            }
        };
        // The role flag is the inverse of isSalesRole, the same rule as isAuthority in
        // saveShortVideo. DEALERCODE must be stored as a String, or the cast throws
        // ClassCastException before any request is sent.
        DealerApi.INSTANCE.getShortVideo(ApiEndpoints.INSTANCE.getVIDEO_SHORT(), pageIndex, 10, type, isSalesRole() ? 0 : 1, accountId,
                        (String) SpUtils.get("DEALERCODE"))
                .compose(RxSchedulers.io2mainSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Step 2 of the publish chain: it fetches the upload signature, posts progress 2 and hands the
     * signature to publishVideo together with the cover from step 1. A failed request posts a null
     * result, so observers must check for null before reading retCode.
     */
    public void getVideoDemandSign(final MutableLiveData<Integer> progress,
                                   final MutableLiveData<TXPublishResult> result, MutableLiveData<String> sign, TXUGCPublish txugcPublish,
                                   String videoPath, String cover,
                                   String label, String title) {
        ResponseObserver<String> observer = new ResponseObserver<String>() {
            @Override
            public void onApiSuccess(ApiResponse<String> response) {
                String data = response.getData();
                // Posted before the upload starts, and the listener's lowest percent is also 2, so
                // the progress values observers see never go down.
                progress.postValue(2);
                publishVideo(data, progress, result, txugcPublish, videoPath, cover);
            }

            @Override
            public void onApiFailure(ApiResponse response) {
                result.postValue(null);
            }
        };

        DealerApi.INSTANCE.getVideoDemandSign(ApiEndpoints.INSTANCE.getVIDEO_SIGN())
                .compose(RxSchedulers.io2mainSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取标签
     */
    public void getVideoLabelList(final MutableLiveData<ShortVideoLabelEntity> data, int page) {
        ResponseObserver<ShortVideoLabelEntity> observer = new ResponseObserver<ShortVideoLabelEntity>() {
            @Override
            public void onApiFailure(ApiResponse<ShortVideoLabelEntity> response) {
                data.postValue(null);
            }

            @Override
            public void onApiSuccess(ApiResponse<ShortVideoLabelEntity> response) {
                data.postValue(response.getData());
            }
        };
        // page goes with a fixed 100 and the brand number from getBrandType, so a non-numeric
        // USER_BRAND_NAME throws here before any request is sent.
        DealerApi.INSTANCE.getVideoLabelList(ApiEndpoints.INSTANCE.getGET_VIDEO_LABEL_LIST(), page, 100, getBrandType())
                .compose(RxSchedulers.io2mainSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 回复评论
     */
    public void replyComment(int reviewId, String content, final MutableLiveData<String> liveData) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("videoReviewId", reviewId);
        // replyUuid takes the account id and createdBy the user name, both read when the call is
        // made.
        arrayMap.put("replyUuid", getAccountId());
        arrayMap.put("replyContent", content);
        arrayMap.put("createdBy", getUserName());
        String s = JSON.toJSONString(arrayMap);
        ResponseObserver<String> observer = new ResponseObserver<String>() {
            @Override
            public void onApiFailure(ApiResponse response) {
                liveData.postValue(null);
            }

            @Override
            public void onApiSuccess(ApiResponse<String> response) {
                liveData.postValue("success");
            }
        };
        DealerApi.INSTANCE.replyComment(s)
                .compose(RxSchedulers.io2mainSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * isPublish picks the publish endpoint over the save endpoint, and the body is the same either
     * way. Observers get "success" or null.
     */
    public void saveShortVideo(boolean isPublish, String title, String videoUrl, String coverUrl, String
            videoTime, String fileId, String label, int id, final MutableLiveData<String> liveData) {

        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("title", title);   // 标题
        arrayMap.put("coverUrl", coverUrl);  // 视频封面
        arrayMap.put("videoUrl", videoUrl);   // 视频地址
        arrayMap.put("videoTime", videoTime);   // 视频时间
        arrayMap.put("dealerCode", SpUtils.get("DEALERCODE"));   // 经销商代码 dealerCode
        // brandName carries the integer from getBrandType, not a name, and defaults to 1 when no
        // brand is stored.
        arrayMap.put("brandName", getBrandType());   // 品牌 brand
        arrayMap.put("source", 1);   // 来源
        arrayMap.put("createdBy", getUserName());     // 操作人
        arrayMap.put("cityName", SpUtils.get("CITY_NAME"));  // 城市名称
        arrayMap.put("userUuid", getAccountId());
        arrayMap.put("cityCode", SpUtils.get("CITYCODE"));  // 城市代码 City
        // Every video is sent with the same fixed avatar URL, whatever the user is.
        arrayMap.put("createdUrl", "https://media.example/dev/video/default-avatar.png");//创建人头像
        arrayMap.put("label", label);//主题标标签
        // isAuthority is 0 for a sales-role user and 1 for any other role.
        arrayMap.put("isAuthority", isSalesRole() ? 0 : 1);
        // Exactly one of id and fileId is in the body. For example, id 57 sends "id":57 and no
        // fileId, while id 0 or a negative id sends the fileId argument instead.
        if (id > 0) {
            arrayMap.put("id", id);
        } else {
            arrayMap.put("fileId", fileId);  // 腾讯视频id
        }

        String urlPath = isPublish ? ApiEndpoints.INSTANCE.getPUBLISH_VIDEO_SHORT() :
                ApiEndpoints.INSTANCE.getSAVE_VIDEO_SHORT();

        ResponseObserver<String> observer = new ResponseObserver<String>() {
            @Override
            public void onApiFailure(ApiResponse response) {
                liveData.postValue(null);
            }

            @Override
            public void onApiSuccess(ApiResponse<String> response) {
                liveData.postValue("success");
            }
        };

        DealerApi.INSTANCE.saveShortVideo(urlPath, JSON.toJSONString(arrayMap))
                .compose(RxSchedulers.io2mainSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    public void saveVideoReview(int videoShortId, String content, final MutableLiveData<String> liveData) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("videoShortId", videoShortId);
        // The reviewer's name goes in twice, as reviewName and createdBy, and the avatar is the
        // same fixed URL that saveShortVideo uses.
        arrayMap.put("reviewUuid", getAccountId());
        arrayMap.put("reviewName", getUserName());
        arrayMap.put("reviewNameUrl", "https://media.example/dev/video/default-avatar.png");
        arrayMap.put("reviewContent", content);
        arrayMap.put("createdBy", getUserName());
        String s = JSON.toJSONString(arrayMap);
        ResponseObserver<String> observer = new ResponseObserver<String>() {
            @Override
            public void onApiFailure(ApiResponse response) {
                liveData.postValue(null);
            }

            @Override
            public void onApiSuccess(ApiResponse<String> response) {
                liveData.postValue("success");
            }
        };
        DealerApi.INSTANCE.saveVideoReview(s)
                .compose(RxSchedulers.io2mainSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 更新短视频标题
     */
    public void updataTitle(int videoId, String label, String title, final MutableLiveData<String> liveData) {
        ArrayMap arrayMap = new ArrayMap();
        // Only id, title and label are in the body; no other field of the video is sent.
        arrayMap.put("id", videoId);
        arrayMap.put("title", title);
        arrayMap.put("label", label);
        String s = JSON.toJSONString(arrayMap);
        ResponseObserver<String> observer = new ResponseObserver<String>() {
            @Override
            public void onApiFailure(ApiResponse response) {
                liveData.postValue(null);
            }

            @Override
            public void onApiSuccess(ApiResponse<String> response) {
                liveData.postValue("success");
            }
        };
        DealerApi.INSTANCE.updateTitle(s)
                .compose(RxSchedulers.io2mainSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 更新评论接口
    public void updateReplyContent(int replyId, final String content, final MutableLiveData<String> liveData) {
        // Edits a reply by id with the same body shape as deleteVideoReplyById, plus the new
        // content.
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("id", replyId);
        arrayMap.put("replyContent", content);
        arrayMap.put("updateBy", getUserName());     // 操作人
        String s = JSON.toJSONString(arrayMap);
        ResponseObserver<String> observer = new ResponseObserver<String>() {
            @Override
            public void onApiFailure(ApiResponse response) {
                liveData.postValue(null);
            }

            @Override
            public void onApiSuccess(ApiResponse<String> response) {
                liveData.postValue("success");
            }
        };

        DealerApi.INSTANCE.updateReplyContent(s)
                .compose(RxSchedulers.io2mainSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    // 更新屏蔽
    public void updateShield(int reviewId, int status, final MutableLiveData<String> liveData) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("id", reviewId);
        // status is sent unchanged as shieldType, so the caller chooses its values.
        arrayMap.put("shieldType", status);
        String s = JSON.toJSONString(arrayMap);
        ResponseObserver<String> observer = new ResponseObserver<String>() {
            @Override
            public void onApiFailure(ApiResponse response) {
                liveData.postValue(null);
            }

            @Override
            public void onApiSuccess(ApiResponse<String> response) {
                liveData.postValue("success");
            }
        };

        DealerApi.INSTANCE.updateShield(s)
                .compose(RxSchedulers.io2mainSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Works the same way as updateShield, but the status is sent as stickType.
     */
    public void updateStick(int reviewId, int status, final MutableLiveData<String> liveData) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("id", reviewId);
        arrayMap.put("stickType", status);
        String s = JSON.toJSONString(arrayMap);
        ResponseObserver<String> observer = new ResponseObserver<String>() {
            @Override
            public void onApiFailure(ApiResponse response) {
                liveData.postValue(null);
            }

            @Override
            public void onApiSuccess(ApiResponse<String> response) {
                liveData.postValue("success");
            }
        };
        DealerApi.INSTANCE.updateStick(s)
                .compose(RxSchedulers.io2mainSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Step 1 of the publish chain. It uploads the local cover image at coverUrl, then fetches a
     * signature (step 2), then uploads the video through the SDK. Progress posts 1 and then 2
     * between the steps, and the listener continues from there. Without a cover the chain starts
     * at step 2 and the video is saved with no cover.
     */
    public void uploadImage(final MutableLiveData<Integer> progress, final MutableLiveData<TXPublishResult> result,
                            MutableLiveData<String> sign, TXUGCPublish txugcPublish, String videoPath,
                            String coverUrl, String label, String title) {
        // An empty or null coverUrl skips the image upload, so progress 1 is never posted and
        // progress goes straight to 2.
        if (TextUtils.isEmpty(coverUrl)) {
            getVideoDemandSign(progress, result, sign, txugcPublish, videoPath, "", label, title);
            return;
        }
        File file = new File(coverUrl);
        // The file is always sent as image/png under the form field uploadFile, with a name made
        // from the current time in milliseconds plus ".png", whatever the image's real format is.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("uploadFile", System.currentTimeMillis() + ".png", requestFile);

        ResponseObserver<String> observer = new ResponseObserver<String>() {
            @Override
            public void onApiSuccess(ApiResponse<String> response) {
                // data is the server's answer for the uploaded cover; it goes on through
                // getVideoDemandSign and publishVideo and becomes the coverURL in the final
                // result.
                String data = response.getData();
                progress.postValue(1);
                Logger.debug("uploadImage data = " + data);
                getVideoDemandSign(progress, result, sign, txugcPublish, videoPath, data, label, title);
            }

            // 图片上传失败，不带封面继续发布
            @Override
            public void onApiFailure(ApiResponse response) {
                // A local file path is no URL the server can show, so the video goes on with no
                // cover, as when there is none.
                getVideoDemandSign(progress, result, sign, txugcPublish, videoPath, "", label, title);
            }
        };

        DealerApi.INSTANCE.uploadImage(ApiEndpoints.INSTANCE.getUploadFile(), "serve", body)
                .compose(RxSchedulers.io2mainSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    /**
     * Reads USER_BRAND_NAME as text with the default "1". A missing or empty value gives 1 and "3"
     * gives 3, but a non-numeric value throws NumberFormatException into the caller
     * (getVideoLabelList or saveShortVideo).
     */
    public final int getBrandType() {
        String brandName = SpUtils.get("USER_BRAND_NAME", "1");
        if (TextUtils.isEmpty(brandName)) return 1;
        return Integer.parseInt(brandName);
    }
}
