/*
 * A search screen for orders. Each edit of et_search resets paging and asks RobberyModel for page
 * 1 of matches. Pull-to-refresh and load-more reuse the last typed text in parameter and the
 * shared pageIndex. Results arrive through mRobberyDataNoOrder in addData, which clears the list
 * on page 1, replaces it during a refresh or appends it otherwise, and then shows or hides the
 * empty-state image and text. Commit and cancel child clicks act only on status-0 orders; other
 * orders open the detail screen, and a finished status update reloads page 1.
 */
package com.mibevel.dealer.ui.main.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.ArrayMap
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSON
import app.util.ClickFilter
import app.util.IntentUtils
import app.dialog.BaseDialog
import app.dialog.CommonDialog as ConfirmDialog
import app.prefs.SpUtils

import com.mibevel.dealer.R
import com.mibevel.dealer.bean.RobberServiceBean
import com.mibevel.dealer.mvvm.base.BaseMvvmActivity
import com.mibevel.dealer.mvvm.base.baseRobberService.BaseArticleAdapter
import com.mibevel.dealer.mvvm.base.utils.SpeedLayoutManager
import com.mibevel.dealer.mvvm.base.utils.Util
import com.mibevel.dealer.ui.main.robberservice.viewmodel.RobberyModel

import kotlinx.android.synthetic.main.activity_normal_person_service_new_search_list.*

