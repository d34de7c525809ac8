/*
 * Passes the phone, password and this view model's loginStatus LiveData straight to the
 * repository's login, which gets the LiveData to report into. The view model keeps no other state.
 */
package com.mibevel.dealer.ui.main.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.login.LoginRepository
import com.engine.sdk.base.BaseLifeCycleModel

/** Login screen state: loginStatus gets "success" once the session is stored. */
class LoginViewModel(application: Application) : BaseLifeCycleModel<LoginRepository>(application, LoginRepository()) {

    val loginStatus = MutableLiveData<String>()

    fun login(phone: String, pwd: String) {
        model.login(phone, pwd, loginStatus)
    }
}
