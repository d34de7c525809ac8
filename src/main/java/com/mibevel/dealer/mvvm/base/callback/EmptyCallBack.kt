/*
 * LoadSir inflates the loadsir_empty layout through this callback when a page has nothing to show.
 */
package com.mibevel.dealer.mvvm.base.callback

import com.mibevel.dealer.R
import com.kingja.loadsir.callback.Callback

/**
 * 加载为空回调
 */
class EmptyCallBack : Callback() {
    override fun onCreateView(): Int {
        return R.layout.loadsir_empty
    }
}
