/*
 * Base activity that ties a view model's load-state LiveData to LoadSir page states. initView
 * creates the view model, subscribes the shared observer, then calls the subclass's
 * initDataObserver. Each State code maps to an open show method that subclasses may override.
 */
package com.mibevel.dealer.mvvm.base

import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.mibevel.dealer.base.BaseActivity
import com.mibevel.dealer.mvvm.base.callback.EmptyCallBack
import com.mibevel.dealer.mvvm.base.callback.ErrorCallBack
import com.mibevel.dealer.mvvm.base.callback.LoadingCallBack
import com.mibevel.dealer.mvvm.base.state.State
import com.mibevel.dealer.mvvm.base.state.StateType
import com.mibevel.dealer.mvvm.base.utils.Util
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

abstract class BaseMvvmActivity <VM: BaseViewModel<*>> : BaseActivity() {
    lateinit var mViewModel: VM

    /**
     * Registered with LoadSir only when first read; LoadSir's reload event calls reLoad.
     */
    val loadService: LoadService<*> by lazy {
        LoadSir.getDefault().register(this, Callback.OnReloadListener {
            reLoad()
        })
    }

    /**
     * ERROR and TIP both toast the message and show the content page; NETWORK_ERROR passes a fixed
     * non-empty text, so showError always finishes the activity there.
     */
    private val observer: Observer<State> by lazy {
        Observer<State> {
            it?.let {
                when (it.code) {
                    StateType.SUCCESS -> {
                        showSuccess()
                    }// 加载完成
                    StateType.LOADING -> {
                        showLoading()
                    }// 加载中
                    StateType.ERROR -> {
                        showTip(it.message)
                    }// 加载失败
                    StateType.NETWORK_ERROR -> {
                        showError("网络出现问题啦")
                    }// 加载无网络
                    StateType.TIP -> {
                        showTip(it.message)
                    }// 加载提示
                    StateType.EMPTY -> {
                        showEmpty()
                    }
                }
            }
        }
    }
    abstract fun initDataObserver()

    override fun initView() {
        super.initView()
        // Must come before observing loadState and initDataObserver, since mViewModel is lateinit.
        mViewModel = ViewModelProviders.of(this).get(Util.getClass(this))
        mViewModel.loadState.observe(this, observer)
        initDataObserver()
    }
    open fun showEmpty(){
        loadService.showCallback(EmptyCallBack::class.java)
    }

    /**
     * A non-empty msg is toasted and the activity finished; the error page is shown either way.
     */
    open fun showError(msg:String){
        if (!TextUtils.isEmpty(msg)) {
            val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            toast.show()
            finish()
        }
        loadService.showCallback(ErrorCallBack::class.java)
    }
    open fun showLoading(){
        loadService.showCallback(LoadingCallBack::class.java)
    }
    open fun showSuccess(){
        loadService.showCallback(SuccessCallback::class.java)
    }

    /**
     * An empty msg only skips the toast; the success page is shown either way, replacing any
     * loading page.
     */
    open fun showTip(msg:String){
        if (!TextUtils.isEmpty(msg)) {
            val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            toast.show()
        }
        loadService.showCallback(SuccessCallback::class.java)
    }
}
