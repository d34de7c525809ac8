/*
 * Shows the details of one verified coupon, parsed with CommonConfig.fromJson from the JSON string
 * that the list screen puts in the "couponinfo" extra; each field gets a label prefix, and missing
 * values fall back to an empty string or 0.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import app.util.DateUtils2
import app.dealer.ui.listener.CancelVerificationListDetailCloseListener
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.CouponInfoEntity
import com.mibevel.dealer.mvvm.base.BaseMvvmActivity
import com.mibevel.dealer.mvvm.base.utils.CommonConfig
import com.mibevel.dealer.ui.main.robberservice.viewmodel.RobberyServiceModel
import kotlinx.android.synthetic.main.activity_cancel_verification_result_detail.*
import java.text.DecimalFormat

class CancelVerificationListDetailActivity : BaseMvvmActivity<RobberyServiceModel>() {
    var couponInfo: CouponInfoEntity? = null

    override fun loadContentLayout(): Int {
        return R.layout.activity_cancel_verification_result_detail;
    }

    override fun initDataObserver() {
    }

    override fun process(savedInstanceState: Bundle?) {
        img_cancel_verification_detail_result_back.setOnClickListener(
            CancelVerificationListDetailCloseListener(
                this
            )
        )

        // Expects the extra written by CancelVerificationListActivity when an item is tapped.
        var objDesc: String = intent.getStringExtra("couponinfo")
        couponInfo = CommonConfig.fromJson(objDesc, CouponInfoEntity::class.java)

        couponInfo?.let {
            tv_result_detail_name.setText("名称：" + (it.cardName?:""))
            // The amount is divided by 100 before formatting; for example 1250 becomes 12.5 and is
            // shown as "12.50" through the "0.00" pattern.
            var money = (((it.discountAmount?:0).toDouble()) / 100.0)
            tv_result_detail_money.setText("面值：¥ " + DecimalFormat("0.00").format(money))
            tv_result_detail_time.setText(
                "领取时间：" + DateUtils2.getTimeNosecondsDoit(((it.createTime?:0).toLong()))
            )
            tv_result_detail_dateline.setText(
                "有效期：" + DateUtils2.getTimeYMDDoit(((it.validityBegin?:0).toLong())) + " ~ " +
                        DateUtils2.getTimeYMDDoit(((it.validityEnd?:0).toLong()))
            )
            tv_result_detail_rules.setText(it.useExplain ?: "")

            tv_result_detail_cancel_time.setText(
                "核销时间：" + DateUtils2.getTimeNosecondsDoit((it.verifyTime?:0).toLong())
            )
            tv_result_detail_cancel_user_name.setText(
                "核销人：" + (it.verifyUserName ?: "")
            )
            tv_result_detail_cancel_user_phone.setText(
                "客户：" + (it.beanPhone ?: "")
            )

        }
    }
}
