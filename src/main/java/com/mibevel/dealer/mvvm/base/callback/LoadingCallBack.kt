/*
 * LoadSir inflates the loadsir_loading layout through this callback while a page is loading.
 */
package com.mibevel.dealer.mvvm.base.callback

import com.mibevel.dealer.R
import com.kingja.loadsir.callback.Callback

/**
 * 加载中回调
 */
class LoadingCallBack : Callback() {
    override fun onCreateView(): Int {
        return R.layout.loadsir_loading
    }
}
