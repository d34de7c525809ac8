/*
 * Checks the start of the identity verification screen: it asks for the camera, and the answer
 * decides whether the SDK init runs. openAndAnswerCamera builds InteractiveActivity, asserts that
 * the camera is the only permission requested, and feeds the given result back under the same
 * request code. When granted, the loading dialog spins, the backend's membership check is asked
 * once, and the refusal toast follows with the dialog cleared and the button disabled. When
 * denied, the screen finishes with no request, no dialog and no toast.
 */
package com.mibevel.dealer.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.interactive.activity.InteractiveActivity;

import app.util.ProgressDialogUtils;
import dealer.backend.DealerBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Identity verification: the camera request, then the SDK init against the always-refusing membership check. */
@RunWith(RobolectricTestRunner.class)
public class InteractiveActivityTest {
    /**
     * Counts the membership checks the init sends, so each test can tell whether the init ran.
     */
    private DealerBackend backend;

    @Before
    public void setUp() {
        backend = Ui.backend();
        // The shared loading dialog a test before may have left behind.
        ProgressDialogUtils.dialog = null;
    }

    /** Opens the screen, checks that it asks for the camera and answers with the given result. */
    private InteractiveActivity openAndAnswerCamera(int result) {
        InteractiveActivity activity = Robolectric.buildActivity(InteractiveActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // The request code is passed back unchanged, so the activity treats the answer as the
        // reply to its own request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        return activity;
    }

    @Test
    public void grantedCameraRunsInitAndShowsTheRefusal() {
        InteractiveActivity activity = openAndAnswerCamera(PackageManager.PERMISSION_GRANTED);
        // The loading dialog's spinner turns while the init waits.
        assertTrue(ProgressDialogUtils.dialog.isShowing());
        // Checks the spinner's drawable is animating while the init waits, not merely that the
        // dialog is shown.
        assertTrue(ProgressDialogUtils.dialog.progressDrawable.isRunning());

        assertEquals("未获取产品信息，请联系服务人员！", Ui.toast());
        // Exactly one check shows the init asked once and did not retry after the refusal.
        assertEquals(1, backend.membershipChecks());
        // The shared field is back to null once the refusal has been handled.
        assertNull(ProgressDialogUtils.dialog);
        assertFalse(activity.binding.bt.isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deniedCameraClosesBeforeAnyRequest() {
        InteractiveActivity activity = openAndAnswerCamera(PackageManager.PERMISSION_DENIED);

        assertTrue(activity.isFinishing());
        Ui.idle();
        // The init would have shown the loading dialog before its request.
        assertNull(ProgressDialogUtils.dialog);
        // With no check sent and no toast shown, the denied path never reached the init.
        assertEquals(0, backend.membershipChecks());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
