/*
 * Robolectric tests of theft-protection service orders, run against a DealerBackend with the
 * signed-in dealer manager. Screens are opened directly with the order extras they read. Tests
 * then wait for asynchronous replies with Ui.waitFor, often while advancing the main looper so
 * that throttled taps and the pay screen's polling can run. Helpers read the six tab titles once
 * the counts have arrived, find the list of the tab on show, and fetch an order's JSON straight
 * from the backend to check what the screens stored. The tests cover list counts, a new order,
 * cancelling, deleting and searching, the confirm, agree and sign chain into payment, pay type
 * choice, and the rules on email, dealer rights and invoice price.
 */
package com.mibevel.dealer.ui;

import static com.mibevel.dealer.Ui.dialog;
import static com.mibevel.dealer.Ui.follow;
import static com.mibevel.dealer.Ui.tapText;
import static com.mibevel.dealer.Ui.text;
import static com.mibevel.dealer.Ui.texts;
import static com.mibevel.dealer.Ui.toast;
import static com.mibevel.dealer.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.activity.AddNewServiceCheckActivity;
import com.mibevel.dealer.ui.main.activity.AddNewServicelocalCheckActivity;
import com.mibevel.dealer.ui.main.activity.RobberyAgreeActivity;
import com.mibevel.dealer.ui.main.activity.RobberyServiceActivity;
import com.mibevel.dealer.ui.main.activity.RobberyServiceDetailActivity;
import com.mibevel.dealer.ui.main.activity.RobberyServicePayActivity;
import com.mibevel.dealer.ui.main.activity.RobberyServicePaySuccessActivity;
import com.mibevel.dealer.ui.main.activity.RobberyServiceSearchActivity;
import com.mibevel.dealer.ui.main.activity.SignNameActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import dealer.backend.DealerBackend;

