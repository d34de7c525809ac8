/*
 * Robolectric tests of the agreement screen reached from login and of InnerBrowserActivity. The
 * browser is built with a page address in its url extra. Its WebView is then read through
 * Robolectric's shadow for the loaded URL, the JavaScript bridge, the link handling and the
 * mixed-content setting. Tests that expect account values in a URL first assert that Ui.signIn
 * returns true. The share checks read the static lastShare array of WeChatShareHelper.
 */
package com.mibevel.dealer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.client.main.share.WeChatShareHelper;
import app.signing.AppConfig;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.activity.AgreementActivity;
import com.mibevel.dealer.ui.main.activity.InnerBrowserActivity;
import com.mibevel.dealer.ui.main.activity.LoginActivity;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The agreement pages from login and the in-app browser the home opens. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void setUp() {
        Ui.backend();
        // lastShare is static and outlives a test, so it is cleared before each one. A share check
        // then sees only its own call.
        WeChatShareHelper.lastShare = null;
    }

    /**
     * setup() takes the activity through create, start and resume, so a page load made in those
     * steps is recorded before this returns.
     */
    private static InnerBrowserActivity browse(String url) {
        Intent intent = new Intent().putExtra("url", url);
        return Robolectric.buildActivity(InnerBrowserActivity.class, intent).setup().get();
    }

    /**
     * The cast assumes the browser put its WebView first in the ll_frame_container frame. Any
     * other first child fails the test with a ClassCastException.
     */
    private static WebView webView(InnerBrowserActivity browser) {
        return (WebView) ((FrameLayout) browser.findViewById(R.id.ll_frame_container)).getChildAt(0);
    }

    @Test
    public void agreementPageLoadsTheAssetTheLoginLinkNames() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_private_agreement).performClick();
        AgreementActivity agreement = Ui.follow(login, AgreementActivity.class);

        assertEquals("协议与条款", Ui.text(agreement, R.id.tv_agreement_title));
        WebView page = agreement.findViewById(R.id.wb_agreement);
        // The four slashes are part of the expected string. The shadow records the URL exactly as
        // it was passed to loadUrl.
        assertEquals("file:////android_asset/zlzsxy_ysxy.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset proves the named page ships in assets. open throws IOException if it
        // is absent, failing the test.
        agreement.getAssets().open("zlzsxy_ysxy.html").close();
    }

    @Test
    public void livePageUrlCarriesTheDealersKeys() {
        assertTrue(Ui.signIn("13800000001", "manager01"));
        String url = shadowOf(webView(browse(AppConfig.getDisplayLiveH5()))).getLastLoadedUrl();

        // Passing url as the message makes any failure print the whole address.
        assertTrue(url, url.startsWith(AppConfig.getDisplayLiveH5() + "?"));
        assertTrue(url, url.contains("dealerCode=D10010"));
        // Uri.encode percent-encodes the name's UTF-8 bytes. The URL must carry the encoded form,
        // not the raw characters.
        assertTrue(url, url.contains("dealerName=" + Uri.encode("示例汽车销售服务有限公司")));
        // createBy and createName are matched as one substring, so they must be adjacent and in
        // this order.
        assertTrue(url, url.contains("createBy=13800000001&createName=" + Uri.encode("张店长")));
    }

    @Test
    public void marketPageTakesTheAccountAndBrandAndOtherPagesNoKeys() {
        assertTrue(Ui.signIn("13800000001", "manager01"));
        String market = shadowOf(webView(browse(AppConfig.getDisplayMarketInfoH5()))).getLastLoadedUrl();
        // Unlike the live page, the whole URL is compared here, so the parameters must appear in
        // exactly this order with nothing extra.
        assertEquals(AppConfig.getDisplayMarketInfoH5() + "?userId=1&dealerCode=D10010&brandName=0&userName=" + Uri.encode("张店长"), market);

        String other = AppConfig.getDisplayBaseUrl() + "h5/other.html";
        // A page that is neither the live nor the market address must load unchanged, with no
        // query added.
        assertEquals(other, shadowOf(webView(browse(other))).getLastLoadedUrl());
    }

    @Test
    public void pageBridgeSharesAndCloses() throws Exception {
        assertTrue(Ui.signIn("13800000001", "manager01"));
        InnerBrowserActivity browser = browse(AppConfig.getDisplayThreadH5());
        // The bridge is the object registered under the name "android", the global name page
        // scripts call it by. A null here fails at getClass.
        Object bridge = shadowOf(webView(browser)).getJavascriptInterface("android");

        // Reflection calls the bridge by method name and one String parameter, as a page would. A
        // different signature fails with NoSuchMethodException.
        Method method = bridge.getClass().getMethod("method", String.class);
        // shareType 2 must arrive as scene "2" in slot 0 of lastShare, and webpageUrl in slot 3
        // (scene, title, description, URL).
        method.invoke(bridge, "{\"shareType\":2,\"title\":\"新车\",\"descr\":\"到店\",\"thumImage\":\"\",\"webpageUrl\":\"http://x/p\"}");
        assertEquals("2", WeChatShareHelper.lastShare[0]);
        assertEquals("http://x/p", WeChatShareHelper.lastShare[3]);

        // pop takes no arguments and must finish the browser.
        bridge.getClass().getMethod("pop").invoke(bridge);
        assertTrue(browser.isFinishing());
        // An https page takes no http content that could reach the bridge.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView(browser).getSettings().getMixedContentMode());
    }

    @Test
    public void pageLinksLoadInTheViewAndPhoneLinksDial() {
        assertTrue(Ui.signIn("13800000001", "manager01"));
        InnerBrowserActivity browser = browse(AppConfig.getDisplayLiveH5());
        WebView view = webView(browser);
        // The client the browser installed is called directly, with no real navigation.
        WebViewClient client = shadowOf(view).getWebViewClient();

        // false lets the WebView load an ordinary link itself, so pages stay inside the browser.
        assertFalse(client.shouldOverrideUrlLoading(view, AppConfig.getDisplayBaseUrl() + "h5/other.html"));
        // true means the browser handled the tel: link itself, by starting the activity checked
        // below.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:13800000001"));
        // getNextStartedActivity returns the intent the browser started for the phone link. It
        // must be ACTION_VIEW on the same tel: URI.
        Intent dial = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }
}
