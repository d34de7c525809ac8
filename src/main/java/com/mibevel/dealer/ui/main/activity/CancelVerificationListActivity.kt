/*
 * Shows a paged list of verified coupons for the dealer code saved under "DEALERCODE", fetched
 * through the view model and observed back into a CouponAdapter. onRefreshData and onLoadMoreData
 * send the same JSON filter and page size to selectVerifyCouponList. onRefreshData resets the page
 * to 1 and onLoadMoreData increments it. The observer hands each result to addData together with
 * mCurrentPage as it stands at delivery time, so that counter is state shared between requesting
 * and displaying. Tapping an item opens the detail screen with the coupon serialized as JSON.
 */
package com.mibevel.dealer.ui.main.activity

import android.graphics.Color
import android.os.Bundle
import android.util.ArrayMap
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.util.IntentUtils
import app.ui.adapter.CouponAdapter
import app.dealer.ui.listener.CancelVerificationListRefreshListener
import app.prefs.SpUtils
import com.alibaba.fastjson.JSON
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.CouponInfoEntity
import com.mibevel.dealer.mvvm.base.BaseMvvmActivity
import com.mibevel.dealer.mvvm.base.utils.SpeedLayoutManager
import com.mibevel.dealer.mvvm.base.utils.Util
import com.mibevel.dealer.ui.main.robberservice.viewmodel.RobberyServiceModel
import kotlinx.android.synthetic.main.activity_cancel_verification_result_list.*

class CancelVerificationListActivity : BaseMvvmActivity<RobberyServiceModel>() {

    lateinit var mAdapter: CouponAdapter
    // Page last requested; 1 means the next result replaces the list instead of being appended.
    private var mCurrentPage = 1
    private val pageSize = 10
    // Read once on first use and reused for every request filter.
    private val dealerCode: String by lazy { SpUtils.get("DEALERCODE", "") }

    override fun loadContentLayout(): Int {
        return R.layout.activity_cancel_verification_result_list
    }

    override fun initDataObserver() {
        mViewModel.mCouponList.observe(this, Observer {
            it?.let {
                // Uses the page counter at the moment the result arrives, not a page carried in
                // the response, so page 1 handling depends on no later request having changed it.
                addData(it.data, mCurrentPage)
            }
        })
    }

    override fun initView() {
        super.initView()
        //刷新布局背景色
        mSrlRefresh_result_list.setProgressBackgroundColorSchemeColor(Util.getColor(activity!!));
        //刷新布局前景色
        mSrlRefresh_result_list.setColorSchemeColors(Color.WHITE);
        mSrlRefresh_result_list.setOnRefreshListener(CancelVerificationListRefreshListener(this))
        //设置布局管理器
        mRv_result_list?.layoutManager = SpeedLayoutManager(this, 10f)

        //创建适配器
        mAdapter = CouponAdapter(R.layout.item_cancel_verification_result, null)
        mRv_result_list?.adapter = mAdapter
        //点击Item
        mAdapter.setOnItemClickListener { adapter, view, position ->
            var coupon: CouponInfoEntity? = mAdapter.getItem(position)
            if (coupon != null) {
                var bundle = Bundle()
                // The key must match the one read by CancelVerificationListDetailActivity.
                bundle.putString("couponinfo", coupon.toJson())
                IntentUtils.startActivity(this,bundle,CancelVerificationListDetailActivity::class.java)
            }
        }

        //加载更多监听
        mAdapter.setEnableLoadMore(true)
        // Reaching the end of the list calls onLoadMoreData, which advances the page before
        // requesting.
        mAdapter.setOnLoadMoreListener({ onLoadMoreData() }, mRv_result_list)
    }

    override fun process(savedInstanceState: Bundle?) {
        //请求数据
        onRefreshData()

        img_cancel_verification_result_back.setOnClickListener {
            finish()
        }

    }

    fun addData(couponList: List<CouponInfoEntity>, pageIndex: Int) {
        // A first page replaces the contents so a pull-to-refresh does not duplicate rows already
        // shown.
        if (pageIndex == 1) {
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
        }
        // An empty page means no more data, so load-more is switched off; for example, a refresh
        // that returns nothing clears the list and shows the empty image.
        if (couponList.isEmpty()) {
            mAdapter.loadMoreEnd()
            if (mAdapter.data.isEmpty()) {
                img_result_list_empty.visibility = View.VISIBLE
            } else {
                img_result_list_empty.visibility = View.INVISIBLE
            }
            //停止刷新
            if (mSrlRefresh_result_list.isRefreshing) {
                mSrlRefresh_result_list.isRefreshing = false
                mAdapter.loadMoreComplete()
            }
            return
        }

        // Both branches append and set the empty image the same way; only the refreshing branch
        // also stops the spinner.
        if (mSrlRefresh_result_list.isRefreshing) {
            mSrlRefresh_result_list.isRefreshing = false
            Log.d("response", "mSrlRefresh=======")
            mAdapter.addData(couponList)
            mAdapter.loadMoreComplete()
            if (mAdapter.data.isEmpty()) {
                img_result_list_empty.visibility = View.VISIBLE
            } else {
                img_result_list_empty.visibility = View.INVISIBLE
            }
        } else {
            mAdapter.addData(couponList)
            mAdapter.loadMoreComplete()
            if (mAdapter.data.isEmpty()) {
                img_result_list_empty.visibility = View.VISIBLE
            } else {
                img_result_list_empty.visibility = View.INVISIBLE
            }
        }
    }

    fun onLoadMoreData() {
        // Incremented before the request, so after a refresh the first load-more asks for page 2.
        mCurrentPage++
        val param = ArrayMap<String, String>()
        param["verifyStoreId"] = dealerCode
        mViewModel.selectVerifyCouponList(mCurrentPage, pageSize, JSON.toJSONString(param))
    }

    fun onRefreshData() {
        // Resetting to 1 makes addData clear the list when this response arrives.
        mCurrentPage = 1
        val param = ArrayMap<String, String>()
        param["verifyStoreId"] = dealerCode
        mViewModel.selectVerifyCouponList(mCurrentPage, pageSize, JSON.toJSONString(param))
    }
}
