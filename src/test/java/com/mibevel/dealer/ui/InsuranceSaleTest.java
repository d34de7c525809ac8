package com.mibevel.dealer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.activity.BuyInsuranceActivity;
import com.mibevel.dealer.ui.main.activity.InsuranceActivity;
import com.mibevel.dealer.ui.main.activity.Main2Activity;
import com.mibevel.dealer.ui.main.activity.PaySuccessActivity;
import com.mibevel.dealer.ui.main.activity.UserPayActivity;
import com.orhanobut.hawk.Hawk;

import app.ui.dialog.PaySelectDialog;
import app.util.ProgressDialogUtils;
import dealer.backend.DealerBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Insurance sale: the form filled by VIN, the customer's QR payment, the certificate by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceSaleTest {
    private DealerBackend backend;

    @Before
    public void setUp() {
        backend = DealerBackend.start();
        backend.reset();
        // What the login of 13800000001 stores.
        Hawk.put("DEALERUSERID", "1");
        Hawk.put("DEALERID", "1001");
        Hawk.put("ROLEID", 3);
        Hawk.put("ROLENAME", "门店管理员");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static BuyInsuranceActivity form() {
        InsuranceActivity intro = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        intro.findViewById(R.id.tv_insurance_next).performClick();
        return open(BuyInsuranceActivity.class, Ui.nextStarted(intro, 1000));
    }

    private static void typeVin(BuyInsuranceActivity form, String vin) {
        ((TextView) form.findViewById(R.id.cedt_buy_insurance_framenumber)).setText(vin);
        Ui.waitFor(() -> ProgressDialogUtils.dialog == null, 3000);
    }

    @Test
    public void saleIsPaidByTheCustomerThenTheCertificateIsMailed() {
        BuyInsuranceActivity form = form();
        typeVin(form, "LTESTVIN000000001");
        assertEquals("陈一", text(form, R.id.cedt_buy_insurance_name));
        assertEquals("身份证", text(form, R.id.cedt_buy_insurance_idtype));
        assertEquals("冀F12345", text(form, R.id.cedt_buy_insurance_carnumber));
        form.findViewById(R.id.cbx_buy_insurance_price_400).performClick();
        form.findViewById(R.id.tv_buy_insurance_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_pay_wechat).performClick();

        Intent payIntent = Ui.nextStarted(form, 3000);
        String orderNumber = payIntent.getStringExtra("orderNumber");
        assertEquals(orderNumber, backend.lastInsuranceOrderNumber());
        assertTrue(payIntent.getStringExtra("url").contains("amount=400"));
        UserPayActivity pay = open(UserPayActivity.class, payIntent);
        assertNotNull(((ImageView) pay.findViewById(R.id.img_user_pay_qrcode)).getDrawable());
        // Unpaid, the screen keeps polling and stays.
        assertNull(Ui.nextStarted(pay, 1500));
        backend.payInsuranceOrder(orderNumber);
        Intent successIntent = Ui.nextStarted(pay, 5000);
        assertTrue(pay.isFinishing());
        assertEquals(backend.baseUrl() + "h5/insurance/" + orderNumber, successIntent.getStringExtra("pdfUrl"));

        PaySuccessActivity success = open(PaySuccessActivity.class, successIntent);
        success.findViewById(R.id.btn_pay_success_query).performClick();
        Dialog email = ShadowDialog.getLatestDialog();
        ((TextView) email.findViewById(R.id.tv_email_content)).setText("owner@mail.example");
        email.findViewById(R.id.tv_email_commit).performClick();
        assertEquals(Main2Activity.class.getName(), Ui.nextStarted(success, 3000).getComponent().getClassName());
        assertEquals("邮件发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.sentMails().size());
        assertTrue(backend.sentMails().get(0).contains("owner@mail.example"));
        assertTrue(backend.sentMails().get(0).contains(orderNumber));
    }

    @Test
    public void shorterOrUnknownVinLeavesTheFormEmpty() {
        BuyInsuranceActivity form = form();
        typeVin(form, "LTESTVIN000000002");
        assertEquals("刘二", text(form, R.id.cedt_buy_insurance_name));
        typeVin(form, "LTESTVIN00000000");
        assertEquals("", text(form, R.id.cedt_buy_insurance_name));
        typeVin(form, "LTESTVIN000000009");
        assertEquals("", text(form, R.id.cedt_buy_insurance_phone));
        // The car without a terminal has no IMEI either.
        typeVin(form, "LTESTVIN000000003");
        assertEquals("", text(form, R.id.cedt_buy_insurance_name));
    }

    @Test
    public void commitNeedsAProductAndAnImei() {
        BuyInsuranceActivity form = form();
        form.findViewById(R.id.tv_buy_insurance_commit).performClick();
        Ui.idle();
        assertEquals("请输入正确的车架号", ShadowToast.getTextOfLatestToast());
        typeVin(form, "LTESTVIN000000001");
        form.findViewById(R.id.cbx_buy_insurance_price_200).performClick();
        form.findViewById(R.id.tv_buy_insurance_commit).performClick();
        Ui.idle();
        assertEquals("请选择产品类型", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PaySelectDialog);
        assertNull(backend.lastInsuranceOrderNumber());
    }

    @Test
    public void mailDialogRefusesAMalformedAddress() {
        Intent intent = new Intent().putExtra("pdfUrl", backend.baseUrl() + "h5/insurance/DQ1");
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
        success.findViewById(R.id.btn_pay_success_query).performClick();
        Dialog email = ShadowDialog.getLatestDialog();
        ((TextView) email.findViewById(R.id.tv_email_content)).setText("owner@");
        email.findViewById(R.id.tv_email_commit).performClick();
        Ui.idle();
        assertEquals("请输入正确邮箱", ShadowToast.getTextOfLatestToast());
        assertTrue(email.isShowing());
        assertTrue(backend.sentMails().isEmpty());
    }
}
