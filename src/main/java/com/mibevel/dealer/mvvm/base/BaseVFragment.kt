/*
 * Fragment counterpart of BaseVActivity, built on BaseLazyFragment: initView creates an
 * AndroidViewModel scoped to this fragment, then calls initDataObserver.
 */
package com.mibevel.dealer.mvvm.base

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProviders
import com.mibevel.dealer.mvvm.base.utils.Util

abstract class BaseVFragment<VM: AndroidViewModel> : BaseLazyFragment() {
    lateinit var mViewModel: VM

    abstract fun initDataObserver()

    override fun initView() {
        mViewModel = ViewModelProviders.of(this).get(Util.getClass(this))
        initDataObserver()
    }

    override fun reLoad() {
        super.reLoad()
    }
}
