/*
 * Declares the app's Retrofit HTTP calls. Each takes its endpoint as an encoded {url} path
 * argument that fills the whole relative URL, so callers pass strings from ApiEndpoints and the
 * slashes in them stay unescaped. Every method returns an RxJava Single that sends the request
 * only when subscribed, once per subscription, and emits the body parsed into StatusResponse or
 * ApiResponse, fixed per method. GET calls carry their arguments as query parameters or a header;
 * POST and PUT calls send a RequestBody that the caller builds, content type included.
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

import app.net.response.ApiResponse;
import app.net.response.StatusResponse;

import io.reactivex.Single;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {
    /**
     * Phone and password travel as query parameters, so they become part of the request URL.
     */
    @GET("{url}")
    Single<StatusResponse<String>> getadminLogint(@Path(value = "url", encoded = true) String url, // 请求地址
                                              @Query("phone") String phone,
                                              @Query("passWord") String passWord);

    /**
     * Each map entry becomes one query parameter; Retrofit rejects a null key or value with an
     * exception rather than skipping it.
     */
    @GET("{url}")
    Single<StatusResponse<String>> getRequest(@Path(value = "url", encoded = true) String url, // 请求地址
                                          @QueryMap ArrayMap<String, String> map);

    /**
     * Same query as getadminLogint, but the reply is read as ApiResponse<DealerRoleEntity> instead
     * of a string.
     */
    @GET("{url}")
    Single<ApiResponse<DealerRoleEntity>> dealer_login(@Path(value = "url", encoded = true) String url, // 请求地址
                                                         @Query("phone") String phone,
                                                         @Query("passWord") String passWord);

    /**
     * accountId goes out as a request header holding its decimal text, for example 42 as "42".
     */
    @GET("{url}")
    Single<ApiResponse<DealerRoleEntity>> getLoginInfo(@Path(value = "url", encoded = true) String url, // 请求地址
                                          @Header("accountId") int accountId);

    //获取二维码
    @GET("{url}")
    Single<StatusResponse<String>> getErCode(@Path(value = "url", encoded = true) String url, // 请求地址
                                          @Query("orderNumber") String orderNumber,
                                          @Query("paymentMethod") String paymentMethod);

    //获取二维码结果
    @GET("{url}")
    Single<StatusResponse<String>> getPayResult(@Path(value = "url", encoded = true) String url, // 请求地址
                                        @Query("orderNumber") String orderNumber);


    //修改订单支付状态
    @GET("{url}")
    Single<StatusResponse<String>> updateOrderStatus(@Path(value = "url", encoded = true) String url, // 请求地址
                                            @Query("orderNumber") String orderNumber,
                                            @Query("status") String status,
                                            @Query("paymentMoney") String paymentMoney,
                                            @Query("paymentMethod") String paymentMethod);

    /**
     * Generic POST for any endpoint whose reply is a StatusResponse of String; the caller decides
     * the body's content.
     */
    @POST("{url}")
    Single<StatusResponse<String>> postRequest(@Path(value = "url", encoded = true) String url, // 请求地址
                                        @Body RequestBody body);

    /**
     * Uses PUT rather than POST; changePsw_new uses the same verb but reads an ApiResponse.
     */
    @PUT("{url}")
    Single<StatusResponse<String>> changePsw(@Path(value = "url", encoded = true) String url, // 请求地址
                                       @Body RequestBody body);

    /**
     * entryDriverInfo, sendEmail, AddNewPerson, addnewPush, Push and UpdatePush share
     * postRequest's signature; the url argument, not the method, decides the endpoint.
     */
    @POST("{url}")
    Single<StatusResponse<String>> entryDriverInfo(@Path(value = "url", encoded = true) String url, // 请求地址
                                                 @Body RequestBody body);

    @POST("{url}")
    Single<StatusResponse<String>> sendEmail(@Path(value = "url", encoded = true) String url, // 请求地址
                                         @Body RequestBody body);

    @POST("{url}")
    Single<StatusResponse<String>> AddNewPerson(@Path(value = "url", encoded = true) String url, // 请求地址
                                            @Body RequestBody body);
    //获取IMEI
    @GET("{url}")
    Single<StatusResponse<String>> getIMEI(@Path(value = "url", encoded = true) String url, // 请求地址
                                       @Query("imei") String IMEI);

    /**
     * Values are Objects, turned into query text with toString; a null value fails as in
     * getRequest.
     */
    @GET("{url}")
    Single<StatusResponse<List<RoleEntity>>> getRoles(@Path(value = "url", encoded = true) String url, // 请求地址
                                             @QueryMap ArrayMap<String, Object> map);

    /**
     * Same request as AddNewPerson, but the reply is parsed as ApiResponse instead of
     * StatusResponse.
     */
    @POST("{url}")
    Single<ApiResponse<String>> AddNewPerson_new(@Path(value = "url", encoded = true) String url, // 请求地址
                                              @Body RequestBody body);

    @POST("{url}")
    Single<StatusResponse<String>> addnewPush(@Path(value = "url", encoded = true) String url, // 请求地址
                                          @Body RequestBody body);

    @POST("{url}")
    Single<StatusResponse<String>> Push(@Path(value = "url", encoded = true) String url, // 请求地址
                                      @Body RequestBody body);

    @POST("{url}")
    Single<StatusResponse<String>> UpdatePush(@Path(value = "url", encoded = true) String url, // 请求地址
                                      @Body RequestBody body);

    /**
     * Primitive ints always go out, for example pageIndex 1 and pageSize 20 as
     * pageIndex=1&pageSize=20. A null String argument such as dealerId leaves its parameter out of
     * the URL.
     */
    @GET("{url}")
    Single<StatusResponse<List<PushEntity>>> getPush(@Path(value = "url", encoded = true) String url,
                                                 @Query("userPhone") String userPhone,
                                                 @Query("auditStatus") int auditStatus,
                                                 @Query("dealerId") String dealerId,
                                                 @Query("isPush") int isPush,
                                                 @Query("order") String order,
                                                 @Query("pageIndex") int pageIndex,
                                                 @Query("pageSize") int pageSize);

    /**
     * Paged like getPush: pageIndex and pageSize are always sent.
     */
    @GET("{url}")
    Single<StatusResponse<List<CoinEntity>>> myFairyDetail(@Path(value = "url", encoded = true) String url, // 请求地址
                                                       @Query("dealerUserId") String dealerUserId,
                                                       @Query("pageIndex") int pageIndex,
                                                       @Query("pageSize") int pageSize);
    @POST("{url}")
    Single<StatusResponse<String>> saveRobberSecurity(@Path(value = "url", encoded = true) String url, // 请求地址
                                         @Body RequestBody body);

    @GET("{url}")
    Single<StatusResponse<String>> myFairy(@Path(value = "url", encoded = true) String url, // 请求地址
                                                       @Query("dealerUserId") String dealerUserId);
    @GET("{url}")
    Single<StatusResponse<String>> getUserMessage(@Path(value = "url", encoded = true) String url,
                                              @Query("vin") String vin);

    /**
     * getMarketInfoByDealerCode takes the same dealerCode query, but this reply is an ApiResponse
     * of String.
     */
    @GET("{url}")
    Single<ApiResponse<String>> city_code(@Path(value = "url", encoded = true) String url,
                                      @Query("dealerCode") String dealerCode);

    //获取市场活动
    @GET("{url}")
    Single<StatusResponse<RobberyMarketInfo>> getMarketInfoByDealerCode(@Path(value = "url", encoded = true) String url,
                                                                    @Query("dealerCode") String dealerCode);
    @GET("{url}")
    Single<StatusResponse<String>> checkVinExist(@Path(value = "url", encoded = true) String url,
                                             @Query("vin") String vin);

    //修改密码
    @PUT("{url}")
    Single<ApiResponse<String>> changePsw_new(@Path(value = "url", encoded = true) String url, // 请求地址
                                                @Body RequestBody body);


    /**
     * userId as a long carries ids above Integer.MAX_VALUE; the password travels in the query
     * string.
     */
    @GET("{url}")
    Single<ApiResponse<String>> changePsw_new_get(@Path(value = "url", encoded = true) String url,
                                              @Query("userId") long userId,
                                              @Query("password") String password);

    /**
     * Same userId parameter as above, with an int status in place of the password.
     */
    @GET("{url}")
    Single<ApiResponse<String>> changePsw_new_get_status(@Path(value = "url", encoded = true) String url,
                                              @Query("userId") long userId,
                                              @Query("status") int status);
    /**
     * Same query map as getRoles, with the reply parsed as one NewRoleEntity inside ApiResponse.
     */
    @GET("{url}")
    Single<ApiResponse<NewRoleEntity>> getRoles_new(@Path(value = "url", encoded = true) String url, // 请求地址
                                           @QueryMap ArrayMap<String, Object> map);

    //修改人员信息
    @POST("{url}")
    Single<ApiResponse<Integer>> updateDealerUser(@Path(value = "url", encoded = true) String url, // 请求地址
                                              @Body RequestBody body);


    //图片上传
    @POST("{url}")
    @Multipart
    Single<ApiResponse<String>> uploadImage(@Path(value = "url", encoded = true) String url, // 请求地址
                                        @Query("type") String type,
                                        @Part MultipartBody.Part file);

    //获取视频签名
    @GET("{url}")
    Single<ApiResponse<String>> getVideoDemandSign(@Path(value = "url", encoded = true) String url);

    //添加发布视频
    @POST("{url}")
    Single<ApiResponse<String>> saveShortVideo(@Path(value = "url", encoded = true) String url, // 请求地址
                                           @Body RequestBody body);

    /**
     * brandName is sent as a number, for example brandName=3, next to the paging pair.
     */
    @GET("{url}")
    Single<ApiResponse<ShortVideoLabelEntity>> getVideoLabelList(@Path(value = "url", encoded = true) String url,@Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize,@Query("brandName") int brandName);

    /**
     * The overload with userUuid is chosen by a call with seven arguments; the six-argument one
     * below sends no userUuid parameter at all.
     */
    @GET("{url}")
    Single<ApiResponse<ShortVideoEntity>> getShortVideo(@Path(value = "url", encoded = true) String url,@Query("pageIndex") int pageIndex,
                                                          @Query("pageSize") int pageSize,@Query("types") int types,@Query("isAuthority") int isAuthority,
                                                    @Query("userUuid") int userUuid,@Query("dealerCode") String dealerCode);

    @GET("{url}")
    Single<ApiResponse<ShortVideoEntity>> getShortVideo(@Path(value = "url", encoded = true) String url,@Query("pageIndex") int pageIndex,
                                                    @Query("pageSize") int pageSize,@Query("types") int types,@Query("isAuthority") int isAuthority,
                                                      @Query("dealerCode") String dealerCode);

    //添加达人短视频评论
    @POST("{url}")
    Single<ApiResponse<String>> saveVideoReview(@Path(value = "url", encoded = true) String url, // 请求地址
                                            @Body RequestBody body);

    //获取达人视频评论列表
    @GET("{url}")
    Single<ApiResponse<ShortVideoCommentEntity>> findStarsVideoReviewList(@Path(value = "url", encoded = true) String url, @Query("openId") String openId, @Query("pageIndex") int pageIndex,
                                                                      @Query("pageSize") int pageSize, @Query("types") int types, @Query("videoShortId") int videoShortId);

    /**
     * updateShield, updateReplyContent and deleteVideoReplyById all POST a caller-built body and
     * read an ApiResponse of String.
     */
    @POST("{url}")
    Single<ApiResponse<String>> updateShield(@Path(value = "url", encoded = true) String url, // 请求地址
                                         @Body RequestBody body);

    @POST("{url}")
    Single<ApiResponse<String>> updateReplyContent(@Path(value = "url", encoded = true) String url, // 请求地址
                                               @Body RequestBody body);

    @POST("{url}")
    Single<ApiResponse<String>> deleteVideoReplyById(@Path(value = "url", encoded = true) String url, // 请求地址
                                                 @Body RequestBody body);

    //修改标题
    @POST("{url}")
    Single<ApiResponse<String>> updateTitle(@Path(value = "url", encoded = true) String url, // 请求地址
                                        @Body RequestBody body);

    //删除视频
    @POST("{url}")
    Single<ApiResponse<String>> deletePublishVideo(@Path(value = "url", encoded = true) String url, // 请求地址
                                               @Body RequestBody body);

    @POST("{url}")
    Single<ApiResponse<String>> updateStick(@Path(value = "url", encoded = true) String url, // 请求地址
                                        @Body RequestBody body);

    //获取广告条
    @GET("{url}")
    Single<StatusResponse<List<BannerBean>>> home_banner(@Path(value = "url", encoded = true) String url, // 请求地址
                                                @Query("adConfigureId") int adConfigureId);
    //首页-数据统计
    @GET("{url}")
    Single<ApiResponse<HomeDayEntity>> home_total(@Path(value = "url", encoded = true) String url,
                                              @Query("dealerCode") String dealerCode,
                                              @Query("time") int time);
    /**
     * Another plain POST with an ApiResponse of String; the url passed decides which endpoint it
     * reaches.
     */
    @POST("{url}")
    Single<ApiResponse<String>> replyComment(@Path(value = "url", encoded = true) String url, // 请求地址
                                 @Body RequestBody body);

}
