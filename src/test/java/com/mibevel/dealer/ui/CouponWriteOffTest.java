package com.mibevel.dealer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.activity.CancelVerificationActivity;
import com.mibevel.dealer.ui.main.activity.CancelVerificationDetailActivity;
import com.mibevel.dealer.ui.main.activity.CancelVerificationDigitalActivity;
import com.mibevel.dealer.ui.main.activity.CancelVerificationListActivity;
import com.mibevel.dealer.ui.main.activity.CancelVerificationListDetailActivity;
import com.mibevel.dealer.ui.main.activity.CancelVerificationScanActivity;
import com.orhanobut.hawk.Hawk;

import app.ui.dialog.ConfirmDialog;
import dealer.backend.DealerBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Coupon write-off at the signed-in store: scan or type the code, check the coupon, write it off, the records. */
@RunWith(RobolectricTestRunner.class)
public class CouponWriteOffTest {

    @Before
    public void setUp() {
        DealerBackend.start().reset();
        // What the login of 13800000001 stores.
        Hawk.put("DEALERCODE", "D10010");
        Hawk.put("USERNAME", "张店长");
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Ui.nextStarted(from, 3000);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void submit(CancelVerificationDigitalActivity digital, String code) {
        ((TextView) digital.findViewById(R.id.et_cancel_verification_digital)).setText(code);
        digital.findViewById(R.id.btn_cancel_verification_digital).performClick();
    }

    @Test
    public void typedCodeIsWrittenOffAndListedInTheRecords() {
        CancelVerificationActivity home = Robolectric.buildActivity(CancelVerificationActivity.class).setup().get();
        home.findViewById(R.id.card_cancen_verification_code).performClick();
        CancelVerificationScanActivity scan = next(home, CancelVerificationScanActivity.class);
        scan.findViewById(R.id.btn_cancel_verification_to_digital).performClick();
        CancelVerificationDigitalActivity digital = next(scan, CancelVerificationDigitalActivity.class);
        submit(digital, "100000000001");
        CancelVerificationDetailActivity detail = next(digital, CancelVerificationDetailActivity.class);
        Ui.waitFor(() -> text(detail, R.id.tv_coupondetail_name).length() > 0, 3000);
        assertEquals("挪车服务券", text(detail, R.id.tv_coupondetail_name));
        assertEquals("未使用", text(detail, R.id.tv_coupondetail_status));
        assertEquals("¥50.00", text(detail, R.id.tv_coupondetail_money));
        detail.findViewById(R.id.btn_coupon_detail_use).performClick();
        Ui.waitFor(detail::isFinishing, 3000);
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.card_cancen_verification_result).performClick();
        CancelVerificationListActivity records = next(home, CancelVerificationListActivity.class);
        RecyclerView list = records.findViewById(R.id.mRv_result_list);
        Ui.waitFor(() -> list.getAdapter().getItemCount() >= 2 && list.getChildCount() > 0, 3000);
        assertEquals("挪车服务券", ((TextView) list.getChildAt(0).findViewById(R.id.couponName)).getText().toString());
        list.getChildAt(0).performClick();
        CancelVerificationListDetailActivity record = next(records, CancelVerificationListDetailActivity.class);
        assertEquals("面值：¥ 50.00", text(record, R.id.tv_result_detail_money));
        assertEquals("核销人：张店长", text(record, R.id.tv_result_detail_cancel_user_name));
        assertEquals("客户：13900000101", text(record, R.id.tv_result_detail_cancel_user_phone));
    }

    @Test
    public void emptyShortOrUnknownCodeIsRefused() {
        CancelVerificationDigitalActivity digital =
                Robolectric.buildActivity(CancelVerificationDigitalActivity.class).setup().get();
        submit(digital, "");
        Ui.idle();
        assertEquals("请输入优惠券", ShadowToast.getTextOfLatestToast());
        submit(digital, "10000000000");
        Ui.idle();
        assertEquals("请输入正确的优惠券", ShadowToast.getTextOfLatestToast());
        submit(digital, "999999999999");
        Ui.waitFor(() -> "未找到可用的优惠券！".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertNull(Ui.nextStarted(digital, 200));
    }

    @Test
    public void couponOfAnotherStoreShowsTheRescanTip() {
        CancelVerificationScanActivity scan = Robolectric.buildActivity(CancelVerificationScanActivity.class).setup().get();
        scan.getCaptureHelper().onResult("{\"couponNo\":\"100000000004\"}");
        assertTrue(scan.isFinishing());
        CancelVerificationDetailActivity detail = next(scan, CancelVerificationDetailActivity.class);
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog, 3000);
        ConfirmDialog tip = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("该优惠券不适用当前门店", tip.messageView.getText().toString());
        assertEquals("重新扫描", tip.positiveButton.getText().toString());
        tip.positiveButton.performClick();
        assertEquals(CancelVerificationScanActivity.class.getName(),
                Ui.nextStarted(detail, 1000).getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void scannedTextWithoutCouponNoIsInvalid() {
        CancelVerificationScanActivity scan = Robolectric.buildActivity(CancelVerificationScanActivity.class).setup().get();
        scan.getCaptureHelper().onResult("https://example.org/other");
        Ui.idle();
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
        assertNull(Ui.nextStarted(scan, 200));
    }
}
