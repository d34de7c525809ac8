/*
 * Robolectric tests for vehicle management. Each test starts the backend, signs in as the manager
 * account and builds CarManageActivity. It then drives the pending list, the CarInfoActivity form
 * and CarDetailActivity by clicks, typing and picks through the Ui helpers. Results are checked
 * through toasts, row texts and whether screens are finishing. The helper pending(count) waits for
 * the pending list to reach an exact size. The helpers entryForm and fillOwnerAndCar build a new
 * entry that commits when combined. Because setUp builds the activity only after a successful
 * sign-in, its lists load for that user.
 */
package com.mibevel.dealer.ui;

import static com.mibevel.dealer.Ui.dialog;
import static com.mibevel.dealer.Ui.follow;
import static com.mibevel.dealer.Ui.pick;
import static com.mibevel.dealer.Ui.rows;
import static com.mibevel.dealer.Ui.text;
import static com.mibevel.dealer.Ui.texts;
import static com.mibevel.dealer.Ui.toast;
import static com.mibevel.dealer.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.engine.sdk.library.xrecyclerview.XRecyclerView;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.activity.CarDetailActivity;
import com.mibevel.dealer.ui.main.activity.CarInfoActivity;
import com.mibevel.dealer.ui.main.activity.CarManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Vehicles: the pending and bound lists, enter, edit, delete, and the form's rules. */
@RunWith(RobolectricTestRunner.class)
public class CarManageTest {
    /**
     * Built fresh in setUp for every test; pending is its pending-bind list, which the helpers and
     * tests read rows from.
     */
    private CarManageActivity manage;
    private RecyclerView pending;

    @Before
    public void setUp() {
        // The backend must be running before signIn, and sign-in is asserted before the activity
        // is built, because the activity's lists are read right after setup.
        Ui.backend();
        assertTrue(Ui.signIn("13800000001", "manager01"));
        manage = Robolectric.buildActivity(CarManageActivity.class).setup().get();
        pending = manage.findViewById(R.id.xrcy_car_manage_pendingbind);
    }

    /** The pending list's rows, once it shows this many. */
    private List<View> pending(int count) {
        // Rows are read again after the wait and returned as they stand, so a count that never
        // matches is left to the caller's assertions on those rows.
        Ui.waitFor(() -> rows(pending, R.id.tvCarModel).size() == count, 3000);
        return rows(pending, R.id.tvCarModel);
    }

    /** The entry form, from "录入", filled with a valid record apart from what the test leaves out. */
    private CarInfoActivity entryForm(String vin) {
        // The add button starts the entry form, and follow returns the CarInfoActivity that the
        // tap started.
        manage.findViewById(R.id.tv_car_manage_add).performClick();
        CarInfoActivity form = follow(manage, CarInfoActivity.class);
        // The VIN is typed first. Callers then wait on getVinAvailable for a new VIN, while a VIN
        // already in use brings up the server's message in a dialog instead.
        type(form, R.id.cedt_car_info_frameno, vin);
        return form;
    }

    private void fillOwnerAndCar(CarInfoActivity form) {
        type(form, R.id.cedt_car_info_name, "王五");
        type(form, R.id.cedt_car_info_phone, "13911112222");
        type(form, R.id.cedt_car_info_idno, "130602199001011234");
        // Picker indexes select a series and a model. The three-value pick on the purchase date
        // yields the 2020-05-10 that the first test asserts.
        pick(form, R.id.tv_car_info_carsystem, 0);
        pick(form, R.id.tv_car_info_model, 1);
        pick(form, R.id.tv_car_info_buytime, 20, 4, 9);
    }

    @Test
    public void enteredVehicleAppearsInPendingList() {
        // One seeded pending vehicle exists before the entry, so after the commit the list must
        // hold two.
        assertTrue(texts(pending(1).get(0)).contains("周三  13900000003"));
        CarInfoActivity form = entryForm("LNEWVIN0000000001");
        fillOwnerAndCar(form);
        assertEquals("2020-05-10", text(form, R.id.tv_car_info_buytime));
        // Committing before the VIN check passes is refused with a toast, as the in-use test
        // shows, so the form waits first.
        Ui.waitFor(() -> form.getVinAvailable(), 3000);
        form.findViewById(R.id.btn_car_info_commit).performClick();

        Ui.waitFor(form::isFinishing, 3000);
        assertEquals("提交成功！", toast());
        // The new vehicle is row 0 of two, so freshly entered vehicles come first.
        assertTrue(texts(pending(2).get(0)).contains("H6|王五  13911112222|"));
    }

