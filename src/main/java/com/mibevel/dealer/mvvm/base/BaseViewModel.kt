/*
 * Holds the load state a screen observes, plus a repository made by reflection that reports into
 * it. The repository's requests are dropped when the view model is cleared.
 */
package com.mibevel.dealer.mvvm.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.mibevel.dealer.mvvm.base.repository.BaseRepository
import com.mibevel.dealer.mvvm.base.state.State
import com.mibevel.dealer.mvvm.base.utils.Util

/**
 * A screen's view model with its load state. Its repository is the class of the first type
 * argument, made with the load state that it reports to.
 */
open class BaseViewModel<T : BaseRepository>(application: Application) : AndroidViewModel(application) {

    val loadState = MutableLiveData<State>()

    /**
     * The repository class needs a declared constructor that takes exactly one MutableLiveData.
     * Otherwise getDeclaredConstructor throws NoSuchMethodException.
     */
    val mRepository: T = Util.getClass<T>(this)
        .getDeclaredConstructor(MutableLiveData::class.java)
        .newInstance(loadState)

    override fun onCleared() {
        super.onCleared()
        mRepository.unSubscribe()
    }
}
