/*
 * Shows an agreement web page and, once the user accepts, passes the order details from the
 * launching Intent on to SignNameActivity. process() copies order_id, moneyshow, order_num, vin
 * and phone from the Intent into fields, then initwebview() configures the WebView, attaches the
 * script bridge, back-key listener and page client, and loads the address from
 * AppConfig.getH5Agree(). Acceptance can come from the page calling the bridge's method() or from
 * the native next button while the checkbox is ticked. Both paths build the same Bundle, close
 * this screen and open the signing screen. The lifecycle overrides pass pause and resume to the
 * WebView and tear it down when the activity is destroyed.
 */
package com.mibevel.dealer.ui.main.activity

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.util.IntentUtils
import app.util.ProgressDialogUtils
import app.signing.AppConfig
import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import kotlinx.android.synthetic.main.activity_robbery_agree.*

class RobberyAgreeActivity : BaseActivity() {
    // Order id from the "order_id" extra, or 0 when the extra is absent; it is forwarded
    // unchanged.
    var id =0
    var moneyshow = 0
    // Stays empty unless the Intent carries a non-empty "order_num"; vin and phone below follow
    // the same rule.
    var orderNum: String = ""
    var vin:String = ""
    var phone: String = ""
    // initwebview() replaces this default with AppConfig.getH5Agree() before calling loadUrl.
    var agreeUrl: String ="https://h5-test.example/wxActivity/page/rule.html"
    // Reached from page script through JsBridge.method(). It uses the same keys as the next-button
    // handler, so SignNameActivity receives the same extras on either path.
    fun  goToNext(){
        val mBundle = Bundle()
        mBundle.putInt("order_id",id)
        mBundle.putString("order_num",orderNum)
        // The vin is upper-cased before it is passed on, so "abc123" arrives as "ABC123".
        mBundle.putString("vin",vin.uppercase())
        mBundle.putString("phone",phone)
        mBundle.putInt("moneyshow",moneyshow)
        Log.d("orderNum","moneyshow===${moneyshow}")
        // finish() only marks this activity to close, so the startActivity call below still runs
        // with it as context.
        finish()
        IntentUtils.startActivity(this@RobberyAgreeActivity, mBundle, SignNameActivity::class.java)
    }
    fun initwebview(){
        var webSettings =  webview_agree.settings
        //允许js代码
        webSettings.setJavaScriptEnabled(true);
        //设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否允许访问文件
        webSettings.setAllowFileAccess(true); webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With LOAD_NO_CACHE, each load fetches the page from the network rather than reusing a
        // cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        if(Build.VERSION.SDK_INT >= 21){
            // The mixedContentMode setter exists only from API 21, hence the version check.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // Page script reaches JsBridge under the global name "android", for example
        // android.method().
        webview_agree.addJavascriptInterface(JsBridge(), "android")
       webview_agree.setOnKeyListener(keyListener)
        webview_agree.webViewClient =webViewClient
        agreeUrl=AppConfig.getH5Agree()
        webview_agree.loadUrl(agreeUrl)

    }

    // An inner class, so its methods can call finish() and goToNext() on the enclosing activity;
    // only methods marked @JavascriptInterface are visible to the page.
    inner class JsBridge {
        @JavascriptInterface
        fun pop() {
            finish()
        }
        @JavascriptInterface
        fun method() {
            goToNext()
        }

        @JavascriptInterface
        fun showToast(id: String, message: String) {
            Log.i("toast",message)
        }
    }
     // 返回键优先让网页后退
     val keyListener:View.OnKeyListener = View.OnKeyListener { v, keyCode, event ->
            val webView = v as WebView
            // The check runs only on ACTION_DOWN, so one back press goes back one page and the
            // matching ACTION_UP is ignored. When there is no page history the listener returns
            // false, and the key reaches the activity, which closes.
            if (event.action == KeyEvent.ACTION_DOWN
                && KeyEvent.KEYCODE_BACK == keyCode
                && webView.canGoBack()
            ) {
                webView.goBack()
                return@OnKeyListener true
            }
            false
    }
     // Together, onPageStarted and onPageFinished show a progress dialog while each page loads and
     // hide it once loading ends.
     val webViewClient:WebViewClient = object :WebViewClient(){
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            ProgressDialogUtils.dismissProgressDialog()
        }
         override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

             ProgressDialogUtils.showProgressDialog(activity)
         }
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)

        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return super.shouldOverrideUrlLoading(view, url)
        }
      }
    override fun onBackPressed() {
        super.onBackPressed()

    }

    // Clears the cache, stops any load and detaches both clients and child views before destroy(),
    // so destroy() is the last call made on the WebView.
    override fun onDestroy() {
        super.onDestroy()
        webview_agree?.clearCache(true)
        webview_agree?.stopLoading()
        webview_agree?.setWebViewClient(null)
        webview_agree?.setWebChromeClient(null)
        webview_agree?.removeAllViews()
        webview_agree?.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the WebView; onResume below forwards the resume.
        webview_agree?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webview_agree?.onResume()
    }

    override fun loadContentLayout(): Int {
        return R.layout.activity_robbery_agree
    }

    override fun process(savedInstanceState: Bundle?) {
        id = intent.getIntExtra("order_id",0)
        moneyshow = intent.getIntExtra("moneyshow",0)
        // An absent or empty extra leaves the field at "", so the !! below runs only on a
        // non-empty value.
        if(!TextUtils.isEmpty(intent.getStringExtra("order_num"))){
            orderNum =intent.getStringExtra("order_num")!!
        }
        if(!TextUtils.isEmpty(intent.getStringExtra("vin"))){
            vin=intent.getStringExtra("vin")!!
        }
        if(!TextUtils.isEmpty(intent.getStringExtra("phone"))){
            phone=intent.getStringExtra("phone")!!
        }
        Log.d("orderNum","orderNum===${orderNum}")
        initwebview()
        // The back image closes the screen without opening the signing step.
        img_robbery_service_agree_back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        bt_agree_next.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
               // Continues only while the checkbox is ticked; otherwise a short toast asks the
               // user to tick it and the screen stays open.
               if(chk_agree.isChecked){
                   val mBundle = Bundle()
                   mBundle.putInt("order_id",id)
                   mBundle.putString("order_num",orderNum)
                   mBundle.putString("vin",vin.uppercase())
                   mBundle.putString("phone",phone)
                   mBundle.putInt("moneyshow",moneyshow)
                   Log.d("orderNum","moneyshow===${moneyshow}")
                   finish()
                   IntentUtils.startActivity(this@RobberyAgreeActivity, mBundle, SignNameActivity::class.java)

               } else{
                   val toast  = Toast.makeText(
                       this@RobberyAgreeActivity,
                       "请勾选协议",
                       Toast.LENGTH_SHORT
                   )
                   toast.show()
               }
            }

        })

    }

}
