/*
 * Lists vehicles with status "unBand" for the stored dealer user in a paged, pull-to-refresh list,
 * opens their detail screen on tap and offers deletion on long press. Paging works as in the bound
 * list: initViews builds the query map and calls refresh(), onRefresh and onLoadMore send that map
 * to requestList, and the success handler clears the adapter, appends rows and advances pageIndex.
 * A long press stores the row's ownerInfoId in deleteMap and its position, then shows
 * DeleteCarDialog. deleteCar sends a map of that shape to the delete endpoint behind a progress
 * dialog, and DeleteCarObserver receives the result. Two RxBus topics are also observed until
 * ON_DESTROY.
 */
package app.car.manage.fragment

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiEndpoints
import app.api.DealerApi
import app.dealer.core.base.BaseFragment
import com.mibevel.dealer.base.BaseActivity
import app.ui.adapter.VehicleSimpleAdapter
import app.ui.dialog.DeleteCarDialog
import app.rx.LifecycleTransformers
import app.event.bus.RxBus
import app.net.response.StatusObserver
import app.net.response.StatusResponse
import app.util.CollectionUtils
import app.util.IntentUtils
import app.util.ProgressDialogUtils
import app.util.RxSchedulers
import core.engine.sdk.util.adapter.base.ItemClickAdapter
import app.api.response.JsonUtils
import app.prefs.SpUtils
import com.engine.sdk.library.xrecyclerview.XRecyclerView
import com.mibevel.dealer.R
import com.mibevel.dealer.ui.main.activity.CarDetailActivity
import kotlinx.android.synthetic.main.layout_list_pendingbind.*
import java.io.Serializable

class PendingBindCarFragment : BaseFragment(), ItemClickAdapter.OnItemClickListener, XRecyclerView.LoadingListener {
    /**
     * 初始化显示View
     */
    override fun initViews(savedInstanceState: Bundle?) {
        xrcy_car_manage_pendingbind.setHasFixedSize(true)
        // Here the query map is filled before the adapter is built; either order works as long as
        // both come before refresh() below.
        arrayMap["dealerUserId"] = SpUtils.get("DEALERUSERID")
        arrayMap["status"] = "unBand"
        arrayMap["pageIndex"] = pageIndex.toString()
        arrayMap["pageSize"] = "10"
        carManagePendingbindAdapter = VehicleSimpleAdapter(context, R.layout.item_car_manage_pendingbind, lists)
        carManagePendingbindAdapter!!.setOnItemClickListener(this)
        xrcy_car_manage_pendingbind.layoutManager = LinearLayoutManager(activity)
        xrcy_car_manage_pendingbind.setRefreshProgressStyle(22)
        xrcy_car_manage_pendingbind.setLoadingMoreProgressStyle(22)
        xrcy_car_manage_pendingbind.setArrowImageView(R.mipmap.iconfont_downgrey)
        xrcy_car_manage_pendingbind.adapter = carManagePendingbindAdapter
        xrcy_car_manage_pendingbind.setLoadingListener(this)
        xrcy_car_manage_pendingbind.refresh()
        // Both bus subscriptions pass events to consumers constructed with this fragment, and both
        // end at ON_DESTROY together with the fragment's requests.
        RxBus.observe("DELETE_CAR", String::class.java)
                .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(DeleteMapConsumer(this))
        RxBus.observe("UPDATE_CARINFO", String::class.java)
                .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(RefreshPendingConsumer(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_list_pendingbind
    }

    var arrayMap = ArrayMap<String, String>()
    /**
     * Holds only ownerInfoId, which each long press overwrites, so it describes the most recently
     * long-pressed row.
     */
    var deleteMap = ArrayMap<String, String>()
    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        val bundle = Bundle()
        // The data index is the position minus one, so position 1 opens datas[0].
        bundle.putSerializable("bean", carManagePendingbindAdapter!!.datas[position - 1] as Serializable)
        bundle.putString("status", "unBand")
        IntentUtils.startActivity(activity, bundle, CarDetailActivity::class.java)
    }

    /**
     * Stores the raw click position, not the data index: a long press at position 3 reads datas[2]
     * but stores 3.
     */
    var deletePosition = 0
    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        val row = carManagePendingbindAdapter!!.datas[position - 1] as HashMap<String, String>
        deleteMap["ownerInfoId"] = row["ownerInfoId"]
        deletePosition = position
        DeleteCarDialog(activity as BaseActivity?, R.style.Theme_NormalDialog).show()
        // Returning true marks the long press as handled once the dialog is shown.
        return true
    }

    /**
     * Holds the next page to fetch. onRefresh resets it to 1 and it advances only after a
     * non-empty page.
     */
    var pageIndex = 1
    var lists: List<HashMap<String, String>> = ArrayList()

    /**
     * 上拉加载更多
     */
    override fun onLoadMore() {
        arrayMap["pageIndex"] = pageIndex.toString()
        requestList(arrayMap)
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh() {
        pageIndex = 1
        arrayMap["pageIndex"] = pageIndex.toString()
        requestList(arrayMap)
    }

    fun requestList(map: ArrayMap<String, String>) {
        DealerApi.getRequest(ApiEndpoints.DEALERAPP_SELECTVEHICLEMANAGE, map)
                .compose(RxSchedulers.io2mainSingle())
                .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : StatusObserver<String>() {
                    override fun onApiSuccess(apiResp: StatusResponse<String>) {
                        // The indicator is stopped before the status check, so it stops on every
                        // success callback, whatever the status.
                        xrcy_car_manage_pendingbind.refreshComplete()
                        if (apiResp.status == "SUCCEED") {
                            // The adapter is cleared only for the first page of a refresh, before
                            // the new rows are parsed.
                            if (pageIndex == 1) {
                                carManagePendingbindAdapter!!.clear()
                            }
                            lists = JsonUtils.getKeyMapsList(apiResp.data)
                            if (CollectionUtils.isEmpty(lists)) {
                                // An empty page marks the list as exhausted and leaves pageIndex
                                // where it was.
                                xrcy_car_manage_pendingbind.setNoMore(true)
                            } else {
                                pageIndex++
                                carManagePendingbindAdapter?.appendHasHead(lists)
                            }
                        }
                    }

                    override fun onApiFailure(apiResp: StatusResponse<String>) {
                        // On failure only the indicator is stopped; pageIndex is unchanged, so the
                        // next load-more requests the same page again.
                        xrcy_car_manage_pendingbind.refreshComplete()
                    }
                })
    }

    /**
     * Sends the delete request for the vehicle described by [map].
     */
    fun deleteCar(map: ArrayMap<String, String>) {
        // The progress dialog is shown before the request is sent. The response goes to
        // DeleteCarObserver, built with this fragment, and the request ends at ON_DESTROY.
        // deleteMap, filled by onItemLongClick, carries the ownerInfoId key this endpoint is sent.
        ProgressDialogUtils.showProgressDialog(activity)
        DealerApi.getRequest(ApiEndpoints.DEALERAPP_DELETEVEHICLEMESSAGE, map)
                .compose(RxSchedulers.io2mainSingle())
                .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(DeleteCarObserver(this))
    }

    /**
     * Assigned in initViews; the !! uses in the click handlers depend on initViews having run
     * first.
     */
    var carManagePendingbindAdapter: VehicleSimpleAdapter? = null
}
