/*
 * Robolectric tests for the chat path of a signed-in user. setUp repeats what the home screen
 * does: it stores the city code, subscribes to the RxBus red-dot events, creates WebSocketManager
 * and starts BeanCloudService. It then waits until the backend counts one chat login and the
 * manager reports status 2. Messages pushed by the backend, or fed in as binary frames, become
 * notification 1. Tapping it sends its PendingIntent, and the started activity's extras and
 * ChatWebviewActivity's loaded URL are checked. Heartbeat and reconnect timing are driven by
 * idling the main looper. tearDown waits for the login count to fall back to 0 so the next test
 * starts with no socket.
 */
package com.mibevel.dealer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import app.event.bus.RxBus;
import app.prefs.SpUtils;
import app.signing.AppConfig;
import app.util.DateUtils2;
import app.websocket.WebSocketCallback;
import app.websocket.NotificationSender;
import app.websocket.WebSocketManager;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.cloud.BeanCloudService;
import com.mibevel.dealer.ui.main.activity.ChatWebviewActivity;
import com.mibevel.dealer.ui.main.activity.LoadingActivity;
import com.mibevel.dealer.ui.main.activity.LoginActivity;
import com.mibevel.dealer.ui.main.activity.Main2Activity;
import com.mibevel.dealer.ui.main.activity.PersonSettingActivity;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import dealer.backend.DealerBackend;

