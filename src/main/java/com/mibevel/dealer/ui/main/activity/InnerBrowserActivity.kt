/*
 * Hosts a web page in a WebView that is built at runtime and placed in a frame container, and adds
 * dealer and user values from SpUtils to the page address as query parameters. The WebViewClient
 * shows a progress dialog while each page loads and hands phone links to the system dialer. A file
 * input on the page opens an image picker, and the picked item comes back through onActivityResult
 * to the callback that the WebChromeClient stored. Page script reaches native code through the
 * JsBridge object named android, which can share content, close the screen or log text. The
 * WebView is set up in process, then paused, resumed and destroyed along with the activity.
 */
package com.mibevel.dealer.ui.main.activity

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import app.binding.util.StatusBarUtils
import app.client.main.share.WeChatShareHelper
import app.prefs.SpUtils
import app.util.ProgressDialogUtils
import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import java.io.File
import org.json.JSONException
import org.json.JSONObject

class InnerBrowserActivity: BaseActivity() {

    companion object {
        val TAG = "InnerBrowserActivity"
        /**
         * Request code for the image picker; onActivityResult and handleFileChooserResult only
         * pass a pick to the page when this code comes back.
         */
        private val FILE_CHOOSER_RESULT_CODE = 10000
        public  val WEB_URL = "http://203.0.113.10:3000/#/live"
    }

    override fun loadContentLayout(): Int = R.layout.activity_inner_browser

    private val PHOTO_REQUEST = 100
    private val VIDEO_REQUEST = 120
    private var mWebView: WebView? = null
    /**
     * These values are read from SpUtils when the activity object is constructed, before process
     * runs, so later changes to the stored values are not reflected in queryParams.
     */
    private var dealerCode = SpUtils.get("DEALERCODE", "")

    private var dealerName = SpUtils.get("DEALERNAME", "")
    /**
     * A missing phone or name becomes an empty string in queryParams, where every value goes
     * through Uri.encode and each pair, including the first, starts with '&'.
     */
    private var userPhone = SpUtils.get("USER_PHONE") as String?
    private var userName = SpUtils.get("USERNAME") as String?

    private val queryParams =
        "&dealerCode=" + Uri.encode(dealerCode) + "&dealerName=" + Uri.encode(dealerName) + "&createBy=" + Uri.encode(userPhone ?: "") + "&createName=" + Uri.encode(userName ?: "")

    /**
     * initAndSetupView replaces this with the intent's url extra; the default is used only when
     * that extra is missing or empty.
     */
    var mUrl: String? = "https://www.baidu.com"

    /**
     * 上传图片的回调
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending callback from onShowFileChooser; it takes an array result and is cleared after
     * delivery so a later file input can register a new one.
     */
    private var mUploadMessageAboveL: ValueCallback<Array<Uri>>? = null
    private var imageUri: Uri? = null

    // 上传视频的回调
    private var mVideoUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null




