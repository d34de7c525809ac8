package com.mibevel.dealer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import app.login.LoginViewModel2;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;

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

    /** Logs in as the login screen does (its view model stores the session); false when refused. */
    static boolean login(String phone, String password) {
        MutableLiveData<String> status = new MutableLiveData<>("");
        ShadowToast.reset();
        new LoginViewModel2().login(phone, password, status);
        Ui.waitFor(() -> !"".equals(status.getValue()), 5000);
        return status.getValue() != null;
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
