/*
 * Base activity that creates a view model of the class returned by Util.getClass and maps its
 * loadState LiveData onto LoadSir layouts. initView shows the loading layout, obtains the view
 * model, observes loadState with this activity as lifecycle owner, then calls the subclass's
 * initDataObserver. Each State code selects one show method, and subclasses may override any of
 * them.
 */
package com.mibevel.dealer.mvvm.base

import android.text.TextUtils
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.mibevel.dealer.mvvm.base.callback.EmptyCallBack
import com.mibevel.dealer.mvvm.base.callback.ErrorCallBack
import com.mibevel.dealer.mvvm.base.callback.LoadingCallBack
import com.mibevel.dealer.mvvm.base.state.State
import com.mibevel.dealer.mvvm.base.state.StateType
import com.mibevel.dealer.mvvm.base.utils.Util
import com.kingja.loadsir.callback.SuccessCallback

abstract class BaseLifeCycleActivity<VM : BaseViewModel<*>> : BaseActivity(){
    lateinit var mViewModel: VM

    /**
     * 获取liveData观察者
     */
    private val observer by lazy {
        // Null states are ignored. ERROR and TIP both go to showTip, which toasts the message and
        // shows the success layout. NETWORK_ERROR passes a fixed message.
        object : Observer<State> {
            override fun onChanged(state: State?) {
                if (state != null) {
                    when (state.code) {
                        StateType.SUCCESS -> showSuccess()
                        StateType.LOADING -> showLoading()
                        StateType.ERROR -> showTip(state.message)
                        StateType.NETWORK_ERROR -> showError("网络出现问题啦")
                        StateType.TIP -> showTip(state.message)
                        StateType.EMPTY -> showEmpty()
                    }
                }
            }
        }
    }

    override fun initView() {

        showLoading()
        // mViewModel is lateinit, so it must not be read before initView reaches this line.
        mViewModel = ViewModelProviders.of(this).get(Util.getClass(this))
        // 数据监听
        mViewModel.loadState.observe(this, observer)
        // 自定义数据监听
        initDataObserver()
    }

    /**
     * 调用 LoadSir 目标布局的方法
     */
    open fun showSuccess(){
        getLoadService().showCallback(SuccessCallback::class.java)
    }

    open fun showEmpty(){
        getLoadService().showCallback(EmptyCallBack::class.java)
    }

    open fun showLoading(){
        getLoadService().showCallback(LoadingCallBack::class.java)
    }

    open fun showError(msg:String){

        // A non-empty message is toasted and the activity is finished, yet the error layout is
        // still shown afterwards; an empty message only shows the error layout.
        if (!TextUtils.isEmpty(msg)){
            val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            toast.show()
            finish()
        }
        getLoadService().showCallback(ErrorCallBack::class.java)

    }

    open fun showTip(msg:String){
        if (!TextUtils.isEmpty(msg)){
            val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            toast.show()
        }
        getLoadService().showCallback(SuccessCallback::class.java)

    }



    /**
     * 其他数据监听
     */
    abstract fun initDataObserver()
}
