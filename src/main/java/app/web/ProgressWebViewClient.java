/*
 * WebViewClient for the given activity that shows a progress dialog while a page loads and
 * dismisses it when loading finishes. The dialog is shown again on every onPageStarted, including
 * redirects.
 */
package app.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.ProgressDialogUtils;

public class ProgressWebViewClient extends WebViewClient {
    public Activity activity;

    public ProgressWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ProgressDialogUtils.showProgressDialog(activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view,url);
        // The dismissal follows the superclass call and runs once for each finished page.
        ProgressDialogUtils.dismissProgressDialog();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Pages with an invalid certificate are not loaded
        handler.cancel();
    }
}
