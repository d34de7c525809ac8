/*
 * Shows the screen after a payment and lets the dealer return to Main2Activity, close the screen,
 * or open an email dialog. While the activity lives, it subscribes to "SEND_EMAIL" String events
 * on RxBus and hands them to a PaySuccessEmailConsumer built with this activity. getSendEmail
 * posts the given parameters as one JSON string to the send-email endpoint under a progress
 * dialog, and on success returns to Main2Activity.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.util.ArrayMap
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
import app.api.ApiEndpoints
import app.api.DealerApi
import app.dealer.ui.listener.PaySuccessEmailConsumer
import app.ui.dialog.EmailDialog
import app.binding.util.StatusBarUtils
import app.rx.LifecycleTransformers
import app.event.bus.RxBus

import com.alibaba.fastjson.JSON

import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity

import app.util.Logger

class PaySuccessActivity : BaseActivity(), View.OnClickListener {

    val orderMap = ArrayMap<String, String>()

    override fun onClick(v: View?) {
        when (v?.id) {
            // The back button starts Main2Activity without calling finish, while the top image
            // only finishes this screen.
            R.id.btn_pay_success_back -> IntentUtils.startActivity(
                activity, Main2Activity::class.java
            )
            R.id.btn_pay_success_query -> {
                EmailDialog(this, R.style.Theme_NormalDialog).show()
            }
            R.id.img_pay_success_back -> {
                finish()
            }
        }
    }

    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.activity_pay_success
    }

    override fun process(savedInstanceState: Bundle?) {

        findViewById<ImageView>(R.id.img_pay_success_back).setOnClickListener(this)
        findViewById<Button>(R.id.btn_pay_success_back).setOnClickListener(this)
        findViewById<Button>(R.id.btn_pay_success_query).setOnClickListener(this)

        StatusBarUtils.setStatusBarColor(activity, R.color.color_status_bar)
        StatusBarUtils.myStatusBar(activity)
        // Bound to ON_DESTROY so the subscription ends with the activity and the consumer stops
        // receiving events for it.
        RxBus.observe("SEND_EMAIL", String::class.java)
            .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(PaySuccessEmailConsumer(this))
    }

    fun getSendEmail(params: ArrayMap<String, String>) {
        // Both callbacks below dismiss the progress dialog opened here.
        ProgressDialogUtils.showProgressDialog(activity)
        Logger.e(JSON.toJSONString(params))
        // The same JSON serialization is logged and sent, so a map with the single pair k=v goes
        // out as {"k":"v"}.
        DealerApi.postRequest(ApiEndpoints.DEALERAPP_SENDEMAIL, JSON.toJSONString(params))
            .compose(RxSchedulers.io2mainSingle())
            .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : StatusObserver<String>() {
                override fun onApiSuccess(apiResp: StatusResponse<String>) {
                    ProgressDialogUtils.dismissProgressDialog()
                    ToastUtils.show("邮件发送成功")
                    IntentUtils.startActivity(activity, Main2Activity::class.java)
                }

                override fun onApiFailure(apiResp: StatusResponse<String>) {
                    ProgressDialogUtils.dismissProgressDialog()
                }
            })
    }

}
