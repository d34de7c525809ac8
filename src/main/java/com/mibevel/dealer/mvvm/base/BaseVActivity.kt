/*
 * Base activity that builds an AndroidViewModel in initView and then calls the subclass's
 * initDataObserver, with no load-state handling.
 */
package com.mibevel.dealer.mvvm.base

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProviders
import com.mibevel.dealer.base.BaseActivity
import com.mibevel.dealer.mvvm.base.utils.Util

abstract class BaseVActivity <VM: AndroidViewModel> : BaseActivity() {
    lateinit var mViewModel: VM

    abstract fun initDataObserver()

    override fun initView() {
        super.initView()
        // Set before initDataObserver so subclasses can use it there.
        mViewModel = ViewModelProviders.of(this).get(Util.getClass(this))
        initDataObserver()
    }
}