/** Theft-protection service orders: list by status, new order, confirm, agreement, signature, payment. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrdersTest {
    /** The dealer's pending (待支付) and paid (保障中) orders of the seed. */
    private static final String PENDING = "RS20240602100000002";
    private static final String PAID = "RS20240601100000001";

    /**
     * Kept from setUp so tests can read its base URL and its last created order number, and mark
     * an order paid.
     */
    private DealerBackend backend;

    @Before
    public void setUp() {
        // Clears the tap time Ui remembers, so the first tap of a test is judged afresh.
        Ui.forgetLastTap();
        backend = Ui.backend();
        assertTrue(Ui.signIn("13800000001", "manager01"));
    }

    /**
     * A null order number builds the screen with an empty intent, as the list and the new-order
     * form need. Otherwise order_id is always 2 and order_num is the given number.
     */
    private static <T extends Activity> T open(Class<T> type, String orderNumber) {
        Intent intent = new Intent();
        if (orderNumber != null) {
            intent.putExtra("order_id", 2).putExtra("order_num", orderNumber);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap, a second after the last one (the screens drop taps that come too fast). */
    private static void tap(View v) {
        // A second of main-looper time passes before each click, so the screens' too-fast guard
        // lets it through; any pending main-thread work runs as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
    }

    /** The rows a list holds (its adapter adds a load-more footer). */
    private static int size(RecyclerView rv) {
        // Counts the adapter's data list rather than getItemCount, so the load-more footer is left
        // out. It returns -1 while no adapter is set, which no awaited count matches.
        return rv.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The tab titles of the order list, once the counts have come. */
    private static String tabs(RobberyServiceActivity list) {
        ViewPager pager = list.findViewById(R.id.viewpager_robbery_service);
        // Waits until the pager has a six-page adapter, so the titles include their counts.
        Ui.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6, 5000);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            titles.append(pager.getAdapter().getPageTitle(i)).append(' ');
        }
        // Titles are joined by single spaces and the trailing space is trimmed, giving strings
        // that tests match whole or with startsWith and endsWith.
        return titles.toString().trim();
    }

    /** The shown tab's list, once it holds this many rows. */
    private static RecyclerView shownList(RobberyServiceActivity list, int count) {
        Ui.waitFor(() -> {
            // lets the pager lay out its pages
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                RecyclerView rv = f.getView() == null ? null : f.getView().findViewById(R.id.mRvArticle);
                // isMenuVisible marks the page the pager is showing, so other tabs' lists are
                // skipped. The row count must match too, because a list can be attached before its
                // rows arrive.
                if (f.isMenuVisible() && rv != null && size(rv) == count) {
                    return true;
                }
            }
            return false;
        }, 5000);
        // After the wait, the visible fragment's view exists and its list holds the awaited rows.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f.isMenuVisible()) {
                return f.getView().findViewById(R.id.mRvArticle);
            }
        }
        throw new AssertionError("no list shown");
    }

    /** Lets the clock run a second at a time until the condition holds (the pay screen polls every five). */
    private static void runClockUntil(BooleanSupplier condition) {
        Ui.waitFor(() -> {
            // One second per step lets the pay screen's five-second poll fire about every fifth
            // step, within the 10000 limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return condition.getAsBoolean();
        }, 10000);
    }

    /** Whether the list has taken all its pages: rows, and the footer says there are no more. */
    private static boolean allPages(RecyclerView rv) {
        // Ui.texts joins texts with a trailing '|', so endsWith checks that the last text is the
        // no-more footer; requiring rows rules out a list that is still empty.
        return !Ui.rows(rv, R.id.txt_name).isEmpty() && Ui.texts(rv).endsWith("没有更多了|");
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (View row : Ui.rows(rv, R.id.txt_name)) {
            names.add(text(row, R.id.txt_name));
        }
        return names;
    }

    private String orderJson(String orderNumber) throws Exception {
        // Reads the order detail over HTTP from the backend itself, bypassing the app, so
        // assertions see what the server stored.
        try (InputStream in = new URL(backend.baseUrl() + "robberOrder/getOrderDetail?orderNumber=" + orderNumber).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void newOrderSavedFromTheFormIsListedUnderToPayWithItsCount() {
        RobberyServiceActivity list = open(RobberyServiceActivity.class, null);
        // The seed has one pending and one paid order, so only those two tabs show 1.
        assertEquals("待支付(1) 待生效(0) 保障中(1) 已过期(0) 已退款(0) 已取消(0)", tabs(list));
        tap(list.findViewById(R.id.tv_robbery_service_add));
        AddNewServicelocalCheckActivity form = follow(list, AddNewServicelocalCheckActivity.class);
        type(form, R.id.et_car_vin_info_local, "ltestvin000000002");
        // The owner and the car are looked up apart; the car's reply writes the VIN in capitals.
        Ui.waitFor(() -> "刘二".equals(text(form, R.id.et_service_driver_name_local))
                && "LTESTVIN000000002".equals(text(form, R.id.et_car_vin_info_local)), 5000);
        assertEquals("13900000002", text(form, R.id.et_service_driver_phone_local));
        // One decimal place stays within the field's two-decimal limit.
        type(form, R.id.et_car_bill_info_local, "135000.5");
        tap(form.findViewById(R.id.et_service_year_info_local));
        Ui.waitFor(() -> dialog() != null && dialog().isShowing(), 5000);
        // Confirming the year dialog as it opens picks one year, and the price for it then comes
        // back from the server.
        tapText("确定");
        Ui.waitFor(() -> "299.00".equals(text(form, R.id.et_service_price_local)), 5000);
        assertEquals("1年", text(form, R.id.et_service_year_info_local));
        tap(form.findViewById(R.id.bt_service_next_local));

        // The intent carries the backend's newest order number, so the confirm screen was started
        // only after the form's order had been saved.
        Intent check = Ui.nextStarted(form, 5000);
        assertEquals(AddNewServiceCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("LTESTVIN000000002", check.getStringExtra("vin"));
        assertEquals("13900000002", check.getStringExtra("phone"));
        assertEquals(backend.lastServiceOrderNumber(), check.getStringExtra("order_num"));

        RobberyServiceActivity again = open(RobberyServiceActivity.class, null);
        // A fresh list shows two pending orders, the seed one and the new one, and the shown tab
        // holds both rows.
        assertTrue(tabs(again).startsWith("待支付(2) "));
        assertEquals(2, size(shownList(again, 2)));
    }

    @Test
    public void pendingOrderIsCancelledFromTheListAndTheCancelledOneDeleted() {
        RobberyServiceActivity list = open(RobberyServiceActivity.class, null);
        tabs(list);
        // Taps the cancel button on the only pending row, then confirms in the dialog.
        tap(Ui.rows(shownList(list, 1), R.id.btn_cancel).get(0).findViewById(R.id.btn_cancel));
        tapText("确定");
        // The counts reload after the cancel, and the order has moved from the pending tab to the
        // cancelled tab.
        Ui.waitFor(() -> tabs(list).endsWith("已取消(1)"), 5000);
        assertTrue(tabs(list).startsWith("待支付(0) "));

        RobberyServiceDetailActivity detail = open(RobberyServiceDetailActivity.class, PENDING);
        Ui.waitFor(() -> "已取消".equals(text(detail, R.id.tv_service_detail_status)), 5000);
        // A cancelled order shows its button row, which holds the delete button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lin_button).getVisibility());
        tap(detail.findViewById(R.id.bt_service_detail_delete));
        tapText("确定");
        Ui.waitFor(detail::isFinishing, 5000);
        assertEquals("删除成功", toast());
        // A new list instance shows the cancelled tab empty again, so the delete reached the
        // backend.
        assertTrue(tabs(open(RobberyServiceActivity.class, null)).endsWith("已取消(0)"));
    }

    @Test
    public void aTabWhoseViewIsMadeAgainByTheReloadAfterACancelListsEachOrderOnce() throws Exception {
        // eleven more pending orders: 待支付 takes two pages (ten rows a page) and an empty third
        for (int i = 1; i <= 11; i++) {
            // Each saved order differs by i. For example, i=3 gives VIN LTESTVIN100000003, padded
            // by %08d to seventeen characters, and phone suffix 03.
            HttpURLConnection save = (HttpURLConnection) new URL(backend.baseUrl()
                    + "robberOrder/saveOrUpdateUserRobberInfo").openConnection();
            save.setDoOutput(true);
            save.setRequestProperty("Content-Type", "application/json");
            save.getOutputStream().write(String.format("{\"theftOrder\":{\"dealerCode\":\"D10010\",\"vin\":\"LTESTVIN1%08d\","
                    + "\"carAmount\":135000,\"name\":\"客户%d\",\"phone\":\"139000001%02d\",\"documentType\":2,"
                    + "\"idNumber\":\"E1234567%d\",\"serveYear\":1}}", i, i, i, i).getBytes(StandardCharsets.UTF_8));
            assertEquals(200, save.getResponseCode());
        }
        RobberyServiceActivity list = open(RobberyServiceActivity.class, null);
        assertTrue(tabs(list).startsWith("待支付(12) "));
        // The first page holds ten rows; allPages then waits for the second page and the no-more
        // footer.
        RecyclerView before = shownList(list, 10);
        Ui.waitFor(() -> allPages(before), 5000);
        tap(Ui.rows(before, R.id.btn_cancel).get(0).findViewById(R.id.btn_cancel));
        tapText("确定");
        Ui.waitFor(() -> tabs(list).startsWith("待支付(11) "), 5000);
        // the reload makes the tab's view again on the same fragment, whose list loads anew
        RecyclerView shown = shownList(list, 10);
        Ui.waitFor(() -> allPages(shown), 5000);
        List<String> names = names(shown);
        // Eleven pending orders remain, all with different names, so no page was added twice after
        // the view was remade. The cancelled top row was the one named with 11.
        assertEquals(11, names.size());
        assertEquals(11, new HashSet<>(names).size());
        assertFalse(names.contains("客户11"));
    }

    @Test
    public void searchFindsOrdersByNameAndByVin() {
        RobberyServiceSearchActivity search = open(RobberyServiceSearchActivity.class, null);
        EditText box = search.findViewById(R.id.et_search);
        RecyclerView rv = search.findViewById(R.id.mRv_search_list);
        // The search runs as the text changes, with no submit step; the wait covers the server
        // reply.
        box.setText("孙四");
        Ui.waitFor(() -> size(rv) == 1, 5000);
        // 继续提交 of the pending order opens the form on it
        tap(Ui.rows(rv, R.id.btn_commit).get(0).findViewById(R.id.btn_commit));
        AddNewServicelocalCheckActivity form = follow(search, AddNewServicelocalCheckActivity.class);
        assertEquals(PENDING, form.getIntent().getStringExtra("order_num"));
        // The form loads the order named in its intent, filling the price, VIN and two-year term
        // from the server.
        Ui.waitFor(() -> "499.00".equals(text(form, R.id.et_service_price_local)), 5000);
        assertEquals("LTESTVIN000000004", text(form, R.id.et_car_vin_info_local));
        assertEquals("2年", text(form, R.id.et_service_year_info_local));

        // A lowercase part of a VIN also finds a single order, and the empty-result image stays
        // hidden.
        box.setText("vin000000001");
        Ui.waitFor(() -> size(rv) == 1 && search.findViewById(R.id.img_search_empty).getVisibility() != View.VISIBLE, 5000);
        box.setText("无此人");
        Ui.waitFor(() -> search.findViewById(R.id.img_search_empty).getVisibility() == View.VISIBLE, 5000);
        // The empty-result message repeats the query inside quotation marks.
        assertEquals("没有找到与\"无此人\"相关的结果", text(search, R.id.tv_search_empty));
        assertEquals(0, size(rv));
        // a pull to refresh that finds nothing stops the spinner
        SwipeRefreshLayout pull = search.findViewById(R.id.mSrlRefresh_search);
        pull.setRefreshing(true);
        // Setting the spinner on and calling onRefreshData imitates a pull to refresh without a
        // gesture.
        search.onRefreshData();
        Ui.waitFor(() -> !pull.isRefreshing(), 5000);
    }

    @Test
    public void confirmedOrderIsAgreedAndItsSignatureUploadedOnTheOrder() throws Exception {
        AddNewServiceCheckActivity check = open(AddNewServiceCheckActivity.class, PENDING);
        // The order arrives by reply, so the test waits for the VIN before reading the other
        // fields.
        Ui.waitFor(() -> "LTESTVIN000000004".equals(text(check, R.id.et_car_vin_info_check)), 5000);
        assertEquals("中国大陆居民身份证", text(check, R.id.et_service_driver_id_check));
        assertEquals("499.00元", text(check, R.id.et_service_price_check));
        tap(check.findViewById(R.id.bt_service_next_confirm_check));
        RobberyAgreeActivity agree = follow(check, RobberyAgreeActivity.class);
        tap(agree.findViewById(R.id.chk_agree));
        tap(agree.findViewById(R.id.bt_agree_next));
        SignNameActivity sign = follow(agree, SignNameActivity.class);
        // The skip button is hidden on this path, so saving needs a drawn signature.
        assertEquals(View.GONE, sign.findViewById(R.id.bt_sign_jump).getVisibility());
        View pad = sign.findViewById(R.id.hw_sign);
        // A single stroke of down, move and up events is enough for the pad to count as signed.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
        tap(sign.findViewById(R.id.bt_sign_save));

        Intent pay = Ui.nextStarted(sign, 5000);
        assertEquals(RobberyServicePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(PENDING, pay.getStringExtra("order_num"));
        // The order's singUrl field must hold an http URL to a .jpg whose name contains sign-
        // followed by the order number.
        assertTrue(orderJson(PENDING).matches(".*\"singUrl\":\"http[^\"]+sign-" + PENDING + "[^\"]*\\.jpg\".*"));
        // the signature image stays out of shared storage and is gone once uploaded
        assertFalse(new File(Environment.getExternalStorageDirectory(), "qm.jpg").exists());
        assertFalse(new File(sign.getPath()).exists());
    }

    @Test
    public void agreementMustBeTickedAndTheSignatureDrawn() {
        RobberyAgreeActivity agree = open(RobberyAgreeActivity.class, PENDING);
        tap(agree.findViewById(R.id.bt_agree_next));
        // The agreement checkbox is checked on click, before any screen is started.
        assertEquals("请勾选协议", toast());
        SignNameActivity sign = open(SignNameActivity.class, PENDING);
        tap(sign.findViewById(R.id.bt_sign_save));
        // Saving without a stroke gives this toast and uploads nothing.
        assertEquals("请先签名！", toast());
        Ui.idle();
        assertNull(shadowOf(agree).getNextStartedActivity());
        assertNull(shadowOf(sign).getNextStartedActivity());
    }

    @Test
    public void payScreenShowsTheCodeAndReachesSuccessOnlyOnceTheCustomerPaid() throws Exception {
        RobberyServicePayActivity pay = open(RobberyServicePayActivity.class, PENDING);
        Ui.waitFor(() -> pay.findViewById(R.id.img_pay_code).getVisibility() == View.VISIBLE, 5000);
        assertEquals("¥499.0", text(pay, R.id.tv_pay_num));
        assertNotNull(((ImageView) pay.findViewById(R.id.img_pay_code)).getDrawable());

        // unpaid: a poll is answered and keeps it here
        Object answer = pay.mViewModel.getMPayResult().getValue();
        runClockUntil(() -> pay.mViewModel.getMPayResult().getValue() != answer);
        Ui.idle();
        assertNull(shadowOf(pay).getNextStartedActivity());

        // Marking the order paid in the backend lets a later poll move the screen on to the
        // success page.
        backend.payServiceOrder(PENDING);
        runClockUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        RobberyServicePaySuccessActivity done = follow(pay, RobberyServicePaySuccessActivity.class);
        assertTrue(orderJson(PENDING).contains("\"orderStatus\":1"));
        // The success page names the email address stored for the signed-in manager.
        assertEquals("服务单已发送至以下邮箱：manager@dealer.example", text(done, R.id.tv_pay_success_email_robbery));
    }

    @Test
    public void payTypeChoiceAsksForTheCodeOfThatProvider() {
        RobberyServicePayActivity pay = open(RobberyServicePayActivity.class, PENDING);
        Ui.waitFor(() -> pay.findViewById(R.id.img_pay_code).getVisibility() == View.VISIBLE, 5000);
        tap(pay.findViewById(R.id.tv_pay_choose_type));
        // Choosing WeChat in the dialog makes the screen ask for that provider's code, and payType
        // then reads 1.
        dialog().findViewById(R.id.tv_select_pay_wechat).performClick();
        Ui.waitFor(() -> "请使用微信扫码付款".equals(text(pay, R.id.tv_pay_title)), 5000);
        assertEquals(1, pay.payType);
    }

    @Test
    public void addNeedsAnEmailAndDetailOffersDeleteOnlyForCancelledOrders() {
        // With a blank EMAIL in Hawk, the add tap shows the complete-your-email dialog instead of
        // starting the form.
        Hawk.put("EMAIL", "");
        RobberyServiceActivity list = open(RobberyServiceActivity.class, null);
        tabs(list);
        tap(list.findViewById(R.id.tv_robbery_service_add));
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("完善邮箱|"));

        RobberyServiceDetailActivity detail = open(RobberyServiceDetailActivity.class, PAID);
        Ui.waitFor(() -> "保障中".equals(text(detail, R.id.tv_service_detail_status)), 5000);
        // A paid order hides the button row as INVISIBLE, so no delete is offered and the row
        // keeps its space.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.lin_button).getVisibility());
        assertEquals("中国大陆居民身份证", text(detail, R.id.tv_service_detail_driver_id_content));
        assertEquals("微信", text(detail, R.id.tv_service_detail_pager_pay_content));
    }

    @Test
    public void dealerWithoutServiceRightsIsSentBack() {
        // Under this dealer code the list screen closes itself and shows the no-permission toast.
        Hawk.put("DEALERCODE", "D99999");
        RobberyServiceActivity list = open(RobberyServiceActivity.class, null);
        Ui.waitFor(list::isFinishing, 5000);
        assertEquals("您没有权限", toast());
    }

    @Test
    public void invoicePriceTakesAtMostTwoDecimals() {
        AddNewServicelocalCheckActivity form = open(AddNewServicelocalCheckActivity.class, null);
        EditText price = form.findViewById(R.id.et_car_bill_info_local);
        price.setText("");
        price.append(".");
        // A bare point typed into an empty field is given a leading zero.
        assertEquals("0.", price.getText().toString());
        price.setText("");
        // Characters are appended one at a time, as typing would add them. The third decimal is
        // refused, so 120000.456 ends as 120000.45.
        for (char c : "120000.456".toCharArray()) {
            price.append(String.valueOf(c));
        }
        assertEquals("120000.45", price.getText().toString());
        assertFalse(form.isFinishing());
    }
}
