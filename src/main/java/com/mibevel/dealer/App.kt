/*
 * Initialises Hawk and the toast helper, then hands AppConfigManager the application, the debug
 * flags and the version, all before the base class's own onCreate.
 */
package com.mibevel.dealer

import app.backdoor.AppConfigManager
import app.util.ToastUtils
import com.mibevel.dealer.mvvm.base.BaseApplication
import com.orhanobut.hawk.Hawk

/**
 * The app's start-up: the store behind SpUtils and Hawk, the context of the toasts, and the
 * config that DebugBackdoor reads. Its debug flags come from the system property dealer.debug
 * ("true" turns on the backdoor and the environment switch); they are off by default.
 */
class App : BaseApplication() {
    override fun onCreate() {
        Hawk.init(this).build()
        ToastUtils.init(this)
        // Boolean.getBoolean reads a system property and is true only for "true" in any letter
        // case. If the property is unset, every debug switch below is off.
        val debug = java.lang.Boolean.getBoolean("dealer.debug")
        AppConfigManager.instance.init(AppConfigManager.AppConfigInfo().apply {
            application = this@App
            isDebug = debug
            isSupportDebugBackdoor = debug
            isSupportSwitchAuthority = debug
            versionName = "1.4.0"
            versionCode = 140
        })
        super.onCreate()
    }
}
