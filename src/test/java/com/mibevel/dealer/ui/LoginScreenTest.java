package com.mibevel.dealer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;
import android.widget.EditText;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ui.binding.EditTextFormBindingImpl;

/** The login screen binds its layout and checks the form before it signs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    private static String submit(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.cedt_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.cedt_login_password)).setText(password);
        login.findViewById(R.id.btn_login_login).performClick();
        Ui.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void bindsTheFormAndRefusesMissingOrBadInput() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditTextFormBindingImpl binding = login.binding;
        ViewGroup content = login.findViewById(android.R.id.content);
        assertSame(content.getChildAt(0), binding.getRoot());
        assertSame(binding.getRoot(), binding.rootLayout);

        assertEquals("手机号不能为空", submit(login, "", "secret"));
        assertEquals("请输入正确的手机号", submit(login, "1380000", "secret"));
        assertEquals("密码不能为空", submit(login, "13800000001", " "));
    }
}
