/*
 * Shows a paged, pull-to-refresh list of vehicles whose status is "band" for the stored dealer
 * user, and opens a detail screen when a row is tapped. initViews connects the XRecyclerView to
 * this fragment as its loading listener, fills the shared query map and then calls refresh().
 * onRefresh and onLoadMore both send that same map to requestList. requestList's success handler
 * owns the paging: it clears the adapter on page 1, appends each non-empty page and advances
 * pageIndex, so the next load-more asks for the following page.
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
import app.ui.adapter.VehicleAdapter
import app.rx.LifecycleTransformers
import app.net.response.StatusObserver
import app.net.response.StatusResponse
import app.util.CollectionUtils
import app.util.IntentUtils
import app.util.RxSchedulers
import core.engine.sdk.util.adapter.base.ItemClickAdapter
import app.api.response.JsonUtils
import app.prefs.SpUtils
import com.engine.sdk.library.xrecyclerview.XRecyclerView
import com.mibevel.dealer.R
import com.mibevel.dealer.ui.main.activity.CarDetailActivity
import kotlinx.android.synthetic.main.layout_list_binded.*
import java.io.Serializable

class BindedCarFragment : BaseFragment(), ItemClickAdapter.OnItemClickListener, XRecyclerView.LoadingListener {
    private var carManageBindedAdapter: VehicleAdapter? = null
    override fun initViews(savedInstanceState: Bundle?) {
        xrcy_car_manage_binded.setHasFixedSize(true)
        // The adapter starts with the still-empty lists field; rows arrive later through
        // appendHasHead in requestList.
        carManageBindedAdapter = VehicleAdapter(context, R.layout.item_car_manage_binded, lists)
        carManageBindedAdapter!!.setOnItemClickListener(this)
        xrcy_car_manage_binded.layoutManager = LinearLayoutManager(activity)
        xrcy_car_manage_binded.setRefreshProgressStyle(22)
        xrcy_car_manage_binded.setLoadingMoreProgressStyle(22)
        xrcy_car_manage_binded.setArrowImageView(R.mipmap.iconfont_downgrey)
        xrcy_car_manage_binded.adapter = carManageBindedAdapter
        xrcy_car_manage_binded.setLoadingListener(this)
        // The query map is filled before refresh() below because every request sends this same
        // map; only pageIndex is rewritten per request, and the other keys stay fixed for the
        // fragment's life.
        arrayMap["dealerUserId"] = SpUtils.get("DEALERUSERID")
        arrayMap["status"] = "band"
        arrayMap["pageIndex"] = pageIndex.toString()
        arrayMap["pageSize"] = "10"
        xrcy_car_manage_binded.refresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_list_binded
    }

    var arrayMap = ArrayMap<String, String>()
    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        val bundle = Bundle()
        // The click position is one ahead of the adapter's data index, so position 1 opens
        // datas[0]; the row map is passed as the serializable "bean" together with the status
        // string used in the query.
        bundle.putSerializable("bean", carManageBindedAdapter!!.datas[position - 1] as Serializable)
        bundle.putString("status", "band")
        IntentUtils.startActivity(activity, bundle, CarDetailActivity::class.java)
    }

    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        // Returning false leaves the long press unhandled, so bound rows have no long-press
        // action.
        return false
    }

    /**
     * Holds the next page to request. onRefresh resets it to 1 and it advances only after a
     * non-empty page; after pages 1 and 2 load it holds 3.
     */
    var pageIndex = 1
    var lists: List<HashMap<String, String>> = ArrayList()
    override fun onLoadMore() {
        arrayMap["pageIndex"] = pageIndex.toString()
        requestList(arrayMap)
    }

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
                        // The indicator is stopped before the status check, so it also stops when
                        // the status is not "SUCCEED".
                        xrcy_car_manage_binded.refreshComplete()
                        if (apiResp.status == "SUCCEED") {
                            // pageIndex is still 1 only for the first page after a refresh, so old
                            // rows are cleared just then, before the new page is parsed.
                            if (pageIndex == 1) {
                                carManageBindedAdapter!!.clear()
                            }
                            lists = JsonUtils.getKeyMapsList(apiResp.data)
                            if (CollectionUtils.isEmpty(lists)) {
                                // An empty page marks the list as exhausted and leaves pageIndex
                                // unchanged.
                                xrcy_car_manage_binded.setNoMore(true)
                            } else {
                                pageIndex++
                                carManageBindedAdapter?.appendHasHead(lists)
                            }
                        }
                    }

                    override fun onApiFailure(apiResp: StatusResponse<String>) {
                        // On failure only the indicator is stopped; the rows and pageIndex are
                        // unchanged, so the next load-more asks for the same page again.
                        xrcy_car_manage_binded.refreshComplete()
                    }
                })
    }
}
