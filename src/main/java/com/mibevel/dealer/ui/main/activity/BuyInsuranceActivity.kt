/*
 * Runs the order screen for a product with three price tiers. Ticking a price box sets productType
 * in orderMap. Typing a 17-character frame number looks up the owner, fills the read-only fields
 * and stores imei and phone in orderMap. Commit checks productType and imei, then opens
 * PaySelectDialog. getOrderInfo takes a params map and sends two chained requests: it saves the
 * order, then uses the returned orderNumber to fetch a url for UserPayActivity. orderMap is filled
 * step by step by these callbacks, and signArrayMap carries orderNumber from the first request to
 * the second and on to the next screen.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.ArrayMap
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Lifecycle
import app.net.response.StatusObserver
import app.net.response.StatusResponse
import app.util.IntentUtils
import app.util.ProgressDialogUtils
import app.util.RxSchedulers
import app.util.ToastUtils
import app.api.response.ResponseHelper
import app.api.ApiEndpoints
import app.api.DealerApi
import app.dealer.ui.listener.BuyInsurancePaymentConsumer
import app.ui.dialog.PaySelectDialog
import app.binding.util.MaskTransformationMethod as FrameNumberTransformationMethod
import app.binding.util.StatusBarUtils
import app.rx.LifecycleTransformers
import app.event.bus.RxBus
import app.prefs.SpUtils
import com.alibaba.fastjson.JSON
import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_buy_insurance.*
import app.util.Logger

class BuyInsuranceActivity : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    TextWatcher {

    /**
     * Order fields built up across callbacks: productType and dealerUserId from process and the
     * price boxes, imei and phone from a successful frame-number lookup. Commit refuses to go on
     * while productType or imei is blank.
     */
    val orderMap = ArrayMap<String, String>()
    /**
     * Holds only orderNumber, and the value is overwritten on each getOrderInfo call. It is the
     * query for the ER_CODE request and is read again in onApiSuccess, so it must live outside the
     * chain's lambdas.
     */
    val signArrayMap = ArrayMap<String, String>()

    /**
     * Subscribed on every resume and disposed at ON_PAUSE, so only one consumer receives
     * "PAY_SELECT" events while the screen is in front.
     */
    override fun onResume() {
        super.onResume()
        RxBus.observe("PAY_SELECT", String::class.java)
            .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_PAUSE))
            .subscribe(BuyInsurancePaymentConsumer(this))
    }

    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.activity_buy_insurance
    }

    /**
     * Wires the click, check and text listeners and seeds orderMap. productType starts at "1", so
     * commit passes the product check until a box is actively unticked.
     */
    override fun process(savedInstanceState: Bundle?) {
        img_buy_insurance_back.setOnClickListener(this)
        tv_buy_insurance_commit.setOnClickListener(this)
        StatusBarUtils.setStatusBarColor(activity, R.color.white)
        StatusBarUtils.myStatusBar(activity)
        cbx_buy_insurance_price_200.setOnCheckedChangeListener(this)
        cbx_buy_insurance_price_400.setOnCheckedChangeListener(this)
        cbx_buy_insurance_price_600.setOnCheckedChangeListener(this)
        // The frame-number field drives the lookup through afterTextChanged, and this listener is
        // removed again in onDestroy.
        cedt_buy_insurance_framenumber.addTextChangedListener(this)
        //设置字符
        cedt_buy_insurance_framenumber.setTransformationMethod(FrameNumberTransformationMethod())
        orderMap["productType"] = "1"
        orderMap["dealerUserId"] = SpUtils.get("DEALERUSERID")
    }

    /**
     * Makes the three boxes act as a radio group. setChecked only calls back when the state really
     * changes. So ticking 400 while 200 is ticked re-enters here with 200 unchecked, and that call
     * removes productType. The branch then sets "2", so the assignment must stay after the uncheck
     * calls. Tapping the ticked box again leaves nothing selected and productType removed.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.getId()) {
            R.id.cbx_buy_insurance_price_200 -> {
                if (isChecked) {
                    cbx_buy_insurance_price_200.isChecked = true
                    cbx_buy_insurance_price_400.isChecked = false
                    cbx_buy_insurance_price_600.isChecked = false
                    tv_buy_insurance_baseprice.text = "价格：￥200元"
                    orderMap["productType"] = "1"
                } else {
                    cbx_buy_insurance_price_200.isChecked = false
                    orderMap.remove("productType")
                }
            }
            R.id.cbx_buy_insurance_price_400 -> {
                if (isChecked) {
                    cbx_buy_insurance_price_200.isChecked = false
                    cbx_buy_insurance_price_400.isChecked = true
                    cbx_buy_insurance_price_600.isChecked = false
                    orderMap["productType"] = "2"
                    tv_buy_insurance_baseprice.text = "价格：￥400元"
                } else {
                    cbx_buy_insurance_price_400.isChecked = false
                    orderMap.remove("productType")
                }
            }
            R.id.cbx_buy_insurance_price_600 -> {
                if (isChecked) {
                    cbx_buy_insurance_price_200.isChecked = false
                    cbx_buy_insurance_price_400.isChecked = false
                    cbx_buy_insurance_price_600.isChecked = true
                    orderMap["productType"] = "3"
                    tv_buy_insurance_baseprice.text = "价格：￥600元"
                } else {
                    cbx_buy_insurance_price_600.isChecked = false
                    orderMap.remove("productType")
                }
            }
        }
    }

    override fun onClick(v: View?) {
        val carNumberText = cedt_buy_insurance_carnumber
        when (v?.getId()) {
            R.id.img_buy_insurance_back -> {
                finish()
            }
            R.id.tv_buy_insurance_commit -> {
                // Product is checked before the frame number, so with both missing only the
                // product message shows.
                if (orderMap["productType"].isNullOrBlank()) {
                    ToastUtils.show("请选择产品类型")
                    return
                }
                // imei is present only after a successful lookup on a 17-character frame number,
                // and it is dropped whenever the length leaves 17.
                if (orderMap["imei"].isNullOrBlank()) {
                    ToastUtils.show("请输入正确的车架号")
                    return
                }
                // No request is sent here. The dialog is shown, and events on "PAY_SELECT" reach
                // the consumer subscribed in onResume while this screen is resumed.
                PaySelectDialog(this, R.style.dialogEdit).show()
            }
        }
    }

    /**
     * Shows the progress dialog, posts params as JSON to save the order, then chains a GET for
     * ER_CODE on the io scheduler. The result is observed on the main thread and disposed on
     * ON_DESTROY, so neither callback runs after the activity is destroyed.
     */
    fun getOrderInfo(params: ArrayMap<String, String>) {
        ProgressDialogUtils.showProgressDialog(activity)
        Logger.e(JSON.toJSONString(params))
        DealerApi.postRequest(
            ApiEndpoints.ROBBERSECURITY_SAVEROBBERSECURITY, JSON.toJSONString(params)
        )
            .subscribeOn(Schedulers.io())
            .flatMap {
                // A FAILED save response is passed on unchanged, so the second request is skipped
                // and the observer receives the save failure.
                if (it.status == "FAILED") {
                    Single.just(it)
                } else {
                    val responseHelper = ResponseHelper.helper(it.data)
                    // The orderNumber from the save response is stored in the field before the
                    // second request uses it as its query.
                    signArrayMap["orderNumber"] = responseHelper.getContentByKey("orderNumber")
                    DealerApi.getRequest(ApiEndpoints.ER_CODE, signArrayMap)
                        .subscribeOn(Schedulers.io())
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : StatusObserver<String>() {
                // apiResp here is the ER_CODE response, and its data is sent as "url" together
                // with the stored orderNumber.
                override fun onApiSuccess(apiResp: StatusResponse<String>) {
                    ProgressDialogUtils.dismissProgressDialog()
                    val bundle = Bundle()
                    bundle.putString("url", apiResp.data)
                    bundle.putString("orderNumber", signArrayMap["orderNumber"])
                    IntentUtils.startActivity(activity, bundle, UserPayActivity::class.java)
                }

                // Failure only closes the progress dialog and shows no message.
                override fun onApiFailure(apiResp: StatusResponse<String>) {
                    ProgressDialogUtils.dismissProgressDialog()
                }
            })

    }

    /**
     * Only an exact length of 17 triggers a lookup, sent under key "vin". Any other length, empty
     * included, drops imei and clears the filled fields. For example, typing the 17th character
     * sends the request, and deleting one character back to 16 clears everything. Any edit that
     * ends at length 17 sends a fresh request.
     */
    override fun afterTextChanged(s: Editable?) {
        val string = s.toString()
        if (string.length == 17) {
            val arrayMap = ArrayMap<String, String>()
            arrayMap["vin"] = string
            getUserMessage(arrayMap)
        } else {
            orderMap.remove("imei")
            ClearInfo()
        }
    }

    /**
     * 车架号长度不为17时清空信息
     */
    fun ClearInfo() {
        cedt_buy_insurance_name.setText("")
        cedt_buy_insurance_idcard.setText("")
        cedt_buy_insurance_carnumber.setText("")
        cedt_buy_insurance_phone.setText("")
        cedt_buy_insurance_idtype.setText("")
    }

    /**
     * Empty because only afterTextChanged is needed; this and onTextChanged exist to satisfy
     * TextWatcher.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Looks up owner data for a frame number and fills the form on the main thread. The request is
     * disposed on ON_DESTROY, so it cannot write to views after destruction.
     */
    fun getUserMessage(params: ArrayMap<String, String>) {
        ProgressDialogUtils.showProgressDialog(activity)
        Logger.e(JSON.toJSONString(params))
        DealerApi.getRequest(
            ApiEndpoints.ROBBERSECURITY_GETUSERMESSAGE,
            params
        )
            .compose(RxSchedulers.io2mainSingle())
            .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : StatusObserver<String>() {
                override fun onApiSuccess(apiResp: StatusResponse<String>) {
                    ProgressDialogUtils.dismissProgressDialog()
                    val responseHelper = ResponseHelper.helper(apiResp.data)
                    cedt_buy_insurance_name.setText(responseHelper.getContentByKey("userName"))
                    cedt_buy_insurance_idcard.setText(responseHelper.getContentByKey("identity"))
                    cedt_buy_insurance_carnumber.setText(responseHelper.getContentByKey("license"))
                    cedt_buy_insurance_phone.setText(responseHelper.getContentByKey("contactNumber"))
                    // This imei is the value the commit check requires, and phone is sent with the
                    // order.
                    orderMap["imei"] = responseHelper.getContentByKey("imei")
                    orderMap["phone"] = responseHelper.getContentByKey("contactNumber")
                    // identityType codes "1" to "7" map to document-type labels. Any other value
                    // leaves the field's previous text in place.
                    if (responseHelper.getContentByKey("identityType") == "1") {
                        cedt_buy_insurance_idtype.text = "身份证"
                    } else if (responseHelper.getContentByKey("identityType") == "2") {
                        cedt_buy_insurance_idtype.text = "统一社会信用代码"
                    } else if (responseHelper.getContentByKey("identityType") == "3") {
                        cedt_buy_insurance_idtype.text = "港澳居民来往内地通行证"
                    } else if (responseHelper.getContentByKey("identityType") == "4") {
                        cedt_buy_insurance_idtype.text = "护照"
                    } else if (responseHelper.getContentByKey("identityType") == "5") {
                        cedt_buy_insurance_idtype.text = "军官证"
                    } else if (responseHelper.getContentByKey("identityType") == "6") {
                        cedt_buy_insurance_idtype.text = "警官证"
                    } else if (responseHelper.getContentByKey("identityType") == "7") {
                        cedt_buy_insurance_idtype.text = "台湾居民来往大陆通行证"
                    }
                }

                // On failure only the progress dialog closes, and the fields and orderMap keep
                // what they held before.
                override fun onApiFailure(apiResp: StatusResponse<String>) {
                    ProgressDialogUtils.dismissProgressDialog()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the watcher so text changes during teardown cannot start new lookups.
        cedt_buy_insurance_framenumber.removeTextChangedListener(this)
    }
}
