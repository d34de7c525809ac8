/*
 * Robolectric tests of the personal settings screen and its email and password change screens.
 * Each test signs in as the same seeded sales-manager account and builds PersonSettingActivity
 * through its full lifecycle. It reaches a change screen by clicking the matching row and
 * following the activity that click started. A successful change is shown three ways: the toast,
 * the change screen finishing, and a fresh sign-in or stored preference proving the server kept
 * the value. Rejected input must leave the change screen open and the stored value or old password
 * unchanged.
 */
package com.mibevel.dealer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.prefs.SpUtils;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.activity.PersonSettingActivity;
import com.mibevel.dealer.ui.main.activity.SettingChangeEmailActivity;
import com.mibevel.dealer.ui.main.activity.SettingChangePawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Personal settings: who is logged in, the own e-mail and the own password. */
@RunWith(RobolectricTestRunner.class)
public class PersonSettingsTest {
    /**
     * The controller is kept, not just the activity, so a test can pause and resume the screen and
     * make it show updated data.
     */
    private ActivityController<PersonSettingActivity> settings;

    @Before
    public void setUp() {
        Ui.backend();
        // Sign-in has to succeed first, because the settings screen shows the signed-in user's
        // name, role, phone and email.
        assertTrue(Ui.signIn("13800000003", "salesmgr3"));
        settings = Robolectric.buildActivity(PersonSettingActivity.class).setup();
    }

    /**
     * Clicks the email row, then uses Ui.follow to get the SettingChangeEmailActivity that the
     * click started, so the test can type into it.
     */
    private SettingChangeEmailActivity emailScreen() {
        settings.get().findViewById(R.id.tv_setting_email).performClick();
        return Ui.follow(settings.get(), SettingChangeEmailActivity.class);
    }

    private SettingChangePawActivity passwordScreen() {
        settings.get().findViewById(R.id.tv_setting_password).performClick();
        return Ui.follow(settings.get(), SettingChangePawActivity.class);
    }

    @Test
    public void settingsShowTheUserAndAChangedEmailReachesTheServer() {
        PersonSettingActivity screen = settings.get();
        assertEquals("王经理", Ui.text(screen, R.id.tv_setting_name));
        assertEquals("销售经理", Ui.text(screen, R.id.tv_setting_role));
        assertEquals("13800000003", Ui.text(screen, R.id.tv_setting_phone));
        assertEquals("salesmgr@dealer.example", Ui.text(screen, R.id.tv_setting_email));

        SettingChangeEmailActivity email = emailScreen();
        // The spaces around the address check trimming: the row later shows the address without
        // them, and the stored value is also trimmed.
        Ui.type(email, R.id.cedt_change_mail_setting, " wang@dealer.example ");
        email.findViewById(R.id.bt_change_email_setting).performClick();
        assertEquals("修改成功", Ui.toast());
        assertTrue(email.isFinishing());
        // Pausing and resuming the settings screen gives it the chance to show the new email; the
        // assertion below depends on that refresh.
        settings.pause().resume();
        assertEquals("wang@dealer.example", Ui.text(screen, R.id.tv_setting_email));

        // Blanking the local EMAIL and signing in again shows that the new address comes back from
        // the server, not from a copy kept on the device.
        SpUtils.put("EMAIL", "");
        assertTrue(Ui.signIn("13800000003", "salesmgr3"));
        assertEquals("wang@dealer.example", SpUtils.get("EMAIL"));
    }

    @Test
    public void emailMustBeFilledAndWellFormed() {
        SettingChangeEmailActivity email = emailScreen();
        View ok = email.findViewById(R.id.bt_change_email_setting);
        // The button is disabled while the field is empty, but any text, even spaces, enables it.
        // The blank check therefore runs on click, after trimming.
        assertFalse(ok.isEnabled());
        Ui.type(email, R.id.cedt_change_mail_setting, "   ");
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertEquals("邮箱不能为空", Ui.toast());
        Ui.type(email, R.id.cedt_change_mail_setting, "wang@dealer");
        ok.performClick();
        assertEquals("请输入正确的邮箱", Ui.toast());
        assertFalse(email.isFinishing());
        // The stored EMAIL still holds the seed address, so neither rejected entry was saved.
        assertEquals("salesmgr@dealer.example", SpUtils.get("EMAIL"));
    }

    @Test
    public void ownNewPasswordIsTheOneThatLogsIn() {
        SettingChangePawActivity password = passwordScreen();
        Ui.type(password, R.id.cedt_change_psw_setting, "newmgr333");
        Ui.type(password, R.id.cedt_change_psw_confirm_setting, "newmgr333");
        password.findViewById(R.id.bt_change_psw_setting).performClick();
        assertEquals("修改成功", Ui.toast());
        assertTrue(password.isFinishing());

        // The old password must now fail, which proves the change reached the account and was not
        // only accepted on screen.
        assertFalse(Ui.signIn("13800000003", "salesmgr3"));
        assertTrue(Ui.signIn("13800000003", "newmgr333"));
    }

    @Test
    public void ownPasswordNeedsTwoEqualEntriesOfSixToEighteen() {
        SettingChangePawActivity password = passwordScreen();
        View ok = password.findViewById(R.id.bt_change_psw_setting);
        assertFalse(ok.isEnabled());
        // Each row is new password, confirmation and expected toast. The rows cover an empty
        // confirmation, a five-character confirmation, a nineteen-character pair (9 plus 10
        // characters) and two unequal nine-character entries.
        String[][] cases = {
                {"newmgr333", "", "新密码不可为空"},
                {"newmgr333", "new33", "密码至少为6～18位"},
                {"newmgr333newmgr3333", "newmgr333newmgr3333", "密码长度不能高于18位"},
                {"newmgr333", "newmgr334", "两次密码输入不一致,请重新输入"},
        };
        for (String[] c : cases) {
            Ui.type(password, R.id.cedt_change_psw_setting, c[0]);
            Ui.type(password, R.id.cedt_change_psw_confirm_setting, c[1]);
            // Typing into both fields keeps the button enabled in every case, so each message
            // comes from the click-time checks.
            assertTrue(ok.isEnabled());
            ok.performClick();
            assertEquals(c[2], Ui.toast());
        }
        // None of the four rejected clicks finished the screen, and the old password still signs
        // in.
        assertFalse(password.isFinishing());
        assertTrue(Ui.signIn("13800000003", "salesmgr3"));
    }
}
