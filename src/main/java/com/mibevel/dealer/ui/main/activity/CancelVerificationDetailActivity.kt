/*
 * Shows one coupon and lets the dealer verify (write off) it. process reads the scan_result extra
 * as JSON, takes couponNo, configCode and childId from it, and asks the view model for the coupon
 * detail. The mCouponDetail observer then fills the screen through showCouponDetail and keeps the
 * returned configCode. writeOffCoupon sends couponNo, configCode and the dealer code and name
 * stored in SpUtils, and the mwriteOffCoupon observer closes the screen on SUCCEED. configCode is
 * shared by the lookup and the write-off, so a write-off made after the detail arrives uses the
 * server's value.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.util.ArrayMap
import android.util.Log
import androidx.lifecycle.Observer
import app.dealer.ui.listener.CancelVerificationDetailCloseListener
import app.dealer.ui.listener.CancelVerificationDetailDialogCallback
import app.dealer.ui.listener.CancelVerificationDetailVerifyListener
import app.ui.dialog.ConfirmDialog
import app.util.DateUtils2
import app.util.ToastUtils
import app.prefs.SpUtils
import com.alibaba.fastjson.JSON
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.CouponDetailEntity
import com.mibevel.dealer.mvvm.base.BaseMvvmActivity
import com.mibevel.dealer.ui.main.robberservice.viewmodel.RobberyServiceModel
import kotlinx.android.synthetic.main.activity_cancel_verification_detail.*
import org.json.JSONObject
import java.text.DecimalFormat

class CancelVerificationDetailActivity : BaseMvvmActivity<RobberyServiceModel>() {

    var scanResult:String = ""
    var couponNo:String = ""
    private var configCode:String? = null
    var childId:String = ""

    /**
     * Each value is read from SpUtils on first access through dealerCode or dealerName and then
     * kept for the activity's life, with an empty default when the key is absent.
     */
    private val dealerCodeLazy = lazy { SpUtils.get("DEALERCODE", "") }   // dealerCode
    private val dealerNameLazy = lazy { SpUtils.get("USERNAME", "") }  //dealerName

    override fun loadContentLayout(): Int = R.layout.activity_cancel_verification_detail

    override fun process(savedInstanceState: Bundle?) {
        img_cancel_verification_detail_back.setOnClickListener(CancelVerificationDetailCloseListener(this))
        scanResult = intent.getStringExtra("scan_result")
        scanResult ?.let {
            var json = JSONObject(scanResult)
            // Each key is optional: a missing couponNo stays empty and ends the screen below, a
            // missing configCode stays null, and a missing childId stays empty.
            if(json.has("couponNo")) {
                couponNo = json.getString("couponNo")
            }
            if(json.has("configCode")) {
                configCode = json.getString("configCode")
            }
            if(json.has("childId")) {
                childId = json.getString("childId")
            }
            // Without a coupon number there is nothing to look up, so a toast is shown and the
            // activity closes before any request.
            if(couponNo.isEmpty()) {
                ToastUtils.show("二维码无效")
                finish()
            } else {
                // fastjson leaves out null map values by default, so configCode is not sent when
                // the scan had none.
                val map = ArrayMap<String, Any?>()
                map["couponNo"] = couponNo
                map["configCode"] = configCode
                map["childId"] = childId
                val json = JSON.toJSONString(map)
                mViewModel.selectCouponDetail(json)
            }
        }
    }

    private fun showCouponDetail(couponDetail:CouponDetailEntity) {
        tv_coupondetail_name.text = couponDetail.cardName
        var status:String? = ""
        // Codes 1 to 6 each pick a label; a null status or any other code leaves the status text
        // empty. For example, cardStatus 4 shows the written-off label.
        when(couponDetail.cardStatus?.toInt()){
            1->{
                status = "未激活"
            }
            2->{
                Log.d("showCouponDetail", "status ==" + couponDetail.cardStatus)
                status = "未使用"
            }
            3->{
                status = "锁定"
            }
            4->{
                status = "已核销"
            }
            5->{
                status = "已过期"
            }
            6->{
                status = "已作废"
            }
        }
        Log.d("showCouponDetail", "status ==" + status)
        tv_coupondetail_status.text = status
        // The amount is divided by 100 and shown with two decimals: 1250 becomes 12.5 and shows as
        // ¥12.50, and a missing amount shows ¥0.00.
        val money = (couponDetail.discountAmount?.toDouble()?:0.00) / 100
        val df = DecimalFormat("0.00")
        tv_coupondetail_money.text = "¥${df.format(money)}"

        tv_coupon_detail_time.text = "领取时间：${couponDetail.useTime ?: ""}"
        btn_coupon_detail_rule.text = couponDetail.useExplain ?:""
        // Missing validity bounds are passed to DateUtils2.getTimeYMDDoit as 0.
        tv_coupon_detail_time_verify.text =
            "有效期：${DateUtils2.getTimeYMDDoit((couponDetail.validityBegin ?: 0).toLong())} - ${DateUtils2.getTimeYMDDoit(
                (couponDetail.validityEnd ?: 0).toLong()
            )}"

        // setOnClickListener makes the view clickable, so it comes before the isClickable calls
        // below, which then decide whether a tap reaches the listener.
        btn_coupon_detail_use.setOnClickListener(CancelVerificationDetailVerifyListener(this, couponDetail))

        // Only status 2 enables the button. A null status becomes 0 and disables it, like every
        // other code.
        if(couponDetail.cardStatus?.toInt() ?: 0 == 2) {
            btn_coupon_detail_use.isClickable = true
            btn_coupon_detail_use.setBackgroundResource(R.drawable.bg_btn_coupon_usable)
        }else {
            btn_coupon_detail_use.isClickable = false
            btn_coupon_detail_use.setBackgroundResource(R.drawable.bg_coupon_detail_disabled)
        }

        // A missing or empty store list places no store limit. Otherwise the dealer code must be
        // in the list; if it is not, the button is disabled even for status 2 and a dialog is
        // shown.
        if((couponDetail.offlineStoreIds?.size?:0) > 0) {
            if(couponDetail.offlineStoreIds?.contains(dealerCode) == true) {
                Log.d("showCouponDetail", "该优惠券适用当前门店")
            }else {
                btn_coupon_detail_use.isClickable = false
                btn_coupon_detail_use.setBackgroundResource(R.drawable.bg_coupon_detail_disabled)
                showTip("该优惠券不适用当前门店")
            }
        }

    }

    override fun initDataObserver() {
        // A null response or null data is ignored. Only the first coupon is shown, and its
        // configCode replaces the scanned one for the write-off.
        mViewModel.mCouponDetail.observe(this, Observer {response ->
            response?.data?.let {
                if(it.isEmpty()) {
                    ToastUtils.show("未找到可用的优惠券！")
                    this.activity?.finish()
                }else {
                    showCouponDetail(it.get(0))
                    configCode = it.get(0).configCode
                }
            }
        })


        // Any status other than SUCCEED leaves the screen open with no message from this observer.
        mViewModel.mwriteOffCoupon.observe(this, Observer { response ->
            if(response.status.equals("SUCCEED"))  {
                ToastUtils.show("核销成功")
                this.activity?.finish()
            }
        })

    }

    /**
     * configCode is read when this runs, so it holds the detail response's value only once that
     * response has arrived.
     */
    fun writeOffCoupon() {
        val map = ArrayMap<String, Any?>()
        map["couponNo"] = couponNo
        map["configCode"] = configCode
        map["verifyStoreId"] = dealerCode
        map["verifyUserName"] = dealerName
        val json = JSON.toJSONString(map);
        mViewModel.writeOffCoupon(json)
    }

    /**
     * Replaces the base tip with a single-button dialog; the callback gets both this activity and
     * the dialog.
     */
    override fun showTip(msg: String) {
        var confirmDialog = ConfirmDialog(this.activity)
        confirmDialog.setMessage(msg).setImageResId(R.mipmap.ic_result_cancel).setPositive("重新扫描")
            .setSingle(true).setOnClickBottomListener(CancelVerificationDetailDialogCallback(this, confirmDialog))
            .show()
    }

    private val dealerCode:String
        get() = dealerCodeLazy.value

    private val dealerName:String
        get() = dealerNameLazy.value

}
