/*
 * Drives a form for creating a service order for a car. Typing a full-length VIN fetches the
 * owner's details, and leaving the invoice-price field fetches car details. Option and date
 * pickers record the policy choice, the number of service years, the start date and the document
 * type. The next button packs the fields into a TheftOrder and posts it as JSON. The view model's
 * LiveData answers fill the form, and a save answer opens the local check screen. Listener-written
 * fields such as vin, serveYear, separateOrganization and documentType are read later by
 * saveOrder.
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
import androidx.lifecycle.Observer
import app.picker.DatePicker
import app.picker.OptionPicker
import app.picker.listener.OnItemPickListener
import app.util.IntentUtils
import app.util.ToastUtils
import app.api.ApiEndpoints
import com.alibaba.fastjson.JSON
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.priceEntity
import com.mibevel.dealer.mvvm.base.BaseMvvmActivity
import com.mibevel.dealer.mvvm.base.https.BaseResponse
import com.mibevel.dealer.ui.main.robberservice.data.OrderRequest
import com.mibevel.dealer.ui.main.robberservice.data.TheftOrder
import com.mibevel.dealer.ui.main.robberservice.data.carInfo
import com.mibevel.dealer.ui.main.robberservice.data.driverInfo
import com.mibevel.dealer.ui.main.robberservice.data.orderStatus
import com.mibevel.dealer.ui.main.robberservice.filter.MoneyValueFilter
import com.mibevel.dealer.ui.main.robberservice.viewmodel.RobberyServiceModel
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.activity_add_new_service.*
import java.util.Calendar

class AddNewServiceActivity : BaseMvvmActivity<RobberyServiceModel>(), View.OnClickListener {
    private val dealerCode: String = Hawk.get("DEALERCODE", "")
    var flag = false
    /**
     * Holds the last VIN that reached exactly 17 characters. Shorter later edits do not clear it.
     */
    private var vin = ""
    /**
     * Parsed from the invoice-price field when it loses focus or a start date is picked. An empty
     * field gives 0.0.
     */
    private var carAmount = 0.0
    /**
     * Keeps the initial 2 until choosePolicy runs; after that it holds the picked index, 0 or 1.
     * An untouched form sends 2.
     */
    private var separateOrganization = 2  //0表示无，1表示有
    /**
     * 0 means no choice yet, and the start-date arrow refuses to open while it is 0. chooseYear
     * sets 1 to 3.
     */
    private var serveYear = 0  //服务年限
    /**
     * Starts at 1, which matches the first certificate entry under the index-plus-one rule in
     * chooseCertificate.
     */
    private var documentType = 1  //证件类型
    /**
     * Reused across saves. saveOrder overwrites its boutique number and TheftOrder, and the save
     * observer reads that TheftOrder back to hand to the next screen.
     */
    private var orderRequest = OrderRequest()

    override fun loadContentLayout(): Int {
        return R.layout.activity_add_new_service;
    }

    /**
     *  显示车辆信息
     */
    fun showCarInfo(carInfo: carInfo) {

    }


    /**
     *  显示价格信息
     */
    fun showPrice(amount: Double) {
        // Double.toString keeps the decimal part, so 1200.0 shows as "1200.0".
        et_service_price.setText(amount.toString())

    }

    /**
     *  显示车主信息
     */
    fun showDriverInfo(driverInfo: driverInfo) {
        et_service_driver_name.setText(driverInfo.ownerName)
        et_service_driver_phone.setText(driverInfo.ownerPhone)
        // Only identityType 1 gets the ID-card title. Every other value, including later types, is
        // labelled as another document.
        if (driverInfo.identityType != 1) {
            tv_service_driver_id_title.setText("其他证件")
        } else {
            tv_service_driver_id_title.setText("身份证")
        }
        et_service_driver_id_num.setText(driverInfo.identity)
    }

    override fun initView() {
        super.initView()
        //车架号
        et_car_vin_info.addTextChangedListener(object : TextWatcher {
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
                // The lookup fires only at exactly 17 characters: typing the 17th character stores
                // the VIN and asks for the owner, while 16 or 18 characters leave vin unchanged. A
                // null s compares unequal and takes the else branch.
                if (s?.length == 17) {
                    vin = s?.toString()!!
                    mViewModel.getOwnerInfo(s.toString())
                } else {
                    flag = false
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        //购车发票价
        et_car_bill_info.setFilters(arrayOf(MoneyValueFilter().setDigits(2)))
        et_car_bill_info.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                if (!hasFocus) {
                    carAmount = if (TextUtils.isEmpty(et_car_bill_info.text.toString())) {
                        0.0
                    } else {
                        et_car_bill_info.text.toString().toDouble()
                    }

                    Log.d("chooseYear", "server_year===" + serveYear + ",carAmount=" + carAmount)
                    // The car lookup needs both a stored VIN and a nonzero price. A stored VIN
                    // with an empty price field gives 0.0, so no request is made.
                    if (vin.isEmpty().not() && carAmount != 0.0) {
                        mViewModel.getCarInfo(vin)
                    }
                    if (serveYear != 0 && carAmount != 0.0) {
                    }
                }
            }
    }

    override fun initDataObserver() {
        // Each save answer starts the local check screen with the returned id under "order_id" and
        // the request's TheftOrder under "theftOrder".
        mViewModel.mOrderData.observe(this, Observer<BaseResponse<orderStatus>> {
            val orderId = it.data.id
            val bundle = Bundle()
            bundle.putInt("order_id", orderId)
            bundle.putSerializable("theftOrder", orderRequest.getTheftOrder())
            IntentUtils.startActivity(
                this@AddNewServiceActivity,
                bundle,
                AddNewServicelocalCheckActivity::class.java
            )
        })
        //车主信息
        mViewModel.mOwnerData.observe(this, Observer<BaseResponse<driverInfo>> {
            val data = it.data
            // A response without data is ignored, so the fields keep whatever they showed before.
            if (data == null) {
                return@Observer
            }
            showDriverInfo(data)
        })
        //车辆信息
        mViewModel.mCarData.observe(this, Observer<BaseResponse<carInfo>> {
            val data = it.data
            if (data == null) {
                return@Observer
            }
            showCarInfo(data)
        })
        //价格
        mViewModel.mPriceData.observe(this, Observer<BaseResponse<priceEntity>?> {
            // Unlike the owner and car observers, this one also guards against a null response
            // before reading its data.
            if (it == null) {
                return@Observer
            }
            val data = it.data
            if (data == null) {
                return@Observer
            }
            showPrice(data.money)
        })
    }

    fun initListener() {
        img_robbery_service_back_info.setOnClickListener(this)
        bt_service_next.setOnClickListener(this)
        img_policy_arrow.setOnClickListener(this)
        img_year_arrow.setOnClickListener(this)
        img_start_year_arrow.setOnClickListener(this)
        img_driver_id_arrow.setOnClickListener(this)
    }

    /**
     * Click listeners are attached before initView adds the text and focus listeners. Neither step
     * depends on the other's result.
     */
    override fun process(savedInstanceState: Bundle?) {
        initListener()
        initView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_robbery_service_back_info -> finish()
            R.id.bt_service_next -> {
                saveOrder()
            }
            R.id.img_policy_arrow -> {
                choosePolicy()
            }
            R.id.img_year_arrow -> {
                chooseYear()
            }
            R.id.img_start_year_arrow -> {
                // The start date may only be picked once a service year and an invoice price are
                // present. Otherwise a toast is shown and the picker stays closed.
                if (serveYear == 0) {
                    ToastUtils.show("请先选择服务年限！")
                    return
                }
                // Checks the raw field text, not carAmount, so a price typed without leaving the
                // field still passes.
                if (TextUtils.isEmpty(et_car_bill_info.text.toString())) {
                    ToastUtils.show("请先填写购车发票价！")
                    return
                }
                choosedate()
            }
            R.id.img_driver_id_arrow -> {
                chooseCertificate()
            }
        }
    }

    fun chooseCertificate() {
        val data = ArrayList<String>()
        data.add("身份证")
        data.add("统一社会信用代码")
        data.add("港澳居民来往内地通行证")
        data.add("护照")
        data.add("军官证")
        data.add("警官证")
        data.add("台湾居民来往大陆通行证")
        // The list order fixes the documentType codes, so reordering or inserting entries changes
        // the number sent for each label.
        val picker = OptionPicker(this, data)
        picker.setCanLoop(false)
        picker.setWheelModeEnable(true)
        picker.setLineVisible(true)
        picker.setTextSize(18)
        picker.setSelectedIndex(0)
        picker.setOnItemPickListener(object : OnItemPickListener<String> {
            override fun onItemPicked(index: Int, item: String?) {
                // Stores the picker index plus one, so the first entry (ID card) gives 1, as the
                // readers of documentType count.
                documentType = index + 1
                et_service_driver_id.setText(item)
            }
        })
        picker.show()
    }

    fun choosePolicy() {
        val data = ArrayList<String>()
        data.add("无")
        data.add("远航信贷")
        val picker = OptionPicker(this, data)
        picker.setCanLoop(false)
        picker.setWheelModeEnable(true)
        picker.setLineVisible(true)
        picker.setTextSize(18)
        picker.setSelectedIndex(0)
        picker.setOnItemPickListener(object : OnItemPickListener<String> {
            override fun onItemPicked(index: Int, item: String?) {
                // The first entry stores 0 and the second stores 1. The tip row is shown only when
                // the second entry is picked.
                separateOrganization = index
                et_car_policy_info.setText(item)
                rel_show_policy_tip.visibility = if (index == 1) View.VISIBLE else View.GONE
            }
        })
        picker.show()
    }

    fun chooseYear() {
        val data = ArrayList<String>()
        data.add("1年")
        data.add("2年")
        data.add("3年")
        val picker = OptionPicker(this, data)
        picker.setCanLoop(false)
        picker.setWheelModeEnable(true)
        picker.setLineVisible(true)
        picker.setTextSize(18)
        picker.setSelectedIndex(0)
        picker.setOnItemPickListener(object : OnItemPickListener<String> {
            override fun onItemPicked(index: Int, item: String?) {
                // Years are 1-based: picking "2年" at index 1 gives serveYear 2.
                serveYear = index + 1
                Log.d("chooseYear", "server_year===" + serveYear)
                et_service_year_info.setText(item)
            }
        })
        picker.show()
    }

    fun choosedate() {
        val c: Calendar = Calendar.getInstance()
        // Allows start dates from the start of 2000 up to 31 December seventy years after the
        // current year.
        val endYear: Int = c.get(Calendar.YEAR) + 70
        val picker = DatePicker(this)
        picker.setCanLoop(true)
        picker.setWheelModeEnable(true)
        picker.setTopPadding(15)
        picker.setRangeStart(2000, 1, 1)
        picker.setRangeEnd(endYear, 12, 31)
        // Calendar.MONTH counts from 0, so 1 is added to match the picker's 1-based months.
        picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
        picker.setWeightEnable(true)
        picker.setLineColor(Color.BLACK)
        picker.setOnDatePickListener(object : DatePicker.OnDatePickListener {
            override fun onDatePicked(year: String?, month: String?, day: String?) {
                // The three parts are joined with hyphens exactly as the picker hands them over.
                // Nothing pads or parses them here.
                et_service_start_year_info.setText(year + "-" + month + "-" + day)
                Log.d("chooseYear", "server_year===" + serveYear + ",carAmount=" + carAmount)
                // Re-reads the price here because the user may have edited it without the field
                // losing focus.
                carAmount = if (TextUtils.isEmpty(et_car_bill_info.text.toString())) {
                    0.0
                } else {
                    java.lang.Double.parseDouble(et_car_bill_info.text.toString())
                }
                if (serveYear != 0 && carAmount != 0.0) {
                }
            }
        })
        picker.show()
    }

    /**
     * Builds the request straight from the current field texts and the stored picker choices. The
     * VIN and price are re-read from their fields, not taken from vin or carAmount, and an empty
     * price becomes 0.0.
     */
    fun saveOrder() {
        orderRequest.setBoutiqueNumber(Hawk.get<String>("BOUTIQUENUMBER"))
        val theftOrder = TheftOrder()
        theftOrder.setVin(et_car_vin_info.text?.toString())
        theftOrder.setName(et_service_driver_name.text?.toString())
        // Account, role, dealer code and boutique number come from Hawk storage, not from the
        // form.
        theftOrder.setAccountId(Hawk.get<Int>("ACCOUNTID"))
        val car_amount = if (TextUtils.isEmpty(et_car_bill_info.text.toString())) {
            0.0
        } else {
            java.lang.Double.parseDouble(et_car_bill_info.text.toString())
        }
        theftOrder.setCarAmount(car_amount)
        // Risk is always sent as 0 from this screen.
        theftOrder.setRisk(0)
        theftOrder.setSeparateOrganization(separateOrganization)
        theftOrder.setServeYear(serveYear)
        theftOrder.setPhone(et_service_driver_phone.text?.toString())
        theftOrder.setDocumentType(documentType)
        theftOrder.setIdNumber(et_service_driver_id_num.text?.toString())
        theftOrder.setRoleId(Hawk.get<Int>("ROLEID"))
        theftOrder.setDealerCode(Hawk.get<String>("DEALERCODE"))
        orderRequest.setTheftOrder(theftOrder)
        // The posted body has exactly two keys, boutiqueNumber and theftOrder, and fastjson
        // serializes it into one string.
        val param = ArrayMap<String, Any>()
        param["boutiqueNumber"] = orderRequest.getBoutiqueNumber()
        param["theftOrder"] = orderRequest.getTheftOrder()
        mViewModel.saveOrUpdateOrder(ApiEndpoints.SAVE_ORDER, JSON.toJSONString(param))
    }
}
