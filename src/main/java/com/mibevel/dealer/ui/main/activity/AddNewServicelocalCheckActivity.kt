/*
 * Fills in and saves one theft-protection order, talking to RobberyServiceModel only through its
 * requests and the LiveData replies observed in initDataObserver. Typing a 17-character VIN looks
 * up the owner and the car. Tapping the term field sends the invoice price for the dealer's terms,
 * and picking a term asks for its price. Orders from the intent go through show(), which raises
 * filling so the text watchers neither look up the owner nor clear the term. Saving posts the form
 * as JSON, and the reply closes this screen and opens the check screen with the order's id and
 * number.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.ArrayMap
import android.view.View
import androidx.lifecycle.Observer
import app.picker.DatePicker
import app.picker.OptionPicker
import app.picker.listener.OnItemPickListener
import app.api.ApiEndpoints
import app.prefs.SpUtils
import app.util.ClickFilter
import app.util.DateUtils2 as TimeUtils
import app.util.IntentUtils
import app.util.ToastUtils
import com.alibaba.fastjson.JSON
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.RebateInfoEntity
import com.mibevel.dealer.bean.RobberServiceBean
import com.mibevel.dealer.mvvm.base.BaseMvvmActivity
import com.mibevel.dealer.ui.main.robberservice.data.TheftOrder
import com.mibevel.dealer.ui.main.robberservice.data.driverInfo
import com.mibevel.dealer.ui.main.robberservice.filter.MoneyValueFilter
import com.mibevel.dealer.ui.main.robberservice.viewmodel.RobberyServiceModel
import kotlinx.android.synthetic.main.activity_addnewservice_local.*
import java.util.Calendar

/**
 * The new-order form of the theft-protection service. It opens empty ("add", "repay"), on a
 * pending order ("order_id", "order_num": its details fill the form) or on the order the older
 * form saved ("order_id", "theftOrder"). A complete VIN fills the owner from the vehicle records;
 * the invoice price gives the dealer's service terms, and the chosen term its price. "Next" saves
 * the order and opens AddNewServiceCheckActivity.
 */
class AddNewServicelocalCheckActivity : BaseMvvmActivity<RobberyServiceModel>() {
    /**
     * The server id of the order: 0 for a new one, otherwise taken from the intent or the loaded
     * detail.
     */
    private var orderId = 0
    private var orderNum = ""
    /**
     * An index into policies that saveOrder sends as it is. 0 is the first entry, and 1 is the
     * second entry, which also shows the tip row.
     */
    private var separateOrganization = 0
    /**
     * The years of the chosen term. 0 means none, which leaves the end date alone in showStart and
     * lets a price edit skip the reset.
     */
    private var serveYear = 0
    private var rebateId = 0
    /**
     * Taken from the chosen term or the loaded detail, and passed to the check screen as
     * "moneyshow".
     */
    private var moneyShow = 0
    private var documentType = 1
    /**
     * The service start in epoch milliseconds. Only showStart writes it, so the field and its text
     * always agree.
     */
    private var startTime = 0L
    // set while the form is filled from an order, so that the VIN does not look the owner up again
    private var filling = false

    // 证件类型 as the check and detail screens read them: the picker index plus one
    private val documentTypes = listOf(
        "中国大陆居民身份证", "统一社会信用代码", "港澳居民来往内地通行证", "护照",
        "军官证", "台湾居民往来大陆通行证", "社会统一信用代码（企业用户）", "台胞证"
    )
    private val policies = listOf("无", "远航信贷")

    override fun loadContentLayout(): Int = R.layout.activity_addnewservice_local

