/*
 * Robolectric tests for coupon write-off as the signed-in manager's store. The main path goes from
 * the write-off home to the scanner, to the typed-code screen, to the coupon detail, to the
 * write-off, and finally to the records list and a record's detail. Further tests feed codes
 * straight into the scanner's capture helper or the detail intent. They check refusals for empty,
 * short, unknown, foreign-store and already-used coupons and for scanned text without a couponNo.
 * One test checks CouponDetailEntity equality.
 */
package com.mibevel.dealer.ui;

import static com.mibevel.dealer.Ui.dialog;
import static com.mibevel.dealer.Ui.follow;
import static com.mibevel.dealer.Ui.text;
import static com.mibevel.dealer.Ui.toast;
import static com.mibevel.dealer.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.bean.CouponDetailEntity;
import com.mibevel.dealer.ui.main.activity.CancelVerificationActivity;
import com.mibevel.dealer.ui.main.activity.CancelVerificationDetailActivity;
import com.mibevel.dealer.ui.main.activity.CancelVerificationDigitalActivity;
import com.mibevel.dealer.ui.main.activity.CancelVerificationListActivity;
import com.mibevel.dealer.ui.main.activity.CancelVerificationListDetailActivity;
import com.mibevel.dealer.ui.main.activity.CancelVerificationScanActivity;

import app.ui.dialog.ConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Coupon write-off at the signed-in store: scan or type the code, check the coupon, write it off, the records. */
@RunWith(RobolectricTestRunner.class)
public class CouponWriteOffTest {

    @Before
    public void setUp() {
        // The Ui helper's remembered tap is cleared first, so no tap from an earlier test carries
        // into this one.
        Ui.forgetLastTap();
        Ui.backend();
        assertTrue(Ui.signIn("13800000001", "manager01"));
    }

    /**
     * The code is typed before the button is tapped, so each call checks exactly that code.
     */
    private static void submit(CancelVerificationDigitalActivity digital, String code) {
        type(digital, R.id.et_cancel_verification_digital, code);
        digital.findViewById(R.id.btn_cancel_verification_digital).performClick();
    }

    @Test
    public void typedCodeIsWrittenOffAndListedInTheRecords() {
        CancelVerificationActivity home = Robolectric.buildActivity(CancelVerificationActivity.class).setup().get();
        home.findViewById(R.id.card_cancen_verification_code).performClick();
        CancelVerificationScanActivity scan = follow(home, CancelVerificationScanActivity.class);
        scan.findViewById(R.id.btn_cancel_verification_to_digital).performClick();
        CancelVerificationDigitalActivity digital = follow(scan, CancelVerificationDigitalActivity.class);
        submit(digital, "100000000001");
        CancelVerificationDetailActivity detail = follow(digital, CancelVerificationDetailActivity.class);
        Ui.waitFor(() -> text(detail, R.id.tv_coupondetail_name).length() > 0, 3000);
        assertEquals("挪车服务券", text(detail, R.id.tv_coupondetail_name));
        assertEquals("未使用", text(detail, R.id.tv_coupondetail_status));
        assertEquals("¥50.00", text(detail, R.id.tv_coupondetail_money));
        detail.findViewById(R.id.btn_coupon_detail_use).performClick();
        Ui.waitFor(detail::isFinishing, 3000);
        assertEquals("核销成功", toast());

        home.findViewById(R.id.card_cancen_verification_result).performClick();
        CancelVerificationListActivity records = follow(home, CancelVerificationListActivity.class);
        RecyclerView list = records.findViewById(R.id.mRv_result_list);
        // At least two records and a laid-out child are required. The new write-off is then read
        // at position 0.
        Ui.waitFor(() -> list.getAdapter().getItemCount() >= 2 && list.getChildCount() > 0, 3000);
        assertEquals("挪车服务券", text(list.getChildAt(0), R.id.couponName));
        list.getChildAt(0).performClick();
        CancelVerificationListDetailActivity record = follow(records, CancelVerificationListDetailActivity.class);
        assertEquals("面值：¥ 50.00", text(record, R.id.tv_result_detail_money));
        assertEquals("核销人：张店长", text(record, R.id.tv_result_detail_cancel_user_name));
        assertEquals("客户：13900000101", text(record, R.id.tv_result_detail_cancel_user_phone));
    }

