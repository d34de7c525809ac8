/*
 * Runs a form screen that either enters a new vehicle-and-owner record or edits an existing one,
 * chosen by whether the launching intent carries a non-empty "status" extra. process wires the
 * click listeners and, in edit mode, fills the fields and a baseline map from a "bean" extra
 * before attaching text watchers. Reaching 17 characters in the frame number fires a server VIN
 * check whose answer is kept in vinAvailable. Commit is refused while that flag is false;
 * otherwise checkValue validates the form and entryCarInfo or editCarInfo posts it as JSON,
 * broadcasting UPDATE_CARINFO on the RxBus and finishing on success. In edit mode, leaving
 * compares the current values with the baseline and opens a dialog if they differ.
 */
package com.mibevel.dealer.ui.main.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.ArrayMap
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import app.api.ApiEndpoints
import app.api.DealerApi
import app.binding.util.IdCardUtils
import app.binding.util.KeyboardUtil
import app.binding.util.MaskTransformationMethod
import app.util.PhoneUtils
import app.binding.util.StatusBarUtils
import app.util.Logger
import app.net.response.StatusObserver
import app.net.response.StatusResponse
import app.picker.DatePicker
import app.picker.OptionPicker
import app.picker.listener.OnItemPickListener
import app.rx.LifecycleTransformers
import app.event.bus.RxBus
import app.prefs.SpUtils
import app.ui.dialog.ExpectDialog
import app.ui.dialog.UpdateCarDialog
import app.dealer.ui.listener.CarInfoFinishConsumer
import app.util.ProgressDialogUtils
import app.util.RxSchedulers
import app.util.SoftInputUtils
import app.util.ToastUtils
import app.api.response.JsonUtils

import com.alibaba.fastjson.JSON
import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import com.mibevel.dealer.widget.ClearEditText

import java.util.Calendar

class CarInfoActivity : BaseActivity(), View.OnClickListener {
    /**
     * Written only by the VIN check response, or cleared when the frame number length is not 17.
     * While a check for a new 17-character value is in flight, the previous result stays in place
     * until the response arrives.
     */
    var vinAvailable = false
    /**
     * Null until the plate field first gains focus, when it is created. onKeyDown tests it for
     * null before asking whether the plate keyboard is showing.
     */
    var keyboardUtil: KeyboardUtil? = null
    /**
     * Query parameters for the VIN check. vin is overwritten on each 17-character entry, and
     * ownerInfoId is added only in edit mode.
     */
    val checkArraymap = ArrayMap<String, String>()
    /**
     * Snapshot of the form written by collectCarInfo. It serves both as the new-entry request body
     * and as the current side of the unsaved-changes comparison on back.
     */
    val arrayMap = ArrayMap<String, String>()
    /**
     * Edit-mode baseline filled from the bean with the same keys as arrayMap. Values stay null
     * where the bean lacks a key, and the back handler compares this map with arrayMap as JSON
     * strings.
     */
    val arrayMapFromEdit = ArrayMap<String, String?>()
    /**
     * Code sent as type: the 1-based position of the chosen entry in chooseCertificate's list, so
     * the third entry gives "3". Edit mode overwrites it with the bean's type.
     */
    var id_type = "1"
    /**
     * Sent only by editCarInfo, and replaced from the bean in edit mode.
     */
    var ownerInfoId = "1"

    /**
     * Reads each form field, trims characters at or below space, and overwrites arrayMap.
     * vehicleSeats and brandName are fixed values and the dealer ids come from SpUtils. Nothing is
     * validated here, so empty fields and the placeholder text are stored as they are.
     */
    fun collectCarInfo() {
        val mframeno =
            findViewById<ClearEditText>(R.id.cedt_car_info_frameno).text.toString().trim { it <= ' ' }
        val mcarno = findViewById<EditText>(R.id.cedt_car_info_carno).text.toString().trim { it <= ' ' }
        val mname = findViewById<ClearEditText>(R.id.cedt_car_info_name).text.toString().trim { it <= ' ' }
        val mphone = findViewById<ClearEditText>(R.id.cedt_car_info_phone).text.toString().trim { it <= ' ' }
        val midtype = findViewById<TextView>(R.id.tv_car_info_idtype).text.toString().trim { it <= ' ' }
        val midno = findViewById<ClearEditText>(R.id.cedt_car_info_idno).text.toString().trim { it <= ' ' }
        val mage = findViewById<ClearEditText>(R.id.cedt_car_info_age).text.toString().trim { it <= ' ' }
        val mcarsystem =
            findViewById<TextView>(R.id.tv_car_info_carsystem).text.toString().trim { it <= ' ' }
        val mmodel = findViewById<TextView>(R.id.tv_car_info_model).text.toString().trim { it <= ' ' }
        val mbuytime = findViewById<TextView>(R.id.tv_car_info_buytime).text.toString().trim { it <= ' ' }
        arrayMap["vin"] = mframeno
        arrayMap["vehicleSeats"] = "5"
        arrayMap["licensePlate"] = mcarno
        arrayMap["trueName"] = mname
        arrayMap["phone"] = mphone
        arrayMap["type"] = id_type
        arrayMap["identity"] = midno
        arrayMap["userAge"] = mage
        arrayMap["brandName"] = "哈弗"
        arrayMap["seriesName"] = mcarsystem
        arrayMap["modelName"] = mmodel
        arrayMap["buyTime"] = mbuytime
        arrayMap["dealerId"] = SpUtils.get("DEALERID")
        arrayMap["dealerUserId"] = SpUtils.get("DEALERUSERID")
    }

