/*
 * Shows a bundled HTML page in a WebView and records the user's choice under USER_CONFIRM in
 * SpUtils: 0 when cancelling and 1 when agreeing. Agreeing also opens LoginActivity before this
 * screen finishes, while cancelling only finishes. The status bar is set to white with light mode.
 */
package com.mibevel.dealer.ui.main.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView

import app.util.IntentUtils
import app.binding.util.StatusBarUtils as StatusBarHelper
import app.prefs.SpUtils
import app.util.Logger

import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import com.wtuadn.pressable.PressableTextView

class CustomConfirmActivity : BaseActivity(), View.OnClickListener {

    companion object {
    }


    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.activity_custom_confirm
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_custom_confirm_cancle -> {
                // The choice is stored before finishing, so any later read of USER_CONFIRM sees
                // the refusal.
                SpUtils.put("USER_CONFIRM", 0)
                finish()
            }
            R.id.tv_custom_confirm_ok -> {
                SpUtils.put("USER_CONFIRM", 1)
                IntentUtils.startActivity(activity, LoginActivity::class.java)
                finish()
            }
        }
    }

    override fun process(savedInstanceState: Bundle?) {
        findViewById<PressableTextView>(R.id.tv_custom_confirm_cancle).setOnClickListener(this)
        findViewById<PressableTextView>(R.id.tv_custom_confirm_ok).setOnClickListener(this)
        findViewById<WebView>(R.id.webView_custom_confirm).loadUrl("file:////android_asset/zlzsxy_j.html")
        findViewById<WebView>(R.id.webView_custom_confirm).setHorizontalScrollBarEnabled(false)
        findViewById<WebView>(R.id.webView_custom_confirm).setVerticalScrollBarEnabled(false)
        StatusBarHelper.setColor(this, Color.WHITE)//设置白色的状态栏
        // Light mode is paired with the white bar so that the status bar icons are drawn dark
        // enough to read against it.
        StatusBarHelper.setStatusBarLightMode(this)//适配
    }
}
