/*
 * Forwards each order-service request to the repository in mRepository and hands it one of the
 * LiveData fields below. Every method returns nothing, so a screen reads results only by observing
 * the matching field. Each request type has its own field, so different kinds of result never
 * share an observer.
 */
package com.mibevel.dealer.ui.main.robberservice.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.mibevel.dealer.bean.RobberServiceBean
import com.mibevel.dealer.bean.RobberyMarketInfo
import com.mibevel.dealer.bean.RobberyStatus
import com.mibevel.dealer.mvvm.base.baseRobberService.data.WeChatTabNameResponse
import com.mibevel.dealer.mvvm.base.baseRobberService.viewmodel.BaseArticleViewModel
import com.mibevel.dealer.mvvm.base.https.BaseResponse
import com.mibevel.dealer.ui.main.robberservice.repository.RobberyReponsitory

/**
 * 描述：抢单服务ViewModel
 */
class RobberyModel(application: Application): BaseArticleViewModel<RobberyReponsitory>(application) {
    val mTabData = MutableLiveData<BaseResponse<RobberyStatus>>()//获取tab状态
    val mRobberyData = MutableLiveData<BaseResponse<MutableList<RobberServiceBean>>>()//获取抢单服务数据
    val mWChatTabData = MutableLiveData<BaseResponse<MutableList<WeChatTabNameResponse>>>()//获取tab名称
    val mMarketInfoData = MutableLiveData<BaseResponse<RobberyMarketInfo>>()//获取行情价格信息
    /**
     * Kept apart from mRobberyData so that a list fetched without an order status does not
     * overwrite the list from getOrderByPage when one screen observes both.
     */
    val mRobberyDataNoOrder = MutableLiveData<BaseResponse<MutableList<RobberServiceBean>>>()//获取待下单抢单列表
    var mUpdateStatusResult = MutableLiveData<BaseResponse<String>>()//更新订单状态
    /**
     * 获取行情价格信息
     */
    fun getMarketInfo(dealerCode:String){
        mRepository.getMarketInfo(dealerCode, mMarketInfoData)
    }
    /**
     * orderStatus is the only filter this method has that getOrderByPageNoorder lacks. Both pass
     * pageIndex and pageSize through unchanged.
     */
    fun getOrderByPage(dealerCode:String,parameter:String,orderStatus:Int,roleId:Int,pageIndex:Int,pageSize:Int){
        mRepository.getOrderByPage(dealerCode,parameter,orderStatus,roleId,pageIndex,pageSize, mRobberyData)
    }
    fun getOrderByPageNoorder(dealerCode:String,parameter:String,roleId:Int,pageIndex:Int,pageSize:Int){
        mRepository.getOrderByPageNoorder(dealerCode,parameter,roleId,pageIndex,pageSize, mRobberyDataNoOrder)
    }
    fun getTabStatus(dealerCode:String,roleId:Int){
        mRepository.getTabStatus(dealerCode,roleId, mTabData)
    }
    fun loadWeChatTabName(){
        mRepository.loadWeChatTabName(mWChatTabData)
    }
    fun updateOrderStatus(json:String){
        mRepository.updateOrderStatus(json, mUpdateStatusResult)
    }
}
