package com.mibevel.dealer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.activity.AddRoleActivity;
import com.mibevel.dealer.ui.main.activity.ChangePswActivity;
import com.mibevel.dealer.ui.main.activity.SalesManagementActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Staff management: the list, adding a member, resetting a password, disabling an account. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    @Before
    public void setUp() {
        PeopleUi.backend();
        assertTrue(PeopleUi.login("13800000001", "manager01"));
    }

    private static SalesManagementActivity staffList() {
        SalesManagementActivity list = Robolectric.buildActivity(SalesManagementActivity.class).setup().get();
        Ui.waitFor(() -> row(list, "13800000001") != null, 5000);
        return list;
    }

    /** The row of the staff member with this phone, once the list has laid it out; null if none. */
    static View row(SalesManagementActivity list, String phone) {
        ViewGroup rows = list.findViewById(R.id.xrcy_sales_management);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView shown = rows.getChildAt(i).findViewById(R.id.phone);
            if (shown != null && phone.equals(shown.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks an entry of the role picker and confirms it. */
    private static void pickRole(AddRoleActivity form, String role) {
        form.findViewById(R.id.tv_add_role_idtype).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = findWheel(picker.getWindow().getDecorView());
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(role));
        clickText(picker.getWindow().getDecorView(), "确定");
    }

    private static NumberPicker findWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = findWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static void fill(AddRoleActivity form, String name, String phone, String password, String email) {
        PeopleUi.type(form, R.id.cedt_add_role_name, name);
        PeopleUi.type(form, R.id.cedt_add_role_phone, phone);
        PeopleUi.type(form, R.id.cedt_add_role_setpass, password);
        PeopleUi.type(form, R.id.cedt_add_role_setmail, email);
    }

    @Test
    public void addedMemberAppearsInTheListAndCanLogIn() {
        SalesManagementActivity list = staffList();
        assertEquals("门店管理员", cell(row(list, "13800000001"), R.id.role));
        list.findViewById(R.id.tv_sales_management_add).performClick();
        AddRoleActivity form = PeopleUi.follow(list, AddRoleActivity.class);

        fill(form, "周新人", "13800000009", "newbie09", "newbie@dealer.example");
        pickRole(form, "销售顾问");
        assertEquals("销售顾问", PeopleUi.text(form, R.id.tv_add_role_idtype));
        form.findViewById(R.id.tv_add_role_save).performClick();

        assertEquals("添加成功", PeopleUi.toast());
        assertTrue(form.isFinishing());
        Ui.waitFor(() -> row(list, "13800000009") != null, 5000);
        View added = row(list, "13800000009");
        assertEquals("周新人", cell(added, R.id.name));
        assertEquals("销售顾问", cell(added, R.id.role));
        assertEquals("禁用", cell(added, R.id.disableTv));

        assertTrue(PeopleUi.login("13800000009", "newbie09"));
    }

    @Test
    public void addFormRefusesIncompleteEntriesAndAPhoneInUse() {
        SalesManagementActivity list = staffList();
        list.findViewById(R.id.tv_sales_management_add).performClick();
        AddRoleActivity form = PeopleUi.follow(list, AddRoleActivity.class);
        View save = form.findViewById(R.id.tv_add_role_save);

        String[][] cases = {
                {"", "13800000009", "newbie09", "n@dealer.example", "请输入姓名"},
                {"周新人", "", "newbie09", "n@dealer.example", "请输入手机号"},
                {"周新人", "12345", "newbie09", "n@dealer.example", "请输入正确的手机号"},
                {"周新人", "13800000009", "", "n@dealer.example", "请输入密码"},
                {"周新人", "13800000009", "newbie09", "", "请输入邮箱"},
                {"周新人", "13800000009", "new09", "n@dealer.example", "密码长度不能低于6位"},
                {"周新人", "13800000009", "newbie09", "n@dealer.example", "角色不能为空"},
        };
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2], c[3]);
            save.performClick();
            assertEquals(c[4], PeopleUi.toast());
        }

        fill(form, "周新人", "13800000003", "newbie09", "n@dealer.example");
        pickRole(form, "金融保险经理");
        save.performClick();
        assertEquals("该手机号已存在", PeopleUi.toast());
        assertFalse(form.isFinishing());
        assertFalse(PeopleUi.login("13800000009", "newbie09"));
    }

    @Test
    public void rolePickerOffersTheRolesBelowTheUsers() {
        assertTrue(PeopleUi.login("13800000003", "salesmgr3"));
        AddRoleActivity form = Robolectric.buildActivity(AddRoleActivity.class).setup().get();
        form.findViewById(R.id.tv_add_role_idtype).performClick();
        NumberPicker wheel = findWheel(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(Arrays.asList("金融保险经理", "销售顾问"), Arrays.asList(wheel.getDisplayedValues()));
    }

    @Test
    public void passwordResetLetsTheMemberLogInWithTheNewOne() {
        SalesManagementActivity list = staffList();
        row(list, "13800000002").findViewById(R.id.modifyPassTv).performClick();
        ChangePswActivity reset = PeopleUi.follow(list, ChangePswActivity.class);
        View ok = reset.findViewById(R.id.bt_change_psw);

        PeopleUi.type(reset, R.id.cedt_change_psw, "      ");
        ok.performClick();
        assertEquals("密码不能为空", PeopleUi.toast());
        PeopleUi.type(reset, R.id.cedt_change_psw, " 12345 ");
        ok.performClick();
        assertEquals("密码长度不能低于6位", PeopleUi.toast());

        PeopleUi.type(reset, R.id.cedt_change_psw, "fresh002");
        ok.performClick();
        assertEquals("修改成功", PeopleUi.toast());
        assertTrue(reset.isFinishing());

        assertFalse(PeopleUi.login("13800000002", "sales002"));
        assertTrue(PeopleUi.login("13800000002", "fresh002"));
    }

    @Test
    public void disablingFlipsTheRowAndStopsTheLoginUntilRestored() {
        SalesManagementActivity list = staffList();
        assertEquals("恢复", cell(row(list, "13800000005"), R.id.disableTv));
        row(list, "13800000002").findViewById(R.id.disableTv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否禁用账户", ((TextView) confirm.findViewById(R.id.tv_disable_title)).getText().toString());
        confirm.findViewById(R.id.tv_disable_disable).performClick();

        assertEquals("修改成功", PeopleUi.toast());
        Ui.waitFor(() -> "恢复".equals(cell(row(list, "13800000002"), R.id.disableTv)), 5000);
        assertFalse(confirm.isShowing());
        assertFalse(PeopleUi.login("13800000002", "sales002"));
        assertEquals("账号已被禁用，请联系管理员", PeopleUi.toast());

        row(list, "13800000002").findViewById(R.id.disableTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disable_disable).performClick();
        Ui.waitFor(() -> "禁用".equals(cell(row(list, "13800000002"), R.id.disableTv)), 5000);
        assertTrue(PeopleUi.login("13800000002", "sales002"));
    }
}
