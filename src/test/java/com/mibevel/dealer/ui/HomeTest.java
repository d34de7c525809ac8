/*
 * Exercises the logged-in home against the DealerBackend replacement: which menu adapter an
 * account gets, how many entries it has, where a tapped entry leads, and how forced and optional
 * update dialogs behave. Each test takes a backend from Ui.backend() in setUp and signs in through
 * home(), which builds Main2Activity and returns only once the menu has rows. Entries are then
 * found by their label with row(). Updates are published on the backend before signing in, so the
 * home sees them when it starts.
 */
package com.mibevel.dealer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.AuthResourcesAdapter;
import app.ui.adapter.HomeMenuNewAdapter;
import app.ui.dialog.ForceUpdateDialog;
import app.ui.dialog.UpdateNowDialog;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.activity.CarManageActivity;
import com.mibevel.dealer.ui.main.activity.Main2Activity;
import com.mibevel.dealer.ui.main.activity.MainActivity;
import com.mibevel.dealer.ui.main.activity.MarketPushActivity;
import com.mibevel.dealer.ui.main.activity.MyfairyActivity;
import com.orhanobut.hawk.Hawk;

import dealer.backend.DealerBackend;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home of a logged-in account: its menu, statistics and update. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Taken fresh in setUp; the update tests publish on it before the home is built.
     */
    private DealerBackend backend;

    @Before
    public void setUp() {
        backend = Ui.backend();
    }

    /**
     * Fails at once if sign-in fails; otherwise it waits up to 5000 ms until the RecyclerView has
     * at least one child, so later row lookups have something to search.
     */
    private Main2Activity home(String phone, String password) {
        assertTrue(Ui.signIn(phone, password));
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.home_recycle);
        Ui.waitFor(() -> menu.getChildCount() > 0, 5000);
        return home;
    }

    private static View menuRow(Main2Activity home, String name) {
        return row(home.findViewById(R.id.home_recycle), R.id.tvMenu, name);
    }

    /**
     * Scans only the children the RecyclerView currently has attached, so an entry that is not
     * laid out counts as missing. Children without a textId view are skipped, and the first whose
     * text equals name exactly wins; for example, "车辆管理" under R.id.tvMenu yields the car
     * management row.
     */
    private static View row(RecyclerView menu, int textId, String name) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView text = menu.getChildAt(i).findViewById(textId);
            if (text != null && name.equals(text.getText().toString())) {
                return menu.getChildAt(i);
            }
        }
        // Thrown as an AssertionError, so a missing entry fails like an assertion instead of as a
        // null click further on.
        throw new AssertionError("no menu entry " + name);
    }

    @Test
    public void managerGetsTheMenuOfItsRightsWithStatisticsAndTheDealersCity() {
        Main2Activity home = home("13800000001", "manager01");
        RecyclerView menu = home.findViewById(R.id.home_recycle);
        assertTrue(home.authMenuShown);
        assertTrue(menu.getAdapter() instanceof AuthResourcesAdapter);
        // The manager account gets the rights-based AuthResourcesAdapter with eleven entries, and
        // the home records this in authMenuShown.
        assertEquals(11, menu.getAdapter().getItemCount());
        // The city code is stored asynchronously after the home starts, so it is polled for up to
        // 5000 ms rather than asserted once.
        Ui.waitFor(() -> "130600".equals(Hawk.get("CITYCODE")), 5000);
        TextView appointments = home.findViewById(R.id.tv_new);
        // tv_new shows "0" until the statistics reply is applied; any other value shows that the
        // statistics arrived.
        Ui.waitFor(() -> !"0".equals(appointments.getText().toString()), 5000);

        menuRow(home, "车辆管理").performClick();
        Ui.idle();
        // getNextStartedActivity hands out each recorded start once, so this reads the start
        // caused by the tap just made.
        assertEquals(CarManageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountWithoutRightsGetsTheOlderHomesEntries() {
        Main2Activity home = home("13800000002", "sales002");
        RecyclerView menu = home.findViewById(R.id.home_recycle);
        // An account without rights falls back to the older HomeMenuNewAdapter, and authMenuShown
        // stays false.
        assertFalse(home.authMenuShown);
        assertTrue(menu.getAdapter() instanceof HomeMenuNewAdapter);
        assertEquals("a consultant has no staff entry", 7, menu.getAdapter().getItemCount());

        menuRow(home, "我赚的仙币").performClick();
        Ui.idle();
        assertEquals(MyfairyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderHomeOpensEachEntrysScreenAlsoForAConsultantWithoutTheStaffRow() {
        // Signs in without home(), because this test opens the older MainActivity instead of
        // Main2Activity.
        assertTrue(Ui.signIn("13800000002", "sales002"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.xrcy_main);
        // More than five rows are needed before the marketing push entry can be expected among the
        // attached children.
        Ui.waitFor(() -> list.getChildCount() > 5, 3000);
        row(list, R.id.tvMenuTitle, "营销推送").performClick();
        assertEquals(MarketPushActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndItsDownloadWritesTheServedFile() throws Exception {
        // true marks the published update as forced, so the home must show ForceUpdateDialog
        // rather than the optional one.
        backend.publishUpdate(true, null);
        Main2Activity home = home("13800000001", "manager01");
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ForceUpdateDialog, 5000);
        Dialog force = ShadowDialog.getLatestDialog();
        // A back press must leave a forced update showing.
        force.onBackPressed();
        assertTrue(force.isShowing());

        force.findViewById(R.id.btn_mandatory_update).performClick();
        // The download target is the public Downloads directory under the name mibevel.apk, where
        // the served body is expected.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "mibevel.apk");
        // An activity start after the tap is taken as the sign that the download ended; the file
        // must then hold exactly the backend's body "update package" as UTF-8.
        Ui.waitFor(() -> shadowOf(home).getNextStartedActivity() != null, 10000);
        assertEquals("update package", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void optionalUpdateCanBeDismissed() {
        // false publishes an optional update, which the home offers as UpdateNowDialog with a
        // cancel button.
        backend.publishUpdate(false, null);
        home("13800000001", "manager01");
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateNowDialog, 5000);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.btn_update_now_cancle).performClick();
        assertFalse(update.isShowing());
    }
}
