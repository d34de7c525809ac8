/*
 * Robolectric tests of the launch path and the consent screen. routeFromLauncher builds the
 * launcher, takes the Intent that Ui.nextStarted returns for it and checks the launcher finishes.
 * The first test routes twice in one run, before and after USER_CONFIRM is stored in Hawk. The
 * second test clicks cancel on the consent screen directly.
 */
package com.mibevel.dealer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.activity.CustomConfirmActivity;
import com.mibevel.dealer.ui.main.activity.LoadingActivity;
import com.mibevel.dealer.ui.main.activity.LoginActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the launcher routes by the stored consent; a refused consent closes the app. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Every route must also finish the launcher, so pressing back cannot return to it.
     */
    private Intent routeFromLauncher() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = Ui.nextStarted(loading, 3000);
        assertTrue(loading.isFinishing());
        return next;
    }

    @Test
    public void freshInstallOpensConsentAndConsentedOneOpensLogin() {
        // Nothing is stored under USER_CONFIRM yet, so the launcher must lead to the consent
        // screen.
        assertEquals(CustomConfirmActivity.class.getName(), routeFromLauncher().getComponent().getClassName());

        // Once 1 is stored as the consent, the same launcher path must lead to login instead.
        Hawk.put("USER_CONFIRM", 1);
        assertEquals(LoginActivity.class.getName(), routeFromLauncher().getComponent().getClassName());
    }

    @Test
    public void consentCancelStoresZeroAndCloses() {
        CustomConfirmActivity consent = Robolectric.buildActivity(CustomConfirmActivity.class).setup().get();
        // performClick runs the cancel listener synchronously, so the checks below already see
        // what it did.
        consent.findViewById(R.id.tv_custom_confirm_cancle).performClick();

        assertEquals(Integer.valueOf(0), Hawk.get("USER_CONFIRM"));
        // Refusing must start nothing. The consent screen only finishes, which closes the app.
        assertNull(shadowOf(consent).getNextStartedActivity());
        assertTrue(consent.isFinishing());
    }
}
