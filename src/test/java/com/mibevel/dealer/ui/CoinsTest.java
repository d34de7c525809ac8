/*
 * Robolectric tests for the coin page. The helper coins signs in as the given account, opens
 * MyfairyActivity and waits for its total to load. Tapping the detail entry opens
 * FairyDetailActivity, whose rows the helper records flattens to one string each for comparison.
 * The second test checks the role-dependent banner and that the cash-out dialog closes.
 */
package com.mibevel.dealer.ui;

import static com.mibevel.dealer.Ui.follow;
import static com.mibevel.dealer.Ui.rows;
import static com.mibevel.dealer.Ui.signIn;
import static com.mibevel.dealer.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.activity.FairyDetailActivity;
import com.mibevel.dealer.ui.main.activity.MyfairyActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My coins: the total, the record list and the cash-out note. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    @Before
    public void setUp() {
        // Only the backend is started here, because each test signs in with its own account.
        Ui.backend();
    }

    private static MyfairyActivity coins(String phone, String password) {
        assertTrue(signIn(phone, password));
        MyfairyActivity coins = Robolectric.buildActivity(MyfairyActivity.class).setup().get();
        // The total reads "0" until loaded, so the wait relies on every seeded account having a
        // non-zero total.
        Ui.waitFor(() -> !text(coins, R.id.tv_my_fairy_assets).equals("0"), 3000);
        return coins;
    }

    /** Each record row as "orderNo createTime payAmount totalNum". */
    private static List<String> records(FairyDetailActivity detail) {
        // Rows come in list order, which the assertions show as newest first. Their four texts are
        // joined with spaces.
        return rows(detail.findViewById(R.id.xrcy_fairy_detail), R.id.tv_orderno).stream()
                .map(row -> text(row, R.id.tv_orderno) + " " + text(row, R.id.tv_createtime) + " "
                        + text(row, R.id.tv_payamount) + " " + text(row, R.id.tv_totalnum))
                .collect(Collectors.toList());
    }

    @Test
    public void totalAndRecordsShowTheSeededCoins() {
        MyfairyActivity coins = coins("13800000001", "manager01");
        assertEquals("1280", text(coins, R.id.tv_my_fairy_assets));
        // The manager account gets the img_fairy_manager banner, while the sales account in the
        // next test gets img_fairy_consultant.
        assertEquals(R.mipmap.img_fairy_manager,
                shadowOf(coins.findViewById(R.id.img_my_fairy_detail).getBackground()).getCreatedFromResId());

        coins.findViewById(R.id.tv_my_fairy_detail).performClick();
        FairyDetailActivity detail = follow(coins, FairyDetailActivity.class);
        assertEquals("1280", text(detail, R.id.tv_fairy_detail_assets));
        // Three seeded records. The first record's total of 1280 matches the header, and the
        // oldest carries 300, as a running total would.
        Ui.waitFor(() -> records(detail).size() == 3, 5000);
        assertEquals("C202406100003 2024-06-10 15:20:00 +500 1280", records(detail).get(0));
        assertEquals("C202405010001 2024-05-01 10:00:00 +300 300", records(detail).get(2));
    }

    @Test
    public void bannerFollowsTheRoleAndTheCashNoteCloses() {
        MyfairyActivity coins = coins("13800000002", "sales002");
        assertEquals("200", text(coins, R.id.tv_my_fairy_assets));
        assertEquals(R.mipmap.img_fairy_consultant,
                shadowOf(coins.findViewById(R.id.img_my_fairy_detail).getBackground()).getCreatedFromResId());
        // The cash entry opens a dialog whose cancel button must close it.
        coins.findViewById(R.id.tv_my_fairy_cash).performClick();
        Dialog note = Ui.dialog();
        assertTrue(note.isShowing());
        note.findViewById(R.id.tv_expect_cancle).performClick();
        assertFalse(note.isShowing());
    }
}
