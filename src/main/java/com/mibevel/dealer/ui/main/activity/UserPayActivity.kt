/*
 * Shows a QR code made from the "url" extra and polls the server for the payment result of the
 * order in "orderNumber". process draws the QR image, builds the request parameters from the
 * intent and stored preferences, then hands them to getOrderResult. Each interval tick is turned
 * into the same request by OrderResultRequest, and PaySuccessFilter ends the stream at the first
 * response whose status is "2". The subscriber then closes this screen and opens
 * PaySuccessActivity with the returned pdfUrl. Polling is bound to ON_DESTROY, so it stops when
 * the activity is destroyed.
 */
package com.mibevel.dealer.ui.main.activity

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import androidx.lifecycle.Lifecycle
import com.alibaba.fastjson.JSON
import app.rx.LifecycleTransformers
import app.net.response.StatusResponse
import app.util.IntentUtils
import app.api.response.ResponseHelper
import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import app.api.ApiEndpoints
import app.api.DealerApi
import app.dealer.core.util.QrCodeUtils
import app.binding.util.StatusBarUtils
import app.prefs.SpUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_user_pay.*
import app.util.Logger
import java.util.concurrent.TimeUnit

class UserPayActivity : BaseActivity() , View.OnClickListener {

    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.activity_user_pay
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_user_pay_back -> finish()
        }
    }

    override fun process(savedInstanceState: Bundle?) {
        img_user_pay_back.setOnClickListener(this)

        StatusBarUtils.setStatusBarColor(getActivity(), R.color.color_status_bar)
        StatusBarUtils.myStatusBar(getActivity())

        // The QR content is the "url" extra, drawn at 380 by 380 pixels.
        val drawable = BitmapDrawable(QrCodeUtils.createQRImage(intent.getStringExtra("url"), 380, 380))
        img_user_pay_qrcode.setImageDrawable(drawable)

        val map = ArrayMap<String, String>()

        map.put("orderNumber", intent.getStringExtra("orderNumber"))

        map.put("dealerUserId", SpUtils.get("DEALERUSERID"))
        map.put("dealerId", SpUtils.get("DEALERID"))
        // The stored role id is read as Any? and turned into a string, so a non-string value is
        // still sent; a missing one puts null in the map.
        map.put("roleId", SpUtils.get<Any?>("ROLEID")?.toString())
        map.put("roleName", SpUtils.get("ROLENAME"))
        getOrderResult(map)
    }

    /**
     * The parameters are turned into JSON only for logging; the same map object is sent on every
     * poll.
     */
    fun getOrderResult(params: ArrayMap<String, String>) {
        Logger.e(JSON.toJSONString(params))
        // Polls up to 20 times: the first request fires at once, then one every 3 seconds, so the
        // last is sent about 57 seconds in. If no response reports status "2", or a poll fails,
        // polling ends quietly and the screen stays open.
        Observable.intervalRange(0, 20, 0, 3, TimeUnit.SECONDS)
                .flatMapSingle(OrderResultRequest(params))
                .takeUntil(PaySuccessFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe({
                    // takeUntil passes on the matching item before it completes, so the success
                    // response still reaches this handler; earlier responses fail this check and
                    // are ignored.
                    val responseHelper = ResponseHelper.helper(it.getData())
                    if (responseHelper.getContentByKey("status") == "2") {
                        // This screen finishes before the success screen starts, so going back
                        // from there does not return to the QR code.
                        finish()
                        val bundle = Bundle()
                        bundle.putString("pdfUrl", responseHelper.getContentByKey("pdfUrl"))
                        IntentUtils.startActivity(getActivity(), bundle, PaySuccessActivity::class.java)
                    }
                }, { it.printStackTrace() })
    }

    class OrderResultRequest(private val map: ArrayMap<String, String>) : Function<Long, Single<StatusResponse<String>>> {
        /**
         * The tick number is ignored: every poll sends the same endpoint and the same map.
         */
        override fun apply(tick: Long): Single<StatusResponse<String>> {
            return DealerApi.getRequest(ApiEndpoints.ROBBERSECURITY_GETPAYRESULT, map)
        }
    }

    object PaySuccessFilter : Predicate<StatusResponse<String>> {
        /**
         * True only for status "2", which ends the polling.
         */
        override fun test(statusInfo: StatusResponse<String>) =
                ResponseHelper.helper(statusInfo.getData()).getContentByKey("status") == "2"
    }
}
