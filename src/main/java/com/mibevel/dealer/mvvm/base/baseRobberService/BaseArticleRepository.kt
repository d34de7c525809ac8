/*
 * Base repository for the order list view models. It keeps the loadState LiveData it was built
 * with, alongside what ApiRepository provides.
 */
package com.mibevel.dealer.mvvm.base.baseRobberService

import androidx.lifecycle.MutableLiveData
import com.mibevel.dealer.mvvm.base.https.BaseResponse
import com.mibevel.dealer.mvvm.base.https.EmptyResponse
import com.mibevel.dealer.mvvm.base.repository.ApiRepository
import com.mibevel.dealer.mvvm.base.state.State

abstract class BaseArticleRepository(val loadState: MutableLiveData<State>)
    : ApiRepository() {

    /**
     * Both methods have empty bodies, so liveData is never posted to.
     */
    fun collect(id: Int, liveData: MutableLiveData<BaseResponse<EmptyResponse>>) {
    }

    fun unCollect(
        id: Int,
        liveData: MutableLiveData<BaseResponse<EmptyResponse>>
    ) {
    }
}
