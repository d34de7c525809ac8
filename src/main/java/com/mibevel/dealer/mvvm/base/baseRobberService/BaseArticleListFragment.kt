/*
 * Base screen for a list of RobberServiceBean orders on the refresh_list layout, with
 * pull-to-refresh and load-more, shown through BaseArticleAdapter. Subclasses supply fetching and
 * cancelling: a swipe refresh calls onRefreshData, reaching the end of the list calls
 * onLoadMoreData, and the cancel button calls cancel. Fetched pages come back through addData,
 * which replaces or appends rows and shows or hides the service_none empty view. Tapping a row
 * opens the order detail screen, while pending-payment orders use their row buttons to resume
 * submission or cancel. initView must run before addData, because it creates mAdapter.
 */
package com.mibevel.dealer.mvvm.base.baseRobberService

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import app.util.ClickFilter
import app.util.IntentUtils
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.RobberServiceBean
import com.mibevel.dealer.mvvm.base.BaseLifeCycleFragment
import com.mibevel.dealer.mvvm.base.baseRobberService.viewmodel.BaseArticleViewModel
import com.mibevel.dealer.mvvm.base.utils.ChangeThemeEvent
import com.mibevel.dealer.mvvm.base.utils.SpeedLayoutManager
import com.mibevel.dealer.mvvm.base.utils.Util
import com.mibevel.dealer.ui.main.activity.AddNewServicelocalCheckActivity
import com.mibevel.dealer.ui.main.activity.RobberyServiceDetailActivity
import kotlinx.android.synthetic.main.refresh_list.*
import org.greenrobot.eventbus.Subscribe

abstract class BaseArticleListFragment<VM : BaseArticleViewModel<out BaseArticleRepository>>
    : BaseLifeCycleFragment<VM>() {


    lateinit var mAdapter: BaseArticleAdapter
    private var mCurrentItem: Int = 1

    private var mCollectState = false
    override fun getLayoutId(): Int {
        return R.layout.refresh_list
    }

    @Subscribe
    fun settingEvent(event: ChangeThemeEvent) {
    }

    override fun initDataObserver() {
    }

    private fun initRefresh() {
        // activity!! needs the fragment to be attached when this runs, or it throws.
        mSrlRefresh.setProgressBackgroundColorSchemeColor(Util.getColor(activity!!))
        mSrlRefresh.setColorSchemeColors(Color.WHITE)
        mSrlRefresh.setOnRefreshListener { onRefreshData() }

    }

    /**
     * Called on every swipe-to-refresh gesture. The spinner stays visible until addData receives a
     * page.
     */
    abstract fun onRefreshData()

    abstract fun onLoadMoreData()
    abstract fun cancel(orderNum: String)
    /**
     * Page 1 clears the existing rows first, so a refresh replaces the list while later pages
     * append to it. Example: if page 1 returns no items, the list is cleared, loadMoreEnd is
     * called and service_none is shown. If page 3 returns no items, the earlier rows stay,
     * loadMoreEnd is called and service_none is hidden.
     */
    fun addData(articleList: MutableList<out RobberServiceBean>, pageIndex: Int) {
        if (pageIndex == 1) {
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
        }
        if (articleList.isEmpty()) {
            mAdapter.loadMoreEnd()//显示没有更多数据
            if (mAdapter.data.isEmpty()) {
                service_none.visibility = View.VISIBLE
            } else {
                service_none.visibility = View.INVISIBLE
            }
            // An empty page that arrives during a refresh must still stop the spinner here,
            // because the early return skips the code below.
            if (mSrlRefresh.isRefreshing) {
                mSrlRefresh.isRefreshing = false
                mAdapter.loadMoreComplete()
            }
            return
        }

        if (mSrlRefresh.isRefreshing) {
            mSrlRefresh.isRefreshing = false
            Log.d("response", "mSrlRefresh=======")
            mAdapter.addData(articleList)
            mAdapter.loadMoreComplete()
            if (mAdapter.data.isEmpty()) {
                service_none.visibility = View.VISIBLE
            } else {
                service_none.visibility = View.INVISIBLE
            }
        } else {
            mAdapter.addData(articleList)
            mAdapter.loadMoreComplete()
            if (mAdapter.data.isEmpty()) {
                service_none.visibility = View.VISIBLE
            } else {
                service_none.visibility = View.INVISIBLE
            }
        }
    }

    override fun initView() {
        super.initView()
        initRefresh()
        //初始化列表
        mRvArticle?.layoutManager = SpeedLayoutManager(context, 10f)
        // Created with null data, so the list starts empty until addData fills it.
        mAdapter = BaseArticleAdapter(R.layout.robber_order_item, null)
        mRvArticle?.adapter = mAdapter
        mAdapter.apply {
            //Item点击事件，跳转到服务详情界面
            setOnItemClickListener { _, v, position ->
                var item = mAdapter.getItem(position)
                // A row tap does not open details for pending-payment orders (status 0), because
                // their buttons handle them. The action runs only when ClickFilter.filter()
                // returns false.
                if (item != null) {
                    if (!ClickFilter.filter()) {
                        if (item.orderStatus != 0) {
                            val extras = Bundle()
                            extras.putInt("order_id", item.id)
                            extras.putString("order_num", item.orderNumber)
                            IntentUtils.startActivity(context, extras, RobberyServiceDetailActivity::class.java)
                        }
                    }
                }
            }

            //Item子控件点击事件，待支付订单可继续提交或取消，其余跳转到服务详情界面
            setOnItemChildClickListener { _, v, position ->
                var item = mAdapter.getItem(position)
                Log.d("robberServiceBean", "position===$position")
                Log.d("robberServiceBean", "orderStatus===" + item?.orderStatus)
                if (!ClickFilter.filter()) {
                    // Only status 0 rows show the buttons, so the commit and cancel branches apply
                    // to pending-payment orders. A child click on any other order opens the detail
                    // screen with the same extras as a row tap.
                    if (item != null && item.orderStatus == 0) {
                        if (v.id == R.id.btn_commit) {
                            val extras = Bundle()
                            extras.putInt("order_id", item.id)
                            extras.putString("order_num", item.orderNumber)
                            IntentUtils.startActivity(context, extras, AddNewServicelocalCheckActivity::class.java)
                        } else if (v.id == R.id.btn_cancel) {
                            cancel(item.orderNumber)
                        }
                    } else if (item != null) {
                        val extras = Bundle()
                        extras.putInt("order_id", item.id)
                        extras.putString("order_num", item.orderNumber)
                        IntentUtils.startActivity(context, extras, RobberyServiceDetailActivity::class.java)

                    }
                }

            }

        }
        //加载更多数据
        mAdapter.setEnableLoadMore(true)
        // Passing mRvArticle ties load-more detection to this RecyclerView, and each trigger calls
        // onLoadMoreData.
        mAdapter.setOnLoadMoreListener({ onLoadMoreData() }, mRvArticle)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }
}
