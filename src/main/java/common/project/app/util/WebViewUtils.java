/*
 * One static helper applies a fixed set of WebView settings to the view passed in. Call it before
 * loading a page so the page is loaded with these settings.
 */
package common.project.app.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

public final class WebViewUtils {

    private WebViewUtils() {
    }

    /** Settings the app's pages need: scripts, DOM storage, fitting the page to the view. */
    public static void setViewViewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
    }
}
