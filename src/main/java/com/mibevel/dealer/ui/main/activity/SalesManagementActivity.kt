/*
 * Shows the current dealer's roles as a paged list with pull-to-refresh and load-more, filling a
 * ResultRoleAdapter from the server. process fills a shared request map from stored preferences
 * and starts a refresh. onRefresh and onLoadMore write pageIndex into that map and call
 * getPersonDatas_new. On success, page 1 clears the adapter, a non-empty page is appended and
 * advances pageIndex, and an empty page turns load-more off. An "ADD_ROLE" bus event triggers a
 * new refresh until the activity is destroyed.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiEndpoints
import app.api.DealerApi
import app.ui.adapter.ResultRoleAdapter
import app.ui.adapter.RoleAdapter
import app.binding.util.StatusBarUtils
import app.prefs.SpUtils
import app.net.response.ApiResponse
import app.net.response.ResponseObserver
import app.net.response.StatusObserver
import app.net.response.StatusResponse
import com.engine.sdk.library.xrecyclerview.XRecyclerView
import app.util.CollectionUtils
import app.util.IntentUtils
import app.util.RxSchedulers
import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import com.mibevel.dealer.bean.NewRoleEntity
import com.mibevel.dealer.bean.ResultData
import com.mibevel.dealer.bean.RoleEntity
import app.rx.LifecycleTransformers
import app.event.bus.RxBus
import app.util.Logger
import kotlinx.android.synthetic.main.activity_sales_management.*

class SalesManagementActivity : BaseActivity(), View.OnClickListener, XRecyclerView.LoadingListener {

    // 角色管理 列表
    private var salesManagementAdapter: RoleAdapter? = null

    // This is the adapter attached to the list; it wraps dataList.
    private var salesManagementAdapternew: ResultRoleAdapter? = null
    private var dataList: ArrayList<ResultData> = arrayListOf()
    // The same map is reused for every page request, so a key removed in getPersonDatas_new stays
    // removed for all later requests.
    val arrayMap: ArrayMap<String, Any> = ArrayMap()
    // Next page to request: it starts at 1, resets to 1 on refresh and advances only after a
    // non-empty page arrives.
    var pageIndex = 1


    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.activity_sales_management
    }

    override fun process(savedInstanceState: Bundle?) {
        //viewAction
        img_sales_management_back.setOnClickListener(this)
        tv_sales_management_add.setOnClickListener(this)
        //dataAction
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.color_status_bar)
        StatusBarUtils.myStatusBar(getActivity())
        // Each value comes from preferences and falls back to an empty string when nothing is
        // stored.
        arrayMap["dealerId"] = SpUtils.get("DEALERID", "")
        arrayMap["dealerUserId"] = SpUtils.get("DEALERUSERID", "")
        arrayMap["rolesName"] = SpUtils.get("ROLENAME", "")
        // pageIndex goes in as an Int and pageSize as a String, and both are sent as they are.
        arrayMap["pageIndex"] = pageIndex
        arrayMap["pageSize"] = "20"

        val xcy = xrcy_sales_management
        xcy.setHasFixedSize(true)
        salesManagementAdapternew = ResultRoleAdapter(getActivity(), R.layout.item_result_role, dataList)
        xcy.layoutManager = LinearLayoutManager(getActivity())
        xcy.setRefreshProgressStyle(22)
        xcy.setLoadingMoreProgressStyle(22)
        xcy.setArrowImageView(R.mipmap.iconfont_downgrey)
        xcy.adapter = salesManagementAdapternew

        xrcy_sales_management.setLoadingListener(this)
        xrcy_sales_management.setLoadingMoreEnabled(true)
        // Starts the refresh listener, which loads the first page through onRefresh.
        xrcy_sales_management.refresh()

        // A newly added role reloads the list
        RxBus.observe("ADD_ROLE", String::class.java)
                .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe { xrcy_sales_management.refresh() }
    }

    /**
     * 获取角色列表数据
     */
    fun getPersonDatas() {
        // Sends arrayMap with every key it holds at that moment; success is decided by the
        // response's status string, not by a code.
        DealerApi.getRoles(ApiEndpoints.QUERY_PERSON, arrayMap)
                .compose(RxSchedulers.io2mainSingle())
                .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : StatusObserver<List<RoleEntity>>() {
                    override fun onApiSuccess(response: StatusResponse<List<RoleEntity>>?) {
                        // The refresh indicator is stopped before the result is inspected, so it
                        // ends whatever the status.
                        xrcy_sales_management.refreshComplete()
                        Logger.e("apiResp==" + response?.toString())
                        response?.apply {
                            if (response.status.equals("SUCCEED")) {
                                // On the first page the old rows are cleared, so a refresh
                                // replaces the list instead of adding to it.
                                if (pageIndex == 1) {
                                    salesManagementAdapter?.clear()
                                }
                                if (CollectionUtils.isEmpty(response?.data)) {
                                    xrcy_sales_management.setNoMore(true)
                                } else {
                                    pageIndex += 1
                                    salesManagementAdapter?.append(response?.data)
                                }
                            }
                        }
                    }

                    override fun onApiFailure(response: StatusResponse<List<RoleEntity>>?) {
                        xrcy_sales_management.refreshComplete()
                    }

                })
    }

    /**
     * 获取角色列表数据
     */
    fun getPersonDatas_new() {
        // Only dealerId, pageIndex and pageSize are left for this endpoint; the two removed keys
        // are not put back by any later call.
        if(arrayMap.containsKey("dealerUserId")){
            arrayMap.remove("dealerUserId")
        }
        if(arrayMap.containsKey("rolesName")){
            arrayMap.remove("rolesName")
        }
        DealerApi.getRoles_new(ApiEndpoints.QUERY_PERSON_NEW, arrayMap)
                .compose(RxSchedulers.io2mainSingle())
                .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : ResponseObserver<NewRoleEntity>() {
                    override fun onApiSuccess(response: ApiResponse<NewRoleEntity>?) {
                        xrcy_sales_management.refreshComplete()
                        Logger.e("apiResp==" + response?.toString())
                        response?.apply {
                            // Rows are handled only when the code equals "000000"; any other code
                            // leaves the list and pageIndex unchanged.
                            if (response.code.equals("000000")) {
                                if (pageIndex == 1) {
                                    salesManagementAdapternew?.clear()
                                }
                                val entity = response?.data as NewRoleEntity
                                // Example: a refresh that returns 20 rows sets pageIndex to 2, so
                                // the next onLoadMore requests page 2; an empty page calls
                                // setNoMore and leaves pageIndex as it is.
                                if (CollectionUtils.isEmpty(entity.resultData)) {
                                    xrcy_sales_management.setNoMore(true)
                                } else {
                                    pageIndex += 1
                                    salesManagementAdapternew?.append(entity.resultData)
                                }
                            }
                        }
                    }

                    // A failure only ends the indicator and leaves pageIndex unchanged, so the
                    // next load asks for the same page again.
                    override fun onApiFailure(response: ApiResponse<NewRoleEntity>?) {
                        xrcy_sales_management.refreshComplete()
                    }

                })
    }

    override fun onRefresh() {
        // The map entry must be updated as well, because the request reads the page from arrayMap
        // and not from pageIndex.
        pageIndex = 1
        arrayMap["pageIndex"] = pageIndex
        getPersonDatas_new()
    }

    override fun onLoadMore() {
        // Copies pageIndex, which the last non-empty page has already advanced.
        arrayMap["pageIndex"] = pageIndex
        getPersonDatas_new()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_sales_management_back -> finish()
            // After a role is added, this list reloads through the ADD_ROLE bus event that process
            // subscribes to.
            R.id.tv_sales_management_add -> IntentUtils.startActivity(getActivity(), AddRoleActivity::class.java)
        }
    }

}
