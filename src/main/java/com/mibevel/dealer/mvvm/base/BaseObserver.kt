/*
 * RxJava SingleObserver that turns one response into LiveData updates. The subscription goes to
 * the repository, and a response whose status is "SUCCEED" posts SUCCESS and the data. Anything
 * else becomes an ERROR or NETWORK_ERROR state.
 */
package com.mibevel.dealer.mvvm.base

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.mibevel.dealer.mvvm.base.https.BaseResponse
import com.mibevel.dealer.mvvm.base.repository.BaseRepository
import com.mibevel.dealer.mvvm.base.state.State
import com.mibevel.dealer.mvvm.base.state.StateType
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class BaseObserver<T : BaseResponse<*>>(val liveData: MutableLiveData<T>,
                                        val loadState: MutableLiveData<State>,
                                        val repository: BaseRepository
): SingleObserver<T> {
    override fun onSubscribe(disposable: Disposable) {
        repository.addSubscribe(disposable)
    }

    /**
     * postValue allows calls from any thread; loadState is posted before liveData, and a failed
     * status posts only errorMessage, not the response.
     */
    override fun onSuccess(response: T) {
        try {
            when(response.status){
                "SUCCEED" ->{
                    loadState.postValue(State(StateType.SUCCESS))
                    liveData.postValue(response)
                }
                else -> {
                    loadState.postValue(State(StateType.ERROR, response.errorMessage))
                }
            }

        } catch (e: Exception) {
            // An exception while reading the response is reported like a transport failure.
            loadState.postValue(State(StateType.NETWORK_ERROR))
            e.printStackTrace()
        }

    }

    override fun onError(e: Throwable) {
        loadState.postValue(State(StateType.NETWORK_ERROR))
        Log.d("BaseObserver", "onError==" + e.message)
    }
}
