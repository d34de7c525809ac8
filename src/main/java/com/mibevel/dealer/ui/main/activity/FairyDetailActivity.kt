/*
 * Shows a paged list of coin records for the dealer user ID stored in preferences, with
 * pull-to-refresh and load-more on an XRecyclerView. process binds the list to a
 * CoinRecordAdapter, registers this activity as its loading listener and then calls refresh().
 * onRefresh and onLoadMore both go through appendData, which requests the page in the page field.
 * A successful first page clears the adapter, and page only advances after a non-empty page
 * arrives.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.net.response.StatusObserver
import app.net.response.StatusResponse
import app.util.CollectionUtils
import app.util.RxSchedulers
import app.api.ApiEndpoints
import app.api.DealerApi
import app.ui.adapter.CoinRecordAdapter
import app.binding.util.StatusBarUtils
import app.prefs.SpUtils
import app.rx.LifecycleTransformers
import com.engine.sdk.library.xrecyclerview.XRecyclerView
import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import com.mibevel.dealer.bean.CoinEntity
import app.util.Logger

class FairyDetailActivity : BaseActivity() ,View.OnClickListener
, XRecyclerView.LoadingListener{
    // One-based number of the next page to request; after pages 1 and 2 load it holds 3.
    private var page : Int = 1
    private val pageSize : Int = 15
    // Starts as the list handed to the adapter, but appendData reassigns it to each response's
    // data, so afterwards it holds only the latest page.
    var lists : ArrayList<CoinEntity>? = null
    private var fairyDetailAdapter :  CoinRecordAdapter? = null
    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.activity_fairy_detail
    }

    override fun process(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.img_fairy_detail_back).setOnClickListener (this)
        StatusBarUtils.setStatusBarColor(activity, R.color.white)
        StatusBarUtils.myStatusBar(activity)
        findViewById<XRecyclerView>(R.id.xrcy_fairy_detail).setHasFixedSize(true)
        var bundle: Bundle? = intent.extras
        // Missing extras or a missing "coin" key give null here.
        var assets: String? = bundle?.getString("coin")
        findViewById<TextView>(R.id.tv_fairy_detail_assets).text = assets

        lists = ArrayList<CoinEntity>()
        fairyDetailAdapter = CoinRecordAdapter(
            activity,
            R.layout.item_coin,
            lists
        )
        findViewById<XRecyclerView>(R.id.xrcy_fairy_detail).setLayoutManager(
            LinearLayoutManager(
                activity
            )
        )
        findViewById<XRecyclerView>(R.id.xrcy_fairy_detail).setRefreshProgressStyle(22)
        findViewById<XRecyclerView>(R.id.xrcy_fairy_detail).setLoadingMoreProgressStyle(22)
        findViewById<XRecyclerView>(R.id.xrcy_fairy_detail).setArrowImageView(R.drawable.ic_loading)
        findViewById<XRecyclerView>(R.id.xrcy_fairy_detail).adapter = fairyDetailAdapter
        findViewById<XRecyclerView>(R.id.xrcy_fairy_detail).setPullRefreshEnabled(true)
        // Set before refresh() below so the refresh and load-more callbacks reach this activity.
        findViewById<XRecyclerView>(R.id.xrcy_fairy_detail).setLoadingListener(this)
        findViewById<XRecyclerView>(R.id.xrcy_fairy_detail).setLoadingMoreEnabled(true)
        findViewById<XRecyclerView>(R.id.xrcy_fairy_detail).refresh()

    }
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_fairy_detail_back -> {
                finish()
            }
        }
    }

    override fun onRefresh() {
        // Resetting to 1 makes the success handler clear the adapter before adding rows, so a
        // refresh replaces the list.
        page = 1
        appendData()
    }

    override fun onLoadMore() {
        // Uses page as it stands, so a failed load-more requests the same page again.
        appendData()
    }

    fun appendData() {
        val dealerUserId = SpUtils.get("DEALERUSERID", "")
        DealerApi.myFairyDetail(ApiEndpoints.QUERY_FARIY_DETAIL, dealerUserId, page, pageSize)
            .compose(RxSchedulers.io2mainSingle<StatusResponse<List<CoinEntity>>>())
            .`as`(LifecycleTransformers.bindLifecycle<StatusResponse<List<CoinEntity>>>(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : StatusObserver<List<CoinEntity>>() {
                override fun onApiSuccess(response: StatusResponse<List<CoinEntity>>?) {
                    // Called before the status check so the indicator stops even when the status
                    // is not "SUCCEED".
                    findViewById<XRecyclerView>(R.id.xrcy_fairy_detail).refreshComplete()
                    if (response!!.status == "SUCCEED") {
                        // The first page replaces whatever is currently shown
                        if (page == 1) {
                            fairyDetailAdapter!!.clear()
                        }
                        lists = response.data as ArrayList<CoinEntity>
                        // An empty page marks the end; page is not advanced. On a refresh the
                        // adapter was already cleared, leaving an empty list.
                        if (CollectionUtils.isEmpty(lists)) {
                            findViewById<XRecyclerView>(R.id.xrcy_fairy_detail).setNoMore(true)
                            return
                        }
                        page++
                        fairyDetailAdapter?.appendHasHead(lists)
                    }
                }

                override fun onApiFailure(response: StatusResponse<List<CoinEntity>>?) {
                    // page is left as it was, so the next attempt repeats the same request.
                    findViewById<XRecyclerView>(R.id.xrcy_fairy_detail).refreshComplete()
                }
            })

    }
}
