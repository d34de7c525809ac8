/*
 * Gives the rest of the app one static entry point for its backend calls, each returning an RxJava
 * Single from one of two clients, ApiClient or DisplayApiClient. Every method rejects null object
 * arguments through Kotlin's Intrinsics check, which throws an exception naming the parameter, and
 * then forwards to the client method. Raw JSON strings are wrapped into request bodies by
 * RequestUtils.bodyOf before forwarding. Most methods take the URL from the caller, while some
 * read a fixed URL from ApiEndpoints. Subscribing to the returned Single is left to the caller,
 * and no state is shared between calls.
 */
package app.api;

import android.util.ArrayMap;

import com.mibevel.dealer.bean.CoinEntity;
import com.mibevel.dealer.bean.DealerRoleEntity;
import com.mibevel.dealer.bean.HomeDayEntity;
import com.mibevel.dealer.bean.NewRoleEntity;
import com.mibevel.dealer.bean.PushEntity;
import com.mibevel.dealer.bean.RobberyMarketInfo;
import com.mibevel.dealer.bean.RoleEntity;
import com.mibevel.dealer.bean.ShortVideoCommentEntity;
import com.mibevel.dealer.bean.ShortVideoEntity;
import com.mibevel.dealer.bean.ShortVideoLabelEntity;
import com.mibevel.dealer.ui.main.bean.BannerBean;

import io.reactivex.Single;

import okhttp3.MultipartBody;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.net.response.ApiResponse;
import app.net.response.RequestUtils;
import app.net.response.StatusResponse;

public final class DealerApi {
    public static final DealerApi INSTANCE = new DealerApi();

    /**
     * Sent through DisplayApiClient, and the reply is an ApiResponse rather than the
     * StatusResponse used by most ApiClient calls here.
     */
    public static Single<ApiResponse<String>> deletePublishVideo(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        // The URL comes from ApiEndpoints rather than from the caller. Only the JSON string is
        // supplied, and RequestUtils.bodyOf wraps it as the request body.
        return DisplayApiClient.Companion.getInstance().deletePublishVideo(ApiEndpoints.INSTANCE.getUpdateIsDeleted(), RequestUtils.bodyOf(json));
    }

