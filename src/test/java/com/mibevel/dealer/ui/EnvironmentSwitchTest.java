/*
 * Checks that, with the dealer.debug system property set, a long press on the login logo opens a
 * popup of two environment choices. It also checks that picking the first choice and confirming
 * stores "DEV" under debug_authority in Hawk. The class-level hooks set the property before any
 * test builds an activity and clear it once the class is done, so other test classes in the same
 * JVM run with it off.
 */
package com.mibevel.dealer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.activity.LoginActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The environment switch on a long press of the login logo, with the Application's debug setting
 * on. Its own graphics mode gives it its own sandbox, where the backdoor reads that setting.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnvironmentSwitchTest {

    @BeforeClass
    public static void debugOn() {
        // Set in @BeforeClass rather than @Before, so the property is already in place when
        // setup() creates LoginActivity.
        System.setProperty("dealer.debug", "true");
        // Run alone, nothing has set the hosts yet; run after others, their backend's hosts stay.
        if (System.getProperty("dealer.server") == null) {
            Ui.backend();
        }
    }

    @AfterClass
    public static void debugOff() {
        // Cleared after the whole class, so later test classes in the same JVM never see the debug
        // setting on.
        System.clearProperty("dealer.debug");
    }

    @Test
    public void longPressOnTheLogoOffersTheEnvironmentsAndStoresTheChosenOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // performLongClick returns true only when a listener consumed the long press, so this
        // fails if the logo has no long-press handler.
        assertTrue(login.findViewById(R.id.img_login_logo).performLongClick());

        // Robolectric's application shadow records the last PopupWindow shown; the cast below
        // expects its content view to be the RadioGroup itself.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(login.getApplication()).getLatestPopupWindow();
        RadioGroup options = (RadioGroup) popup.getContentView();
        assertEquals(2, options.getChildCount());
        RadioButton dev = (RadioButton) options.getChildAt(0);
        assertEquals("开发环境", dev.getText().toString());
        dev.performClick();
        // Choosing an option closes the popup before the confirmation dialog is read below.
        assertFalse(popup.isShowing());

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits through Ui.idle before reading Hawk, since the choice may be stored by work queued
        // after the positive button's click.
        Ui.idle();
        assertEquals("DEV", Hawk.get("debug_authority"));
    }
}
