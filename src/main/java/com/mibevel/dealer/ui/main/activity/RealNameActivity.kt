/*
 * Asks for an IMEI, looks it up through DealerApi under a progress dialog, and on a match opens
 * WebviewActivity with the returned name and iccid in its bundle. onClick checks the typed text
 * and calls getImEi. The lookup result then decides between an error toast and navigation. The
 * activity stays open in both cases.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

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
import app.binding.util.StatusBarUtils
import app.rx.LifecycleTransformers

import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import com.mibevel.dealer.widget.ClearEditText

import app.util.Logger

class RealNameActivity : BaseActivity(), View.OnClickListener {

    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.activity_real_name
    }

    override fun process(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.img_real_name_back).setOnClickListener(this)
        findViewById<Button>(R.id.btn_real_name_next).setOnClickListener(this)
        StatusBarUtils.setStatusBarColor(activity, R.color.color_status_bar)
        StatusBarUtils.myStatusBar(activity)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_real_name_back -> {
                finish()
            }
            R.id.btn_real_name_next -> {
                // Trims any leading or trailing char up to the space character, control chars
                // included, so "  8612\n" becomes "8612"; text made only of spaces counts as
                // empty.
                var imei = findViewById<ClearEditText>(R.id.cedt_real_name_imei).text.toString().trim { it <= ' ' }
                if (imei.isEmpty()) {
                    ToastUtils.show("IMEI 不能为空")
                } else {

                    getImEi(imei)
                }
            }
        }
    }

    fun getImEi(imei: String) {
        ProgressDialogUtils.showProgressDialog(activity)
        // Bound to ON_DESTROY so a reply arriving after the screen is gone is not delivered.
        DealerApi.getIMEI(ApiEndpoints.QUERY_IMEI, imei)
            .compose(RxSchedulers.io2mainSingle())
            .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : StatusObserver<String>() {
                override fun onApiSuccess(apiResp: StatusResponse<String>) {
                    ProgressDialogUtils.dismissProgressDialog()
                    Logger.e("apiResp==" + apiResp.toString())
                    // Only a SUCCEED status is acted on; any other status just closes the dialog
                    // with no message.
                    if (apiResp.status == "SUCCEED") {
                        Logger.e(apiResp.data)
                        // An exact "{}" body means no record for the IMEI. Any other body is
                        // parsed with ResponseHelper, and its name and iccid keys are copied into
                        // the bundle.
                        if (apiResp.data.equals("{}")) {
                            ToastUtils.show("imei号不正确")
                        } else {
                            var jsonApiResponse = ResponseHelper.helper(apiResp.data)
                            var bundle = Bundle()
                            bundle.putString("name", jsonApiResponse.getContentByKey("name"))
                            bundle.putString("iccid", jsonApiResponse.getContentByKey("iccid"))
                            IntentUtils.startActivity(
                                activity,
                                bundle,
                                WebviewActivity::class.java
                            )
                        }

                    }

                }

                override fun onApiFailure(apiResp: StatusResponse<String>?) {
                    ProgressDialogUtils.dismissProgressDialog()
                }
            })
    }
}