    /**
     * A progress dialog is shown on every page start and dismissed on finish, so each navigation,
     * including a reload, shows the dialog again.
     */
    private val mWebViewClient: WebViewClient = object : WebViewClient() {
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
            Log.d(TAG, url)
            // The trim strips leading and trailing characters up to the space code, so " tel:123"
            // still matches; each phone-link form is turned into an ACTION_VIEW intent with a tel:
            // address.
            if (url!!.trim { it <= ' ' }.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            }
            if (url.trim { it <= ' ' }.startsWith("telprompt://")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url.replace("telprompt://", "tel:"))
                startActivity(intent)
            }
            if (url.trim { it <= ' ' }.startsWith("tel://")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url.replace("tel://", "tel:"))
                startActivity(intent)
            }

            // Phone links are handled above; the web view loads any other link itself.
            return url.trim { it <= ' ' }.startsWith("tel:") || url.trim { it <= ' ' }.startsWith("telprompt://")
        }


    }


    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        init {
            val imageStorageDir = File(Environment.getExternalStorageDirectory().path + "/" + SystemClock.currentThreadTimeMillis() + ".jpg")
        }

        // Opens a chooser for openable image content; the picked item comes back through
        // onActivityResult under FILE_CHOOSER_RESULT_CODE.
        fun openImageChooser() {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_RESULT_CODE)
        }

        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // Returning true tells the WebView that the app now owns filePathCallback, so
            // handleFileChooserResult has to answer it, with null on cancel, before the page's
            // file input works again.
            mUploadMessageAboveL = filePathCallback
            openImageChooser()
            return true
        }

        // File chooser hooks that the public WebChromeClient API does not declare
        fun openFileChooser(valueCallback: ValueCallback<Uri>) {
            // The single-Uri callback is answered in onActivityResult with data.data, or with null
            // when the pick is cancelled.
            mUploadMessage = valueCallback
            openImageChooser()
        }

        fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String) {
            mUploadMessage = valueCallback
            openImageChooser()
        }

        override fun openFileChooser(
            valueCallback: ValueCallback<Uri>,
            acceptType: String,
            capture: String
        ) {
            mUploadMessage = valueCallback
            openImageChooser()
        }


    }

    /**
     * Only a back-key press with history is consumed, and the WebView steps back one page; without
     * history, or on key release, returning false lets the activity handle back and close.
     */
    private val keyListener =
        View.OnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    //表示按返回键 时的操作
                    view as WebView
                    return@OnKeyListener if (view.canGoBack()) {
                        view.goBack()
                        true
                    } else {
                        false
                    }
                }
            }
            false
        }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun handleFileChooserResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Does nothing unless the result belongs to the image picker and an array callback is
        // pending.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || mUploadMessageAboveL == null) return
        var results: Array<Uri>? = null
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                // A multi-item pick gives one Uri per clip item; if the intent also carries a data
                // string, that single Uri replaces the clip list.
                if (clipData != null) {
                    results = Array(clipData.itemCount) { i ->
                        val item = clipData.getItemAt(i)
                        item.uri
                    }
                }
                if (dataString != null) results = arrayOf(Uri.parse(dataString))
            }
        }
        // A cancelled or empty pick passes null; clearing the field afterwards keeps a later
        // result from reaching a callback that has already been answered.
        mUploadMessageAboveL!!.onReceiveValue(results)
        mUploadMessageAboveL = null
    }

    fun initAndSetupView() {
        val llFrameContainer = findViewById<FrameLayout>(R.id.ll_frame_container)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Because the view is built from the application context, the WebView holds the
        // application rather than this activity as its context.
        mWebView = WebView(applicationContext)
        llFrameContainer.addView(mWebView, layoutParams)
        mUrl = intent.getStringExtra("url")
        // The url extra decides which page loads; an absent or empty value falls back to the
        // default address.
        if (TextUtils.isEmpty(mUrl)) mUrl = "https://www.baidu.com"
        if (mUrl!!.contains("#/threadManager") || mUrl!!.contains("#/live") ) {
            // For a live or thread page the address becomes address + "?" + queryParams, for
            // example ".../#/live?&dealerCode=D1&dealerName=...&createBy=...&createName=...".
            mUrl += "?" + queryParams
        }
        else if (mUrl!!.contains("#/marketlist")) {
            val userId = SpUtils.get("ACCOUNTID", 0) as Int
            val brandName = SpUtils.get("BRANDNAME", "") as String
            val user = SpUtils.get("USERNAME", "") as String
            var brand = 0
            // A stored brand name containing the first marker gives code 1, the second gives 2,
            // "wey" gives 3 and anything else gives 0; the checks run in this order, so the first
            // match wins.
            if (brandName.contains("哈弗")) {
                brand = 1
            } else if (brandName.contains("欧拉")) {
                brand = 2
            } else if (brandName.contains("wey")) {
                brand = 3
            }

            // For example, account id 42 and brand code 2 give
            // "...#/marketlist?userId=42&dealerCode=D1&brandName=2&userName=...", with the dealer
            // code and user name encoded.
            mUrl = mUrl + "?userId=" + userId + "&dealerCode=" + Uri.encode(dealerCode) + "&brandName=" + brand + "&userName=" + Uri.encode(user)
        }
        Log.d("url===", mUrl)
        val webSettings: WebSettings = mWebView!!.getSettings()
        webSettings.setJavaScriptEnabled(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        //允许访问文件
        webSettings.setAllowFileAccess(true)
        //设置支持缩放
        webSettings.setSupportZoom(true)
        //是否允许通过javascript 开启新的窗户
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        //开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true)
        //开启database storage api功能
        webSettings.setDatabaseEnabled(true)
        // No http content on an https page: the network could alter it to reach the bridge
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

//注入js交互
        mWebView!!.addJavascriptInterface(JsBridge(), "android")
        //返回键监听
        mWebView!!.setOnKeyListener (keyListener)
//处理webview中的页面跳转
        mWebView!!.setWebViewClient(mWebViewClient)
        mWebView!!.setWebChromeClient(mWebChromeClient)

//加载页面
        mWebView!!.loadUrl(mUrl)

        //加载出错时，重新加载
        val webErrorLoad = findViewById<Button>(R.id.web_error_load)
        webErrorLoad.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The error button reloads the current page, which runs onPageStarted and shows
                // the dialog again.
                mWebView!!.reload()
            }
        })


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code goes on only when its matching callback is pending; otherwise the
        // result is dropped.
        if (requestCode == PHOTO_REQUEST) {
            if (mVideoUploadCallbackAboveL == null) {
                return
            }
            // 图片返回
            if (mVideoUploadCallbackAboveL != null) {
                handleFileChooserResult(requestCode, resultCode, data)
            }
        } else if (requestCode == VIDEO_REQUEST) {
            if (mVideoUploadCallbackAboveL == null) {
                return
            }
            val result = data!!.data
            if (null != mVideoUploadCallbackAboveL) {
                // A successful video pick sends the one returned Uri and any other result sends an
                // empty array; either way the callback is cleared.
                if (resultCode == Activity.RESULT_OK) {
                    mVideoUploadCallbackAboveL!!.onReceiveValue(arrayOf(result))
                    mVideoUploadCallbackAboveL = null
                } else {
                    mVideoUploadCallbackAboveL!!.onReceiveValue(arrayOf())
                    mVideoUploadCallbackAboveL = null
                }
            }
        } else if (requestCode == InnerBrowserActivity.FILE_CHOOSER_RESULT_CODE) {
            if (mUploadMessage == null && mUploadMessageAboveL == null) return
            var result: Uri? = null
            if (data != null && resultCode == RESULT_OK) result = data.data
            // The array callback takes precedence; the single-Uri callback is used only when no
            // array callback is pending.
            if (mUploadMessageAboveL != null) {
                handleFileChooserResult(requestCode, resultCode, data)
            } else if (mUploadMessage != null) {
                mUploadMessage!!.onReceiveValue(result)
                mUploadMessage = null
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown runs after super: the WebView is taken out of its container, stopped, stripped
        // of its clients and destroyed, and the field is nulled so the safe calls elsewhere find
        // nothing.
        mWebView?.clearCache(true)
        val parent = mWebView?.parent
        (parent as FrameLayout).removeView(mWebView)
        mWebView?.stopLoading()
        mWebView?.webViewClient = null
        mWebView?.webChromeClient = null
        mWebView?.removeAllViews()
        mWebView?.destroy()
        mWebView = null
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded so the WebView pauses and resumes its own work together
        // with the activity.
        mWebView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
    }

    override fun process(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarColor(activity, R.color.white)
        StatusBarUtils.myStatusBar(activity)
        // The status bar is set up before initAndSetupView, which creates the WebView and loads
        // the page.
        initAndSetupView()
    }

    /**
     * Member extension that shows a toast on this activity, short by default.
     */
    fun InnerBrowserActivity.showToast(message: String, length: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(this, message, length).show()
    }

    /**
     * These methods run when page script calls them on the android object, on a thread the WebView
     * chooses rather than the main thread.
     */
    inner class JsBridge {
        @JavascriptInterface
        fun method(json: String) {
            Log.i("json", json)
            try {
                // The JSON must carry an integer shareType plus title, descr, thumImage and
                // webpageUrl; a missing field or a non-numeric shareType throws JSONException,
                // which is only printed, so nothing is shared.
                val jsonObj = JSONObject(json)
                val shareType = jsonObj.getInt("shareType")
                val title = jsonObj.getString("title")
                val descr = jsonObj.getString("descr")
                val thumImage = jsonObj.getString("thumImage")
                val webpageUrl = jsonObj.getString("webpageUrl")
                // A shareType of 1 or 2 is passed to the share helper as the string "1" or "2";
                // any other value shares nothing.
                if (shareType == 1) {
                    WeChatShareHelper.getInstance(activity).wechatShare("1", title,descr, thumImage, webpageUrl)
                } else if (shareType == 2) {
                    WeChatShareHelper.getInstance(activity).wechatShare("2", title,descr, thumImage, webpageUrl)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun pop() {
            // Lets the page close this screen, after which onDestroy tears down the WebView.
            finish()
        }

        @JavascriptInterface
        fun showToast(id: String, context: String) {
            // Only the second argument is logged; no toast is shown.
            Log.i("toast", context)
        }
    }
}
