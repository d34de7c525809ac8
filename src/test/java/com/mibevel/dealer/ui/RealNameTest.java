/*
 * Robolectric tests of the IMEI real-name flow. RealNameActivity looks up the SIM for a typed
 * IMEI, then starts WebviewActivity on a real-name page; the tests read that page's URL from the
 * WebView shadow. Other tests drive the WebView's clients directly: a file-chooser request
 * answered by a camera or video capture result, links loaded inside the page, and the loading
 * dialog when an earlier lookup screen is destroyed before its reply arrives. Camera, audio and
 * storage permissions are granted before each test, so the page's uploads go straight to a capture
 * intent.
 */
package com.mibevel.dealer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.activity.RealNameActivity;
import com.mibevel.dealer.ui.main.activity.WebviewActivity;

import app.util.ProgressDialogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Real name by IMEI: the lookup of the terminal's SIM, then that SIM's real-name page. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @Before
    public void setUp() {
        Ui.backend();
        // Granted on the application before any screen starts. The upload tests can then take the
        // capture intent as the next started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Builds a fresh RealNameActivity on each call, types the IMEI and clicks next. The reply is
     * not awaited here, so callers either read a toast or follow the started activity.
     */
    private RealNameActivity lookUp(String imei) {
        RealNameActivity screen = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        Ui.type(screen, R.id.cedt_real_name_imei, imei);
        screen.findViewById(R.id.btn_real_name_next).performClick();
        return screen;
    }

    private WebviewActivity openPage(String imei) {
        // Ui.follow returns the WebviewActivity that the lookup started, once the lookup reply has
        // come.
        return Ui.follow(lookUp(imei), WebviewActivity.class);
    }

    private static String loaded(WebviewActivity page) {
        // The shadow records the last URL given to the WebView; right after opening, that is the
        // page chosen from the lookup.
        return shadowOf((WebView) page.findViewById(R.id.wv_webview_show)).getLastLoadedUrl();
    }

    @Test
    public void knownImeiOpensTheRealNamePageOfItsSim() {
        // A telecom SIM (iccid digits 5-6 "03") goes to the real-name page of this machine's server.
        assertEquals(System.getProperty("dealer.server") + "tsp/h5/realName/redirect?iccid=89860319000000000002",
                loaded(openPage("861234567890002")));
    }

    @Test
    public void unicomSimGoesToTheCarrierPortal() {
        // This IMEI maps to a SIM whose iccid has 01 at digits 5-6. Unlike the 03 case above, such
        // a SIM opens the carrier portal with the iccid in its fragment, not a page on this
        // server.
        assertEquals("https://rnr.10646.cn/portal/login#/login?iccid=89860119000000000001",
                loaded(openPage("861234567890001")));
    }

    @Test
    public void emptyOrUnknownImeiIsRefused() {
        // Two spaces count as empty, so the IMEI is trimmed before the empty check.
        RealNameActivity empty = lookUp("  ");
        assertEquals("IMEI 不能为空", Ui.toast());
        RealNameActivity unknown = lookUp("869999999999999");
        assertEquals("imei号不正确", Ui.toast());
        // Idling runs any queued work first, so a start that arrives late would still be caught by
        // the null checks below.
        Ui.idle();
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    @Test
    public void pagePhotoUploadGetsTheCameraPicture() {
        WebviewActivity page = openPage("861234567890002");
        WebView view = page.findViewById(R.id.wv_webview_show);
        // A one-slot array lets the lambda store what the page hands back, because a lambda cannot
        // assign a local variable.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> upload = value -> chosen[0] = value;
        // Returning true means the chooser has taken the callback and will answer it later. Params
        // asks for images with capture enabled.
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, upload, new Params()));

        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // RESULT_OK with no data intent means the picture was written to the EXTRA_OUTPUT Uri that
        // the camera intent carried. The callback must therefore receive exactly that one Uri.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(1, chosen[0].length);
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), chosen[0][0]);
    }

    @Test
    public void pageLinksWithoutAPortLoadInThePage() {
        WebviewActivity page = openPage("861234567890002");
        WebView view = page.findViewById(R.id.wv_webview_show);
        WebViewClient client = shadowOf(view).getWebViewClient();
        String server = System.getProperty("dealer.server");
        // The first link has a colon in its query but no port, and about:blank has no host. For
        // both, shouldOverrideUrlLoading must return true after loading the link in this same
        // WebView.
        for (String link : new String[] {server + "tsp/h5/realName/step?at=10:30", "about:blank"}) {
            assertTrue(client.shouldOverrideUrlLoading(view, link));
            assertEquals(link, shadowOf(view).getLastLoadedUrl());
        }
    }

    @Test
    public void cancelledVideoCaptureAnswersTheUploadWithNothing() {
        WebviewActivity page = openPage("861234567890002");
        WebView view = page.findViewById(R.id.wv_webview_show);
        // The check step of the page takes a video.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, System.getProperty("dealer.server") + "tsp/h5/realName/check");
        Uri[][] chosen = new Uri[1][];
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, value -> chosen[0] = value, new Params()));

        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.getAction());
        // A cancelled capture still answers the callback, with an empty array rather than null.
        shadowOf(page).receiveResult(video, Activity.RESULT_CANCELED, null);
        assertEquals(0, chosen[0].length);
    }

    @Test
    public void lookupLeftBeforeItsAnswerLeavesTheNextScreenItsOwnLoadingDialog() {
        ActivityController<RealNameActivity> left = Robolectric.buildActivity(RealNameActivity.class).setup();
        Ui.type(left.get(), R.id.cedt_real_name_imei, "861234567890002");
        left.get().findViewById(R.id.btn_real_name_next).performClick();
        // The first screen is destroyed while its lookup is still pending, so that lookup's answer
        // arrives after the second screen has opened its own dialog.
        left.pause().stop().destroy();

        RealNameActivity next = lookUp("861234567890002");
        // The latest dialog's context wraps the second screen, so the late answer for the
        // destroyed screen did not replace that dialog or close it.
        assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Ui.follow(next, WebviewActivity.class);
        // Once the second lookup has answered and started its page, the shared
        // ProgressDialogUtils.dialog field is back to null.
        assertNull(ProgressDialogUtils.dialog);
    }

    /**
     * Chooser parameters for a single-file open of images with capture on; the remaining members
     * return null.
     */
    private static final class Params extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
        @Override public boolean isCaptureEnabled() { return true; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return null; }
    }
}