    override fun initDataObserver() {
        mViewModel.mOwnerData.observe(this, Observer { it?.data?.let { showOwner(it) } })
        mViewModel.mCarData.observe(this, Observer {
            // the server's spelling of the VIN (upper case)
            val carVin = it?.data?.vin
            if (!TextUtils.isEmpty(carVin) && carVin != et_car_vin_info_local.text.toString()) {
                // Without this flag, setting the text would start the owner and car lookups a
                // second time.
                filling = true
                et_car_vin_info_local.setText(carVin)
                filling = false
            }
        })
        mViewModel.mRebateResult.observe(this, Observer { it?.data?.let { chooseRebate(it) } })
        mViewModel.mPriceData.observe(this, Observer {
            // The price text is display only, because saveOrder does not read it.
            it?.data?.let { et_service_price_local.setText(String.format("%.2f", it.money)) }
        })
        mViewModel.mOrderDetail.observe(this, Observer { it?.data?.let { showOrder(it) } })
        mViewModel.mOrderData.observe(this, Observer {
            val saved = it?.data ?: return@Observer
            val bundle = Bundle()
            bundle.putInt("order_id", saved.id)
            bundle.putString("order_num", saved.orderNumber)
            bundle.putString("vin", et_car_vin_info_local.text.toString().uppercase())
            bundle.putString("phone", et_service_driver_phone_local.text.toString())
            bundle.putInt("moneyshow", moneyShow)
            // finish() runs before the next screen starts, so going back from the check screen
            // does not return to this form.
            finish()
            IntentUtils.startActivity(this, bundle, AddNewServiceCheckActivity::class.java)
        })
    }

