/*
 * Sends the order-service network calls and publishes their results through LiveData. Each method
 * takes a request from apiService, runs it on the RxJava io scheduler and delivers it on the
 * Android main thread. It then subscribes a BaseObserver built from the caller's LiveData, the
 * shared loadState passed to the constructor, and this repository. Methods return at once, and
 * results arrive later through the LiveData, which the caller owns and observes.
 */
package com.mibevel.dealer.ui.main.robberservice.repository

import androidx.lifecycle.MutableLiveData

import app.net.response.RequestUtils as ApiUtils

import com.mibevel.dealer.bean.RobberServiceBean
import com.mibevel.dealer.bean.RobberyMarketInfo
import com.mibevel.dealer.bean.RobberyStatus
import com.mibevel.dealer.mvvm.base.BaseObserver
import com.mibevel.dealer.mvvm.base.baseRobberService.BaseArticleRepository
import com.mibevel.dealer.mvvm.base.baseRobberService.data.WeChatTabNameResponse
import com.mibevel.dealer.mvvm.base.https.BaseResponse
import com.mibevel.dealer.mvvm.base.state.State

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class RobberyReponsitory(loadState: MutableLiveData<State>) : BaseArticleRepository(loadState) {

  fun getMarketInfo(
    dealerCode: String,
    liveData: MutableLiveData<BaseResponse<RobberyMarketInfo>>
  ) {
    apiService.getMarketInfoByDealerCode(dealerCode)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(BaseObserver(liveData, loadState, this))
  }

  fun getTabStatus(
    dealerCode: String,
    roleId: Int,
    liveData: MutableLiveData<BaseResponse<RobberyStatus>>
  ) {
    apiService.getCountStatus(dealerCode, roleId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(BaseObserver(liveData, loadState, this))
  }

  /**
   * All arguments go to the API unchanged; the fragment pages from 1 in steps of its pageSize of
   * 10.
   */
  fun getOrderByPage(
    dealerCode: String,
    parameter: String,
    orderStatus: Int,
    roleId: Int,
    pageIndex: Int,
    pageSize: Int,
    liveData: MutableLiveData<BaseResponse<MutableList<RobberServiceBean>>>
  ) {
    apiService.getOrderByPage(dealerCode, parameter, orderStatus, roleId, pageIndex, pageSize)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(BaseObserver(liveData, loadState, this))
  }


  /**
   * Same paging call as getOrderByPage but with no order status filter, using the
   * getOrderByPageNoOrder endpoint.
   */
  fun getOrderByPageNoorder(
    dealerCode: String,
    parameter: String,
    roleId: Int,
    pageIndex: Int,
    pageSize: Int,
    liveData: MutableLiveData<BaseResponse<MutableList<RobberServiceBean>>>
  ) {
    apiService.getOrderByPageNoOrder(dealerCode, parameter, roleId, pageIndex, pageSize)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(BaseObserver(liveData, loadState, this))
  }

  fun loadWeChatTabName(liveData: MutableLiveData<BaseResponse<MutableList<WeChatTabNameResponse>>>) {
    apiService.loadWeChatTab()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(BaseObserver(liveData, loadState, this))
  }

  fun updateOrderStatus(
    json: String,
    liveData: MutableLiveData<BaseResponse<String>>
  ) {
    // The caller's JSON text is passed through ApiUtils.bodyOf before sending. For a cancel, the
    // fragment sends a map holding orderNumber and orderStatus 5.
    apiService.updateOrderStatus(ApiUtils.bodyOf(json))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(BaseObserver(liveData, loadState, this))
  }
}