    /**
     * Tests the fields in a fixed order and stops at the first failure, showing one toast and
     * returning false. With both name and phone empty, only the name message appears. The licence
     * plate is read but is not among the required fields.
     */
    fun checkValue(): Boolean {
        val mframeno =
            findViewById<ClearEditText>(R.id.cedt_car_info_frameno).text.toString().trim { it <= ' ' }
        val mcarno = findViewById<EditText>(R.id.cedt_car_info_carno).text.toString().trim { it <= ' ' }
        val mname = findViewById<ClearEditText>(R.id.cedt_car_info_name).text.toString().trim { it <= ' ' }
        val mphone = findViewById<ClearEditText>(R.id.cedt_car_info_phone).text.toString().trim { it <= ' ' }
        val midtype = findViewById<TextView>(R.id.tv_car_info_idtype).text.toString().trim { it <= ' ' }
        val midno = findViewById<ClearEditText>(R.id.cedt_car_info_idno).text.toString().trim { it <= ' ' }
        val mage = findViewById<ClearEditText>(R.id.cedt_car_info_age).text.toString().trim { it <= ' ' }
        val mcarsystem =
            findViewById<TextView>(R.id.tv_car_info_carsystem).text.toString().trim { it <= ' ' }
        val mmodel = findViewById<TextView>(R.id.tv_car_info_model).text.toString().trim { it <= ' ' }
        val mbuytime = findViewById<TextView>(R.id.tv_car_info_buytime).text.toString().trim { it <= ' ' }
        when {
            mframeno.isEmpty() -> {
                ToastUtils.show("请输入车架号")
                return false
            }
            mname.isEmpty() -> {
                ToastUtils.show("请输入车主姓名")
                return false
            }
            mphone.isEmpty() -> {
                ToastUtils.show("请输入手机号")
                return false
            }
            // Reached only for a non-empty phone; the format rule is whatever
            // PhoneUtils.isTruePhone accepts.
            !PhoneUtils.isTruePhone(mphone) -> {
                ToastUtils.show("请输入正确的手机号")
                return false
            }
            // Picker labels can show the placeholder text, so a value equal to it counts as
            // unselected, the same as an empty one.
            midtype.isEmpty() || midtype == "请选择" -> {
                ToastUtils.show("请选择证件类型")
                return false
            }
            midno.isEmpty() -> {
                ToastUtils.show("请输入证件号码")
                return false
            }
            // Age is normally filled by the ID-number watcher in process, but only for the first
            // certificate type; other types need it typed by hand.
            mage.isEmpty() -> {
                ToastUtils.show("请输入年龄")
                return false
            }
            mcarsystem.isEmpty() || mcarsystem == "请选择" -> {
                ToastUtils.show("请选择车系")
                return false
            }
            mmodel.isEmpty() || mmodel == "请选择" -> {
                ToastUtils.show("请选择车型")
                return false
            }
            mbuytime.isEmpty() || mbuytime == "请选择" -> {
                ToastUtils.show("请选择购车时间")
                return false
            }
        }
        return true
    }

