/*
 * LoadSir inflates this callback's layout resource when a page load fails.
 */
package com.mibevel.dealer.mvvm.base.callback

import com.mibevel.dealer.R
import com.kingja.loadsir.callback.Callback

/**
 * 加载失败回调
 */
class ErrorCallBack : Callback() {
    override fun onCreateView(): Int {
        return R.layout.loadsir_empty
    }
}
