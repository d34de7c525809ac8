/*
 * Shows a web page whose title and URL come from the "title" and "url" extras of the launching
 * intent. The back button finishes the activity. process installs the client and settings before
 * loading. onDestroy detaches both clients, loads empty content, clears the history and destroys
 * the WebView.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.view.View
import app.binding.util.StatusBarUtils
import common.project.app.util.WebViewUtils
import app.web.ProgressWebViewClient
import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import app.util.Logger
import kotlinx.android.synthetic.main.activity_agreement.*

class AgreementActivity : BaseActivity(), View.OnClickListener {
    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.activity_agreement
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_agreement_back -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != wb_agreement) {
            // Both clients are detached before the blank load, so that final load runs with no
            // client attached.
            wb_agreement.webViewClient = null
            wb_agreement.webChromeClient = null
            wb_agreement.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            wb_agreement.clearHistory()
            wb_agreement.destroy()
        }
    }

    override fun process(savedInstanceState: Bundle?) {
        img_agreement_back.setOnClickListener(this@AgreementActivity)
        StatusBarUtils.setStatusBarColor(activity, R.color.color_main_blue)
        StatusBarUtils.myStatusBar(activity)
        // The progress client and the settings are applied before loadUrl, so they already hold
        // for the first page.
        val progressWebViewClient = ProgressWebViewClient(activity)
        wb_agreement.webViewClient = progressWebViewClient
        WebViewUtils.setViewViewSetting(wb_agreement)
        tv_agreement_title.text = intent.getStringExtra("title")
        wb_agreement.loadUrl(intent.getStringExtra("url"))
    }
}