    /**
     * Asks the server whether the VIN stored in checkArraymap is usable and records the answer in
     * vinAvailable. The request reads checkArraymap, so callers must put the VIN there first. The
     * subscription is bound to the activity lifecycle up to ON_DESTROY.
     */
    fun checkframeno(vin: String) {
        DealerApi.getRequest(ApiEndpoints.CHECK_VIN, checkArraymap)
            .compose(RxSchedulers.io2mainSingle())
            .`as`(LifecycleTransformers.bindLifecycle<StatusResponse<String>>(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : StatusObserver<String>() {
                override fun onSuccess(apiResp: StatusResponse<String>) {
                    // The outcome is decided here. onApiSuccess and onApiFailure are left empty,
                    // so they never change vinAvailable.
                    if (apiResp.isSuccess) {
                        vinAvailable = true
                    } else {
                        vinAvailable = false
                        // The rejection dialog appears only for new entries. In edit mode the
                        // startup check on the record's own VIN fails silently and only blocks
                        // commit.
                        if (intent.getStringExtra("status") == null || (intent.getStringExtra(
                                "status"
                            ) == "")
                        ) {
                            ExpectDialog(activity, R.style.Theme_NormalDialog).show(apiResp.errorMessage)
                        }
                    }

                }

                override fun onApiSuccess(response: StatusResponse<String>?) {

                }

                override fun onApiFailure(response: StatusResponse<String>?) {

                }
            })
    }

    /**
     * 选择购车时间
     */
    fun chooseBuyCarDate() {
        // Choices run from 1 Jan 2000 to 31 Dec of the current year, and today is preselected.
        // Calendar months are 0-based, hence the +1, so March is passed as 3.
        val calendar = Calendar.getInstance()
        val picker = DatePicker(this)
        picker.setCanLoop(true)
        picker.setWheelModeEnable(true)
        picker.setTopPadding(15)
        picker.setRangeStart(2000, 1, 1)
        picker.setRangeEnd(calendar.get(Calendar.YEAR), 12, 31)
        picker.setSelectedItem(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        picker.setWeightEnable(true)
        picker.setLineColor(Color.BLACK)
        picker.setOnDatePickListener(object : DatePicker.OnDatePickListener {
            override fun onDatePicked(year: String?, month: String?, day: String?) {
                val mbuytime = findViewById<TextView>(R.id.tv_car_info_buytime)
                // Joins year, month and day with hyphens exactly as the picker supplies them.
                // checkValue and the submit paths send this text unchanged as buyTime.
                mbuytime.text = "$year-$month-$day"
            }
        })
        picker.show()
    }

    /**
     * 选择车系
     */
    fun chooseCarStyle() {
        // Resets the model to the placeholder before a series is picked, because the model list
        // depends on the series. The reset happens even if the picker is then closed without a
        // choice.
        val mmodel = findViewById<TextView>(R.id.tv_car_info_model)
        mmodel.text = "请选择"
        val items: MutableList<String> = ArrayList()
        items.add("H6")
        items.add("M6")
        val picker = OptionPicker(this, items)
        picker.setCanLoop(false)
        picker.setLineVisible(true)
        picker.setWheelModeEnable(true)
        picker.setTextSize(18)
        picker.setSelectedIndex(0)
        picker.setOnItemPickListener(object : OnItemPickListener<String> {
            override fun onItemPicked(index: Int, item: String?) {
                val mcarstyle = findViewById<TextView>(R.id.tv_car_info_carsystem)
                mcarstyle.text = item
            }
        })
        picker.show()
    }

    /**
     * 选择车型
     */
    fun chooseCarType() {
        val mcarsystem = findViewById<TextView>(R.id.tv_car_info_carsystem)
        // Refuses to open the model list while the series still shows the placeholder, since the
        // list below is chosen by series text.
        if (mcarsystem.text == "请选择") {
            ToastUtils.show("请先选择车系")
            return
        }
        val items: MutableList<String> = ArrayList()
        // Any series text other than the first option falls to the else branch, including a series
        // name loaded from an edit bean.
        if (findViewById<TextView>(R.id.tv_car_info_carsystem).text == "H6") {
            items.add("CC6461RM03A")
            items.add("CC6461RM0Z")
            items.add("CC6461RM09A")
            items.add("CC6461RM0AA")
            items.add("CC6472RM09A")
            items.add("CC6472RM0AA")
            items.add("CC6472RM03A")
            items.add("CC6472RM0Z")
        } else {
            items.add("CC6462RM03A")
            items.add("CC6462RM06")
            items.add("CC6462RM09A")
            items.add("CC6462RM0AA")
        }
        val picker = OptionPicker(this, items)
        picker.setCanLoop(false)
        picker.setLineVisible(true)
        picker.setWheelModeEnable(true)
        picker.setTextSize(18)
        picker.setSelectedIndex(0)
        picker.setOnItemPickListener(object : OnItemPickListener<String> {
            override fun onItemPicked(index: Int, item: String?) {
                val mcartype = findViewById<TextView>(R.id.tv_car_info_model)
                mcartype.text = item
            }
        })
        picker.show()
    }

    /**
     * 选择证件
     */
    fun chooseCertificate() {
        // Order matters: index 0 maps to type "1", so inserting or reordering entries changes the
        // codes sent to the server. The first entry is also the text that the ID watcher and
        // process treat as the default type.
        val items: MutableList<String> = ArrayList()
        items.add("身份证")
        items.add("统一社会信用代码")
        items.add("港澳居民来往内地通行证")
        items.add("护照")
        items.add("军官证")
        items.add("警官证")
        items.add("台湾居民来往大陆通行证")
        val picker = OptionPicker(this, items)
        picker.setCanLoop(false)
        picker.setWheelModeEnable(true)
        picker.setLineVisible(true)
        picker.setTextSize(18)
        picker.setSelectedIndex(0)
        picker.setOnItemPickListener(object : OnItemPickListener<String> {
            override fun onItemPicked(index: Int, item: String?) {
                val mcardtype = findViewById<TextView>(R.id.tv_car_info_idtype)
                mcardtype.text = item
                id_type = (index + 1).toString()
            }
        })
        picker.show()
    }

    /**
     * 修改车辆信息
     */
    fun editCarInfo() {
        // Validation runs before the progress dialog, so a rejected form shows only a toast.
        // Unlike entryCarInfo, it builds a fresh map rather than arrayMap and adds ownerInfoId.
        if (!checkValue()) return
        ProgressDialogUtils.showProgressDialog(activity)
        val params = ArrayMap<String, String>()
        params["vin"] = findViewById<ClearEditText>(R.id.cedt_car_info_frameno).text.toString()
            .trim { it <= ' ' }
        params["vehicleSeats"] = "5"
        params["licensePlate"] = findViewById<EditText>(R.id.cedt_car_info_carno).text.toString()
            .trim { it <= ' ' }
        params["trueName"] = findViewById<ClearEditText>(R.id.cedt_car_info_name).text.toString()
            .trim { it <= ' ' }
        params["phone"] = findViewById<ClearEditText>(R.id.cedt_car_info_phone).text.toString()
            .trim { it <= ' ' }
        params["type"] = id_type
        params["identity"] = findViewById<ClearEditText>(R.id.cedt_car_info_idno).text.toString()
            .trim { it <= ' ' }
        params["userAge"] = findViewById<ClearEditText>(R.id.cedt_car_info_age).text.toString()
            .trim { it <= ' ' }
        params["brandName"] = "哈弗"
        params["seriesName"] = findViewById<TextView>(R.id.tv_car_info_carsystem).text.toString()
            .trim { it <= ' ' }
        params["modelName"] = findViewById<TextView>(R.id.tv_car_info_model).text.toString()
            .trim { it <= ' ' }
        params["buyTime"] = findViewById<TextView>(R.id.tv_car_info_buytime).text.toString()
            .trim { it <= ' ' }
        params["ownerInfoId"] = ownerInfoId
        params["dealerId"] = SpUtils.get("DEALERID")
        params["dealerUserId"] = SpUtils.get("DEALERUSERID")

        // Sent as a JSON body to the update endpoint. The progress dialog is dismissed on both API
        // outcomes, and UPDATE_CARINFO/SUCCESS is posted on the RxBus before the activity
        // finishes.
        DealerApi.entryDriverInfo(ApiEndpoints.DEALERAPP_UPDATEVEHICLEMESSAGE, JSON.toJSONString(params))
            .compose(RxSchedulers.io2mainSingle())
            .`as`(LifecycleTransformers.bindLifecycle<StatusResponse<String>>(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : StatusObserver<String>() {
                override fun onApiFailure(response: StatusResponse<String>?) {
                    ProgressDialogUtils.dismissProgressDialog()
                }

                override fun onApiSuccess(response: StatusResponse<String>?) {
                    RxBus.post("UPDATE_CARINFO", "SUCCESS")
                    ProgressDialogUtils.dismissProgressDialog()
                    ToastUtils.show("修改成功！")
                    finish()
                }
            })


    }

    /**
     * 填写车辆信息
     */
    fun entryCarInfo() {
        // collectCarInfo runs before validation, so arrayMap reflects the form even when
        // checkValue rejects it and nothing is sent.
        collectCarInfo()
        if (!checkValue()) return
        ProgressDialogUtils.showProgressDialog(activity)
        // The whole arrayMap, including dealer ids from SpUtils, is serialized with fastjson and
        // posted to the entry endpoint. It is handled the same way as the edit request, except
        // that no ownerInfoId is sent.
        DealerApi.entryDriverInfo(ApiEndpoints.DRIVER_INFO, JSON.toJSONString(arrayMap))
            .compose(RxSchedulers.io2mainSingle())
            .`as`(LifecycleTransformers.bindLifecycle<StatusResponse<String>>(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : StatusObserver<String>() {
                override fun onApiFailure(response: StatusResponse<String>?) {
                    ProgressDialogUtils.dismissProgressDialog()
                }

                override fun onApiSuccess(response: StatusResponse<String>?) {
                    ProgressDialogUtils.dismissProgressDialog()
                    RxBus.post("UPDATE_CARINFO", "SUCCESS")
                    ToastUtils.show("提交成功！")
                    finish()
                }
            })
    }

    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.activity_car_info
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_car_info_back -> {
                // Without a status extra this is a new entry and the screen closes at once. In
                // edit mode the current values are collected and compared with the baseline, and
                // only a difference opens UpdateCarDialog instead of finishing.
                if (intent.getStringExtra("status") == null || (intent.getStringExtra("status") == "")) {
                    finish()
                } else {
                    collectCarInfo()
                    val currentData = JsonUtils.toJson(arrayMap)
                    val dataFromEdit = JsonUtils.toJson(arrayMapFromEdit)
                    if (currentData != dataFromEdit) {
                        UpdateCarDialog(activity, R.style.Theme_NormalDialog).show()
                    } else {
                        finish()
                    }
                }
            }

            // The VIN flag gates both submit paths; field validation happens later, inside
            // entryCarInfo or editCarInfo.
            R.id.btn_car_info_commit -> if (vinAvailable) {
                if (intent.getStringExtra("status") == null || (intent.getStringExtra("status") == "")) {
                    entryCarInfo()
                } else {
                    editCarInfo()
                }
            } else {
                ToastUtils.show("车架号不可用")
            }
            // Both the label and its container open the same certificate picker.
            R.id.tv_car_info_idtype, R.id.cv_car_info_idtype -> chooseCertificate()
            R.id.tv_car_info_carsystem -> chooseCarStyle()
            R.id.tv_car_info_model -> chooseCarType()
            R.id.tv_car_info_buytime -> chooseBuyCarDate()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The plate keyboard takes the first back press. Otherwise back does what the back
            // button does, so an edit with changes asks before closing.
            if (keyboardUtil != null) {
                if (keyboardUtil!!.isShow) {
                    keyboardUtil!!.hideKeyboard()
                    return true
                }
            }
            // Routes back through the same edit-mode comparison as the on-screen back arrow and
            // always consumes the event, so the system default for back never runs.
            onClick(findViewById(R.id.img_car_info_back))
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Order matters: the ID-type label defaults to the first certificate entry, then edit mode
     * fills the fields from the bean before the text watchers are attached. That way prefilling
     * neither fires a second VIN request nor clears the prefilled age through the watchers.
     */
    override fun process(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.img_car_info_back).setOnClickListener(this)
        findViewById<Button>(R.id.btn_car_info_commit).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_car_info_idtype).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_car_info_carsystem).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_car_info_model).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_car_info_buytime).setOnClickListener(this)
        // Sets how the frame number is displayed; the text watcher below still receives the
        // field's own text.
        findViewById<ClearEditText>(R.id.cedt_car_info_frameno).transformationMethod =
            MaskTransformationMethod()
        val mcardtype = findViewById<TextView>(R.id.tv_car_info_idtype)
        mcardtype.text = "身份证"
        if (intent.getStringExtra("status") != null && intent.getStringExtra("status") != "") {
            val bean =
                intent.getSerializableExtra("bean") as HashMap<String, String>
            ownerInfoId = bean["ownerInfoId"].toString()
            checkArraymap["ownerInfoId"] = bean["ownerInfoId"].toString()
            checkArraymap["vin"] = bean["vin"].toString()
            // Checks the stored VIN at once, because the watcher that normally triggers the check
            // is attached only later.
            checkframeno(bean["vin"].toString())
            arrayMapFromEdit["vin"] = bean["vin"]
            arrayMapFromEdit["vehicleSeats"] = "5"
            arrayMapFromEdit["licensePlate"] = bean["licensePlate"]
            arrayMapFromEdit["trueName"] = bean["trueName"]
            arrayMapFromEdit["phone"] = bean["phone"]
            arrayMapFromEdit["type"] = bean["type"]
            // The code is taken from the bean rather than from the displayed identityTypeName, so
            // the two are not kept in step here.
            id_type = bean["type"].toString()
            arrayMapFromEdit["identity"] = bean["identity"]
            arrayMapFromEdit["userAge"] = bean["userAge"]
            arrayMapFromEdit["brandName"] = "哈弗"
            arrayMapFromEdit["seriesName"] = bean["seriesName"]
            arrayMapFromEdit["modelName"] = bean["modelName"]
            arrayMapFromEdit["buyTime"] = bean["buyTime"]
            arrayMapFromEdit["dealerId"] = SpUtils.get("DEALERID")
            arrayMapFromEdit["dealerUserId"] = SpUtils.get("DEALERUSERID")
            findViewById<ClearEditText>(R.id.cedt_car_info_frameno).setText(bean["vin"])
            findViewById<EditText>(R.id.cedt_car_info_carno).setText(bean["licensePlate"])
            findViewById<ClearEditText>(R.id.cedt_car_info_name).setText(bean["trueName"])
            findViewById<ClearEditText>(R.id.cedt_car_info_age).setText(bean["userAge"])
            findViewById<ClearEditText>(R.id.cedt_car_info_phone).setText(bean["phone"])
            findViewById<TextView>(R.id.tv_car_info_idtype).text =
                bean["identityTypeName"]
            findViewById<ClearEditText>(R.id.cedt_car_info_idno).setText(bean["identity"])
            findViewById<TextView>(R.id.tv_car_info_carsystem).text = bean["seriesName"]
            findViewById<TextView>(R.id.tv_car_info_model).text = bean["modelName"]
            findViewById<TextView>(R.id.tv_car_info_buytime).text = bean["buyTime"]
        }
        findViewById<ClearEditText>(R.id.cedt_car_info_frameno).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A VIN is checked only at exactly 17 characters. Typing the 17th character sends
                // a request, and deleting one or pasting an 18th sets the flag false at once.
                if (s?.length == 17) {
                    checkArraymap["vin"] = s.toString()
                    checkframeno(s.toString())
                } else {
                    vinAvailable = false
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        findViewById<ClearEditText>(R.id.cedt_car_info_idno).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Age is derived only when the ID number has 15 or 18 characters and the type
                // label reads the first certificate entry. Every other case clears the age field,
                // so the 16th character erases an age computed at 15. Changing the type later does
                // not recompute the age.
                if (s?.length == 15 || s?.length == 18) {
                    val mcardtype = findViewById<TextView>(R.id.tv_car_info_idtype)
                    if (mcardtype.text.toString() == "身份证") {
                        findViewById<ClearEditText>(R.id.cedt_car_info_age).setText(
                            IdCardUtils.getAgeByIDNumber(s.toString()).toString()
                        )
                        return
                    }
                }
                findViewById<ClearEditText>(R.id.cedt_car_info_age).setText("")
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // 设置车牌键盘
        findViewById<EditText>(R.id.cedt_car_info_carno).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // Hides the system soft keyboard so that only the custom plate keyboard shows.
                    // The first focus creates KeyboardUtil bound to the plate field and also
                    // suppresses the system input method for it.
                    SoftInputUtils.hideSoftInputFromWindow(this@CarInfoActivity)
                    if (keyboardUtil == null) {
                        keyboardUtil = KeyboardUtil(
                            activity,
                            findViewById<EditText>(R.id.cedt_car_info_carno)
                        )
                        keyboardUtil!!.hideSoftInputMethod()
                        keyboardUtil!!.showKeyboard()
                    } else {
                        keyboardUtil!!.showKeyboard()
                    }
                } else {
                    if (keyboardUtil!!.isShow) {
                        keyboardUtil!!.hideKeyboard()
                    }
                }
            }
        StatusBarUtils.setStatusBarColor(activity, R.color.color_status_bar)
        StatusBarUtils.myStatusBar(activity)
        // Events on UPDATE_CARINFO_COMFIRM go to CarInfoFinishConsumer with this activity, and the
        // subscription is bound to the lifecycle up to ON_DESTROY.
        RxBus.observe("UPDATE_CARINFO_COMFIRM", String::class.java)
            .`as`(LifecycleTransformers.bindLifecycle<String>(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(CarInfoFinishConsumer(this@CarInfoActivity))


    }


}
