package app.dealer.ui.listener

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.ProgressDialogUtils
import app.util.Logger as LogUtil
import com.mibevel.dealer.ui.main.activity.WebviewActivity

class WebViewCallback(private val activity: WebviewActivity) : WebViewClient() {


    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        ProgressDialogUtils.dismissProgressDialog()
    }

    override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
        ProgressDialogUtils.showProgressDialog(activity.activity)
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        //访问 出错
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // Do not load pages with an invalid certificate
        handler.cancel()
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        LogUtil.e(url)
        // isVideoStep becomes true only when the URL contains "check"; an empty URL leaves it
        // unchanged.
        var videoStep = true;
        if(!TextUtils.isEmpty(url)){
            if(url.contains("check")){
                videoStep=true;
            }else{
                videoStep=false;
            }
            activity.apply {
                this.isVideoStep=videoStep
            }
        }
        // Links starting with tel, after trimming, go to the system handler instead of the
        // WebView.
        if (url.trim { it <= ' ' }.startsWith("tel")) {
            val intent = Intent(Intent.ACTION_VIEW);
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        } else {
            // The text between the last colon and the last slash, e.g. "808" in "http://host:808/";
            // a link with no slash after its last colon has none.
            var port = if (url.lastIndexOf(":") < url.lastIndexOf("/")) url.substring(url.lastIndexOf(":") + 1, url.lastIndexOf("/")) else ""
            if (port == "808") {
                val intent = Intent(Intent.ACTION_VIEW);
                intent.data = Uri.parse(url)
                activity.startActivity(intent)
            } else {
                view.loadUrl(url);
            }
        }
        // Always true, since every URL is handled here, either by an intent or by loading it
        // explicitly.
        return true;
    }


}