    @Test
    public void editedVehicleShowsTheChangeInItsDetail() {
        pending(1).get(0).performClick();
        CarDetailActivity detail = follow(manage, CarDetailActivity.class);
        assertEquals("周三", text(detail, R.id.tv_car_detail_ownername));
        // A pending vehicle's detail hides the IMEI. The bound-tab test shows the opposite: IMEI
        // visible and the edit button hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_car_detail_imei).getVisibility());
        detail.findViewById(R.id.tv_car_manage_edit).performClick();
        CarInfoActivity form = follow(detail, CarInfoActivity.class);
        assertEquals("LTESTVIN000000003", text(form, R.id.cedt_car_info_frameno));
        Ui.waitFor(() -> form.getVinAvailable(), 3000); // its own VIN passes the check
        type(form, R.id.cedt_car_info_name, "周三三");
        form.findViewById(R.id.btn_car_info_commit).performClick();

        Ui.waitFor(form::isFinishing, 3000);
        assertEquals("修改成功！", toast());
        // A successful edit closes the detail screen too. The list row is therefore re-read until
        // it shows the new name, and then it is opened again.
        assertTrue(detail.isFinishing());
        Ui.waitFor(() -> texts(rows(pending, R.id.tvCarModel).get(0)).contains("周三三"), 3000);
        rows(pending, R.id.tvCarModel).get(0).performClick();
        assertEquals("周三三", text(follow(manage, CarDetailActivity.class), R.id.tv_car_detail_ownername));
    }

