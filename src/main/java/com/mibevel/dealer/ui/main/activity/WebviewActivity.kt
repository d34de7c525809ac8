/*
 * Opens a web page chosen from the "iccid" extra once the user grants camera, audio and storage
 * permissions, and returns picked files or captured video to the page. process asks for the
 * permissions and calls loadUrl only if all are granted; loadUrl sets up the WebView with
 * WebViewCallback and WebviewFileChooser and picks the page from two characters of the ICCID.
 * mUploadCallbackAboveL and cameraImageUri are fields read by onActivityResult when a result with
 * request code 100 or 120 comes back, and the callback is set to null after one delivery.
 * onDestroy detaches the clients, blanks the page and destroys the WebView.
 */
package com.mibevel.dealer.ui.main.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import androidx.lifecycle.Lifecycle
import app.rx.LifecycleTransformers
import app.util.ToastUtils
import app.signing.AppConfig
import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import app.dealer.ui.listener.WebViewCallback
import app.dealer.ui.listener.WebviewFileChooser
import app.binding.util.StatusBarUtils
import common.project.app.util.WebViewUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_webview_show.*
import app.util.Logger

class WebviewActivity : BaseActivity(), View.OnClickListener {

    /**
     * Used as the single result when the file chooser returns OK with no intent, or with an intent
     * that has no clip data.
     */
    var cameraImageUri: Uri? = null
    /**
     * Both request codes are matched in onActivityResult to tell a file pick from a video capture.
     */
    val fileChooserRequestCode = 100
    val videoCaptureRequestCode = 120
    /**
     * Pending upload callback; onActivityResult delivers one value to it and then clears it.
     */
    var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null

    var loginUrl: String? = "https://rnr.10646.cn/portal/login#/login?iccid="
    var realNameUrl: String? = AppConfig.getDisplayBaseUrl() + "tsp/h5/realName/redirect?iccid=" //实名
    var isVideoStep: Boolean = false
    protected var iccid = ""

    private fun loadUrl() {
        WebViewUtils.setViewViewSetting(wv_webview_show)
        wv_webview_show.webViewClient = WebViewCallback(this)

        wv_webview_show.webChromeClient = WebviewFileChooser(this)

        // The "name" extra is required; its value is not used here.
        val name: String = intent.getStringExtra("name")

        // A missing "iccid" extra fails here, since the field is a non-null String.
        iccid = intent.getStringExtra("iccid")

        // Takes the characters at indexes 4 and 5; for example "89860612" gives "06". A value
        // shorter than six characters makes substring throw.
        val iCode = iccid.substring(4, 6)

        Logger.e(iccid)

        // Codes 01, 06 and 09 load the login page and 03 and 11 the real-name page; any other code
        // loads nothing.
        if (iCode == "01" || iCode == "06" || iCode == "09") {
            wv_webview_show.loadUrl(loginUrl + iccid)
        } else if (iCode == "03" || iCode == "11") {
            Logger.e(realNameUrl + iccid)
            wv_webview_show.loadUrl(realNameUrl + iccid)
        }

        val callback = {
            tv_webview_show_title.text = wv_webview_show.title
        }
        // The title is read once, 500 ms later, so it shows whatever title the page has by then;
        // later title changes are not picked up here.
        tv_webview_show_title.postDelayed(callback, 500)
    }

    /**
     * Prints errors raised by the permission request.
     */
    object ErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.activity_webview_show
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == fileChooserRequestCode) {
            if (mUploadCallbackAboveL == null) return

            Logger.e("" + requestCode)
            Logger.e("" + resultCode)

            if (requestCode == fileChooserRequestCode && mUploadCallbackAboveL != null) {
                var results: Array<Uri>? = null
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        Logger.empty()
                        // With RESULT_OK but no intent, the camera Uri is taken as the picked
                        // file.
                        results = arrayOf<Uri>(cameraImageUri!!)
                    } else {
                        Logger.empty()
                        val dataString = data.dataString
                        val clipData = data.clipData
                        Logger.e(data.dataString)
                        if (clipData != null) {
                            Logger.empty()
                            // Each item in the clip data becomes one Uri, so a multi-select of two
                            // files gives an array of two.
                            results = Array<Uri>(clipData.itemCount) {
                                val item = clipData.getItemAt(it)
                                return@Array item.uri
                            }
                        } else {
                            Logger.empty()
                            results = arrayOf<Uri>(cameraImageUri!!)
                        }
                        // When the intent also has a data string, that single Uri replaces the
                        // array built above.
                        if (dataString != null)
                            results = arrayOf<Uri>(Uri.parse(dataString))
                    }
                }
                Logger.empty()
                // A result other than RESULT_OK delivers null; clearing the callback afterwards
                // keeps a later result from reaching it again.
                mUploadCallbackAboveL!!.onReceiveValue(results)
                mUploadCallbackAboveL = null
            }

        } else if (requestCode == videoCaptureRequestCode) {
            if (mUploadCallbackAboveL == null) return
            // A cancelled capture carries no intent.
            val result = data?.data
            if (mUploadCallbackAboveL != null) {
                // Any other result, or one without a video, delivers an empty array.
                if (resultCode == Activity.RESULT_OK && result != null) {
                    mUploadCallbackAboveL!!.onReceiveValue(arrayOf<Uri>(result))
                    mUploadCallbackAboveL = null
                } else {
                    mUploadCallbackAboveL!!.onReceiveValue(arrayOf<Uri>())
                    mUploadCallbackAboveL = null
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_webview_show_back -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (wv_webview_show != null) {
            // The clients are detached and an empty page loaded before destroy, so no callback
            // reaches this finished activity.
            wv_webview_show!!.webViewClient = null
            wv_webview_show!!.webChromeClient = null
            wv_webview_show!!.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            wv_webview_show!!.clearHistory()
            wv_webview_show!!.destroy()
        }
    }

    override fun process(savedInstanceState: Bundle?) {
        img_webview_show_back.setOnClickListener(this)

        StatusBarUtils.setStatusBarColor(getActivity(), R.color.color_status_bar)
        StatusBarUtils.myStatusBar(getActivity())

        // The subscriber gets true only when every listed permission is granted; otherwise a toast
        // is shown and no page is loaded.
        RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe({
                    if (it) {
                        loadUrl()
                    } else {
                        ToastUtils.show("请打开相机权限和录像权限")
                    }
                }, ErrorLogger)
    }
}
