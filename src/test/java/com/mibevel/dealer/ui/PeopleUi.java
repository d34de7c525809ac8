package com.mibevel.dealer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.activity.LoginActivity;
import com.mibevel.dealer.ui.main.activity.Main2Activity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import dealer.backend.DealerBackend;

/** The login screen, screens opened as the app opens them, and their toasts. */
final class PeopleUi {
    private PeopleUi() {
    }

    static DealerBackend backend() {
        DealerBackend backend = DealerBackend.start();
        backend.reset();
        return backend;
    }

    /** Logs in on the login screen: true when it opens the home, false when refused (a toast says why). */
    static boolean login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.cedt_login_phone, phone);
        type(login, R.id.cedt_login_password, password);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login_login).performClick();
        Intent[] next = new Intent[1];
        Ui.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                || ShadowToast.getTextOfLatestToast() != null, 5000);
        return next[0] != null && Main2Activity.class.getName().equals(next[0].getComponent().getClassName());
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen the given one started, created from the intent it used. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = Ui.nextStarted(from, 3000);
        assertNotNull("no screen started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Waits for a toast and returns its text. */
    static String toast() {
        Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        String text = ShadowToast.getTextOfLatestToast().toString();
        ShadowToast.reset();
        return text;
    }
}