class RobberyServiceSearchActivity :
    BaseMvvmActivity<RobberyModel>() {

    // Page counter shared by text changes, refresh, load-more and loadSearchResult; the data
    // observer also hands it to addData to decide whether to clear the list.
    private var pageIndex = 1
    private val pageSize = 10
    // Read from preferences on first access only, defaulting to an empty string; later changes to
    // the stored value are not seen by this screen.
    private val dealerCode: String by lazy { SpUtils.get("DEALERCODE", "") }
    private val name: String by lazy { SpUtils.get("USERNAME", "") }
    private val phone: String by lazy { SpUtils.get("USER_PHONE", "") }
    // Defaults to 0 when no role has been stored.
    private val roleId: Int by lazy { SpUtils.get("ROLEID", 0) }

    // Assigned in initView; the listeners, addData and the observers all use it, so they must not
    // run before initView.
    lateinit var mAdapter: BaseArticleAdapter

    private var robberServiceList: MutableList<RobberServiceBean> =
        mutableListOf()

    override fun loadContentLayout(): Int {
        return R.layout.activity_normal_person_service_new_search_list
    }

    override fun process(savedInstanceState: Bundle?) {

    }

    override fun initView() {
        super.initView()

        mSrlRefresh_search.setProgressBackgroundColorSchemeColor(Util.getColor(activity!!))

        mSrlRefresh_search.setColorSchemeColors(Color.WHITE)

        mSrlRefresh_search.setOnRefreshListener { onRefreshData() }
        /** 取消/搜索 */
        tv_search_cancel.setOnClickListener { finish() }
        img_close.setOnClickListener { et_search.setText("") }
        /** 输入框获焦 */
        et_search.isFocusable = true
        et_search.isFocusableInTouchMode = true
        et_search.requestFocus()

        mRv_search_list?.apply {
            layoutManager = SpeedLayoutManager(this@RobberyServiceSearchActivity, 10f)
        }



        mAdapter = BaseArticleAdapter(
            R.layout.item_article_normal_person_service,
            null
        )
        mRv_search_list?.adapter = mAdapter

        // Row taps open the detail screen only for orders whose status is not 0; status-0 rows
        // respond only through their child buttons.
        mAdapter.setOnItemClickListener { _, _, position ->
            val noOrderBean = mAdapter.getItem(position)
            noOrderBean?.let { itemBean ->
                if (itemBean.orderStatus != 0) {
                    val bundle: Bundle = Bundle()
                    bundle.putInt("order_id", itemBean.id)
                    bundle.putString("order_num", itemBean.orderNumber)
                    IntentUtils.startActivity(
                        this@RobberyServiceSearchActivity, bundle,
                        RobberyServiceDetailActivity::class.java
                    )
                }
            }
        }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val noOrderBean = mAdapter.getItem(position)
            Log.d("robberServiceBean", "position===$position")
            // Child clicks go ahead only when ClickFilter.filter() returns false.
            if (!ClickFilter.filter()) {
                when {
                    // For status-0 orders, btn_commit opens AddNewServicelocalCheckActivity with
                    // the order id and number, and btn_cancel asks to cancel; any other child view
                    // is ignored.
                    noOrderBean != null && noOrderBean.orderStatus == 0 -> {
                        when {
                            view.id == R.id.btn_commit -> {
                                val bundle: Bundle = Bundle()
                                bundle.putInt("order_id", noOrderBean.id)
                                bundle.putString("order_num", noOrderBean.orderNumber)
                                IntentUtils.startActivity(
                                    this@RobberyServiceSearchActivity.activity, bundle,
                                    AddNewServicelocalCheckActivity::class.java
                                )
                            }
                            view.id == R.id.btn_cancel -> {
                                this@RobberyServiceSearchActivity.cancel(noOrderBean.orderNumber)
                            }
                        }
                    }
                    // Any child click on an order of another status opens the detail screen, as a
                    // row tap does.
                    noOrderBean != null -> {
                        val bundle: Bundle = Bundle()
                        bundle.putInt("order_id", noOrderBean.id)
                        bundle.putString("order_num", noOrderBean.orderNumber)
                        IntentUtils.startActivity(
                            this@RobberyServiceSearchActivity, bundle,
                            RobberyServiceDetailActivity::class.java
                        )
                    }
                }
            }
        }


        // 设置上拉加载
        mAdapter.setEnableLoadMore(true)
        // Each load-more trigger advances pageIndex and requests the next page for the stored
        // search text.
        mAdapter.setOnLoadMoreListener({
            onLoadMoreData()
        }, mRv_search_list)
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Runs on every keystroke, so every edit starts a new page-1 request. Storing the
                // text here lets refresh and load-more search with the same key.
                parameter = et_search.getText().toString()
                if (!TextUtils.isEmpty(parameter)) {
                    // Clearing before the request keeps the previous key's results from showing
                    // while the new ones load.
                    mAdapter.data.clear()
                    mAdapter.notifyDataSetChanged()
                    pageIndex = 1
                    mViewModel.getOrderByPageNoorder(
                        dealerCode,
                        parameter,
                        roleId,
                        pageIndex,
                        pageSize
                    )

                    mSrlRefresh_search.setBackgroundColor(resources.getColor(R.color.white_color))
                    mSrlRefresh_search.alpha = 1F
                } else {
                    // With an empty box no request is sent; the list is emptied, the empty-state
                    // views are hidden and the list area is dimmed to 0.8 alpha.
                    mAdapter.data.clear()
                    mAdapter.notifyDataSetChanged()

                    img_search_empty.visibility = View.INVISIBLE
                    tv_search_empty.visibility = View.INVISIBLE
                    tv_search_empty.text = "暂无内容"

                    mSrlRefresh_search.setBackgroundColor(resources.getColor(R.color.gray_light))
                    mSrlRefresh_search.alpha = 0.8F
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    // Uses pageIndex as it stands, without resetting it, and does not store key in parameter, so a
    // later refresh or load-more still searches the typed text.
    fun loadSearchResult(key: String) {
        if (key.isEmpty()) {
            val toast = Toast.makeText(this, "请输入关键词", Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        mViewModel.getOrderByPageNoorder(
            dealerCode,
            key,
            roleId,
            pageIndex,
            pageSize
        )
    }

    // The last text seen by the TextWatcher; it is empty until the user types.
    private var parameter: String = ""

    // The increment comes before the request, so page 1 becomes 2; when the result arrives,
    // addData sees pageIndex 2 and appends rather than clears.
    fun onLoadMoreData() {
        pageIndex++
        mViewModel.getOrderByPageNoorder(
            dealerCode,
            parameter,
            roleId,
            pageIndex,
            pageSize
        )
    }

    // Called by the swipe gesture and after an order status update, so both reload from page 1
    // with the stored text.
    fun onRefreshData() {
        pageIndex = 1
        mViewModel.getOrderByPageNoorder(
            dealerCode,
            parameter,
            roleId,
            pageIndex,
            pageSize
        )

    }

    override fun initDataObserver() {
        // Passes pageIndex as it is when the data is delivered, not the page the request was made
        // for.
        mViewModel.mRobberyDataNoOrder.observe(this, Observer {
            if (it != null) {
                addData(it.data, pageIndex)
            }

        })

        // Any update result, whatever its content, reloads the list; cancel itself never removes
        // the row locally.
        mViewModel.mUpdateStatusResult.observe(this, Observer {
            onRefreshData()
        })
    }

    // Example: page 1 with 10 items while not refreshing clears the list and then appends, leaving
    // 10 rows. Page 2 with 0 items keeps the rows, ends load-more and hides the empty views.
    fun addData(articleList: List<RobberServiceBean>, pageIndex: Int) {
        // The live Editable of the box, read to choose between the keyword message and the generic
        // empty text.
        val keyword = et_search.text
        et_search.isFocusable = true
        et_search.isFocusableInTouchMode = true
        et_search.requestFocus()

        //搜索结果显示
        if (pageIndex == 1) {
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
        }
        //如果没有更多数据，则隐藏加载更多
        if (articleList.isEmpty()) {
            // An empty page ends load-more and also stops the refresh spinner, since this branch
            // returns before the refresh branch.
            mAdapter.loadMoreEnd()
            mSrlRefresh_search.isRefreshing = false
            // Empty views show only when nothing is listed at all; an empty later page leaves the
            // existing rows visible.
            if (mAdapter.getData().isEmpty()) {
                //暂无结果展示（图片）
                img_search_empty.visibility = View.VISIBLE
                tv_search_empty.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(keyword)) {
                    tv_search_empty.text = "没有找到与\"$keyword\"相关的结果"
                } else {
                    tv_search_empty.text = "暂无内容"
                }
            } else {
                //暂无结果展示（图片）隐藏
                img_search_empty.visibility = View.INVISIBLE
                tv_search_empty.visibility = View.INVISIBLE
            }
            return
        }
        /*1.判断是否刷新*/
        if (mSrlRefresh_search.isRefreshing) {
            // During a pull-to-refresh the page replaces the whole list instead of being appended.
            mSrlRefresh_search.isRefreshing = false
            mAdapter.setNewData(articleList)
            mAdapter.loadMoreComplete()
            //没有搜索关键字时清空结果
            if (keyword.isEmpty()) {
                // If the box was cleared while the refresh was in flight, the fetched rows are
                // dropped so no results appear without a key.
                mAdapter.data.clear()
                mAdapter.notifyDataSetChanged()
            }
            if (mAdapter.getData().isEmpty()) {
                //暂无结果展示（图片）
                img_search_empty.visibility = View.VISIBLE
                tv_search_empty.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(keyword)) {
                    tv_search_empty.text = "没有找到与\"$keyword\"相关的结果"
                } else {
                    tv_search_empty.text = "暂无内容"
                }
            } else {
                //暂无结果展示（图片）隐藏
                img_search_empty.visibility = View.INVISIBLE
                tv_search_empty.visibility = View.INVISIBLE
            }
            return
        }
        /*2.当前为加载更多*/
        mAdapter.addData(articleList)
        mAdapter.loadMoreComplete()
        if (mAdapter.getData().isEmpty()) {
            //暂无结果展示（图片）
            img_search_empty.visibility = View.VISIBLE
            tv_search_empty.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(keyword)) {
                tv_search_empty.text = "没有找到与\"$keyword\"相关的结果"
            } else {
                tv_search_empty.text = "暂无内容"
            }
        } else {
            //暂无结果展示（图片）隐藏
            img_search_empty.visibility = View.INVISIBLE
            tv_search_empty.visibility = View.INVISIBLE
        }
    }


    fun cancel(orderNum: String) {

        // Asks for confirmation first. The positive button sends orderNumber with orderStatus 5 as
        // a fastjson string, then closes the dialog. The negative button only closes it.
        ConfirmDialog.Builder(activity)
            .setTitle("取消订单")
            .setContent("是否要取消该订单？")
            .setPositiveButton(object : BaseDialog.OnClickListener {

                override fun onClick(dialog: BaseDialog) {

                    val params = ArrayMap<String, Any>()

                    params["orderNumber"] = orderNum
                    params["orderStatus"] = 5

                    mViewModel.updateOrderStatus(JSON.toJSONString(params))
                    dialog.dismiss()
                }
            })
            .setNegativeButton(object : BaseDialog.OnClickListener {
                override fun onClick(dialog: BaseDialog) {
                    dialog.dismiss()
                }
            })
            .show()
    }
}
