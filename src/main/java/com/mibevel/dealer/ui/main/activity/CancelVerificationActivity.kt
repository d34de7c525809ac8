/*
 * Entry screen for verification cancellation, typed on RobberyServiceModel but observing nothing.
 * The back arrow finishes the screen, one card opens CancelVerificationScanActivity and the other
 * opens CancelVerificationListActivity.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.view.View
import app.util.IntentUtils
import com.mibevel.dealer.R
import com.mibevel.dealer.mvvm.base.BaseMvvmActivity
import com.mibevel.dealer.ui.main.robberservice.viewmodel.RobberyServiceModel
import kotlinx.android.synthetic.main.activity_cancel_verification.*

class CancelVerificationActivity : BaseMvvmActivity<RobberyServiceModel>() {
    override fun loadContentLayout(): Int {
        return R.layout.activity_cancel_verification
    }

    // Empty, so no view-model data drives this screen.
    override fun initDataObserver() {
    }


    // Only sets click listeners, and each action either finishes the screen or starts another
    // activity.
    override fun process(savedInstanceState: Bundle?) {
        img_cancel_verification_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        card_cancen_verification_code.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                IntentUtils.startActivity(activity, CancelVerificationScanActivity::class.java)
            }
        })
        card_cancen_verification_result.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                IntentUtils.startActivity(activity, CancelVerificationListActivity::class.java)

            }
        })
    }


}