/** Chat: the socket service of a logged-in user, its notifications and the chat pages. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The one chat message used by the push and binary tests. Its clientId and sender name are
     * checked in the notification, the msginfo extra and the page URL.
     */
    private static final String MESSAGE =
            "{\"serveType\":2,\"userName\":\"客户小陈\",\"clientId\":\"C0042\",\"value\":\"你好\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records show and hide events in arrival order, so the tests can assert the exact sequence,
     * such as show then hide after a chat page opens.
     */
    private final List<String> redDot = Collections.synchronizedList(new ArrayList<>());
    /**
     * Held so tearDown can dispose the red-dot subscriptions before the next test subscribes
     * again.
     */
    private final CompositeDisposable homeEvents = new CompositeDisposable();
    private DealerBackend backend;
    private ServiceController<BeanCloudService> service;

    @Before
    public void setUp() {
        backend = Ui.backend();
        assertTrue(Ui.signIn("13800000001", "manager01"));
        // What the home does for a logged-in user: the city from the dealer info, the red dot, the service.
        SpUtils.put("CITYCODE", "130600");
        homeEvents.add(RxBus.observe("SHOW_RED_ICON", String.class).subscribe(e -> redDot.add("show")));
        homeEvents.add(RxBus.observe("HIDE_RED_ICON", String.class).subscribe(e -> redDot.add("hide")));
        // The manager is created before the service starts, as the home does. The new-process test
        // covers the service starting with no manager.
        WebSocketManager.create(app);
        service = Robolectric.buildService(BeanCloudService.class).create().startCommand(0, 1);
        // In these tests, status 2 always pairs with one login and status 0 with none, so both are
        // awaited together.
        Ui.waitFor(() -> backend.chatLogins() == 1 && WebSocketManager.getStatus() == 2, 10000);
    }

    @After
    public void tearDown() {
        homeEvents.dispose();
        service.destroy();
        // The next test's setUp expects exactly one login, so this waits for the destroyed
        // service's login to be gone.
        Ui.waitFor(() -> backend.chatLogins() == 0, 10000);
    }

    private Notification pushAndWaitForNotification() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        backend.pushChatMessage(MESSAGE);
        // Notification id 1 is where every chat notification is looked up.
        Ui.waitFor(() -> shadowOf(notifications).getNotification(1) != null, 5000);
        return shadowOf(notifications).getNotification(1);
    }

    /** Taps the notification; returns the screen it opens. */
    private Intent tap(Notification notification) throws Exception {
        // Sending the intent and idling the looper lets the started activity be recorded before it
        // is read.
        notification.contentIntent.send();
        Ui.idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String loadedUrl(ChatWebviewActivity chat) {
        WebView page = (WebView) ((FrameLayout) chat.findViewById(R.id.web_view)).getChildAt(0);
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void pushedMessageShowsRedDotAndNotificationWhoseTapOpensThatChat() throws Exception {
        // A running task whose base is Main2Activity makes the tap open ChatWebviewActivity
        // directly. Without it, the tap opens LoadingActivity, as the app-gone test shows.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task()));
        Notification notification = pushAndWaitForNotification();
        assertEquals(Collections.singletonList("show"), redDot);
        assertEquals("客户小陈", shadowOf(notification).getContentTitle().toString());
        assertEquals("你有一条新消息", shadowOf(notification).getContentText().toString());
        assertEquals(R.mipmap.logo, notification.getSmallIcon().getResId());

        Intent open = tap(notification);
        assertEquals(ChatWebviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(AppConfig.getDisplaymessageH5(), open.getStringExtra("chaturl"));
        ChatWebviewActivity chat = Robolectric.buildActivity(ChatWebviewActivity.class, open).setup().get();

        String url = loadedUrl(chat);
        // The URL carries dealerCode, cityCode, serveId, the URL-encoded user name, clientId,
        // isToapp and token in that order. It ends with the encoded msginfo extra.
        assertTrue(url, url.startsWith(AppConfig.getDisplaymessageH5() + "?dealerCode=D10010&cityCode=130600&"));
        assertTrue(url, url.contains("&serveId=1&userName=" + Uri.encode("张店长") + "&clientId=C0042&isToapp=1&token="));
        assertTrue(url, url.endsWith("&userMessage=" + Uri.encode(open.getStringExtra("msginfo"))));
        assertEquals("C0042", new org.json.JSONObject(open.getStringExtra("msginfo")).getString("clientId"));
        // Opening the chat page adds a hide event after the show raised by the push.
        assertEquals(List.of("show", "hide"), redDot);
    }

    private static ActivityManager.RunningTaskInfo task() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName("com.mibevel.dealer", Main2Activity.class.getName());
        task.topActivity = task.baseActivity;
        return task;
    }

    @Test
    public void aBinaryMessageWithAChineseHeaderShowsItsSenderAndThePre8ExpandedViewItsText() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The frame is UTF-8 with a trailing NUL byte, and the Chinese sender name must survive
        // decoding into the notification title.
        WebSocketManager.getInstance().handleBinaryMessage(ByteBuffer.wrap((MESSAGE + "\0").getBytes(StandardCharsets.UTF_8)));
        Ui.waitFor(() -> shadowOf(notifications).getNotification(1) != null, 5000);
        assertEquals("客户小陈", shadowOf(shadowOf(notifications).getNotification(1)).getContentTitle().toString());

        // getNotification_25 builds the notification used before Android 8. Its expanded view
        // takes the sender as the big title and the prompt as the big text.
        Notification before8 = new NotificationSender(app, MESSAGE).getNotification_25("客户小陈", "你有一条新消息").build();
        assertEquals("客户小陈", before8.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        assertEquals("你有一条新消息", before8.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void tapWhenTheAppIsGoneStartsItWithTheMessage() throws Exception {
        Intent open = tap(pushAndWaitForNotification());
        assertEquals(LoadingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(AppConfig.getDisplaymessageH5(), open.getStringExtra("chaturl"));
        // Spaces are stripped on both sides, so only whitespace may differ between the pushed
        // message and the msginfo extra.
        assertEquals(MESSAGE.replace(" ", ""), open.getStringExtra("msginfo").replace(" ", ""));
    }

    @Test
    public void aMinuteWithoutSendsBringsAHeartbeatWhoseAnswerKeepsTheLogin() {
        WebSocketManager socket = WebSocketManager.getInstance();
        int before = backend.chatHeartbeats();
        // Idling 61 seconds without sends must trigger exactly one heartbeat. The wait also
        // requires no pending MSG_HEARTBEAT_TIMEOUT, meaning the answer arrived. Idling 11 more
        // seconds then proves no timeout closed the socket: status stays 2 and the login stays
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Ui.waitFor(() -> backend.chatHeartbeats() == before + 1
                && !socket.workHandler.hasMessages(WebSocketManager.MSG_HEARTBEAT_TIMEOUT), 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(2, WebSocketManager.getStatus());
        assertEquals(1, backend.chatLogins());
    }

    @Test
    public void aClosedSocketIsReopenedAfterFiveSecondsAndLogsInAgain() {
        // Closing drops the status to 0 and the login count to 0. The reopen happens only after 5
        // seconds of looper time.
        WebSocketManager.getInstance().closeWebSocket();
        Ui.waitFor(() -> WebSocketManager.getStatus() == 0 && backend.chatLogins() == 0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Ui.waitFor(() -> WebSocketManager.getStatus() == 2 && backend.chatLogins() == 1, 10000);
    }

    @Test
    public void aLoginWithATokenTheBackendDidNotHandOutIsRefusedAndClosed() {
        List<Integer> statuses = Collections.synchronizedList(new ArrayList<>());
        WebSocketManager socket = WebSocketManager.getInstance();
        socket.registerCallback(new WebSocketCallback() {
            @Override
            public void onLoginStatus(String status) {
            }

            @Override
            public void onNetStatus(int status) {
                statuses.add(status);
            }

            @Override
            public void onReceiveMsg(String msg) {
            }
        });
        // The stored token is replaced before closing, so the reopened socket logs in with it.
        // Statuses are cleared after the close, so only the reopen's 1 followed by 0 remains,
        // while the login count stays 0.
        SpUtils.put("USER_TOKEN", "not-handed-out");
        socket.closeWebSocket();
        Ui.waitFor(() -> statuses.contains(0) && backend.chatLogins() == 0, 5000);
        statuses.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Ui.waitFor(() -> statuses.equals(List.of(1, 0)), 10000);
        assertEquals(0, backend.chatLogins());
    }

    @Test
    public void aServiceRestartedInANewProcessOpensItsOwnSocketAndLogsIn() {
        service.destroy();
        Ui.waitFor(() -> backend.chatLogins() == 0, 10000);
        // What a new process holds: no manager, as the home has not run.
        WebSocketManager.instance = null;
        service = Robolectric.buildService(BeanCloudService.class).create().startCommand(0, 1);
        Ui.waitFor(() -> backend.chatLogins() == 1 && WebSocketManager.getStatus() == 2, 10000);
    }

    @Test
    public void userListPageCarriesTheUsersKeys() {
        Intent open = new Intent().putExtra("chaturl", AppConfig.getDisplayuserListH5());
        ChatWebviewActivity chat = Robolectric.buildActivity(ChatWebviewActivity.class, open).setup().get();
        String url = loadedUrl(chat);
        // The user-list URL has dealerCode, cityCode and deviceId first, then serveId, the encoded
        // user name and the stored token. Opening it raises only a hide event.
        assertTrue(url, url.startsWith(AppConfig.getDisplayuserListH5() + "?dealerCode=D10010&cityCode=130600&deviceId="));
        assertTrue(url, url.contains("&serveId=1&userName=" + Uri.encode("张店长") + "&token=" + SpUtils.get("USER_TOKEN")));
        assertEquals(Collections.singletonList("hide"), redDot);
    }

    @Test
    public void messagePageGetsNamesAndMessagesWithReservedCharactersWhole() {
        // The name and message contain &, # and ?. The query is reparsed under a dummy host so Uri
        // decodes each parameter, and each must come back whole.
        SpUtils.put("USERNAME", "张&店长#2");
        String message = "{\"clientId\":\"C&42\",\"value\":\"到店&试驾 #1?\"}";
        Intent open = new Intent().putExtra("chaturl", AppConfig.getDisplaymessageH5()).putExtra("msginfo", message);
        String url = loadedUrl(Robolectric.buildActivity(ChatWebviewActivity.class, open).setup().get());

        Uri query = Uri.parse("http://page/?" + url.substring(url.indexOf('?') + 1));
        assertEquals("张&店长#2", query.getQueryParameter("userName"));
        assertEquals("C&42", query.getQueryParameter("clientId"));
        assertEquals(message, query.getQueryParameter("userMessage"));
    }

    @Test
    public void chatPageLoadsOrdinaryLinksItselfAndDialsPhoneLinks() {
        Intent open = new Intent().putExtra("chaturl", AppConfig.getDisplayuserListH5());
        ChatWebviewActivity chat = Robolectric.buildActivity(ChatWebviewActivity.class, open).setup().get();
        WebView page = (WebView) ((FrameLayout) chat.findViewById(R.id.web_view)).getChildAt(0);
        WebViewClient client = shadowOf(page).getWebViewClient();

        // false lets the WebView load an ordinary link itself. A tel: link returns true and starts
        // an activity carrying the same tel: data.
        assertFalse(client.shouldOverrideUrlLoading(page, AppConfig.getDisplaymessageH5() + "?clientId=C0042"));
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:13800000001"));
        assertEquals("tel:13800000001", shadowOf(chat).getNextStartedActivity().getDataString());
        // An https page takes no http content that could reach the bridge.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
    }

    @Test
    public void chatTimeNamesYesterdayAndGivesTheDateOfThisDayAYearAgo() {
        // A time from yesterday is named 昨天 plus its hour and minute. The same day a year ago gets
        // the full date form from getTime.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        long yesterday = day.getTimeInMillis();
        assertEquals("昨天 " + DateUtils2.getTimeHM(yesterday), DateUtils2.getChatTime(false, yesterday));
        // Adding the day back before subtracting a year moves from yesterday to this calendar day
        // a year earlier.
        day.add(Calendar.DATE, 1);
        day.add(Calendar.YEAR, -1);
        long yearAgo = day.getTimeInMillis();
        assertEquals(DateUtils2.getTime(false, yearAgo), DateUtils2.getChatTime(false, yearAgo));
    }

    @Test
    public void logoutFromTheHomesSettingsOpensLoginClosesTheHomeAndStopsTheService() {
        // Home, then settings, then exit, then the confirm button in the dialog, then an idle
        // looper. Login must start with FLAG_ACTIVITY_CLEAR_TASK, IS_LOGIN and ACCOUNTID must be
        // reset, settings and home must finish, and the service must stop itself and leave the
        // foreground.
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        home.findViewById(R.id.img_home_setting).performClick();
        PersonSettingActivity settings = Ui.follow(home, PersonSettingActivity.class);
        settings.findViewById(R.id.btn_setting_exit).performClick();
        Ui.dialog().findViewById(R.id.tv_outlogin_outlogin).performClick();
        Ui.idle();

        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(Boolean.FALSE, SpUtils.get("IS_LOGIN"));
        assertEquals(Integer.valueOf(0), SpUtils.get("ACCOUNTID"));
        assertTrue(settings.isFinishing());
        Ui.waitFor(home::isFinishing, 3000);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }
}
