/*
 * Hosts a chat web page in a WebView that is built in code, and links that page to the phone
 * dialer, full-screen video and file picking. initAndSetupView, run from process, reads the page
 * address from the launching intent, adds a query of stored dealer and login values for the user
 * list and message routes, then sets up and loads the WebView. The WebViewClient shows a progress
 * dialog while a page loads and sends phone links to the dialer. It also records in isVideo
 * whether the last link mentioned video, which the one-argument file chooser reads. Each file
 * chooser stores its callback in a field and starts a picker, and onActivityResult later answers
 * that callback and clears it.
 */
package com.mibevel.dealer.ui.main.activity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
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
import android.view.WindowManager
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

import app.util.ProgressDialogUtils
import app.util.DeviceInfo
import app.binding.util.StatusBarUtils
import app.prefs.SpUtils
import app.event.bus.RxBus

import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity

import java.io.File

import org.json.JSONException
import org.json.JSONObject

/**
 * Webview容器活动
 */
class ChatWebviewActivity : BaseActivity() {
    /**
     * Created in initAndSetupView and set to null in onDestroy, so other code reaches it through
     * null-safe calls.
     */
    private var mWebView: WebView? = null
    /**
     * initAndSetupView replaces this with the intent extra or the bundled asset page, then adds
     * the query string before loading.
     */
    private var url: String? = "https://www.baidu.com"
    private var imageUri: Uri? = null
    /**
     * Ties the progress dialog to page loads: onPageStarted shows it and onPageFinished dismisses
     * it, once for each navigation.
     */
    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            ProgressDialogUtils.dismissProgressDialog()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            ProgressDialogUtils.showProgressDialog(getActivity())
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
            if ((url!!.trim().startsWith("tel:"))) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            }
            if ((url.trim().startsWith("telprompt://"))) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url.replace("telprompt://", "tel:"))
                startActivity(intent)
            }
            if ((url.trim().startsWith("tel://"))) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url.replace("tel://", "tel:"))
                startActivity(intent)
            }
            // isVideo becomes true for any link whose text contains "video" and false for any
            // other non-empty link, so it reflects only the most recent navigation.
            if (!TextUtils.isEmpty(url)) {
                isVideo = url.contains("video")
            }
            // Phone links are handled above; the web view loads any other link itself.
            return url.trim().startsWith("tel:") || url.trim().startsWith("telprompt://")
        }
    }

    /**
     * Read, null-checked and cleared only in the PHOTO_REQUEST and VIDEO_REQUEST branches of
     * onActivityResult.
     */
    private var uploadMessageAboveLFromActivity: ValueCallback<Array<Uri>>? = null
    /**
     * Single-URI callback stored by the openFileChooser overloads; onActivityResult answers it
     * with one URI or null.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Multi-URI callback stored by onShowFileChooser; handleFileChooserResult answers it with the
     * picked URIs or null, then clears it.
     */
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null
    private val PHOTO_REQUEST = 100
    private val VIDEO_REQUEST = 120

    /**
     * customView and customViewCallback hold the full-screen view the page asked to show until
     * onHideCustomView removes it.
     */
    private val chromeClient = object : WebChromeClient() {
        private var customView: View? = null
        private var customViewCallback: CustomViewCallback? = null

        init {
            val imagef =
                File(Environment.getExternalStorageDirectory().path + "/" + SystemClock.currentThreadTimeMillis() + ".jpg")
        }

        // Only one custom view is shown at a time: a second request while one is showing is closed
        // at once through its own callback. The view goes into the video_view layer, raised above
        // the page, and the screen turns to landscape, which onConfigurationChanged answers by
        // making the window full screen.
        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            super.onShowCustomView(view, callback)
            if (customView != null) {
                callback?.onCustomViewHidden()
                return
            }
            customView = view
            customView?.visibility = View.VISIBLE
            customViewCallback = callback
            findViewById<FrameLayout>(R.id.video_view).addView(customView)
            findViewById<FrameLayout>(R.id.video_view).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.video_view).bringToFront()
            //设置横屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // Reverses onShowCustomView and returns to portrait; when nothing is shown it returns
        // early and does nothing.
        override fun onHideCustomView() {
            super.onHideCustomView()
            if (customView == null) return
            customView?.visibility = View.GONE
            findViewById<FrameLayout>(R.id.video_view).removeView(customView)
            customView = null
            findViewById<FrameLayout>(R.id.video_view).visibility = View.GONE
            // An exception from the page's hide callback is printed, so the portrait orientation
            // below is still restored.
            try {
                customViewCallback?.onCustomViewHidden()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //恢复竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        //以下为选择文件的回调方法
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // Returning true tells the WebView that this activity keeps filePathCallback and will
            // answer it, which handleFileChooserResult does after the picker returns.
            val acceptTypes = fileChooserParams.acceptTypes
            for (a in acceptTypes) {
                Log.d(TAG, "acceptTypes=$a")
            }
            uploadMessageAboveL = filePathCallback
            if (acceptTypes.contains("video/*")) {
                openVideo()
            } else if (acceptTypes.contains("image/*")) {
                openImage()
            } else {
                openAnyFile()
            }
            return true
        }

        // This overload gets no accept type, so isVideo, set by the last link loaded, picks video
        // or image.
        fun openFileChooser(valueCallback: ValueCallback<Uri>) {
            uploadMessage = valueCallback
            if (isVideo) openVideo() else openImage()
        }

        fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String) {
            Log.d(TAG, "acceptType==" + acceptType)
            uploadMessage = valueCallback
            if (acceptType.contains("video/*")) openVideo() else if (acceptType.contains("image/*")) openImage() else openAnyFile()
        }

        override fun openFileChooser(
            valueCallback: ValueCallback<Uri>,
            acceptType: String,
            capture: String
        ) {
            Log.d(TAG, "acceptType==" + acceptType)
            uploadMessage = valueCallback
            if (acceptType.contains("video/*")) openVideo() else if (acceptType.contains("image/*")) openImage() else openAnyFile()
        }

        // All three pickers use ACTION_GET_CONTENT with the openable category and differ only in
        // MIME type. They share FILE_CHOOSER_RESULT_CODE, so onActivityResult tells results apart
        // by which callback field is set.
        fun openAnyFile() {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            startActivityForResult(
                Intent.createChooser(intent, "File Chooser"),
                FILE_CHOOSER_RESULT_CODE
            )
        }

        fun openImage() {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            startActivityForResult(
                Intent.createChooser(intent, "Image Chooser"),
                FILE_CHOOSER_RESULT_CODE
            )
        }

        fun openVideo() {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "video/*"
            startActivityForResult(
                Intent.createChooser(intent, "Video Chooser"),
                FILE_CHOOSER_RESULT_CODE
            )
        }
    }


    //-----------------------默认的url参数--------------
    private var dealerCode = SpUtils.get("DEALERCODE", "") as String//代理商号
    /**
     * The stored login values are read once, when the activity is constructed, and go into the
     * query as read, except userName.
     */
    private var cityCode = SpUtils.get("CITYCODE", "") as String//代理商城市code
    private var deviceId: String? = null//设备唯一id
    private var dealerUserId = SpUtils.get("DEALERUSERID") as String// 当前登录人id
    /**
     * Filled from the clientId key of msgInfo on the message route.
     */
    private var clientId: String? = null
    private var userName = SpUtils.get("USERNAME") as String// 当前登录人name
    private val userToken = SpUtils.get("USER_TOKEN", "") as String //登录凭证
    private var query: String? = null
    private var msgInfo: String? = null
    companion object {
        val Msg_URL = "http://172.18.12.33:3000/#/message"
        val List_URL = "http://172.18.12.33:3000/#/userList"
        val TAG = "ChatWebviewActivity"
        /**
         * Request code shared by openAnyFile, openImage and openVideo, and matched in
         * onActivityResult and handleFileChooserResult.
         */
        private val FILE_CHOOSER_RESULT_CODE = 10000
    }

    override fun loadContentLayout() = R.layout.activity_chat_webview

    override fun process(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white)
        StatusBarUtils.myStatusBar(getActivity())
        initAndSetupView()
    }

    private var isVideo = false
    /**
     * Consumes only the key-down of Back, and only when the page has history, going back one page;
     * otherwise it returns false, so the activity handles Back.
     */
    private val keyListener =
        View.OnKeyListener { view, keyCode, event ->
            val wv = view as WebView
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
                    wv.goBack()
                    return@OnKeyListener true
                }
            }
            false
        }

    /**
     * 初始化和视图页面设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initAndSetupView() {
        // The WebView uses the application context and goes into this container; onDestroy removes
        // it from its parent before destroying it.
        val view = findViewById<FrameLayout>(R.id.web_view)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        mWebView = WebView(applicationContext)
        view.addView(mWebView, params)

        //聊天和聊天列表的url使用intent传值
        url = intent.getStringExtra("chaturl")
        msgInfo = intent.getStringExtra("msginfo")
        RxBus.post("HIDE_RED_ICON", "succeed")//发通知更新mainpage小红点
        // A missing or empty extra falls back to the bundled asset page, which matches neither
        // route below, so it loads with no query.
        if (TextUtils.isEmpty(url)) {
            url = "file:///android_asset/text.html"
        }

        deviceId = DeviceInfo.getUniqueID(this)

        // The query is added after the "#" part of the address, so it becomes part of the
        // fragment: an address ending "#/userList" loads as "#/userList?dealerCode=...&token=...",
        // for the page's own router to read.
        if (url?.contains("#/userList") == true) {
            // Only userName is URI-encoded here; the other values are inserted as they are.
            query =
                "dealerCode=$dealerCode&cityCode=$cityCode&deviceId=$deviceId&serveId=$dealerUserId&userName=${Uri.encode(userName)}&token=$userToken"
            url += "?$query"
        } else if (url?.contains("#/message") == true) {
            // Every failure gives an empty clientId: no msgInfo, a JSON object without clientId,
            // or text that is not valid JSON.
            clientId = if (!TextUtils.isEmpty(msgInfo)) {
                try {
                    val jsonObject = JSONObject(msgInfo)
                    if (jsonObject.has("clientId")) {
                        jsonObject.getString("clientId")
                    } else {
                        ""
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    ""
                }
            } else {
                ""
            }
            Log.d("clientId===", clientId)
            // Adds clientId, isToapp=1 and the whole msgInfo text, encoded as userMessage, to the
            // fields the list route uses.
            query =
                "dealerCode=$dealerCode&cityCode=$cityCode&deviceId=$deviceId&serveId=$dealerUserId&userName=${Uri.encode(userName)}&clientId=${Uri.encode(clientId)}&isToapp=1&token=$userToken&userMessage=${Uri.encode(msgInfo)}"
            url += "?$query"
        }
        // 只打印不带参数的地址，避免登录凭证写入日志
        Log.d("url===", url?.substringBefore("?"))

        mWebView?.let {
            // Turns on JavaScript, DOM storage and the database API, and turns off caching, so
            // each load comes from the network.
            it.settings.run {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                allowFileAccess = true
                setSupportZoom(true)
                javaScriptCanOpenWindowsAutomatically = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                setDomStorageEnabled(true)
                databaseEnabled = true
                // No http content on an https page: the network could alter it to reach the bridge
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode =
                        WebSettings.MIXED_CONTENT_NEVER_ALLOW
                }
            }
            // Page scripts can reach JsBridge as window.android, and only its @JavascriptInterface
            // methods can be called.
            it.addJavascriptInterface(JsBridge(), "android")

            // The key listener and both clients are set before loadUrl, so the first page already
            // has them.
            it.setOnKeyListener(keyListener)
            it.webViewClient = webViewClient
            it.webChromeClient = chromeClient
            it.loadUrl(url)
        }

        //重新加载
        findViewById<Button>(R.id.web_error_load).setOnClickListener {
            mWebView!!.reload()
        }
    }

    /**
     * Acts only on FILE_CHOOSER_RESULT_CODE while a multi-URI callback is waiting; a cancelled
     * result or one with no data hands null to the page.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun handleFileChooserResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) return
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val dataString: String? = data.dataString
                val clipData: ClipData? = data.clipData
                // Several picks arrive in clipData and a single pick in dataString; because
                // dataString is checked second, it replaces the clip list when both are present.
                if (clipData != null) {
                    results = Array(clipData.itemCount) { i ->
                        clipData.getItemAt(i)
                    }.map { it.uri }.toTypedArray()
                }
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
        }
        uploadMessageAboveL?.onReceiveValue(results)
        // Cleared after answering, because the callback is answered once and the next chooser
        // stores a new one.
        uploadMessageAboveL = null
    }


    /**
     * Sends picker results to the right callback by request code; the pickers in this class all
     * start with FILE_CHOOSER_RESULT_CODE.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PHOTO_REQUEST -> {
                uploadMessageAboveLFromActivity ?: return
                if (uploadMessageAboveLFromActivity != null) {
                    handleFileChooserResult(requestCode, resultCode, data)
                }
            }
            // A successful result answers with the returned URI, any other result with an empty
            // array.
            VIDEO_REQUEST -> {
                uploadMessageAboveLFromActivity ?: return
                val contentUri = data!!.data
                if (uploadMessageAboveLFromActivity != null) {
                    if (resultCode == RESULT_OK) {
                        //把uri返回给activity的uploadmessage
                        uploadMessageAboveLFromActivity?.onReceiveValue(arrayOf(contentUri))
                        uploadMessageAboveLFromActivity = null
                    } else {
                        uploadMessageAboveLFromActivity?.onReceiveValue(arrayOf())
                        uploadMessageAboveLFromActivity = null
                    }
                }
            }
            FILE_CHOOSER_RESULT_CODE -> {
                // With no callback waiting, the result is dropped.
                if (uploadMessage == null && uploadMessageAboveL == null) return
                // Null when the picker was cancelled or returned no intent; only the single-URI
                // callback uses it.
                var result: Uri? =
                    if (data == null || resultCode != Activity.RESULT_OK) null else data.data
                // When both callbacks are set, the multi-URI one is answered.
                if (uploadMessageAboveL != null) {
                    handleFileChooserResult(requestCode, resultCode, data)
                } else if (uploadMessage != null) {
                    uploadMessage?.onReceiveValue(result)
                    uploadMessage = null
                }
            }
        }


    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Detaches the WebView from the view tree, stops loading and drops both clients, so no page
     * callback reaches the finished activity, then destroys the WebView and drops the reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        //销毁Webview
        mWebView?.clearCache(true)
        val parent: FrameLayout = mWebView?.parent as FrameLayout
        parent.removeView(mWebView)
        mWebView?.stopLoading()
        mWebView?.webViewClient = null
        mWebView?.webChromeClient = null
        mWebView?.removeAllViews()
        mWebView?.destroy()
        mWebView = null
    }

    /**
     * Keeps the WebView's own pause state in step with the activity, here and in onPause.
     */
    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mWebView?.onPause()
    }

    /**
     * Sets the full-screen flags for landscape and clears them for portrait, matching the turns
     * made by onShowCustomView and onHideCustomView.
     */
    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        when (config.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                //取消非全屏设置
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                //设置当前Activity为全屏显示
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                //竖屏
                //取消全屏设置
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
        }
    }

    /**
     * Page scripts call these methods on a WebView background thread, not the UI thread.
     */
    inner class JsBridge {
        @JavascriptInterface
        fun showToast(id: String, context: String) {
            Log.i("toast", context)
        }

        /**
         * Lets the page close this activity.
         */
        @JavascriptInterface
        fun pop() {
            finish()
        }
    }

    /**
     * Shows a Toast with the given text, short by default.
     */
    fun InnerBrowserActivity.showToast(message: String, length: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(this, message, length).show()
    }
}
