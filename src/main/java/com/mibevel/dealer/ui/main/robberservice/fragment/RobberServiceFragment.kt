/*
 * Shows one page-by-page list of orders for the status given in the fragment arguments, and lets
 * the user cancel an order. lazyLoad and onRefreshData reset mCurrentPage to 1, and onLoadMoreData
 * advances it. Each of them then asks the view model for that page with the stored dealer code,
 * role and filter. The observer set up in initDataObserver hands each response to addData together
 * with the page number. A confirmed cancel sends a status update, and its result posts a
 * REFRESH_TAB event on RxBus.
 */
package com.mibevel.dealer.ui.main.robberservice.fragment

import android.os.Bundle
import android.util.ArrayMap

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import app.dialog.CommonDialog as ConfirmDialog

import com.alibaba.fastjson.JSON
import app.prefs.SpUtils
import app.event.bus.RxBus

import com.mibevel.dealer.bean.RobberServiceBean
import com.mibevel.dealer.mvvm.base.baseRobberService.BaseArticleListFragment
import com.mibevel.dealer.mvvm.base.https.BaseResponse
import com.mibevel.dealer.ui.main.robberservice.viewmodel.RobberyModel

class RobberServiceFragment : BaseArticleListFragment<RobberyModel>() {
  /**
   * Set through newInstance; falls back to -1 when the fragment was created without arguments.
   */
  private val orderStatus: Int by lazy { arguments?.getInt("orderStatus") ?: -1 }
  /**
   * These values are read from SpUtils once, on first use, and then reused for every page request;
   * missing keys give "" or 0.
   */
  private val dealerCode: String by lazy { SpUtils.get("DEALERCODE", "") }
  private val name: String by lazy { SpUtils.get("USERNAME", "") }
  private val phone: String by lazy { SpUtils.get("USER_PHONE", "") }
  private val roleId: Int by lazy { SpUtils.get("ROLEID", 0) }
  /**
   * Shared by the three load methods and the list observer, so addData learns which page the rows
   * belong to.
   */
  var mCurrentPage = 1
  val pageSize = 10
  var datas: ArrayList<RobberServiceBean> = ArrayList()
  var parameter = ""

  override fun initData() {
    super.initData()

  }

  override fun initDataObserver() {
    super.initDataObserver()
    mViewModel.mRobberyData.observe(this, Observer {
      if (it != null) {
        addData(it.data, mCurrentPage)
      }
    })
    // The response value is not checked; any emitted result posts the same refresh event.
    mViewModel.mUpdateStatusResult.observe(this, Observer { RxBus.post("REFRESH_TAB","succeed") })


  }

  override fun lazyLoad() {
    mCurrentPage = 1
    mViewModel.getOrderByPage(dealerCode, parameter, orderStatus, roleId, mCurrentPage, pageSize)
  }

  override fun onLoadMoreData() {
    // Incremented before the request, so the first load-more after a refresh asks for page 2.
    mCurrentPage++
    mViewModel.getOrderByPage(dealerCode, parameter, orderStatus, roleId, mCurrentPage, pageSize)

  }

  override fun onRefreshData() {
    mCurrentPage = 1
    mViewModel.getOrderByPage(dealerCode, parameter, orderStatus, roleId, mCurrentPage, pageSize)
  }

  companion object {
    fun newInstance(orderStatus: Int): Fragment {
      val args = Bundle()
      args.putInt("orderStatus", orderStatus)
      val fragment = RobberServiceFragment()
      fragment.arguments = args
      return fragment
    }

  }

  override fun cancel(orderNum: String) {
    // The request is built only when the positive button is pressed; both buttons close the dialog
    // themselves.
    ConfirmDialog.Builder(activity).setTitle("取消订单")
      .setContent("是否要取消该订单？")
      .setPositiveButton {
        val map = ArrayMap<String, Any>()
        map["orderNumber"] = orderNum
        // 5 已取消
        map["orderStatus"] = 5
        val params = JSON.toJSONString(map)
        mViewModel.updateOrderStatus(params)
        it.dismiss()
      }
      .setNegativeButton {
        it.dismiss()
      }.show()
  }
}
