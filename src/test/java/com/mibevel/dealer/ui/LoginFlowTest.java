/*
 * Covers login from the launcher on. LoadingActivity leads to the consent screen; accepting stores
 * USER_CONFIRM and opens LoginActivity, and a good login stores the session in Hawk and opens
 * Main2Activity. A later launch then goes straight home. It also checks the order of the form's
 * checks, the server's refusal of a wrong password, LoginRepository.saveLoginInfo with an account
 * that has no roles, and how JsonApiResponse maps its error fields.
 */
package com.mibevel.dealer.ui;

import static com.mibevel.dealer.Ui.follow;
import static com.mibevel.dealer.Ui.toast;
import static com.mibevel.dealer.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.MutableLiveData;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.bean.DealerRoleEntity;
import com.mibevel.dealer.ui.main.activity.CustomConfirmActivity;
import com.mibevel.dealer.ui.main.activity.LoadingActivity;
import com.mibevel.dealer.ui.main.activity.LoginActivity;
import com.mibevel.dealer.ui.main.activity.Main2Activity;
import com.orhanobut.hawk.Hawk;

import app.api.response.JsonApiResponse;
import app.login.LoginRepository;
import app.net.response.ApiResponse;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Login against the backend replacement, from the launcher on; the form's checks and the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Before
    public void backend() {
        // Every test starts against the backend given by Ui.backend().
        Ui.backend();
    }

    /** Fills the login screen's form and taps 登录. */
    private static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.cedt_login_phone, phone);
        type(login, R.id.cedt_login_password, password);
        login.findViewById(R.id.btn_login_login).performClick();
    }

    @Test
    public void consentAndLoginStoreTheSessionAndLaterLaunchesGoHome() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        CustomConfirmActivity consent = follow(loading, CustomConfirmActivity.class);
        consent.findViewById(R.id.tv_custom_confirm_ok).performClick();
        // Accepting stores 1 under USER_CONFIRM and closes the consent screen before the login
        // screen is followed.
        assertEquals(Integer.valueOf(1), Hawk.get("USER_CONFIRM"));
        assertTrue(consent.isFinishing());
        LoginActivity login = follow(consent, LoginActivity.class);

        logIn(login, "13800000001", "manager01");
        assertEquals(Main2Activity.class.getName(), Ui.nextStarted(login, 5000).getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The seeded manager's session: account 1, its role name and dealer code D10010.
        assertEquals(Boolean.TRUE, Hawk.get("IS_LOGIN"));
        assertEquals(Integer.valueOf(1), Hawk.get("ACCOUNTID"));
        assertEquals("门店管理员", Hawk.get("ROLENAME"));
        assertEquals("D10010", Hawk.get("DEALERCODE"));

        // A second launch with the session stored goes straight to Main2Activity, with no consent
        // or login screen.
        LoadingActivity again = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(Main2Activity.class.getName(), Ui.nextStarted(again, 3000).getComponent().getClassName());
    }

    @Test
    public void badInputIsRefusedByTheFormAndAWrongPasswordByTheServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks come in order: an empty phone, a seven-digit phone, a blank password (" "
        // counts as empty), then a well-formed pair that the server refuses as a wrong password.
        logIn(login, "", "secret");
        assertEquals("手机号不能为空", toast());
        logIn(login, "1380000", "secret");
        assertEquals("请输入正确的手机号", toast());
        logIn(login, "13800000001", " ");
        assertEquals("密码不能为空", toast());
        logIn(login, "13800000001", "wrong-password");
        assertEquals("密码错误", toast());
        Ui.idle();
        // After all four refusals nothing has started, the screen stays open and IS_LOGIN was
        // never stored.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(Hawk.get("IS_LOGIN"));
    }

    @Test
    public void aLoginReplyWithoutRolesStoresAnEmptyRoleAndSucceeds() {
        // The reply is built by hand with an empty role list and handed straight to the
        // repository, so no request is made.
        DealerRoleEntity account = new DealerRoleEntity();
        account.accountId = 7;
        account.phone = "13800000009";
        account.authRoles = new ArrayList<>();
        ApiResponse<DealerRoleEntity> reply = new ApiResponse<>();
        reply.setData(account);
        MutableLiveData<String> status = new MutableLiveData<>();
        new LoginRepository().saveLoginInfo(reply, status);
        Ui.idle();
        assertEquals("success", status.getValue());
        // With no roles the repository stores an empty role name, role id 0 and "[]" as the id
        // list, and still reports "success".
        assertEquals("", Hawk.get("ROLENAME"));
        assertEquals(Integer.valueOf(0), Hawk.get("ROLEID"));
        assertEquals("[]", Hawk.get("ROLEIDS"));
    }

    @Test
    public void aJsonReplyGivesItsErrorCodeAsTheResultCode() {
        // errorCode becomes the result code and errorMessage the result message.
        JsonApiResponse reply = new JsonApiResponse("{\"errorCode\":\"SRMSRM.3\",\"errorMessage\":\"登录已过期\"}");
        assertEquals("SRMSRM.3", reply.getResCode());
        assertEquals("登录已过期", reply.getResMsg());
    }
}
