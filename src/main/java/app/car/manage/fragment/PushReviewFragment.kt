/*
 * Shows a second paged, pull-to-refresh list of push entries with the same paging and placeholder
 * logic as PushReviewFailFragment. It differs in its layout and view ids, in the refresh event
 * PUSH_REVIEW_REFRESH, in the fixed getPush arguments, which pass "create_time", and in having no
 * edit handling. Refresh, lazyLoad and the event all set pageIndex to 1, while load-more raises
 * it, and every path then calls requestPushList. Each response appends rows or rolls pageIndex
 * back, and the adapter's row count decides whether the empty placeholder is shown.
 */
package app.car.manage.fragment

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.rx.LifecycleTransformers
import app.event.bus.RxBus
import app.api.ApiEndpoints
import app.api.DealerApi
import com.mibevel.dealer.mvvm.base.BaseLazyFragment
import app.util.RxSchedulers
import app.ui.adapter.PushAdapter
import app.net.response.StatusObserver
import app.net.response.StatusResponse
import app.util.CollectionUtils
import app.prefs.SpUtils
import com.engine.sdk.library.xrecyclerview.XRecyclerView
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.PushEntity

class PushReviewFragment : BaseLazyFragment(), XRecyclerView.LoadingListener{

    /**
     * This adapter is assigned in initView, so requestPushList must not run before initView.
     */
    private var pushManageReviewAdapter: PushAdapter? = null
    /**
     * Holds the page that was last requested. A refresh resets it to 1, load-more adds 1, and a
     * failure on a later page subtracts 1.
     */
    var pageIndex = 1
    private val pageSize = 10

    /**
     * This list is passed to the adapter when the adapter is built, and each successful response
     * reassigns it to the page that was received.
     */
    var lists: ArrayList<PushEntity> = ArrayList()
    var arrayMap: ArrayMap<String, String> = ArrayMap()


    override fun getLayoutId(): Int {
        return R.layout.fragment_push_manage_review
    }

    override fun initView(savedInstanceState: Bundle?) {
        view!!.findViewById<XRecyclerView>(R.id.xrcy_push_manage_review).setHasFixedSize(true)
        pushManageReviewAdapter = PushAdapter(context, R.layout.item_push_manage_list, lists)
        view!!.findViewById<XRecyclerView>(R.id.xrcy_push_manage_review).layoutManager = LinearLayoutManager(hostActivity)
        view!!.findViewById<XRecyclerView>(R.id.xrcy_push_manage_review).setRefreshProgressStyle(22)
        view!!.findViewById<XRecyclerView>(R.id.xrcy_push_manage_review).setLoadingMoreProgressStyle(22)
        view!!.findViewById<XRecyclerView>(R.id.xrcy_push_manage_review).setArrowImageView(R.drawable.iconfont_downgrey)
        view!!.findViewById<XRecyclerView>(R.id.xrcy_push_manage_review).adapter = pushManageReviewAdapter
        // This fragment receives both pull-to-refresh and load-more from the list through the
        // LoadingListener methods below.
        view!!.findViewById<XRecyclerView>(R.id.xrcy_push_manage_review).setLoadingListener(this)


        // Another screen can post this event to reload from page 1. The subscription lasts until
        // the view is destroyed, and each new view subscribes again.
        RxBus.observe("PUSH_REVIEW_REFRESH", String::class.java)
                .`as`(LifecycleTransformers.bindLifecycle(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY))
                .subscribe {
                    onRefresh()
                }
    }

    fun requestPushList() {
        // The values are read fresh on each call rather than cached in fields.
        val userPhone = SpUtils.get("USER_PHONE", "")
        val dealerId = SpUtils.get("DEALERID", "")
        // Every page request sends the same fixed arguments; only pageIndex varies between calls.
        DealerApi.getPush(ApiEndpoints.GET_PUSH, userPhone, 0, dealerId, 0, "create_time", pageIndex, pageSize)
                .compose(RxSchedulers.io2mainSingle())
                .`as`(LifecycleTransformers.bindLifecycle(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : StatusObserver<List<PushEntity>>() {
                    // The placeholder shows only if the adapter holds no rows. A failed page is
                    // asked again by the next load-more.
                    override fun onApiFailure(apiResp: StatusResponse<List<PushEntity>>) {
                        // Example: page 2 fails, pageIndex drops back to 1, and the next load-more
                        // asks for page 2 again. A failed refresh leaves pageIndex at 1.
                        if (pageIndex > 1) pageIndex -= 1
                        view!!.findViewById<XRecyclerView>(R.id.xrcy_push_manage_review).refreshComplete()
                        if (!CollectionUtils.isEmpty(pushManageReviewAdapter?.items)){
                            view!!.findViewById<LinearLayout>(R.id.push_none_review).visibility = View.INVISIBLE
                        } else{
                            view!!.findViewById<LinearLayout>(R.id.push_none_review).visibility = View.VISIBLE
                        }
                    }

                    override fun onApiSuccess(apiResp: StatusResponse<List<PushEntity>>) {
                        // This call comes before the status check, so the loading state also ends
                        // on a response whose status is not SUCCEED, which otherwise changes
                        // nothing.
                        view!!.findViewById<XRecyclerView>(R.id.xrcy_push_manage_review).refreshComplete()
                        if (apiResp.status == "SUCCEED") {
                            if (pageIndex == 1) {
                                // The old rows are cleared only for page 1, so later pages add to
                                // what is already shown.
                                pushManageReviewAdapter!!.clear()
                            }

                            lists = apiResp.data as ArrayList<PushEntity>
                            // An empty page after earlier results means there is nothing more to load
                            if (CollectionUtils.isEmpty(lists) && !CollectionUtils.isEmpty(pushManageReviewAdapter?.items)) {
                                view!!.findViewById<XRecyclerView>(R.id.xrcy_push_manage_review).setNoMore(true)
                                return
                            }
                            // An empty first page gets here because the adapter was cleared just
                            // above, and the placeholder then becomes visible.
                            pushManageReviewAdapter?.appendHasHead(lists)
                            if (CollectionUtils.isEmpty(pushManageReviewAdapter?.items)){
                                view!!.findViewById<LinearLayout>(R.id.push_none_review).visibility = View.VISIBLE
                            } else{
                                view!!.findViewById<LinearLayout>(R.id.push_none_review).visibility = View.INVISIBLE
                            }
                        }
                    }
                })
    }

    override fun lazyLoad() {
        // The first lazy load takes the same path as a manual refresh and starts from page 1.
        onRefresh()
    }

    override fun onLoadMore() {
        pageIndex += 1
        requestPushList()
    }

    override fun onRefresh() {
        pageIndex = 1
        requestPushList()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
