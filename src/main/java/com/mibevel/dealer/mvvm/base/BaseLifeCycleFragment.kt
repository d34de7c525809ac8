/*
 * Gives each lazy page a view model found by reflection and shows its load errors as toasts. The
 * view model and its data observers are made once per fragment in initView. The load-state
 * observer is tied to the lifecycle of each new view.
 */
package com.mibevel.dealer.mvvm.base

import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.mibevel.dealer.mvvm.base.state.State
import com.mibevel.dealer.mvvm.base.state.StateType
import com.mibevel.dealer.mvvm.base.utils.Util

/**
 * A lazy page with its own view model (the class of the first type argument, one per fragment).
 * Its load state's errors are shown as toasts, like BaseMvvmActivity's tips.
 */
abstract class BaseLifeCycleFragment<VM : BaseViewModel<*>> : BaseLazyFragment() {
    lateinit var mViewModel: VM

    /**
     * Only ERROR, TIP and NETWORK_ERROR show anything. SUCCESS, LOADING and EMPTY are ignored, and
     * a null state falls to the else branch.
     */
    private val observer = Observer<State> { state ->
        when (state?.code) {
            StateType.ERROR, StateType.TIP -> showTip(state.message)
            StateType.NETWORK_ERROR -> showTip("网络出现问题啦")
            else -> {}
        }
    }

    override fun initView() {
        if (!::mViewModel.isInitialized) {
            mViewModel = ViewModelProviders.of(this).get(Util.getClass(this))
            // with the first view only: they live as long as the fragment, and a view made again
            // loads anew (lazyLoad) rather than take their last answer
            initDataObserver()
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // rebuilt view does not register it twice.
        mViewModel.loadState.observe(viewLifecycleOwner, observer)
    }

    /** The page's own observers of its view model's data, added once per fragment. */
    abstract fun initDataObserver()

    open fun showTip(msg: String) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
        }
    }
}
