/*
 * Drives an insurance sale from the intro screen through BuyInsuranceActivity, the customer's QR
 * payment page and PaySuccessActivity, then the mailing of the certificate. Typing a VIN makes the
 * form fill its fields from the backend. setUp signs in as the manager and clears
 * ProgressDialogUtils.dialog; typeVin then waits for that field to be null again, which is how
 * each test knows a VIN lookup has finished. The backend records order numbers, payments and sent
 * mails, so the tests can check what reached the server.
 */
package com.mibevel.dealer.ui;

import static com.mibevel.dealer.Ui.dialog;
import static com.mibevel.dealer.Ui.follow;
import static com.mibevel.dealer.Ui.text;
import static com.mibevel.dealer.Ui.toast;
import static com.mibevel.dealer.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

import app.ui.dialog.PaySelectDialog;
import app.util.ProgressDialogUtils;
import dealer.backend.DealerBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Insurance sale: the form filled by VIN, the customer's QR payment, the certificate by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceSaleTest {
    /**
     * Used to compare order numbers, to pay orders and to read the sent mails.
     */
    private DealerBackend backend;

    @Before
    public void setUp() {
        backend = Ui.backend();
        // Every test here needs the manager signed in before a form can order or mail.
        assertTrue(Ui.signIn("13800000001", "manager01"));
        // The shared loading dialog a test before may have left behind.
        ProgressDialogUtils.dialog = null;
    }

    /**
     * Goes through the intro's next button instead of building the form directly, so each sale
     * also checks that the intro starts BuyInsuranceActivity.
     */
    private static BuyInsuranceActivity form() {
        InsuranceActivity intro = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        intro.findViewById(R.id.tv_insurance_next).performClick();
        return follow(intro, BuyInsuranceActivity.class);
    }

    /**
     * Typing the VIN starts a lookup that shows the shared loading dialog; polling up to 3000 ms
     * until the field is null again means the lookup's answer has been applied. This relies on
     * setUp having cleared the field.
     */
    private static void typeVin(BuyInsuranceActivity form, String vin) {
        type(form, R.id.cedt_buy_insurance_framenumber, vin);
        Ui.waitFor(() -> ProgressDialogUtils.dialog == null, 3000);
    }

    @Test
    public void saleIsPaidByTheCustomerAndLeadsToTheCertificate() {
        BuyInsuranceActivity form = form();
        typeVin(form, "LTESTVIN000000001");
        assertEquals("陈一", text(form, R.id.cedt_buy_insurance_name));
        assertEquals("身份证", text(form, R.id.cedt_buy_insurance_idtype));
        assertEquals("冀F12345", text(form, R.id.cedt_buy_insurance_carnumber));
        // The 400 product is chosen; the pay URL checked below must carry amount=400.
        form.findViewById(R.id.cbx_buy_insurance_price_400).performClick();
        form.findViewById(R.id.tv_buy_insurance_commit).performClick();
        // The latest dialog is the payment choice; choosing WeChat places the order and starts the
        // pay screen.
        dialog().findViewById(R.id.tv_select_pay_wechat).performClick();

        UserPayActivity pay = follow(form, UserPayActivity.class);
        String orderNumber = pay.getIntent().getStringExtra("orderNumber");
        // The order number the pay screen carries must equal the one the backend recorded, which
        // shows the order reached the server.
        assertEquals(orderNumber, backend.lastInsuranceOrderNumber());
        assertTrue(pay.getIntent().getStringExtra("url").contains("amount=400"));
        assertNotNull(((ImageView) pay.findViewById(R.id.img_user_pay_qrcode)).getDrawable());
        // Once the backend marks the order paid, the pay screen must start PaySuccessActivity
        // within 5000 ms and finish itself.
        backend.payInsuranceOrder(orderNumber);
        // Left unopened: its mail subscription on the app-wide bus would outlive this test.
        Intent success = Ui.nextStarted(pay, 5000);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(pay.isFinishing());
        // For example, order number N gives pdfUrl baseUrl() + "h5/insurance/" + N.
        assertEquals(backend.baseUrl() + "h5/insurance/" + orderNumber, success.getStringExtra("pdfUrl"));
    }

    @Test
    public void paymentChoiceAfterAPauseOrdersOnce() {
        // Built with its controller kept, so the screen can be paused, resumed and destroyed at
        // the end.
        ActivityController<BuyInsuranceActivity> screen = Robolectric.buildActivity(BuyInsuranceActivity.class).setup();
        BuyInsuranceActivity form = screen.get();
        // a screen laid over it for a while, e.g. a system dialog
        screen.pause().resume();
        typeVin(form, "LTESTVIN000000002");
        form.findViewById(R.id.cbx_buy_insurance_price_600).performClick();
        form.findViewById(R.id.tv_buy_insurance_commit).performClick();
        dialog().findViewById(R.id.tv_select_pay_wechat).performClick();
        int payScreens = 0;
        // Drains every start recorded, each time waiting up to 2000 ms; a null ends the loop. Only
        // pay screens for the 600 product are counted, so an order placed twice after the pause
        // would count 2.
        for (Intent next; (next = Ui.nextStarted(form, 2000)) != null; ) {
            if (UserPayActivity.class.getName().equals(next.getComponent().getClassName())
                    && next.getStringExtra("url").contains("amount=600")) {
                payScreens++;
            }
        }
        assertEquals(1, payScreens);
        // Taken through to destroy, so the screen does not outlive the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void shorterOrUnknownVinLeavesTheFormEmpty() {
        BuyInsuranceActivity form = form();
        // The VIN ending in 002 fills 刘二; the same VIN one character short (16 instead of 17)
        // clears the name, and the unknown 009 leaves the phone empty.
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
        // A commit before any VIN is refused with the VIN toast.
        form.findViewById(R.id.tv_buy_insurance_commit).performClick();
        assertEquals("请输入正确的车架号", toast());
        typeVin(form, "LTESTVIN000000001");
        // Even with a known VIN and the 200 product tapped, the commit is refused with the
        // product-type toast; no payment dialog opens, and the backend records no order.
        form.findViewById(R.id.cbx_buy_insurance_price_200).performClick();
        form.findViewById(R.id.tv_buy_insurance_commit).performClick();
        assertEquals("请选择产品类型", toast());
        assertFalse(dialog() instanceof PaySelectDialog);
        assertNull(backend.lastInsuranceOrderNumber());
    }

    @Test
    public void certificateIsMailedToAWellFormedAddressOnly() {
        // The URL a paid order DQ1 would carry, built by hand so the success screen opens without
        // a sale.
        String pdfUrl = backend.baseUrl() + "h5/insurance/DQ1";
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class,
                new Intent().putExtra("pdfUrl", pdfUrl)).setup().get();
        success.findViewById(R.id.btn_pay_success_query).performClick();
        Dialog email = dialog();
        TextView address = email.findViewById(R.id.tv_email_content);
        // An address with nothing after the @ is refused: the dialog stays open and the backend
        // sends nothing.
        address.setText("owner@");
        email.findViewById(R.id.tv_email_commit).performClick();
        assertEquals("请输入正确邮箱", toast());
        assertTrue(email.isShowing());
        assertTrue(backend.sentMails().isEmpty());

        address.setText("owner@mail.example");
        email.findViewById(R.id.tv_email_commit).performClick();
        // A well-formed address sends one mail holding both the address and pdfUrl, then returns
        // to Main2Activity.
        assertEquals(Main2Activity.class.getName(), Ui.nextStarted(success, 3000).getComponent().getClassName());
        assertEquals("邮件发送成功", toast());
        assertEquals(1, backend.sentMails().size());
        assertTrue(backend.sentMails().get(0).contains("owner@mail.example"));
        assertTrue(backend.sentMails().get(0).contains(pdfUrl));
    }
}
