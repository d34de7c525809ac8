/*
 * Shows a screen with a white status bar, a back button that closes it and a next button that
 * opens BuyInsuranceActivity, with both buttons routed through one click handler.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.util.StatusBarUtils
import app.util.IntentUtils
import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import app.util.Logger

class InsuranceActivity:BaseActivity(), View.OnClickListener {
    override fun loadContentLayout(): Int {
        Logger.empty()
       return R.layout.activity_insurance
    }

    override fun process(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.img_insurance_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_insurance_next).setOnClickListener(this)
        StatusBarUtils.setStatusBarColor(activity, R.color.white)
        StatusBarUtils.myStatusBar (activity)
    }

    /**
     * The view id picks the action; clicks from any other view do nothing, and a null view is
     * ignored.
     */
    override fun onClick(v: View?) {
        v?.apply {
            when(id){
                R.id.img_insurance_back -> { finish()}
                R.id.tv_insurance_next -> { IntentUtils.startActivity(activity, BuyInsuranceActivity::class.java)}
            }
        }
    }
}