    @Test
    public void emptyShortOrUnknownCodeIsRefused() {
        CancelVerificationDigitalActivity digital =
                Robolectric.buildActivity(CancelVerificationDigitalActivity.class).setup().get();
        // An empty code, an 11-digit code and an unknown 12-digit code each give their own toast,
        // and none opens the detail screen.
        submit(digital, "");
        assertEquals("请输入优惠券", toast());
        submit(digital, "10000000000");
        assertEquals("请输入正确的优惠券", toast());
        submit(digital, "999999999999");
        assertEquals("未找到可用的优惠券！", toast());
        Ui.idle();
        assertNull(shadowOf(digital).getNextStartedActivity());
    }

    @Test
    public void couponOfAnotherStoreShowsTheRescanTip() {
        CancelVerificationScanActivity scan = Robolectric.buildActivity(CancelVerificationScanActivity.class).setup().get();
        // A scan result is JSON carrying couponNo. This coupon belongs to another store, so the
        // scanner closes, and the detail shows a tip whose button restarts the scanner and closes
        // the detail.
        scan.getCaptureHelper().onResult("{\"couponNo\":\"100000000004\"}");
        assertTrue(scan.isFinishing());
        CancelVerificationDetailActivity detail = follow(scan, CancelVerificationDetailActivity.class);
        Ui.waitFor(() -> dialog() instanceof ConfirmDialog, 3000);
        ConfirmDialog tip = (ConfirmDialog) dialog();
        assertEquals("该优惠券不适用当前门店", tip.messageView.getText().toString());
        assertEquals("重新扫描", tip.positiveButton.getText().toString());
        tip.positiveButton.performClick();
        assertEquals(CancelVerificationScanActivity.class.getName(),
                Ui.nextStarted(detail, 1000).getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void usedCouponCannotBeTapped() {
        CancelVerificationDetailActivity detail = Robolectric.buildActivity(CancelVerificationDetailActivity.class,
                new Intent().putExtra("scan_result", "{\"couponNo\":\"100000000003\"}")).setup().get();
        Ui.waitFor(() -> "已核销".equals(text(detail, R.id.tv_coupondetail_status)), 3000);
        assertFalse(detail.findViewById(R.id.btn_coupon_detail_use).isClickable());
    }

    @Test
    public void couponsOfTheSameDataAreEqual() {
        // Both entities get equal but distinct store arrays, so equality and hashCode must compare
        // the array by content.
        CouponDetailEntity one = new CouponDetailEntity(1, 11, "挪车服务券", "", "", 2, 5000, "100000000001",
                0L, 0L, "", "CFG001", new String[]{"D10010"});
        CouponDetailEntity two = new CouponDetailEntity(1, 11, "挪车服务券", "", "", 2, 5000, "100000000001",
                0L, 0L, "", "CFG001", new String[]{"D10010"});
        assertEquals(one.hashCode(), two.hashCode());
        assertEquals(one, two);
    }

    @Test
    public void scannedTextWithoutCouponNoIsInvalid() {
        CancelVerificationScanActivity scan = Robolectric.buildActivity(CancelVerificationScanActivity.class).setup().get();
        // Neither a link nor a couponNo=… pair is JSON with a couponNo field. Both get the
        // invalid-code toast, and the scanner stays open without starting anything.
        scan.getCaptureHelper().onResult("https://example.org/other");
        assertEquals("二维码无效", toast());
        scan.getCaptureHelper().onResult("couponNo=100000000001");
        assertEquals("二维码无效", toast());
        Ui.idle();
        assertFalse(scan.isFinishing());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }
}
