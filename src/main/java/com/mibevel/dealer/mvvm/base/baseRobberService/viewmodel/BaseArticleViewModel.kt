/*
 * Abstract view-model base, bound to a BaseArticleRepository subtype, that gives observers
 * mCollectData as a LiveData channel for collect results.
 */
package com.mibevel.dealer.mvvm.base.baseRobberService.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.mibevel.dealer.mvvm.base.BaseViewModel
import com.mibevel.dealer.mvvm.base.baseRobberService.BaseArticleRepository
import com.mibevel.dealer.mvvm.base.https.BaseResponse
import com.mibevel.dealer.mvvm.base.https.EmptyResponse

/**
 * 基础文章列表收藏viewModel
 */
abstract class BaseArticleViewModel<T: BaseArticleRepository>(application: Application): BaseViewModel<T>(application) {
    /**
     * The payload type is EmptyResponse, so observers can act only on status, errorCode and
     * errorMessage.
     */
    var mCollectData = MutableLiveData<BaseResponse<EmptyResponse>>()
    fun collect(id: Int){

    }

    fun unCollect(id: Int){


    }
}
