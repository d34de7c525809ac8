/*
 * Lets the dealer type a coupon number instead of scanning a code. process wires the back, submit
 * and switch-to-scan buttons, focuses the input field and asks for the soft keyboard.
 * loadCouponDetail sends the typed code to the view model's selectCouponDetail lookup. When
 * coupons come back, the observer packs the first one's couponNo, configCode and childId into a
 * scan_result JSON string and opens CancelVerificationDetailActivity, which runs the lookup again
 * with those keys, then closes this screen.
 */
package com.mibevel.dealer.ui.main.activity

import android.content.Context
import android.os.Bundle
import android.util.ArrayMap
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import app.dealer.ui.listener.CancelVerificationDigitalCloseListener
import app.dealer.ui.listener.CancelVerificationDigitalScanListener
import app.dealer.ui.listener.CancelVerificationDigitalSubmitListener
import app.util.IntentUtils
import app.util.ToastUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.mibevel.dealer.R
import com.mibevel.dealer.mvvm.base.BaseMvvmActivity
import com.mibevel.dealer.ui.main.robberservice.viewmodel.RobberyServiceModel
import kotlinx.android.synthetic.main.activity_cancel_verification_digital.*

class CancelVerificationDigitalActivity : BaseMvvmActivity<RobberyServiceModel>() {

    override fun loadContentLayout(): Int = R.layout.activity_cancel_verification_digital

    override fun process(savedInstanceState: Bundle?) {
        img_cancel_verification_digital_back.setOnClickListener(CancelVerificationDigitalCloseListener(this))
        btn_cancel_verification_digital.setOnClickListener(CancelVerificationDigitalSubmitListener(this))
        btn_cancel_verification_to_code.setOnClickListener(CancelVerificationDigitalScanListener(this))

        // The field is made focusable before requestFocus so that focus, and with it the keyboard
        // request, can land on it.
        et_cancel_verification_digital.isFocusable = true
        et_cancel_verification_digital.isFocusableInTouchMode = true
        et_cancel_verification_digital.requestFocus()
        //打开软键盘
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT is only a request, and the system may not show the keyboard.
        imm.showSoftInput(et_cancel_verification_digital, InputMethodManager.SHOW_IMPLICIT)

    }

    override fun initDataObserver() {
        mViewModel.mCouponDetail.observe(this, Observer { response ->
            response?.data?.let {
                // An empty result clears the field and focuses it again for another try, but the
                // keyboard is not requested again.
                if (it.isEmpty()) {
                    ToastUtils.show("未找到可用的优惠券！")

                    et_cancel_verification_digital.setText("")
                    et_cancel_verification_digital.isFocusable = true
                    et_cancel_verification_digital.isFocusableInTouchMode = true
                    et_cancel_verification_digital.requestFocus()
                } else {
                    var couponNo = it[0].couponNo
                    val configCode = it[0].configCode
                    var childId = it[0].childId
                    // The keys match the ones CancelVerificationDetailActivity reads from
                    // scan_result, so the detail screen can repeat the lookup with configCode and
                    // childId as well.
                    val scanResult = JSONObject()
                    scanResult.put("couponNo", couponNo)
                    scanResult.put("configCode", configCode)
                    scanResult.put("childId", childId.toString())
                    val bundle = Bundle()
                    bundle.putString("scan_result", scanResult.toJSONString());
                    IntentUtils.startActivity(
                        this.activity,
                        bundle,
                        CancelVerificationDetailActivity::class.java
                    )
                    // This screen closes, so going back from the detail screen does not return to
                    // it.
                    this.activity?.finish()
                }
            }
        })
    }

    // Only couponNo is sent, because configCode and childId are not known until the response
    // arrives.
    fun loadCouponDetail(code:String) {
        val map = ArrayMap<String, Any>()
        map["couponNo"] = code

        val json = JSON.toJSONString(map);
        mViewModel.selectCouponDetail(json)
    }
}
