/*
 * Turns each service-order, payment, PDF, message and coupon call of apiService into a LiveData
 * update. Every public method builds one request and passes it to into, which subscribes at once.
 * A call therefore starts its request immediately, and the caller reads the reply from the
 * LiveData it supplied. Methods that take a JSON string wrap it with bodyOf as the request body;
 * the others pass their arguments to apiService as given.
 */
package com.mibevel.dealer.ui.main.robberservice.repository

import androidx.lifecycle.MutableLiveData

import app.net.response.RequestUtils as ApiUtils

import com.mibevel.dealer.bean.CouponDetailEntity
import com.mibevel.dealer.bean.CouponInfoEntity
import com.mibevel.dealer.bean.PayResultEntity
import com.mibevel.dealer.bean.RebateInfoEntity
import com.mibevel.dealer.bean.RobberServiceBean
import com.mibevel.dealer.bean.pdfEntity
import com.mibevel.dealer.bean.priceEntity
import com.mibevel.dealer.mvvm.base.BaseObserver
import com.mibevel.dealer.mvvm.base.https.BaseResponse
import com.mibevel.dealer.mvvm.base.repository.ApiRepository
import com.mibevel.dealer.mvvm.base.state.State
import com.mibevel.dealer.ui.main.robberservice.data.carInfo
import com.mibevel.dealer.ui.main.robberservice.data.driverInfo
import com.mibevel.dealer.ui.main.robberservice.data.orderStatus
import com.mibevel.dealer.ui.main.robberservice.data.payInfo

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody

import java.io.File

/**
 * The service order requests of RobberyServiceModel. Like RobberyReponsitory, every call runs on
 * the io scheduler, delivers on the main thread and reports into the shared loadState.
 */
class RobberyServiceReponsitory(val loadState: MutableLiveData<State>) : ApiRepository() {

  /**
   * BaseObserver gets the target LiveData, the loadState given at construction and this
   * repository, so every request made through one repository reports its loading state into the
   * same LiveData.
   */
  private fun <T : BaseResponse<*>> Single<T>.into(liveData: MutableLiveData<T>) {
    subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(BaseObserver(liveData, loadState, this@RobberyServiceReponsitory))
  }

  /**
   * The JSON string becomes the request body, and url chooses the endpoint it is posted to.
   */
  fun saveRobberyService(url: String, json: String, liveData: MutableLiveData<BaseResponse<orderStatus>>) {
    apiService.saveOrder(url, ApiUtils.bodyOf(json)).into(liveData)
  }

  fun getOwnerInfoByVin(vin: String, liveData: MutableLiveData<BaseResponse<driverInfo>>) {
    apiService.getUserInfoByVin(vin).into(liveData)
  }

  fun getCarInfoByVin(vin: String, liveData: MutableLiveData<BaseResponse<carInfo>>) {
    apiService.getCarInfoByVin(vin).into(liveData)
  }

  /**
   * Passes the File itself; uploadSign2 instead takes a MultipartBody.Part that the caller has
   * already built.
   */
  fun uploadSign(path: String, file: File, fileName: String, orderNumber: String, liveData: MutableLiveData<BaseResponse<String>>) {
    apiService.uploadSign(path, file, fileName, orderNumber).into(liveData)
  }

  fun uploadSign2(path: String, fileName: String, orderNumber: String, body: MultipartBody.Part, liveData: MutableLiveData<BaseResponse<String>>) {
    apiService.uploadSign2(path, fileName, orderNumber, body).into(liveData)
  }

  fun getPrice(rebateId: Int, liveData: MutableLiveData<BaseResponse<priceEntity>>) {
    apiService.getPrice(rebateId).into(liveData)
  }

  fun getOrderUrlCode(payType: Int, orderNumber: String, payChannel: Int, liveData: MutableLiveData<BaseResponse<payInfo>>) {
    apiService.getPayCode(payType, orderNumber, payChannel).into(liveData)
  }

  fun getOrderDetail(orderNumber: String, liveData: MutableLiveData<BaseResponse<RobberServiceBean>>) {
    apiService.getOrderDetail(orderNumber).into(liveData)
  }

  fun getPayResult(orderNumber: String, liveData: MutableLiveData<BaseResponse<PayResultEntity>>) {
    apiService.getPayResult(orderNumber).into(liveData)
  }

  fun getPdfResult(vin: String, orderNumber: String, liveData: MutableLiveData<BaseResponse<pdfEntity>>) {
    apiService.getPdfResult(vin, orderNumber).into(liveData)
  }

  fun sendmsg(phone: String, url: String, liveData: MutableLiveData<BaseResponse<String>>) {
    apiService.sendMsg(phone, url).into(liveData)
  }

  fun sendMail(json: String, liveData: MutableLiveData<BaseResponse<String>>) {
    apiService.sendemail(ApiUtils.bodyOf(json)).into(liveData)
  }

  /**
   * carAmount is a Float, so the amount is sent with float precision.
   */
  fun getRebateInfo(dealerCode: String, carAmount: Float, liveData: MutableLiveData<BaseResponse<MutableList<RebateInfoEntity>>>) {
    apiService.getRebateInfo(dealerCode, carAmount).into(liveData)
  }

  /** json is the bare order number, sent as the orderNumber query. */
  fun deleteOrder(json: String, liveData: MutableLiveData<BaseResponse<String>>) {
    // Unlike the other json parameters, this one is not wrapped with bodyOf.
    apiService.deleteOrder(json).into(liveData)
  }

  fun updateOrderStatus(json: String, liveData: MutableLiveData<BaseResponse<String>>) {
    apiService.updateOrderStatus(ApiUtils.bodyOf(json)).into(liveData)
  }

  fun singToSubmit(json: String, liveData: MutableLiveData<BaseResponse<String>>) {
    apiService.singToSubmit(ApiUtils.bodyOf(json)).into(liveData)
  }

  fun selectCouponDetail(json: String, liveData: MutableLiveData<BaseResponse<MutableList<CouponDetailEntity>>>) {
    apiService.selectCouponDetail(ApiUtils.bodyOf(json)).into(liveData)
  }

  fun writeOffCoupon(json: String, liveData: MutableLiveData<BaseResponse<Any>>) {
    apiService.writeOffCoupon(ApiUtils.bodyOf(json)).into(liveData)
  }

  /**
   * Paging values go as separate arguments, and the filter goes as a JSON body.
   */
  fun selectVerifyCouponList(pageIndex: Int, pageSize: Int, json: String, liveData: MutableLiveData<BaseResponse<MutableList<CouponInfoEntity>>>) {
    apiService.selectVerifyCouponList(pageIndex, pageSize, ApiUtils.bodyOf(json)).into(liveData)
  }
}
