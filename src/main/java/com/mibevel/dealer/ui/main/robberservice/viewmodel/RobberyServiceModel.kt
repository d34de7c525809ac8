/*
 * Gathers the calls of the order-service flow behind LiveData fields: vehicle lookup, order
 * saving, signature upload, pricing, payment, documents, messaging, status changes and coupon
 * verification. Each method passes its arguments unchanged to the repository in mRepository,
 * together with one field, and returns nothing. The result can therefore be read only by observing
 * that field. Most calls take a JSON string that the caller builds, and this class never inspects
 * it.
 */
package com.mibevel.dealer.ui.main.robberservice.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.mibevel.dealer.bean.CouponDetailEntity
import com.mibevel.dealer.bean.CouponInfoEntity
import com.mibevel.dealer.bean.PayResultEntity
import com.mibevel.dealer.bean.RebateInfoEntity
import com.mibevel.dealer.bean.RobberServiceBean
import com.mibevel.dealer.bean.pdfEntity
import com.mibevel.dealer.bean.priceEntity
import com.mibevel.dealer.mvvm.base.BaseViewModel
import com.mibevel.dealer.mvvm.base.https.BaseResponse
import com.mibevel.dealer.ui.main.robberservice.data.carInfo
import com.mibevel.dealer.ui.main.robberservice.data.driverInfo
import com.mibevel.dealer.ui.main.robberservice.data.orderStatus
import com.mibevel.dealer.ui.main.robberservice.data.payInfo
import com.mibevel.dealer.ui.main.robberservice.repository.RobberyServiceReponsitory

import okhttp3.MultipartBody

import java.io.File

class RobberyServiceModel(application: Application): BaseViewModel<RobberyServiceReponsitory>(application) {
    val mOrderData = MutableLiveData<BaseResponse<orderStatus>>()
    var mOwnerData = MutableLiveData<BaseResponse<driverInfo>>()
    var mCarData = MutableLiveData<BaseResponse<carInfo>>()
    /**
     * Shared by uploadSign and uploadSign2. An observer sees the result of either upload and
     * cannot tell from this field alone which call produced it.
     */
    var mSignData = MutableLiveData<BaseResponse<String>>()
    var mPriceData = MutableLiveData<BaseResponse<priceEntity>>()
    var mPayData = MutableLiveData<BaseResponse<payInfo>>()
    var mOrderDetail = MutableLiveData<BaseResponse<RobberServiceBean>>()
    var mPayResult = MutableLiveData<BaseResponse<PayResultEntity>>()
    var mPdfResult = MutableLiveData<BaseResponse<pdfEntity>>()
    var mMsgResult = MutableLiveData<BaseResponse<String>>()
    var mmailResult = MutableLiveData<BaseResponse<String>>()
    var mRebateResult = MutableLiveData<BaseResponse<MutableList<RebateInfoEntity>>>()
    var mDeleteResult = MutableLiveData<BaseResponse<String>>()
    var mUpdateStatusResult = MutableLiveData<BaseResponse<String>>()
    var msingToSubmit = MutableLiveData<BaseResponse<String>>()
    var mCouponDetail = MutableLiveData<BaseResponse<MutableList<CouponDetailEntity>>>()//挪车券详情
    /**
     * Typed BaseResponse<Any>, so observers get no typed payload and can rely only on what
     * BaseResponse itself carries.
     */
    var mwriteOffCoupon = MutableLiveData<BaseResponse<Any>>()//核销挪车券详情
    var mCouponList = MutableLiveData<BaseResponse<MutableList<CouponInfoEntity>>>()//挪车券核销记录
    /**
     * Both url and json go straight to the repository, so the caller chooses the address that the
     * save or update request receives.
     */
    fun  saveOrUpdateOrder(url:String,json:String){
        mRepository.saveRobberyService(url,json, mOrderData)
    }
    /**
     * getOwnerInfo and getCarInfo take the same VIN but fill separate fields (mOwnerData and
     * mCarData). Both lookups can run together without one response replacing the other in a
     * shared observer.
     */
    fun  getOwnerInfo(vin:String){
        mRepository.getOwnerInfoByVin(vin, mOwnerData)
    }
   fun  getCarInfo(vin:String){
        mRepository.getCarInfoByVin(vin, mCarData)
    }
    /**
     * This method and uploadSign2 produce the same kind of signature result. This one hands over a
     * File and its name, while uploadSign2 hands over a MultipartBody.Part that is already built.
     */
    fun uploadSign(path:String,file:File,fileName:String,orderNumber:String){
        mRepository.uploadSign(path ,file,fileName ,orderNumber, mSignData)
    }
    fun uploadSign2(path:String,fileName:String,orderNumber:String,body:MultipartBody.Part){
        mRepository.uploadSign2(path ,fileName,orderNumber ,body, mSignData)
    }
    fun getPrice(rebateId:Int){
        mRepository.getPrice(rebateId, mPriceData)
    }
    /**
     * Argument order is kept as payType, orderNumber, payChannel when calling the repository's
     * getOrderUrlCode. The payment details are delivered through mPayData.
     */
    fun getPayCode(payType:Int,orderNumber:String, payChannel:Int){
        mRepository.getOrderUrlCode(payType,orderNumber, payChannel,mPayData)
    }
    fun getOrderDetail(orderNumber:String){
        mRepository.getOrderDetail(orderNumber,mOrderDetail)
    }
    fun getPayResult(orderNumber: String) {
        mRepository.getPayResult(orderNumber,mPayResult)
    }
    fun getPdfResult(vin:String,orderNumber: String) {
        mRepository.getPdfResult(vin,orderNumber,mPdfResult)
    }
    fun sendMsg(phone:String,url:String) {
        mRepository.sendmsg(phone,url,mMsgResult)
    }
    fun sendMail(json:String) {
        mRepository.sendMail(json,mmailResult)
    }
    /**
     * The Float carAmount is forwarded as is, beside dealerCode. The rebate list is handed back
     * through mRebateResult.
     */
    fun getRebateInfo(dealerCode:String,carAmount:Float) {
        mRepository.getRebateInfo(dealerCode,carAmount,mRebateResult)
    }
    fun deleteOrder(json: String) {
        mRepository.deleteOrder(json,mDeleteResult)
    }
    /**
     * This mUpdateStatusResult belongs to this view model. It is a different instance from the
     * field of the same name in RobberyModel, so observers of one never see updates issued through
     * the other.
     */
    fun updateOrderStatus(json: String) {
        mRepository.updateOrderStatus(json, mUpdateStatusResult)
    }
    fun singToSubmit(json: String) {
        mRepository.singToSubmit(json,msingToSubmit)
    }

    fun selectCouponDetail(json: String) {
        mRepository.selectCouponDetail(json,mCouponDetail)
    }
    fun writeOffCoupon(json: String) {
        mRepository.writeOffCoupon(json,mwriteOffCoupon)
    }
    /**
     * Each page request passes pageIndex and pageSize beside the JSON filter. Every page request
     * is handed the same mCouponList, so observers of that field see responses for whichever page
     * was asked for last.
     */
    fun selectVerifyCouponList(pageIndex: Int, pageSize: Int, json: String) {
        mRepository.selectVerifyCouponList(pageIndex,pageSize,json,mCouponList)
    }

}
