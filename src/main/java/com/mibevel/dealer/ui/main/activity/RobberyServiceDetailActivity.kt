/*
 * Shows one robbery-service order and lets the user delete it or move on to a new service check.
 * process wires the buttons, reads the order number from the launching intent and asks the view
 * model for the order detail. Observers registered in initDataObserver pass the detail response to
 * showDetails, and they turn a delete response into a refresh event, a toast and closing the
 * screen. The order number is the state shared between loading and deleting. showDetails fills the
 * detail views from the bean and switches some labels by the cooperation type kept in SpUtils.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.util.ClickFilter
import app.util.IntentUtils
import app.util.ToastUtils
import app.dialog.BaseDialog
import app.dialog.CommonDialog as ConfirmDialog
import app.prefs.SpUtils
import app.event.bus.RxBus
import app.util.DateUtils2 as TimeUtils
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.RobberServiceBean
import com.mibevel.dealer.mvvm.base.BaseMvvmActivity
import com.mibevel.dealer.mvvm.base.https.BaseResponse
import com.mibevel.dealer.ui.main.robberservice.viewmodel.RobberyServiceModel

class RobberyServiceDetailActivity : BaseMvvmActivity<RobberyServiceModel>() {

    /**
     * Holds the order number for both loading and deleting; it stays empty until process reads it
     * from the intent.
     */
    private var orderNum: String = ""
    override fun loadContentLayout(): Int {
        return R.layout.activity_robbery_service_detail
    }

    /**
     * Sets up click handling, then reads the order number and requests the detail; the response
     * arrives later through mOrderDetail.
     */
    override fun process(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.img_robbery_service_detail_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<Button>(R.id.bt_service_detail_delete).setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // When ClickFilter.filter() returns true the tap is dropped before any dialog
                    // is built.
                    if (ClickFilter.filter()) {
                        return
                    }
                    val builder = ConfirmDialog.Builder(this@RobberyServiceDetailActivity);
                    // Deletion needs confirmation: only the positive button calls deleteOrder with
                    // the current orderNum, and the negative button just closes the dialog through
                    // DismissClickListener. The outcome arrives asynchronously via mDeleteResult.
                    builder.setTitle("删除订单")
                        .setContent("是否要删除该订单？")
                        .setPositiveButton(object : BaseDialog.OnClickListener{
                            override fun onClick(dialog: BaseDialog?) {
                                mViewModel.deleteOrder(orderNum)
                                dialog!!.dismiss()
                            }
                        })
                        .setNegativeButton(DismissClickListener)
                        .show()
                }
            }
        )

        findViewById<Button>(R.id.bt_service_detail_repay).setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (ClickFilter.filter()) {
                        return
                    }
                    // finish() only schedules the activity to close, so the following
                    // startActivity still runs; this screen leaves the back stack and the check
                    // screen takes its place.
                    this@RobberyServiceDetailActivity.finish()
                    IntentUtils.startActivity(
                        this@RobberyServiceDetailActivity,
                        AddNewServicelocalCheckActivity::class.java
                    )
                }
            }
        )

        val orderId = intent.getIntExtra("order_id", 0)
        // The !! makes a missing "order_num" string extra throw at once, so the caller must supply
        // it.
        orderNum = intent.getStringExtra("order_num")!!
        Log.d("orderNum", "orderNum===" + orderNum)
        // Starts the detail request; its result is delivered to mOrderDetail and rendered by
        // showDetails.
        mViewModel.getOrderDetail(orderNum)

    }

    override fun initDataObserver() {
        mViewModel.mOrderDetail.observe(this, object : Observer<BaseResponse<RobberServiceBean>> {
            override fun onChanged(t: BaseResponse<RobberServiceBean>?) {
                // A null response or a response without data is ignored, and the views keep what
                // they showed before.
                t?.data?.let { showDetails(it) }
            }
        })
        mViewModel.mDeleteResult.observe(this, object : Observer<BaseResponse<String>>{
            // Runs for any emitted value, including null, without inspecting the response: it
            // posts the refresh tag, shows the success toast and closes the screen. The tag string
            // must match what subscribers listen for.
            override fun onChanged(t: BaseResponse<String>?) {
                RxBus.post("ROBBERY_SERVICE_REFRESH1", "succeed")
                ToastUtils.show("删除成功")
                finish()
            }
        })
    }

    fun showDetails(detail: RobberServiceBean) {
        when(detail.orderStatus) {
            // Status codes 0 to 5 each set their own status label. Only 5, cancelled, shows the
            // lin_button row; the others make it INVISIBLE, so the row still keeps its space. Any
            // other code changes neither the label nor the row.
            0 -> {
                var status: TextView = findViewById(R.id.tv_service_detail_status)
                status.text = "待支付"

                val button: LinearLayout = findViewById(R.id.lin_button)
                button.visibility = View.INVISIBLE
            }
            1 -> {
                var status: TextView = findViewById(R.id.tv_service_detail_status)
                status.text = "待生效"

                val button: LinearLayout = findViewById(R.id.lin_button)
                button.visibility = View.INVISIBLE
            }
            2 -> {
                var status: TextView = findViewById(R.id.tv_service_detail_status)
                status.text = "保障中"

                val button: LinearLayout = findViewById(R.id.lin_button)
                button.visibility = View.INVISIBLE
            }
            3 -> {
                var status: TextView = findViewById(R.id.tv_service_detail_status)
                status.text = "已退款"

                val button: LinearLayout = findViewById(R.id.lin_button)
                button.visibility = View.INVISIBLE
            }
            4 -> {
                var status: TextView = findViewById(R.id.tv_service_detail_status)
                status.text = "已过期"

                val button: LinearLayout = findViewById(R.id.lin_button)
                button.visibility = View.INVISIBLE
            }
            5 -> {
                var status: TextView = findViewById(R.id.tv_service_detail_status)
                status.text = "已取消"

                val button: LinearLayout = findViewById(R.id.lin_button)
                button.visibility = View.VISIBLE
            }
        }
        // The cooperation type is read as an Int with 0 as the default. Only the exact value 1
        // chooses company labels and shows the join-order rows with joinOrder filled in. A value
        // of 0, any other number or null gets dealer-shop labels and hides those rows with GONE.
        val shopType: Int? = SpUtils.get("COOPERATIONTYPE", 0)
        //用的整型
        if (shopType != 1) {
            findViewById<TextView>(R.id.tv_service_detail_sale_shop).text = "专营店号"
            findViewById<TextView>(R.id.tv_service_detail_sale_shop_name).text = "专营店名称"

            findViewById<TextView>(R.id.tv_service_detail_joinorder_id_content).visibility = View.GONE
            findViewById<TextView>(R.id.tv_service_detail_joinorder_title).visibility = View.GONE
            findViewById<TextView>(R.id.tv_service_detail_joinorder_id).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_service_detail_sale_shop).text = "公司编号"
            findViewById<TextView>(R.id.tv_service_detail_sale_shop_name).text = "公司名称"

            findViewById<TextView>(R.id.tv_service_detail_joinorder_id_content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_service_detail_joinorder_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_service_detail_joinorder_id).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_service_detail_joinorder_id_content).text = detail.joinOrder
        }

        findViewById<TextView>(R.id.tv_service_detail_pager_id_content).text = detail.orderNumber
        // Timestamps of 0 or below display as empty text instead of being formatted. The same rule
        // applies to payTime, startTime and endTime.
        findViewById<TextView>(R.id.tv_service_detail_pager_time_content).text = if (detail.createTime > 0) TimeUtils.getTime(true, detail.createTime) else ""
        // Amounts are formatted with two decimals and the yuan suffix, so 12.5 becomes "12.50元".
        // String.format uses the default locale, so the decimal separator follows the device
        // setting.
        findViewById<TextView>(R.id.tv_service_detail_pager_bill_content).text = String.format("%.2f",detail.payAmount) + "元"
        findViewById<TextView>(R.id.tv_service_detail_pager_order_content).text = detail.serialNumber
        findViewById<TextView>(R.id.tv_service_detail_car_vin_content).text = detail.vin
        // payType 1 selects one payment label, and every other value, including 0, shows the
        // other.
        findViewById<TextView>(R.id.tv_service_detail_pager_pay_content).text = if (detail.payType == 1) "微信" else "支付宝"
        findViewById<TextView>(R.id.tv_service_detail_pager_paytime_content).text = if (detail.payTime > 0) TimeUtils.getTime(true, detail.payTime) else ""
        findViewById<TextView>(R.id.tv_service_detail_pager_order_content).text = detail.serialNumber
        findViewById<TextView>(R.id.tv_service_detail_car_tick_content).text = String.format("%.2f",detail.carAmount) + "元"
        // Zero shows the "none" label, and any non-zero organization code shows the single fixed
        // organization name.
        findViewById<TextView>(R.id.tv_service_detail_car_policy_content).text = when(detail.separateOrganization) {
            0 -> "无"
            else -> "蓝海信贷"
        }

        // serveYear is shown as a count with the year suffix, so 3 gives "3年".
        findViewById<TextView>(R.id.tv_service_detail_service_content).text = detail.serveYear.toString() + "年"
        findViewById<TextView>(R.id.tv_service_detail_service_year_start_content).text = if (detail.startTime > 0) TimeUtils.getTime(true, detail.startTime) else ""
        findViewById<TextView>(R.id.tv_service_detail_service_year_end_content).text =  if (detail.endTime > 0) TimeUtils.getTime(true, detail.endTime) else ""
        findViewById<TextView>(R.id.tv_service_detail_service_year_price_content).text = String.format("%.2f",detail.payAmount) + "元"

        findViewById<TextView>(R.id.tv_service_detail_driver_name_content).text = detail.name
        findViewById<TextView>(R.id.tv_service_detail_driver_phone_content).text = detail.phone
        // Document types 1 to 8 map to their ID document labels; other values leave the view's
        // existing text unchanged.
        when(detail.documentType) {
            1 -> findViewById<TextView>(R.id.tv_service_detail_driver_id_content).text = "中国大陆居民身份证"
            2 -> findViewById<TextView>(R.id.tv_service_detail_driver_id_content).text = "社会统一信用代码"
            3 -> findViewById<TextView>(R.id.tv_service_detail_driver_id_content).text = "港澳居民来往内地通行证"
            4 -> findViewById<TextView>(R.id.tv_service_detail_driver_id_content).text = "护照"
            5 -> findViewById<TextView>(R.id.tv_service_detail_driver_id_content).text = "军官证"
            6 -> findViewById<TextView>(R.id.tv_service_detail_driver_id_content).text = "台湾居民往来大陆通行证"
            7 -> findViewById<TextView>(R.id.tv_service_detail_driver_id_content).text = "社会统一信用代码（企业用户）"
            8 -> findViewById<TextView>(R.id.tv_service_detail_driver_id_content).text = "台胞证"
        }
        // The remaining fields are copied straight from the bean without formatting.
        findViewById<TextView>(R.id.tv_service_detail_driver_id_num_content).text = detail.idNumber
        findViewById<TextView>(R.id.tv_service_detail_sale_shop_content).text = detail.dealerCode
        findViewById<TextView>(R.id.tv_service_detail_sale_shop_name_content).text = detail.dealerName
        findViewById<TextView>(R.id.tv_service_detail_sale_name_content).text = detail.accountName
        findViewById<TextView>(R.id.tv_service_detail_sale_phone_content).text = detail.accountPhone

    }
}