    @Test
    public void boundTabListsBoundVehiclesWithReadOnlyDetail() {
        manage.findViewById(R.id.rbtn_car_manage_binded).performClick();
        // Tapping the bound radio button moves the pager to page 1, whose list uses a different
        // row id (tv_vehicle_model).
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) manage.findViewById(R.id.vpg_car_manage)).getCurrentItem());
        RecyclerView list = manage.findViewById(R.id.xrcy_car_manage_binded);
        Ui.waitFor(() -> rows(list, R.id.tv_vehicle_model).size() == 2, 3000);
        List<View> bound = rows(list, R.id.tv_vehicle_model);
        assertTrue(texts(bound.get(0)).contains("刘二  13900000002|冀F23456|"));
        bound.get(0).performClick();
        CarDetailActivity detail = follow(manage, CarDetailActivity.class);
        assertEquals("861234567890002", text(detail, R.id.tv_car_detail_imei));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_car_detail_imei).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_car_manage_edit).getVisibility());
    }

    @Test
    public void longPressDeletesPendingVehicle() {
        // A long press opens a confirm dialog. After confirming, the row disappears from the list
        // and the success toast follows.
        pending(1).get(0).performLongClick();
        dialog().findViewById(R.id.tv_delete_car_comfirm).performClick();

        pending(0);
        assertEquals("删除成功", toast());
        ((XRecyclerView) pending).refresh(); // the server's list is empty too
        Ui.waitFor(() -> rows(pending, R.id.tvCarModel).isEmpty(), 3000);
    }

    @Test
    public void vinInUseIsRefusedWithTheServersMessage() {
        CarInfoActivity form = entryForm("LTESTVIN000000004");
        // For a VIN already entered, the form shows the server's message in a dialog as soon as
        // the VIN is typed. A later commit is refused with a toast and the form stays open.
        Ui.waitFor(() -> dialog() != null && dialog().isShowing(), 3000);
        assertEquals("该车架号已录入，不能重复录入", text(dialog().getWindow().getDecorView(), R.id.tv_expect_title));
        fillOwnerAndCar(form);
        form.findViewById(R.id.btn_car_info_commit).performClick();
        assertEquals("车架号不可用", toast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void commitStopsAtTheFirstMissingFieldWithItsToast() {
        CarInfoActivity form = entryForm("LNEWVIN0000000002");
        Ui.waitFor(() -> form.getVinAvailable(), 3000);
        // The toasts are listed in the order commit checks the fields. Each pass commits, checks
        // the toast, then fills only that field, so the next commit fails at the following field.
        // For example, a 10-digit phone gives the wrong-phone toast until the 11-digit number is
        // typed. "A1234567" fills no age, so the age prompt comes next. The last filler does
        // nothing, so the loop ends on the purchase-date prompt.
        String[] expected = {"请输入车主姓名", "请输入手机号", "请输入正确的手机号", "请输入证件号码", "请输入年龄", "请选择车系", "请选择车型", "请选择购车时间"};
        Runnable[] fill = {
                () -> type(form, R.id.cedt_car_info_name, "王五"),
                () -> type(form, R.id.cedt_car_info_phone, "1391111222"),
                () -> type(form, R.id.cedt_car_info_phone, "13911112222"),
                () -> type(form, R.id.cedt_car_info_idno, "A1234567"),
                () -> type(form, R.id.cedt_car_info_age, "40"),
                () -> pick(form, R.id.tv_car_info_carsystem, 1),
                () -> pick(form, R.id.tv_car_info_model, 3),
                () -> { }};
        for (int i = 0; i < expected.length; i++) {
            form.findViewById(R.id.btn_car_info_commit).performClick();
            assertEquals(expected[i], toast());
            fill[i].run();
        }
        // Picks at index 1 and 3 display M6 and CC6462RM0AA respectively.
        assertEquals("M6|CC6462RM0AA", text(form, R.id.tv_car_info_carsystem) + "|" + text(form, R.id.tv_car_info_model));
        assertFalse(form.isFinishing());
    }

    @Test
    public void idCardNumberFillsTheAgeAndOtherEditsClearIt() {
        // An empty VIN skips waiting on the VIN check, since this test never commits.
        CarInfoActivity form = entryForm("");
        // The birth date is 30 years ago plus one day, so the 30th birthday is still ahead and the
        // 18-digit number ("130602" + yyyyMMdd + "123X") yields 29.
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -30);
        birth.add(Calendar.DAY_OF_MONTH, 1);
        type(form, R.id.cedt_car_info_idno, "130602" + new SimpleDateFormat("yyyyMMdd").format(birth.getTime()) + "123X");
        assertEquals("29", text(form, R.id.cedt_car_info_age)); // the 30th birthday is tomorrow
        // A 15-digit number carries a two-digit year. For example, 85 gives 1985 and an age of the
        // current year minus 1985; a 1 January birthday has always passed. A 14-digit number
        // clears the age.
        type(form, R.id.cedt_car_info_idno, "130602850101123");
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1985), text(form, R.id.cedt_car_info_age));
        type(form, R.id.cedt_car_info_idno, "13060285010112");
        assertEquals("", text(form, R.id.cedt_car_info_age));

        // With the ID type at index 3 (shown as 护照), editing the number clears a typed age and
        // derives none.
        pick(form, R.id.tv_car_info_idtype, 3);
        assertEquals("护照", text(form, R.id.tv_car_info_idtype));
        type(form, R.id.cedt_car_info_age, "40");
        type(form, R.id.cedt_car_info_idno, "130602850101123");
        assertEquals("", text(form, R.id.cedt_car_info_age));
    }

    @Test
    public void backFromAnEditAsksOnlyWhenSomethingChanged() {
        pending(1).get(0).performClick();
        CarDetailActivity detail = follow(manage, CarDetailActivity.class);
        detail.findViewById(R.id.tv_car_manage_edit).performClick();
        CarInfoActivity unchanged = follow(detail, CarInfoActivity.class);
        unchanged.findViewById(R.id.img_car_info_back).performClick();
        assertTrue(unchanged.isFinishing());

        detail.findViewById(R.id.tv_car_manage_edit).performClick();
        CarInfoActivity changed = follow(detail, CarInfoActivity.class);
        type(changed, R.id.cedt_car_info_phone, "13911113333");
        // Both key-down and key-up are dispatched, so a back handled on either event is covered.
        changed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        changed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(changed.isFinishing()); // the hardware back asks as well
        changed.findViewById(R.id.img_car_info_back).performClick();
        assertFalse(changed.isFinishing());
        dialog().findViewById(R.id.tv_update_car_comfirm).performClick();
        Ui.waitFor(changed::isFinishing, 3000);
        assertFalse(detail.isFinishing());
    }

    @Test
    public void plateKeyboardOpensOnFocusAndBackOnlyClosesIt() {
        CarInfoActivity form = entryForm("");
        View keyboard = form.findViewById(R.id.keyboard_view);
        // Focusing the plate field shows the custom keyboard. onKeyDown with back returns true,
        // hiding the keyboard without finishing the form.
        form.findViewById(R.id.cedt_car_info_carno).requestFocus();
        assertEquals(View.VISIBLE, keyboard.getVisibility());

        assertTrue(form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, keyboard.getVisibility());
        assertFalse(form.isFinishing());
    }
}
