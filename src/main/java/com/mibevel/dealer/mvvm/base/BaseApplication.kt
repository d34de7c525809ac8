/*
 * Registers the error, loading and empty callbacks with LoadSir's default builder when the
 * application starts, so screens created afterwards can switch among those layouts.
 */
package com.mibevel.dealer.mvvm.base

import android.app.Application

import com.kingja.loadsir.core.LoadSir

import com.mibevel.dealer.mvvm.base.callback.EmptyCallBack
import com.mibevel.dealer.mvvm.base.callback.ErrorCallBack
import com.mibevel.dealer.mvvm.base.callback.LoadingCallBack

open class BaseApplication : Application(){
    override fun onCreate() {
        super.onCreate()
        LoadSir.beginBuilder()
            .addCallback(ErrorCallBack())
            .addCallback(LoadingCallBack())
            .addCallback(EmptyCallBack())
            .commit()
    }
}
