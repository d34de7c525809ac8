/*
 * Shows a paged list of push records in a pull-to-refresh XRecyclerView and lets the user push a
 * record again. initView builds the adapter and makes the fragment the list's loading listener.
 * onRefresh sets pageIndex to 1 and onLoadMore raises it, and both then call loadPushes, which
 * requests one page and clears the adapter first when the page is 1. onResume subscribes to two
 * RxBus events until ON_STOP: one opens a confirmation dialog whose action calls pushAgain, and
 * the other refreshes the list. pageIndex is shared state, set before each request and read again
 * when the response arrives.
 */
package app.car.manage.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import app.api.ApiEndpoints
import app.api.DealerApi
import com.mibevel.dealer.mvvm.base.BaseLazyFragment
import app.util.RxSchedulers
import app.ui.adapter.PushAdapter
import app.ui.dialog.PushConfirmDialog
import app.net.response.StatusObserver
import app.net.response.StatusResponse
import app.util.CollectionUtils
import app.util.ToastUtils
import app.prefs.SpUtils
import app.event.bus.RxBus
import app.rx.LifecycleTransformers as TransformUtils
import com.engine.sdk.library.xrecyclerview.XRecyclerView
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.PushEntity

class PushDoneFragment : BaseLazyFragment(),
    XRecyclerView.LoadingListener {
    /**
     * A 1-based page number sent with every request; the callbacks read whatever value it holds
     * when the response comes back.
     */
    var pageIndex: Int = 1
    private val pageSize: Int = 10
    /**
     * Handed to the adapter at creation, then reassigned to each received page in loadPushes; the
     * adapter is filled through appendHasHead, not through this field.
     */
    var lists: ArrayList<PushEntity> = ArrayList()
    private var pushManageDoneAdapter: PushAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_push_manage_done
    }
    var arrayMap: ArrayMap<String, Any> = ArrayMap()

    /**
     * Gives the list fixed size, a vertical linear layout, progress styles, an arrow icon and the
     * adapter, then registers this fragment for its refresh and load-more callbacks.
     */
    @SuppressLint("WrongConstant")
    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<XRecyclerView>(R.id.xrcy_push_manage_done).setHasFixedSize(true)
        pushManageDoneAdapter = PushAdapter(
            context,
            R.layout.item_push_manage,
            lists
        )
        requireView().findViewById<XRecyclerView>(R.id.xrcy_push_manage_done)
            .setLayoutManager(LinearLayoutManager(this.getActivity()))
        requireView().findViewById<XRecyclerView>(R.id.xrcy_push_manage_done).refreshProgressStyle = 22
        requireView().findViewById<XRecyclerView>(R.id.xrcy_push_manage_done).loadingMoreProgressStyle = 22
        requireView().findViewById<XRecyclerView>(R.id.xrcy_push_manage_done).setArrowImageView(R.drawable.iconfont_downgrey)
        requireView().findViewById<XRecyclerView>(R.id.xrcy_push_manage_done).adapter = pushManageDoneAdapter
        // Pull-down now reaches onRefresh and reaching the end reaches onLoadMore.
        requireView().findViewById<XRecyclerView>(R.id.xrcy_push_manage_done).setLoadingListener(this)
    }
    fun loadPushes() {
        // Both values are read fresh on each load, with empty defaults when nothing is stored.
        val userphone = SpUtils.get("USER_PHONE", "")
        val dealerId = SpUtils.get("DEALERID", "")
        // Apart from phone, dealer, page and size, the arguments are fixed: 1, 1 and "push_time".
        DealerApi.getPush(
            ApiEndpoints.GET_PUSH,
            userphone,
            1,
            dealerId,
            1,
            "push_time",
            pageIndex,
            pageSize

        )
            .compose(RxSchedulers.io2mainSingle())
            .`as`(TransformUtils.bindLifecycle(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY))
            .subscribe(object :StatusObserver<List<PushEntity>>(){
                override fun onApiSuccess(apiResp: StatusResponse<List<PushEntity>>) {
                    // Called before the status check, so the refresh indicator stops even when the
                    // status is not SUCCEED.
                    requireView().findViewById<XRecyclerView>(R.id.xrcy_push_manage_done).refreshComplete()
                    if (apiResp.status == "SUCCEED") {
                        // Page 1 replaces the content: a refresh while 25 items are shown clears
                        // them and then appends the first 10 received.
                        if (pageIndex == 1) {
                            pushManageDoneAdapter!!.clear()
                        }
                        lists = apiResp.data as ArrayList<PushEntity>
                        // An empty page while items are shown marks the end and returns early,
                        // leaving the empty view as it is; an empty first load falls through so
                        // the empty view appears.
                        if (CollectionUtils.isEmpty(lists)) {
                            if (!CollectionUtils.isEmpty(pushManageDoneAdapter?.items)) {
                                requireView().findViewById<XRecyclerView>(R.id.xrcy_push_manage_done).setNoMore(true)
                                return
                            }
                        }
                        // Each displayed record is flagged with isPush 1, and pushAgain later
                        // sends that value back.
                        for (pushEntity in lists) {
                            pushEntity.isPush = 1
                        }
                        pushManageDoneAdapter?.appendHasHead(lists)
                        if (CollectionUtils.isEmpty(pushManageDoneAdapter?.items)) {
                            requireView().findViewById<LinearLayout>(R.id.push_none_done).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.push_none_done).visibility = View.INVISIBLE
                        }
                    }
                }

                override fun onApiFailure(apiResp: StatusResponse<List<PushEntity>>) {
                    // A failed page is asked again by the next load-more.
                    if (pageIndex > 1) pageIndex--
                    requireView().findViewById<XRecyclerView>(R.id.xrcy_push_manage_done).refreshComplete()
                    // The empty view is chosen from the adapter contents, not from lists, which
                    // holds only the last received page.
                    if (!CollectionUtils.isEmpty(pushManageDoneAdapter?.items)){
                        requireView().findViewById<LinearLayout>(R.id.push_none_done).visibility = View.INVISIBLE
                    }else{
                        requireView().findViewById<LinearLayout>(R.id.push_none_done).visibility = View.VISIBLE
                    }
                }

            })
    }

    /**
     * The first load always starts from page 1.
     */
    override fun lazyLoad() {
        onRefresh()
    }

    /**
     * Incremented before the request; onApiFailure steps it back so the same page is retried.
     */
    override fun onLoadMore() {
        pageIndex++
        loadPushes()
    }

    override fun onRefresh() {
        pageIndex = 1
        loadPushes()
    }

    /**
     * Both subscriptions are made on every resume and disposed at ON_STOP, so only one of each is
     * live at a time.
     */
    override fun onResume() {
        super.onResume()
        RxBus.observe("PUSH_AGAIN", PushEntity::class.java)
            .`as`(TransformUtils.bindLifecycle(this, Lifecycle.Event.ON_STOP))
            .subscribe { pushEntity ->
                //点击单个车辆推送监听
                Log.d("PushDialog=", "PushDialog=====")
                // A new dialog is built for each event, and its push action resends the entity
                // carried by that event.
                PushConfirmDialog(
                    activity!!,
                    R.style.Dialog_Commen
                ).apply {
                    setPushListener(object : PushConfirmDialog.PushListener {
                        override fun push() {
                            pushAgain(pushEntity)
                        }
                    })
                    show()
                }
            }
        // Bound to ON_STOP like the one above, so resumes don't pile subscriptions up.
        RxBus.observe("PUSH_DONE_REFRESH", String::class.java)
            .`as`(TransformUtils.bindLifecycle(this, Lifecycle.Event.ON_STOP))
            .subscribe {
                // Triggers the list's own refresh when the event is received.
                requireView().findViewById<XRecyclerView>(R.id.xrcy_push_manage_done).refresh()
            }
    }
    /**
     * Copies the record's fields and the current user phone into a map, serialises it with
     * fastjson, posts it to the PUSH endpoint, toasts the outcome and reloads from page 1 on
     * success.
     */
    fun pushAgain(pushEntity: PushEntity) {
        // This local map shadows the field of the same name; the field stays untouched.
        var arrayMap= ArrayMap<String,Any?>()
        arrayMap["id"]=pushEntity.id
        arrayMap["auditStatus"]=pushEntity.auditStatus
        arrayMap["auditTime"]=pushEntity.auditTime
        arrayMap["auditor"]=pushEntity.auditor
        arrayMap["content"]=pushEntity.content
        arrayMap["createTime"]=pushEntity.createTime
        arrayMap["dealerId"]=pushEntity.dealerId
        arrayMap["isPush"]=pushEntity.isPush
        arrayMap["pushTime"]=pushEntity.pushTime
        val userphone = SpUtils.get("USER_PHONE", "")
        arrayMap["userPhone"]=userphone
        DealerApi.Push(ApiEndpoints.PUSH,JSON.toJSONString(arrayMap))
            .compose(RxSchedulers.io2mainSingle())
            .`as`(TransformUtils.bindLifecycle(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY))
            .subscribe(object:StatusObserver<String>(){
            // The server's error message is shown when present, otherwise a fixed failure text.
            override fun onApiFailure(response: StatusResponse<String>?) {
                var message = response?.errorMessage
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.show(message)
                } else {
                    ToastUtils.show("推送失败")
                }
            }

            // After the success toast, onRefresh reloads page 1 so the list reflects the new push.
            override fun onApiSuccess(response: StatusResponse<String>?) {
                ToastUtils.show("推送成功")
                onRefresh()
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
