/*
 * Shows one service order read-only so the dealer can confirm or cancel it. process wires the
 * buttons and copies order_id, moneyshow, order_num, vin and phone from the launching intent. It
 * then asks the view model for the order detail by order number, and initDataObserver fills the
 * views through showServiceInfo when that detail arrives. Cancelling posts a status update through
 * the same view model, and the result observer closes the screen and opens Main2Activity.
 * Confirming passes the intent values on to RobberyAgreeActivity.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.dialog.CommonDialog
import app.prefs.SpUtils
import app.util.DateUtils2 as TimeUtils
import app.util.ClickFilter
import app.util.IntentUtils
import com.alibaba.fastjson.JSON
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.RobberServiceBean
import com.mibevel.dealer.mvvm.base.BaseMvvmActivity
import com.mibevel.dealer.mvvm.base.https.BaseResponse
import com.mibevel.dealer.ui.main.robberservice.data.orderDetail
import com.mibevel.dealer.ui.main.robberservice.viewmodel.RobberyServiceModel
import kotlinx.android.synthetic.main.activity_addnewservice_check.*

class AddNewServiceCheckActivity : BaseMvvmActivity<RobberyServiceModel>(){
    private var id: Int = 0
    private var moneyshow :Int = 0

    // Runs while the activity is being constructed, before process has read any intent value.
    init {
        orderDetail()
    }

    private var orderNum : String = ""
    private var vin : String = ""
    private var phone : String = ""
    override fun process(savedInstanceState: Bundle?) {

        //返回
        img_robbery_service_back_info_check.setOnClickListener {
            finish()

        }
        //返回
        bt_service_next_back_check.setOnClickListener {
            finish()
        }
        //取消订单
        bt_service_next_cancel.setOnClickListener {
            if (ClickFilter.filter())
                return@setOnClickListener
            CommonDialog.Builder(this)
                    .setTitle("取消订单")
                    .setContent("是否要取消该订单？")
                    .setPositiveButton{
                            dialog->
                        val map: ArrayMap<String, Any> = ArrayMap()
                        map.put("orderNumber", orderNum)
                        map.put("orderStatus", 5)
                        mViewModel.updateOrderStatus(JSON.toJSONString(map))
                        dialog.dismiss()
                    }
                    .setNegativeButton(DismissDialogListener)
                    .show()
        }
        //确认订单
        bt_service_next_confirm_check.setOnClickListener {
            // A click is dropped whenever ClickFilter.filter() returns true, so nothing is bundled
            // or started for it.
            if (ClickFilter.filter())
                return@setOnClickListener
            var datas = Bundle()
            datas.putInt("order_id", id)
            datas.putString("order_num", orderNum)
            // The VIN is passed on upper-cased, for example lsgabc becomes LSGABC.
            datas.putString("vin", vin.uppercase())
            datas.putString("phone", phone)
            datas.putInt("moneyshow", moneyshow)
            // This screen finishes before the next one starts, so going back from
            // RobberyAgreeActivity does not return here.
            finish()
            IntentUtils.startActivity(this, datas, RobberyAgreeActivity::class.java)


        }
        id = intent.getIntExtra("order_id", 0)
        moneyshow = intent.getIntExtra("moneyshow", 0)
        // A missing or empty extra leaves orderNum, vin or phone as an empty string, so the !! on
        // the second read cannot meet null.
        if (!TextUtils.isEmpty(intent.getStringExtra("order_num"))) {
            orderNum = intent.getStringExtra("order_num")!!
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("vin"))) {
            vin = intent.getStringExtra("vin")!!
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("phone"))) {
            phone = intent.getStringExtra("phone")!!
        }
        Log.d("orderNum","orderNum==="+orderNum)
        Log.d("orderNum","moneyshow==="+moneyshow)
        // This runs after the extras are read, and with no order_num the detail is requested with
        // an empty string.
        mViewModel.getOrderDetail(orderNum)
    }

    override fun initDataObserver() {
        mViewModel.mOrderDetail.observe(this, Observer {
            // A null response, or a response without data, leaves the views untouched.
            it?.let { it ->
                it.data?.let {
                    showServiceInfo(it)
                }
            }
        })

        mViewModel.mUpdateStatusResult.observe(this, Observer {
            // Any emission, whatever its content, closes this screen and returns to Main2Activity.
            finish()
            IntentUtils.startActivity(activity,Main2Activity::class.java)
        })
    }

    override fun loadContentLayout(): Int = R.layout.activity_addnewservice_check

    fun showServiceInfo(checkorder: RobberServiceBean){
        et_car_vin_info_check.setText(checkorder.vin)
        val format = java.text.DecimalFormat("0.00")
        // The value is formatted to two decimals, for example an amount of 12.5 is shown as
        // 12.50元.
        val carAmountText = format.format(checkorder.carAmount * 100 / 100)
        Log.d("show==","carAmountText=="+carAmountText)
        et_car_bill_info_check.setText(carAmountText + "元")
        // A null or nonzero separateOrganization shows the finance name and the policy tip; only 0
        // shows 无 and hides the tip.
        et_car_policy_info_check.setText(if (checkorder.separateOrganization == null || checkorder.separateOrganization != 0) "长城汽车金融" else "无")
        rel_show_policy_tip_check.setVisibility(if (checkorder.separateOrganization == null || checkorder.separateOrganization != 0) View.VISIBLE else View.GONE)
        et_service_year_info.setText(checkorder.rebateName)
        et_service_start_year_info_check.setText(TimeUtils.getTime(true,checkorder.startTime))
        et_service_end_year_info_check.setText(TimeUtils.getTime(true,checkorder.endTime))
        // %.2f needs a floating-point payAmount and formats with the device's default locale.
        et_service_price_check.setText(String.format("%.2f", checkorder.payAmount * 100 / 100) + "元")
        et_service_driver_name_check.setText(checkorder.name)
        et_service_driver_phone_check.setText(checkorder.phone)
        //证件类型 1中国大陆居民身份证 2统一社会信用代码 3港澳居民来往内地通行证 4护照 5军官证 6台湾居民往来大陆通行证 7社会统一信用代码（企业用户） 8台胞证
        when (checkorder.documentType) {
            1->
                et_service_driver_id_check.setText("中国大陆居民身份证")
            2->
                et_service_driver_id_check.setText("统一社会信用代码")
            3->
                et_service_driver_id_check.setText("港澳居民来往内地通行证")
            4->
                et_service_driver_id_check.setText("护照")
            5->
                et_service_driver_id_check.setText("军官证")
            6->
                et_service_driver_id_check.setText("台湾居民往来大陆通行证")
            7->
                et_service_driver_id_check.setText("社会统一信用代码（企业用户）")
            8->
                et_service_driver_id_check.setText("台胞证")
        }
        et_service_driver_id_num_check.setText(checkorder.idNumber)
        // Only cooperation type 1 shows the three join-order views; the stored value defaults to
        // 0, which hides them.
        var cooperationValue = SpUtils.get("COOPERATIONTYPE", 0)
        if (cooperationValue!=null&&cooperationValue==1){
            tv_service_joinorder_title_check.setVisibility(View.VISIBLE)
            tv_car_info_joinorder_title_check.setVisibility(View.VISIBLE)
            et_car_joinorder_info_check.setVisibility(View.VISIBLE)
            et_car_joinorder_info_check.setText(checkorder.joinOrder)
        }else{
            tv_service_joinorder_title_check.setVisibility(View.GONE)
            tv_car_info_joinorder_title_check.setVisibility(View.GONE)
            et_car_joinorder_info_check.setVisibility(View.GONE)
        }
    }
}
