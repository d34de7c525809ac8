/*
 * Retrofit interface describing the dealer backend's HTTP endpoints. Each method returns an RxJava
 * Single that emits one BaseResponse wrapping that endpoint's payload, or an error. Nothing is
 * sent until the Single is subscribed. Relative paths resolve against the Retrofit instance's base
 * URL, while paths beginning with "/" resolve from the host root.
 */
package com.mibevel.dealer.mvvm.base.https

import com.mibevel.dealer.bean.CouponDetailEntity
import com.mibevel.dealer.bean.CouponInfoEntity
import com.mibevel.dealer.bean.PayResultEntity
import com.mibevel.dealer.bean.RebateInfoEntity
import com.mibevel.dealer.bean.RobberServiceBean
import com.mibevel.dealer.bean.RobberyMarketInfo
import com.mibevel.dealer.bean.RobberyStatus
import com.mibevel.dealer.bean.pdfEntity
import com.mibevel.dealer.bean.priceEntity
import com.mibevel.dealer.mvvm.base.baseRobberService.data.WeChatTabNameResponse
import com.mibevel.dealer.ui.main.robberservice.data.OrderRequest
import com.mibevel.dealer.ui.main.robberservice.data.carInfo
import com.mibevel.dealer.ui.main.robberservice.data.driverInfo
import com.mibevel.dealer.ui.main.robberservice.data.orderStatus
import com.mibevel.dealer.ui.main.robberservice.data.payInfo

import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