    /**
     * The four order fields are passed as separate string arguments rather than packed into a JSON
     * body, so callers format the money value themselves.
     */
    public static Single<StatusResponse<String>> updateOrderStatus(String url, String orderNumber, String status, String paymentMoney, String paymentMethod) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(orderNumber, "orderNumber");
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(paymentMoney, "paymentMoney");
        Intrinsics.checkParameterIsNotNull(paymentMethod, "paymentMethod");
        return ApiClient.Companion.getInstance().updateOrderStatus(url, orderNumber, status, paymentMoney, paymentMethod);
    }

    /**
     * Unlike getlogin, this returns an ApiResponse that carries a parsed DealerRoleEntity instead
     * of a raw string.
     */
    public static Single<ApiResponse<DealerRoleEntity>> dealer_login(String url, String phone, String password) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(password, "password");
        return ApiClient.Companion.getInstance().dealer_login(url, phone, password);
    }

    public static Single<StatusResponse<String>> checkVinExist(String url, String vin) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(vin, "vin");
        return ApiClient.Companion.getInstance().checkVinExist(url, vin);
    }

    public static Single<StatusResponse<RobberyMarketInfo>> getMarketInfoByDealerCode(String url, String dealerCode) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(dealerCode, "dealerCode");
        return ApiClient.Companion.getInstance().getMarketInfoByDealerCode(url, dealerCode);
    }

    /**
     * This and the following JSON-taking methods turn the caller's string into a body with
     * RequestUtils.bodyOf and add no fields of their own.
     */
    public static Single<StatusResponse<String>> AddNewPerson(String url, String json) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(json, "json");
        return ApiClient.Companion.getInstance().AddNewPerson(url, RequestUtils.bodyOf(json));
    }

    public static Single<StatusResponse<String>> Push(String url, String json) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(json, "json");
        return ApiClient.Companion.getInstance().Push(url, RequestUtils.bodyOf(json));
    }

    public static Single<StatusResponse<String>> addnewPush(String url, String json) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(json, "json");
        return ApiClient.Companion.getInstance().addnewPush(url, RequestUtils.bodyOf(json));
    }

    /**
     * The lowercase method name here forwards to the client's UpdatePush.
     */
    public static Single<StatusResponse<String>> updatePush(String url, String json) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(json, "json");
        return ApiClient.Companion.getInstance().UpdatePush(url, RequestUtils.bodyOf(json));
    }


    /**
     * Can post any JSON string to any URL the caller gives, so the caller supplies both the
     * endpoint and the payload shape.
     */
    public static Single<StatusResponse<String>> postRequest(String url, String json) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(json, "json");
        return ApiClient.Companion.getInstance().postRequest(url, RequestUtils.bodyOf(json));
    }

    public static Single<StatusResponse<String>> myFairy(String url, String dealerId) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(dealerId, "dealerId");

        return ApiClient.Companion.getInstance().myFairy(url, dealerId);
    }

    public static Single<StatusResponse<String>> sendEmail(String url, String json) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(json, "json");
        return ApiClient.Companion.getInstance().sendEmail(url, RequestUtils.bodyOf(json));
    }

    public static Single<StatusResponse<String>> saveRobberSecurity(String url, String json) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(json, "json");
        return ApiClient.Companion.getInstance().saveRobberSecurity(url, RequestUtils.bodyOf(json));
    }

    public static Single<StatusResponse<String>> entryDriverInfo(String url, String json) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(json, "json");
        return ApiClient.Companion.getInstance().entryDriverInfo(url, RequestUtils.bodyOf(json));
    }

    /**
     * Forwards to the client's getadminLogint, not to dealer_login, and returns the server reply
     * as a plain string.
     */
    public static Single<StatusResponse<String>> getlogin(String url, String phone, String password) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(password, "password");
        return ApiClient.Companion.getInstance().getadminLogint(url, phone, password);
    }

    public static Single<StatusResponse<String>> changePsw(String url, String json) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(json, "json");
        return ApiClient.Companion.getInstance().changePsw(url, RequestUtils.bodyOf(json));
    }

    /**
     * The _new variants go to separate client methods and parse into ApiResponse instead of
     * StatusResponse.
     */
    public static Single<ApiResponse<String>> AddNewPerson_new(String url, String json) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(json, "json");
        return ApiClient.Companion.getInstance().AddNewPerson_new(url, RequestUtils.bodyOf(json));
    }

    public static Single<ApiResponse<String>> changePsw_new(String url, String json) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(json, "json");
        return ApiClient.Companion.getInstance().changePsw_new(url, RequestUtils.bodyOf(json));
    }

    /**
     * dealerId is a primitive long, so it has no null check, and the password is sent as a
     * separate argument rather than in JSON.
     */
    public static Single<ApiResponse<String>> changePsw_new_get(String url, long dealerId, String password) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(password, "password");
        return ApiClient.Companion.getInstance().changePsw_new_get(url, dealerId, password);
    }

    /**
     * Only the URL can be null here, because dealerId and is_main are primitives and are forwarded
     * unchecked.
     */
    public static Single<ApiResponse<String>> changePsw_new_get_status(String url, long dealerId, int is_main) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        return ApiClient.Companion.getInstance().changePsw_new_get_status(url, dealerId, is_main);
    }


    /**
     * Only the four string arguments are null-checked, and type, status, pageIndex and pageSize go
     * through as given with no range check.
     */
    public static Single<StatusResponse<List<PushEntity>>> getPush(String url, String userPhone, int type, String dealerId, int status, String order, int pageIndex, int pageSize) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(userPhone, "userPhone");
        Intrinsics.checkParameterIsNotNull(dealerId, "dealerId");
        Intrinsics.checkParameterIsNotNull(order, "order");
        return ApiClient.Companion.getInstance().getPush(url, userPhone, type, dealerId, status, order, pageIndex, pageSize);
    }

    /**
     * The map's entries are handed to the client unchanged, and an empty map is allowed because
     * only null is rejected.
     */
    public static Single<StatusResponse<String>> getRequest(String url, ArrayMap<String, String> arrayMap) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(arrayMap, "arrayMap");
        return ApiClient.Companion.getInstance().getRequest(url, arrayMap);
    }

    /**
     * Takes Object values, unlike getRequest's String map, so the client receives whatever value
     * types the caller put in.
     */
    public static Single<StatusResponse<List<RoleEntity>>> getRoles(String url, ArrayMap<String, Object> arrayMap) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(arrayMap, "arrayMap");
        return ApiClient.Companion.getInstance().getRoles(url, arrayMap);
    }

    public static Single<ApiResponse<NewRoleEntity>> getRoles_new(String url, ArrayMap<String, Object> arrayMap) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(arrayMap, "arrayMap");
        return ApiClient.Companion.getInstance().getRoles_new(url, arrayMap);
    }

    /**
     * isselect is forwarded as an int with no check.
     */
    public static Single<ApiResponse<DealerRoleEntity>> getLoginInfo(String url, int isselect) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        return ApiClient.Companion.getInstance().getLoginInfo(url, isselect);
    }

    /**
     * Only a URL is sent, and the result is a string from DisplayApiClient.
     */
    public static Single<ApiResponse<String>> getVideoDemandSign(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        return DisplayApiClient.Companion.getInstance().getVideoDemandSign(url);
    }

    /**
     * The file part is already built by the caller, so no JSON wrapping happens, and type travels
     * beside it as a separate string.
     */
    public static Single<ApiResponse<String>> uploadImage(String url, String type, MultipartBody.Part body) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(body, "body");
        return DisplayApiClient.Companion.getInstance().uploadImage(url, type, body);
    }

    public static Single<ApiResponse<String>> saveShortVideo(String url, String json) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(json, "json");
        return DisplayApiClient.Companion.getInstance().saveShortVideo(url, RequestUtils.bodyOf(json));
    }

    /**
     * Like updateShield and updateStick below, the URL is fixed by ApiEndpoints and only the JSON
     * body varies.
     */
    public static Single<ApiResponse<String>> updateTitle(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return DisplayApiClient.Companion.getInstance().updateTitle(ApiEndpoints.INSTANCE.getUpdateTitle(), RequestUtils.bodyOf(json));
    }

    public static Single<ApiResponse<String>> updateShield(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return DisplayApiClient.Companion.getInstance().updateShield(ApiEndpoints.INSTANCE.getUpdateShield(), RequestUtils.bodyOf(json));
    }

    public static Single<ApiResponse<String>> updateStick(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return DisplayApiClient.Companion.getInstance().updateStick(ApiEndpoints.INSTANCE.getUpdateStick(), RequestUtils.bodyOf(json));
    }

    /**
     * The only call here whose ApiResponse carries an Integer instead of a string or an entity.
     */
    public static Single<ApiResponse<Integer>> updateDealerUser(String url, String json) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(json, "json");
        return ApiClient.Companion.getInstance().updateDealerUser(url, RequestUtils.bodyOf(json));
    }

    /**
     * The client takes dealerId before dayType, the reverse of this method's parameter order, so
     * the swap here must stay in step with the client's signature.
     */
    public static Single<ApiResponse<HomeDayEntity>> home_total(String url, int dayType, String dealerId) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(dealerId, "dealerId");
        return DisplayApiClient.Companion.getInstance().home_total(url, dealerId, dayType);
    }

    /**
     * city_level is forwarded as an int.
     */
    public static Single<StatusResponse<List<BannerBean>>> home_banner(String url, int city_level) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        return ApiClient.Companion.getInstance().home_banner(url, city_level);
    }

    /**
     * The comment and reply methods that follow share this pattern, each pairing a fixed
     * ApiEndpoints URL with the caller's JSON.
     */
    public static Single<ApiResponse<String>> saveVideoReview(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return DisplayApiClient.Companion.getInstance().saveVideoReview(ApiEndpoints.INSTANCE.getSaveVideoReview(), RequestUtils.bodyOf(json));
    }

    public static Single<ApiResponse<String>> replyComment(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return DisplayApiClient.Companion.getInstance().replyComment(ApiEndpoints.INSTANCE.getSaveVideoReply(), RequestUtils.bodyOf(json));
    }

    public static Single<ApiResponse<String>> deleteVideoReplyById(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return DisplayApiClient.Companion.getInstance().deleteVideoReplyById(ApiEndpoints.INSTANCE.getDeleteVideoReplyById(), RequestUtils.bodyOf(json));
    }

    public static Single<ApiResponse<String>> updateReplyContent(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return DisplayApiClient.Companion.getInstance().updateReplyContent(ApiEndpoints.INSTANCE.getUpdateReplyContent(), RequestUtils.bodyOf(json));
    }

    public static Single<ApiResponse<String>> city_code(String url, String dealerCode) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(dealerCode, "dealerCode");
        return DisplayApiClient.Companion.getInstance().city_code(url, dealerCode);
    }

    /**
     * dealerCode is an int here, while other methods in this class take it as a String.
     */
    public static Single<ApiResponse<ShortVideoLabelEntity>> getVideoLabelList(String url, int page, int pageSize, int dealerCode) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        return DisplayApiClient.Companion.getInstance().getVideoLabelList(url, page, pageSize, dealerCode);
    }

    /**
     * The endpoint comes from ApiEndpoints, and openId is the only argument that can be
     * null-checked.
     */
    public static Single<ApiResponse<ShortVideoCommentEntity>> findStarsVideoReviewList(String openId, int status, int page, int pageSize, int sort) {
        Intrinsics.checkParameterIsNotNull(openId, "openId");
        return DisplayApiClient.Companion.getInstance().findStarsVideoReviewList(ApiEndpoints.INSTANCE.getFindVideoReviewList(), openId, status, page, pageSize, sort);
    }

    /**
     * The client has two getShortVideo overloads, and size picks between them.
     */
    public static Single<ApiResponse<ShortVideoEntity>> getShortVideo(String url, int videoLabelId, int time, int orderType, int status, int size, String dealerCode) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(dealerCode, "dealerCode");
        // For example, size 20 calls the overload that sends 20, and negative values also take
        // this branch.
        if (size != 0) {
            return DisplayApiClient.Companion.getInstance().getShortVideo(url, videoLabelId, time, orderType, status, size, dealerCode);
        }
        // Reached only when size is exactly 0, and this overload sends no size argument at all.
        return DisplayApiClient.Companion.getInstance().getShortVideo(url, videoLabelId, time, orderType, status, dealerCode);
    }

    public static Single<StatusResponse<String>> getIMEI(String url, String imei) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imei, "imei");
        return ApiClient.Companion.getInstance().getIMEI(url, imei);
    }

    public static Single<StatusResponse<String>> getUserMessage(String url, String vin) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(vin, "vin");
        return ApiClient.Companion.getInstance().getUserMessage(url, vin);
    }

    /**
     * Paging values pass through as given, so the caller decides whether pageIndex starts at 0 or
     * 1.
     */
    public static Single<StatusResponse<List<CoinEntity>>> myFairyDetail(String url, String dealerId, int pageIndex, int pageSize) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(dealerId, "dealerId");
        return ApiClient.Companion.getInstance().myFairyDetail(url, dealerId, pageIndex, pageSize);
    }

    /**
     * orderNumber and paymentMethod are sent as separate strings, matching the values used by
     * updateOrderStatus.
     */
    public static Single<StatusResponse<String>> getErCode(String url, String orderNumber, String paymentMethod) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(orderNumber, "orderNumber");
        Intrinsics.checkParameterIsNotNull(paymentMethod, "paymentMethod");
        return ApiClient.Companion.getInstance().getErCode(url, orderNumber, paymentMethod);
    }

    /**
     * Only the order number identifies the payment being queried.
     */
    public static Single<StatusResponse<String>> getPayResult(String url, String orderNumber) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(orderNumber, "orderNumber");
        return ApiClient.Companion.getInstance().getPayResult(url, orderNumber);
    }
}
