/*
 * Scans coupon QR codes on top of the zxing CaptureActivity, using its own layout, white status
 * bar and beep plus vibration on a hit. Each decoded text goes to onResultCallback. That method
 * accepts only JSON with a non-empty couponNo, forwards the raw text to
 * CancelVerificationDetailActivity and closes the scanner. Anything else shows an invalid-code
 * toast. The back button and the switch to manual code entry are handled by separate listener
 * classes given this activity.
 */
package com.mibevel.dealer.ui.main.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.util.IntentUtils
import app.util.ToastUtils
import app.dealer.ui.listener.CancelVerificationScanCloseListener
import app.dealer.ui.listener.CancelVerificationScanDigitalListener
import app.binding.util.StatusBarUtils
import com.mibevel.dealer.R
import com.king.zxing.CaptureActivity
import kotlinx.android.synthetic.main.activity_cancel_verification_code.*
import org.json.JSONException
import org.json.JSONObject

class CancelVerificationScanActivity : CaptureActivity() {

    /**
     * Set to this in onCreate and used as the context for starting the detail screen and for
     * finishing.
     */
    var activity: AppCompatActivity? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_cancel_verification_code
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setColor(this, Color.WHITE)
        StatusBarUtils.setStatusBarLightMode(this)

        img_cancel_verification_code_back.setOnClickListener(
            CancelVerificationScanCloseListener(
                this
            )
        )
        btn_cancel_verification_to_digital.setOnClickListener(
            CancelVerificationScanDigitalListener(
                this
            )
        )
        activity = this

        getCaptureHelper().playBeep(true).vibrate(true)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResultCallback(result: String?): Boolean {
        Log.d("CancelVerification","onResultCallback==="+result)
        if (!TextUtils.isEmpty(result)) {
            // A cheap substring check comes before parsing; text that contains "couponNo" but is
            // not valid JSON parses to an empty object and ends at the invalid toast.
            if (result!!.contains("couponNo")) {
                val jsonObject = try { JSONObject(result) } catch (e: JSONException) { JSONObject() }
                // A present key with an empty value is rejected the same way as a missing key.
                val couponNo = if(jsonObject.has("couponNo")) jsonObject.getString("couponNo") else ""
                if(couponNo.isEmpty()){
                    ToastUtils.show("二维码无效")
                    return true
                }
                val bundle = Bundle()
                // The whole scanned text is forwarded, not just the extracted couponNo.
                bundle.putString("scan_result", result)
                //对result进行处理
                IntentUtils.startActivity(
                    activity,
                    bundle,
                    CancelVerificationDetailActivity::class.java
                )
                // Closing the scanner means leaving the detail screen does not return to the
                // camera.
                activity?.finish()
                return true
            }
        }
        // Reached for an empty result or for text without "couponNo"; returning true also keeps
        // the scanner open for another attempt.
        ToastUtils.show("二维码无效")
        //返回true，表示已拦截，SDK内部将不会关闭及销毁CaptureActivity
        return true
    }

}