import java.io.File

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * Because encoded = true, url is inserted without percent-encoding, so the caller can pass a
     * multi-segment path such as "a/b" and it reaches the server unchanged.
     */
    @POST("{url}")
    fun saveOrder(@Path("url", encoded = true) url:String,
                  @Body requestBody: RequestBody
    ): Single<BaseResponse<orderStatus>>

    /**
     * Retrofit URL-encodes each query value, so a url containing "&" or "?" arrives as one
     * parameter.
     */
    @GET("robberSecurity/sendMessage")
    fun sendMsg(@Query("phone")phone:String, @Query("url")url:String
    ): Single<BaseResponse<String>>

    /**
     * Sends only rebateId; for example, 3 becomes getImputedPrice?rebateId=3.
     */
    @GET("marketStrategy/getImputedPrice")
    fun getPrice(@Query("rebateId")rebateId:Int,
    ): Single<BaseResponse<priceEntity>>

    /**
     * 保存订单
     */
    @POST("robberOrder/saveOrUpdateUserRobberInfo")
    fun checkUpdateOrder(@Body requestBody: OrderRequest
    ): Single<BaseResponse<orderStatus>>

    /**
     * carAmount is written through its toString, so 150000f is sent as "150000.0".
     */
    @GET("marketStrategy/getRebateInfoByDealerCode")
    fun getRebateInfo(@Query("dealerCode")dealerCode:String,@Query("carAmount")carAmount:Float
    ): Single<BaseResponse<MutableList<RebateInfoEntity>>>


    /**
     * The caller builds the RequestBody and sets its content type; Retrofit sends it as given.
     */
    @POST("robberSecurity/singToSubmit")
    fun singToSubmit(@Body requestBody: RequestBody
    ): Single<BaseResponse<String>>

    @POST("robberSecurity/sendEmail")
    fun sendemail(@Body requestBody: RequestBody
    ): Single<BaseResponse<String>>

    @POST("robberOrder/updateOrderStatusInfo")
    fun updateOrderStatus(@Body requestBody: RequestBody
    ): Single<BaseResponse<String>>

    @Multipart
    @POST("robberSecurity/upload/tencent")
    fun uploadSign2(@Query("path")path:String,@Query("fileName")fileName:String,@Query("orderNumber")orderNumber:String,@Part file:MultipartBody.Part
    ): Single<BaseResponse<String>>

    @POST("robberSecurity/upload/tencent")
    fun uploadSign(@Query("path")path:String,@Query("file")file:File,@Query("fileName")fileName:String,@Query("orderNumber")orderNumber:String
    ): Single<BaseResponse<String>>



    /**
     * Both payType and payChannel are plain integers whose meaning is set by the server.
     */
    @GET("robberSecurity/getOrderMessageOfUrl")
    fun getPayCode(@Query("payType")payType:Int,@Query("orderNumber")orderNumber:String,@Query("payChannel")payChannel:Int
    ): Single<BaseResponse<payInfo>>

    @GET("robberSecurity/getPayResult")
    fun getPayResult(@Query("orderNumber")orderNumber:String
    ): Single<BaseResponse<PayResultEntity>>


    /**
     * A POST without a body; the order is identified only by the orderNumber query value.
     */
    @POST("robberOrder/logicallyDeleteRobberInfo")
    fun deleteOrder(@Query("orderNumber")orderNumber:String
    ): Single<BaseResponse<String>>


    /**
     * Takes the same vin as getUserInfoByVin but hits a different endpoint and returns vehicle
     * data.
     */
    @GET("robberSecurity/getVehicleInfoByVin")
    fun getCarInfoByVin(@Query("vin")vin:String
    ): Single<BaseResponse<carInfo>>

    @GET("robberSecurity/getUserMessage")
    fun getUserInfoByVin(@Query("vin")vin:String
    ): Single<BaseResponse<driverInfo>>

    /**
     * Both vin and orderNumber must be supplied; the Single emits a pdfEntity.
     */
    @GET("marketStrategy/generatePdf")
    fun getPdfResult(@Query("vin")vin:String,@Query("orderNumber")orderNumber:String

    ): Single<BaseResponse<pdfEntity>>

    @GET("robberOrder/getOrderDetail")
    fun getOrderDetail(@Query("orderNumber")orderNumber:String
    ): Single<BaseResponse<RobberServiceBean>>

    /**
     * The server receives pageIndex and pageSize for paging together with the dealer, search
     * parameter, status and role filters.
     */
    @GET("robberOrder/getOrderDetailsByPage")
    fun getOrderByPage(@Query("dealerCode")dealerCode:String, @Query("parameter")parameter:String,
                       @Query("orderStatus")orderStatus:Int,@Query("roleId")roleId:Int,@Query("pageIndex")pageIndex:Int,@Query("pageSize")pageSize:Int
    ): Single<BaseResponse<MutableList<RobberServiceBean>>>

    /**
     * Calls the same endpoint as getOrderByPage but leaves orderStatus out of the query entirely.
     */
    @GET("robberOrder/getOrderDetailsByPage")
    fun getOrderByPageNoOrder(@Query("dealerCode")dealerCode:String, @Query("parameter")parameter:String,
                       @Query("roleId")roleId:Int,@Query("pageIndex")pageIndex:Int,@Query("pageSize")pageSize:Int
    ): Single<BaseResponse<MutableList<RobberServiceBean>>>

    /**
     * Filters counts by dealerCode and roleId, matching the filters of the paged order queries.
     */
    @GET("robberOrder/getCountByStatus")
    fun getCountStatus(@Query("dealerCode")dealerCode:String,@Query("roleId")roleId:Int
    ): Single<BaseResponse<RobberyStatus>>

    @GET("marketStrategy/getMarketInfoByDealerCode")
    fun getMarketInfoByDealerCode(@Query("dealerCode")dealerCode:String
    ): Single<BaseResponse<RobberyMarketInfo>>

    /**
     * The leading slash drops any path segment of the base URL.
     */
    @GET("/wxarticle/chapters/json")
    fun loadWeChatTab(): Single<BaseResponse<MutableList<WeChatTabNameResponse>>>

    /**
     * cid and pageNum fill path segments; for example, cid 408 and page 1 give
     * /wxarticle/list/408/1/json.
     */
    @GET("/wxarticle/list/{cid}/{pageNum}/json")
    fun loadWeChatArticles(
        @Path("cid") cid: Int,
        @Path("pageNum") pageNum: Int
    ): Single<BaseResponse<MutableList<RobberServiceBean>>>

    /**
     * The payload is typed as Any, so callers must cast data themselves.
     */
    @POST("v1.0/writeOff/writeOffCoupon")
    fun writeOffCoupon(@Body requestBody: RequestBody
    ): Single<BaseResponse<Any>>

    @POST("v1.0/writeOff/selectCouponDetail")
    fun selectCouponDetail(@Body requestBody: RequestBody
    ): Single<BaseResponse<MutableList<CouponDetailEntity>>>

    /**
     * Paging goes in the query string while the filter criteria go in the JSON body.
     */
    @POST("v1.0/writeOff/selectVerifyCouponList")
    fun selectVerifyCouponList(@Query("pageIndex")pageIndex:Int, @Query("pageSize")pageSize:Int,@Body requestBody: RequestBody
    ): Single<BaseResponse<MutableList<CouponInfoEntity>>>

}
