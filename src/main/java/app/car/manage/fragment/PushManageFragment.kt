/*
 * Shows a paged, pull-to-refresh list of push entries and sends a chosen entry to the server.
 * Paging state lives in pageIndex: refresh and the first lazy load reset it to 1, load-more raises
 * it, and loadPushList fetches that page. Page 1 clears the adapter first; later pages append to
 * it. While the fragment is resumed, bus events open a confirmation dialog through
 * PushConfirmConsumer and trigger reloads. A confirmed push posts the entry as JSON, reloads from
 * page 1 and posts PUSH_DONE_REFRESH on the bus.
 */
package app.car.manage.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiEndpoints
import app.api.DealerApi
import com.mibevel.dealer.mvvm.base.BaseLazyFragment
import app.util.RxSchedulers
import app.net.response.StatusObserver
import app.net.response.StatusResponse
import app.ui.adapter.PushAdapter
import app.util.CollectionUtils
import app.util.ToastUtils
import com.alibaba.fastjson.JSON
import com.engine.sdk.library.xrecyclerview.XRecyclerView
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.PushEntity
import kotlinx.android.synthetic.main.fragment_push_manage.*

class PushManageFragment: BaseLazyFragment(), XRecyclerView.LoadingListener {
    private var pushManageTodoAdapter: PushAdapter?=null
    // Page currently being requested. It is 1-based and stays at 1 or above, because failures only
    // step it back while it is above 1.
    var pageIndex: Int = 1
    private val pageSize: Int = 10
    // Holds the entries of the latest page response. The adapter is built with the first instance,
    // and each success replaces this reference.
    var lists: ArrayList<PushEntity> = ArrayList()
    var arrayMap: ArrayMap<String, String> = ArrayMap()
    private fun loadPushList() {
        val userPhone: String = app.prefs.SpUtils.get("USER_PHONE", "")
        val dealerId: String = app.prefs.SpUtils.get("DEALERID", "")

        // Fetches page pageIndex of size pageSize using the phone and dealer id stored in
        // preferences. The subscription is bound to the view lifecycle up to ON_DESTROY, and
        // results are delivered on the main thread, where the synthetic views are touched.
        DealerApi.getPush(ApiEndpoints.GET_PUSH,userPhone,1,dealerId,0,"audit_time",pageIndex,pageSize)
            .compose(RxSchedulers.io2mainSingle())
            .`as`(app.rx.LifecycleTransformers.bindLifecycle(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : StatusObserver<List<PushEntity>>() {
                override fun onApiFailure(apiResp: StatusResponse<List<PushEntity>>) {
                    // A failed page is asked again by the next load-more.
                    if (pageIndex > 1) pageIndex--
                    xrcy_push_manage_todo.refreshComplete()
                    // The empty placeholder shows only when the adapter holds nothing, so a failed
                    // load-more keeps the rows already shown visible.
                    if (!CollectionUtils.isEmpty(pushManageTodoAdapter?.dataList)) {
                        push_none_todo.visibility = View.INVISIBLE
                    } else {
                        push_none_todo.visibility = View.VISIBLE
                    }
                }

                override fun onApiSuccess(apiResp: StatusResponse<List<PushEntity>>) {
                    xrcy_push_manage_todo.refreshComplete()
                    // Any other status ends the refresh spinner but leaves the list and the page
                    // index unchanged.
                    if (apiResp.status == "SUCCEED") {
                        if (pageIndex == 1) {
                            // Page 1 replaces the whole list, so the old rows are dropped before
                            // appending.
                            pushManageTodoAdapter!!.clear()
                        }
                        lists = apiResp.data as ArrayList<PushEntity>
                        // An empty page after rows are already shown means the end was reached:
                        // load-more is switched off and the placeholder is left as it is. Example:
                        // if page 2 comes back empty with 10 rows shown, setNoMore runs. An empty
                        // page 1 falls through instead and shows the placeholder.
                        if (CollectionUtils.isEmpty(lists)) {
                            if (!CollectionUtils.isEmpty(pushManageTodoAdapter?.dataList)) {
                                xrcy_push_manage_todo?.setNoMore(true)
                                return
                            }
                        }

                        pushManageTodoAdapter?.appendHasHead(lists)

                        if (CollectionUtils.isEmpty(pushManageTodoAdapter?.dataList)) {
                            push_none_todo.visibility = View.VISIBLE
                        } else {
                            push_none_todo.visibility = View.INVISIBLE
                        }
                    }
                }

            })
    }
    // The first lazy load goes through onRefresh so that it starts from page 1.
    override fun lazyLoad() {
        onRefresh()
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<XRecyclerView>(R.id.xrcy_push_manage_todo).setHasFixedSize(true)
        pushManageTodoAdapter = PushAdapter(context, R.layout.listitem_push_manage_todo, lists)
        requireView().findViewById<XRecyclerView>(R.id.xrcy_push_manage_todo).setLayoutManager(LinearLayoutManager(activity))
        requireView().findViewById<XRecyclerView>(R.id.xrcy_push_manage_todo).setRefreshProgressStyle(22)
        requireView().findViewById<XRecyclerView>(R.id.xrcy_push_manage_todo).setLoadingMoreProgressStyle(22)
        requireView().findViewById<XRecyclerView>(R.id.xrcy_push_manage_todo).setArrowImageView(R.mipmap.iconfont_downgrey)
        requireView().findViewById<XRecyclerView>(R.id.xrcy_push_manage_todo).setAdapter(pushManageTodoAdapter)
        // After this, pulling down calls onRefresh and reaching the end calls onLoadMore.
        requireView().findViewById<XRecyclerView>(R.id.xrcy_push_manage_todo).setLoadingListener(this)
    }
    // The index is raised before the request, because loadPushList reads pageIndex when it builds
    // the call. Example: with pages 1 and 2 shown, this requests page 3.
    override fun onLoadMore() {
        pageIndex++
        loadPushList()
    }

    override fun onRefresh() {
        pageIndex = 1
        loadPushList()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_push_manage
    }

    override fun onResume() {
        super.onResume()

        // Both bus subscriptions are made on every resume, and each one ends at the next ON_STOP
        // event. PUSH_NOW carries the entry to confirm.
        app.event.bus.RxBus.observe("PUSH_NOW", PushEntity::class.java)
            .`as`(app.rx.LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_STOP))
            .subscribe(PushConfirmConsumer(this))

        app.event.bus.RxBus.observe("PUSH_TODO_REFRESH", String::class.java)
            .`as`(app.rx.LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_STOP))
            .subscribe(MyListRefreshConsumer(this))

    }
    // Copies the entry's fields and the stored user phone into a map, serialises the map to a JSON
    // string with fastjson and sends it to the push endpoint.
    fun push(pushEntity:PushEntity) {
        val params = ArrayMap<String, Any?>()
        params.put("id", pushEntity.id)
        params.put("auditStatus", pushEntity.auditStatus)
        params.put("auditTime", pushEntity.auditTime)
        params.put("auditor", pushEntity.auditor)
        params.put("content", pushEntity.content)
        params.put("createTime", pushEntity.createTime)
        params.put("dealerId", pushEntity.dealerId)
        params.put("isPush", pushEntity.isPush)
        params.put("pushTime", pushEntity.pushTime)
        params.put("userPhone", app.prefs.SpUtils.get("USER_PHONE", ""))

        DealerApi.Push(ApiEndpoints.PUSH, JSON.toJSONString(params))
            .compose(RxSchedulers.io2mainSingle())
            .`as`(app.rx.LifecycleTransformers.bindLifecycle(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : StatusObserver<String>() {
                override fun onApiFailure(apiResp: StatusResponse<String>?) {
                    val errorMessage = apiResp?.errorMessage
                    // Shows the server's error message when one is present, and otherwise a fixed
                    // push-failed text.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtils.show(errorMessage)
                    } else {
                        ToastUtils.show("推送失败")
                    }
                }
                override fun onApiSuccess(apiResp: StatusResponse<String>?) {
                    ToastUtils.show("推送成功")
                    // Reloads from page 1 rather than editing the adapter in place, then posts
                    // PUSH_DONE_REFRESH on the bus.
                    onRefresh()
                    app.event.bus.RxBus.post("PUSH_DONE_REFRESH", "succeed")
                }
            })
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
