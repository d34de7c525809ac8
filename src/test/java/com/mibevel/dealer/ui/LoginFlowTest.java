package com.mibevel.dealer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.activity.CustomConfirmActivity;
import com.mibevel.dealer.ui.main.activity.LoadingActivity;
import com.mibevel.dealer.ui.main.activity.LoginActivity;
import com.mibevel.dealer.ui.main.activity.Main2Activity;
import com.orhanobut.hawk.Hawk;

import dealer.backend.DealerBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login against the backend replacement, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Before
    public void backend() {
        DealerBackend.start().reset();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static LoginActivity login(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.cedt_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.cedt_login_password)).setText(password);
        login.findViewById(R.id.btn_login_login).performClick();
        return login;
    }

    @Test
    public void consentAndLoginStoreTheSessionAndLaterLaunchesGoHome() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        CustomConfirmActivity consent = open(CustomConfirmActivity.class, Ui.nextStarted(loading, 3000));
        consent.findViewById(R.id.tv_custom_confirm_ok).performClick();
        LoginActivity login = open(LoginActivity.class, Ui.nextStarted(consent, 1000));

        login(login, "13800000001", "manager01");
        assertEquals(Main2Activity.class.getName(), Ui.nextStarted(login, 5000).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(Boolean.TRUE, Hawk.get("IS_LOGIN"));
        assertEquals(Integer.valueOf(1), Hawk.get("ACCOUNTID"));
        assertEquals("门店管理员", Hawk.get("ROLENAME"));
        assertEquals("D10010", Hawk.get("DEALERCODE"));

        LoadingActivity again = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(Main2Activity.class.getName(), Ui.nextStarted(again, 3000).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServersMessage() {
        LoginActivity login = login(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                "13800000001", "wrong-password");
        Ui.waitFor(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);
        assertNull(Ui.nextStarted(login, 300));
        assertFalse(login.isFinishing());
        assertNull(Hawk.get("IS_LOGIN"));
    }
}
