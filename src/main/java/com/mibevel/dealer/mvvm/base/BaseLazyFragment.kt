/*
 * Drives a fragment's lazy data load. The view comes from a layout id, the setup hooks run as soon
 * as the view is made, and lazyLoad waits until the page is both resumed and visible. Both
 * onResume and setUserVisibleHint try the load, because either one may come last. loaded keeps the
 * load to one call per view, and onDestroyView clears it.
 */
package com.mibevel.dealer.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A page fragment that loads its data the first time it is shown. The view is made from
 * getLayoutId(); initView(Bundle?), initView() and initData() run once it exists; lazyLoad() runs
 * when the page is resumed and visible (a ViewPager's current page), once per view.
 */
abstract class BaseLazyFragment : Fragment() {
    private var loaded = false

    /** The activity that hosts this fragment; null while it is detached. */
    val hostActivity: FragmentActivity?
        get() = activity

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        initView()
        initData()
    }

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initView() {}

    open fun initData() {}

    /** Loads the page's data; called once the page is first visible with its view. */
    open fun lazyLoad() {}

    open fun reLoad() {}

    override fun onResume() {
        super.onResume()
        tryLazyLoad()
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        tryLazyLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // a new view is empty: it loads again when shown
        loaded = false
    }

    @Suppress("DEPRECATION")
    private fun tryLazyLoad() {
        // The view != null check skips a visibility hint that arrives before the view exists, and
        // the load then waits for onResume. For example, a true hint before creation followed by
        // onResume gives exactly one lazyLoad.
        if (!loaded && isResumed && userVisibleHint && view != null) {
            loaded = true
            lazyLoad()
        }
    }
}
