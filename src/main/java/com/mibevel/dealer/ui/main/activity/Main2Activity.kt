package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity

/**
 * 首页
 */
class Main2Activity : BaseActivity() {

    override fun loadContentLayout(): Int {
        return R.layout.activity_main2
    }

    override fun process(savedInstanceState: Bundle?) {
    }
}
