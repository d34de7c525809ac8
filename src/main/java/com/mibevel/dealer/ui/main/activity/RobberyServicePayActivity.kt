/*
 * Shows a payment QR code for a robbery-service order and waits for the payment to finish. process
 * reads the order extras, asks the view model for a pay code and starts pollPayResult, which asks
 * for the pay result every five seconds on the main thread. The view model's LiveData come back
 * through initDataObserver. mPayData draws the code, the logo and the amount. An mPayResult with
 * orderStatus 1 sets paid, which ends the polling, and opens the success screen. The paid flag is
 * the state shared by that observer, the poll loop and onDestroy.
 */
package com.mibevel.dealer.ui.main.activity

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

import app.util.IntentUtils
import app.dealer.ui.listener.RobberyServicePayCodeConsumer
import app.ui.dialog.PaySelectDialog
import app.dealer.core.util.QrCodeUtils
import app.event.bus.RxBus
import app.rx.LifecycleTransformers

import com.alibaba.fastjson.JSON
import com.mibevel.dealer.R
import com.mibevel.dealer.mvvm.base.BaseMvvmActivity
import com.mibevel.dealer.ui.main.robberservice.viewmodel.RobberyServiceModel
import com.orhanobut.hawk.Hawk

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_robbery_service_pay.*

import java.util.concurrent.TimeUnit

class RobberyServicePayActivity : BaseMvvmActivity<RobberyServiceModel>(){
    // set once the order is paid or the screen is destroyed; stops the result polling
    private var paid = false
    /**
     * Order id from the "order_id" extra; it stays 0 when the extra is missing and is still passed
     * on to the success screen.
     */
    private var id = 0
    /**
     * 1 shows the WeChat logo and 2 the Alipay logo over the code. Any other value leaves the logo
     * unchanged.
     */
    @JvmField var payType = 2
    /**
     * Passed together with payType and orderNum to getPayCode in process.
     */
    @JvmField var payChannel = 1
    @JvmField var orderNum = ""
    private var phone = ""
    override fun initDataObserver() {
        mViewModel.mPayData.observe(this, Observer {
            if (it != null) {
                val data = it.data
                if (data != null) {
                    val bitmap = QrCodeUtils.createQRCodeBitmap(data.url, 500,500)
                    val bitmap1 = BitmapFactory.decodeResource(resources, R.mipmap.img_wechat)
                    val bitmap2 = BitmapFactory.decodeResource(resources, R.mipmap.img_alipay)

                    // An empty url keeps the code and logo invisible, the same state process
                    // leaves them in before the first response.
                    if (!TextUtils.isEmpty(data.url)) {
                        img_pay_code.visibility = View.VISIBLE
                        img_pay_logo.visibility = View.VISIBLE
                    }else{
                        img_pay_code.visibility = View.INVISIBLE
                        img_pay_logo.visibility = View.INVISIBLE
                    }

                    // img_pay_white is made visible only for types 1 and 2, so any other payType
                    // leaves it as the layout set it.
                    if(payType == 1){
                        img_pay_logo.setImageBitmap(bitmap1)
                        img_pay_white.visibility =View.VISIBLE
                    }else if(payType == 2){
                        img_pay_logo.setImageBitmap(bitmap2)
                        img_pay_white.visibility =View.VISIBLE
                    }
                    val bitmapDrawable = BitmapDrawable(bitmap)
                    img_pay_code.setImageDrawable(bitmapDrawable)
                    // The amount is shown with a yuan sign, e.g. a payAmount that prints as 99.0
                    // shows as "¥99.0".
                    tv_pay_num.text = "¥" + data.payAmount.toString()
                }
            }
        })
        mViewModel.mPayResult.observe(this, Observer {
            if (it != null) {
                if(it.data != null){
                    // Only status 1 counts as paid; any other status leaves paid false, so the
                    // next five-second tick asks again.
                    if(it.data?.orderStatus == 1){
                        // Set before the success screen opens so that the polling stream stops at
                        // its next tick.
                        paid = true
                        val bundle = Bundle()
                        bundle.putInt("order_id",id)
                        bundle.putString("order_num",orderNum)
                        IntentUtils.startActivity(this,bundle,RobberyServicePaySuccessActivity::class.java)
                    }
                }
            }
        })
        // When a PDF url arrives, it is sent by message to the phone from the intent and by mail
        // to the address stored under "EMAIL" (empty if none). The success screen then opens.
        mViewModel.mPdfResult.observe(this, Observer {
            if (it != null) {
                val data = it.data
                if(data != null){
                    mViewModel.sendMsg(phone, data.pdfUrl)
                    val arrayMap = ArrayMap<String, String?>()
                    val email: String = Hawk.get("EMAIL", "")
                    arrayMap["to"] = email
                    arrayMap["filePathStr"] = data.pdfUrl
                    // The mail body is a JSON object with the keys "to" and "filePathStr".
                    mViewModel.sendMail(JSON.toJSONString(arrayMap))
                    val bundle = Bundle()
                    bundle.putInt("order_id",id)
                    bundle.putString("order_num",orderNum)
                    IntentUtils.startActivity(this,bundle,RobberyServicePaySuccessActivity::class.java)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The interval keeps ticking until takeWhile sees paid as true at its next tick, and then
        // the stream completes.
        paid = true
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun loadContentLayout() = R.layout.activity_robbery_service_pay

    override fun process(savedInstanceState: Bundle?) {
        // Choices posted on the "PAY_SELECT" bus go to RobberyServicePayCodeConsumer for this
        // activity, and the subscription is dropped on ON_DESTROY.
        RxBus.observe("PAY_SELECT", String::class.java)
            .`as`(LifecycleTransformers.bindLifecycle<String>(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(RobberyServicePayCodeConsumer(this))
        id =  this.intent.getIntExtra("order_id", 0)
        if(!TextUtils.isEmpty(this.intent.getStringExtra("order_num"))){
            orderNum  =   this.intent.getStringExtra("order_num")!!
        }
        if(!TextUtils.isEmpty(this.intent.getStringExtra("vin"))){

        }
        if(!TextUtils.isEmpty(this.intent.getStringExtra("phone"))){
            phone  =   this.intent.getStringExtra("phone")!!
        }
        Log.d("orderNum","orderNum===${orderNum}")
        tv_pay_choose_type.setOnClickListener {
            val payDialog = PaySelectDialog(this,R.style.transparentFrameWindowStyle)
            payDialog.show()
        }
        img_robbery_service_back_pay.setOnClickListener {
            finish()
        }
        // The first request uses the default payType 2 and payChannel 1 unless they were changed
        // before this point.
        mViewModel.getPayCode( payType,orderNum, payChannel)
        pollPayResult()
        // Hidden after the request is sent; the mPayData observer shows them again once a
        // non-empty url comes back.
        img_pay_code.visibility = View.INVISIBLE
        img_pay_logo.visibility = View.INVISIBLE
    }
    fun pollPayResult(){
        // With zero initial delay the first result query goes out at once, then one every 5
        // seconds.
        Observable.interval(0L, 5L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .doOnNext {
                mViewModel.getPayResult(orderNum)
            }.takeWhile {
                !paid
            }.subscribe { }
    }
}