    override fun process(savedInstanceState: Bundle?) {
        img_robbery_service_back_info_local.setOnClickListener { finish() }
        et_car_bill_info_local.filters = arrayOf(MoneyValueFilter().setDigits(2))
        et_car_vin_info_local.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only a full 17-character VIN triggers the lookups. Shorter text, or text set
                // while filling, does nothing.
                if (!filling && s?.length == 17) {
                    mViewModel.getOwnerInfo(s.toString())
                    mViewModel.getCarInfo(s.toString())
                }
            }
        })
        et_car_bill_info_local.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // the terms follow the price: a changed price asks for the term again
                if (!filling && serveYear != 0) {
                    // Once a term is chosen, any edit to the price clears the term, its end date
                    // and its price, even retyping the same digits.
                    serveYear = 0
                    rebateId = 0
                    et_service_year_info_local.setText("")
                    et_service_end_year_info_local.setText("")
                    et_service_price_local.setText("")
                }
            }
        })
        et_car_policy_info_local.setOnClickListener { choose(policies, separateOrganization) { index, item ->
            separateOrganization = index
            et_car_policy_info_local.setText(item)
            rel_show_policy_tip_local.visibility = if (index == 1) View.VISIBLE else View.GONE
        } }
        // documentType is 1-based but the picker is 0-based. Picking index 0 stores 1, and the
        // picker opens at documentType - 1.
        et_service_driver_id_local.setOnClickListener { choose(documentTypes, documentType - 1) { index, item ->
            documentType = index + 1
            et_service_driver_id_local.setText(item)
        } }
        et_service_year_info_local.setOnClickListener {
            val price = et_car_bill_info_local.text.toString()
            // An empty or non-positive price stops here with a toast. "0.00" fails too, since 0 <=
            // 0.
            if (TextUtils.isEmpty(price) || price.toDouble() <= 0) {
                ToastUtils.show("请先填写购车发票价！")
            } else {
                // The terms come back through mRebateResult, which opens chooseRebate's picker.
                mViewModel.getRebateInfo(SpUtils.get("DEALERCODE", ""), price.toFloat())
            }
        }
        et_service_start_year_info_local.setOnClickListener { chooseDate() }
        bt_service_next_local.setOnClickListener { if (!ClickFilter.filter()) saveOrder() }

        // Only stored cooperation type 1 shows the join-order title and field.
        val cooperation = SpUtils.get("COOPERATIONTYPE", 0)
        val joinOrder = if (cooperation == 1) View.VISIBLE else View.GONE
        tv_car_info_ordernum_title_local.visibility = joinOrder
        et_car_order_info_local.visibility = joinOrder
        // These are the defaults before any order is loaded: the first policy, the first document
        // type and today as the start.
        et_car_policy_info_local.setText(policies[separateOrganization])
        et_service_driver_id_local.setText(documentTypes[documentType - 1])
        showStart(Calendar.getInstance().timeInMillis)

        // An order number takes precedence over a saved TheftOrder. The detail request fills the
        // form later through showOrder, while a TheftOrder fills it straight away.
        orderId = intent.getIntExtra("order_id", 0)
        val theftOrder = intent.getSerializableExtra("theftOrder") as TheftOrder?
        if (!TextUtils.isEmpty(intent.getStringExtra("order_num"))) {
            orderNum = intent.getStringExtra("order_num")!!
            mViewModel.getOrderDetail(orderNum)
        } else if (theftOrder != null) {
            showTheftOrder(theftOrder)
        }
    }

    private fun choose(items: List<String>, selected: Int, picked: (Int, String) -> Unit) {
        val picker = OptionPicker(this, items)
        // The picker does not wrap around and opens on the selected index. A null item reaches the
        // callback as an empty string.
        picker.setCanLoop(false)
        picker.setSelectedIndex(selected)
        picker.setOnItemPickListener(object : OnItemPickListener<String> {
            override fun onItemPicked(index: Int, item: String?) {
                picked(index, item ?: "")
            }
        })
        picker.show()
    }

    /** The dealer's terms for the price: the chosen one sets the years and asks for its price. */
    private fun chooseRebate(rebates: List<RebateInfoEntity>) {
        // With no terms, no picker is shown and the current term stays.
        if (rebates.isEmpty()) {
            ToastUtils.show("暂无可选的服务年限")
            return
        }
        // Picking a term sets its id, years and moneyShow, redraws the end date from the current
        // start, then asks for the price, which arrives in mPriceData.
        choose(rebates.map { it.rebateName }, 0) { index, item ->
            val rebate = rebates[index]
            rebateId = rebate.id
            serveYear = rebate.serverYear
            moneyShow = rebate.moneyShow
            et_service_year_info_local.setText(item)
            showStart(startTime)
            mViewModel.getPrice(rebateId)
        }
    }

    private fun chooseDate() {
        val c = Calendar.getInstance()
        c.timeInMillis = startTime
        val picker = DatePicker(this)
        picker.setRangeStart(2000, 1, 1)
        // The end of the range follows the current start: it is the last day of the year 70 years
        // after the start's year.
        picker.setRangeEnd(c.get(Calendar.YEAR) + 70, 12, 31)
        // Calendar months run from 0 to 11 and the picker's from 1 to 12, hence +1 here and -1
        // when reading back. For example, month "3" becomes Calendar index 2.
        picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
        picker.setOnDatePickListener(object : DatePicker.OnDatePickListener {
            override fun onDatePicked(year: String?, month: String?, day: String?) {
                val picked = Calendar.getInstance()
                // clear() zeroes the time fields, so the start is local midnight of the picked
                // day, not the current time of day.
                picked.clear()
                picked.set(year!!.toInt(), month!!.toInt() - 1, day!!.toInt())
                showStart(picked.timeInMillis)
            }
        })
        picker.show()
    }

    /** The start date, and the end date once the years are known. */
    private fun showStart(start: Long) {
        startTime = start
        et_service_start_year_info_local.setText(TimeUtils.getTimeYMD(start))
        // Without a term, only the start changes and the end text stays as it was. With serveYear
        // 3, the end is the same day three years later.
        if (serveYear != 0) {
            val end = Calendar.getInstance()
            end.timeInMillis = start
            end.add(Calendar.YEAR, serveYear)
            et_service_end_year_info_local.setText(TimeUtils.getTimeYMD(end.timeInMillis))
        }
    }

    private fun showOwner(owner: driverInfo) {
        et_service_driver_name_local.setText(owner.ownerName)
        et_service_driver_phone_local.setText(owner.ownerPhone)
        // Only a type from 1 to 8 replaces the document type. 0 or an unknown code keeps the
        // current choice, while the ID number is still filled in.
        if (owner.identityType in 1..documentTypes.size) {
            documentType = owner.identityType
            et_service_driver_id_local.setText(documentTypes[documentType - 1])
        }
        et_service_driver_id_num_local.setText(owner.identity)
    }

    private fun show(vin: String?, carAmount: Double, policy: Int, years: Int, rebate: Int, start: Long, price: Double,
                     name: String?, phone: String?, document: Int, idNumber: String?, joinOrder: String?) {
        // filling covers every setText below, so the VIN and price watchers stay quiet. It drops
        // before the price, whose field has no watcher.
        filling = true
        et_car_vin_info_local.setText(vin)
        et_car_bill_info_local.setText(if (carAmount > 0) String.format("%.2f", carAmount) else "")
        et_car_order_info_local.setText(joinOrder)
        // An out-of-range policy keeps the current index instead of failing the list lookup on the
        // next line.
        if (policy in policies.indices) separateOrganization = policy
        et_car_policy_info_local.setText(policies[separateOrganization])
        rel_show_policy_tip_local.visibility = if (separateOrganization == 1) View.VISIBLE else View.GONE
        serveYear = years
        rebateId = rebate
        et_service_year_info_local.setText(if (years > 0) "${years}年" else "")
        // A start of 0 or less keeps the current start (today by default) and still redraws the
        // end date for the loaded years.
        showStart(if (start > 0) start else startTime)
        et_service_driver_name_local.setText(name)
        et_service_driver_phone_local.setText(phone)
        if (document in 1..documentTypes.size) documentType = document
        et_service_driver_id_local.setText(documentTypes[documentType - 1])
        et_service_driver_id_num_local.setText(idNumber)
        filling = false
        // A stored price is shown as it is. Without one but with a term, the price is requested
        // again.
        if (price > 0) et_service_price_local.setText(String.format("%.2f", price))
        else if (rebateId != 0) mViewModel.getPrice(rebateId)
    }

    private fun showOrder(order: RobberServiceBean) {
        orderId = order.id
        // Only detail orders restore orderId and moneyShow, because show() does not take them.
        moneyShow = order.moneyShow
        show(order.vin, order.carAmount ?: 0.0, order.separateOrganization ?: 0, order.serveYear, order.rebateId,
            order.startTime, order.payAmount, order.name, order.phone, order.documentType, order.idNumber, order.joinOrder)
    }

    private fun showTheftOrder(order: TheftOrder) {
        show(order.vin, order.carAmount, order.separateOrganization, order.serveYear, order.rebateId,
            order.startTime ?: 0L, order.payAmount, order.name, order.phone, order.documentType, order.idNumber, order.joinOrder)
    }

    /**
     * The order is built from the fields and the screen's state. The shown price is not sent, only
     * rebateId.
     */
    private fun saveOrder() {
        val theftOrder = TheftOrder()
        theftOrder.setId(orderId)
        theftOrder.setOrderNumber(orderNum)
        theftOrder.setVin(et_car_vin_info_local.text.toString().uppercase())
        val price = et_car_bill_info_local.text.toString()
        theftOrder.setCarAmount(if (TextUtils.isEmpty(price)) 0.0 else price.toDouble())
        theftOrder.setJoinOrder(et_car_order_info_local.text.toString())
        theftOrder.setRisk(0)
        theftOrder.setSeparateOrganization(separateOrganization)
        theftOrder.setServeYear(serveYear)
        theftOrder.setRebateId(rebateId)
        theftOrder.setStartTime(startTime)
        theftOrder.setName(et_service_driver_name_local.text.toString())
        theftOrder.setPhone(et_service_driver_phone_local.text.toString())
        theftOrder.setDocumentType(documentType)
        theftOrder.setIdNumber(et_service_driver_id_num_local.text.toString())
        // The account, role and dealer come from stored values, and are 0 or empty if unset.
        theftOrder.setAccountId(SpUtils.get("ACCOUNTID", 0))
        theftOrder.setRoleId(SpUtils.get("ROLEID", 0))
        theftOrder.setDealerCode(SpUtils.get("DEALERCODE", ""))
        // The body is a map holding the boutique number beside the order. fastjson turns it into
        // JSON and posts it to SAVE_ORDER, and the reply arrives in mOrderData.
        val param = ArrayMap<String, Any?>()
        param["boutiqueNumber"] = SpUtils.get<String>("BOUTIQUENUMBER")
        param["theftOrder"] = theftOrder
        mViewModel.saveOrUpdateOrder(ApiEndpoints.SAVE_ORDER, JSON.toJSONString(param))
    }
}
