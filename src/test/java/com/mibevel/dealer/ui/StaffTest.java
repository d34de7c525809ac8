/*
 * Tests staff management under Robolectric, starting signed in as an account whose role shows as
 * 门店管理员. It covers the staff list, the add-member form, the password reset screen and the disable
 * dialog. Each result is checked on screen, through the row found by phone number, and again by
 * signing in as the affected member. A change must therefore reach the backend, not just the list.
 * staffList returns only after the signed-in user's own row shows, because the list loads after
 * the activity is set up.
 */
package com.mibevel.dealer.ui;

import static com.mibevel.dealer.Ui.dialog;
import static com.mibevel.dealer.Ui.find;
import static com.mibevel.dealer.Ui.follow;
import static com.mibevel.dealer.Ui.pick;
import static com.mibevel.dealer.Ui.rows;
import static com.mibevel.dealer.Ui.signIn;
import static com.mibevel.dealer.Ui.text;
import static com.mibevel.dealer.Ui.toast;
import static com.mibevel.dealer.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.bean.RoleEntity;
import com.mibevel.dealer.ui.main.activity.AddRoleActivity;
import com.mibevel.dealer.ui.main.activity.ChangePswActivity;
import com.mibevel.dealer.ui.main.activity.SalesManagementActivity;

import app.ui.dialog.ChangeStatusDialog;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Staff management: the list, adding a member, resetting a password, disabling an account. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {
    /** The places of 销售顾问 and 金融保险经理 on the role wheel of a 门店管理员. */
    private static final int ROLE_SALES = 2, ROLE_FINANCE = 1;

    @Before
    public void setUp() {
        Ui.backend();
        assertTrue(signIn("13800000001", "manager01"));
    }

    private static SalesManagementActivity staffList() {
        SalesManagementActivity list = Robolectric.buildActivity(SalesManagementActivity.class).setup().get();
        // The signed-in user's row appearing shows that the list has loaded.
        Ui.waitFor(() -> row(list, "13800000001") != null, 5000);
        return list;
    }

    /** The row of the staff member with this phone, once the list has laid it out; null if none. */
    private static View row(SalesManagementActivity list, String phone) {
        // rows gathers the list's rows that hold a phone view, and the first whose phone text
        // matches exactly is returned. null means not laid out yet, which the waits rely on.
        return rows(list.findViewById(R.id.xrcy_sales_management), R.id.phone).stream()
                .filter(row -> phone.equals(text(row, R.id.phone))).findFirst().orElse(null);
    }

    private static void fill(AddRoleActivity form, String name, String phone, String password, String email) {
        // All four fields are always typed, empty strings included, so each case in the refusal
        // table fully overwrites the one before.
        type(form, R.id.cedt_add_role_name, name);
        type(form, R.id.cedt_add_role_phone, phone);
        type(form, R.id.cedt_add_role_setpass, password);
        type(form, R.id.cedt_add_role_setmail, email);
    }

    @Test
    public void addedMemberAppearsInTheListAndCanLogIn() {
        SalesManagementActivity list = staffList();
        assertEquals("门店管理员", text(row(list, "13800000001"), R.id.role));
        list.findViewById(R.id.tv_sales_management_add).performClick();
        AddRoleActivity form = follow(list, AddRoleActivity.class);

        fill(form, "周新人", "13800000009", "newbie09", "newbie@dealer.example");
        // pick selects by wheel position, so ROLE_SALES only means 销售顾问 for a user of the
        // signed-in role; the form's text confirms it.
        pick(form, R.id.tv_add_role_idtype, ROLE_SALES);
        assertEquals("销售顾问", text(form, R.id.tv_add_role_idtype));
        form.findViewById(R.id.tv_add_role_save).performClick();

        assertEquals("添加成功", toast());
        assertTrue(form.isFinishing());
        Ui.waitFor(() -> row(list, "13800000009") != null, 5000);
        View added = row(list, "13800000009");
        assertEquals("周新人", text(added, R.id.name));
        assertEquals("销售顾问", text(added, R.id.role));
        // A new member starts enabled, so the row offers 禁用 rather than 恢复.
        assertEquals("禁用", text(added, R.id.disableTv));

        // Signing in as the new member shows that the account and password were stored.
        assertTrue(signIn("13800000009", "newbie09"));
    }

    @Test
    public void addFormRefusesIncompleteEntriesAndAPhoneInUse() {
        SalesManagementActivity list = staffList();
        list.findViewById(R.id.tv_sales_management_add).performClick();
        AddRoleActivity form = follow(list, AddRoleActivity.class);
        View save = form.findViewById(R.id.tv_add_role_save);

        // Each case leaves out or breaks one field and names the expected toast. Every case keeps
        // the fields checked before it valid. The last case is complete except the role, which has
        // not been picked yet.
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
            assertEquals(c[4], toast());
        }

        // With every field valid and a role picked, a phone another member already has is refused.
        // The form stays open and the new password does not work.
        fill(form, "周新人", "13800000003", "newbie09", "n@dealer.example");
        pick(form, R.id.tv_add_role_idtype, ROLE_FINANCE);
        save.performClick();
        assertEquals("该手机号已存在", toast());
        assertFalse(form.isFinishing());
        assertFalse(signIn("13800000009", "newbie09"));
    }

    @Test
    public void rolePickerOffersTheRolesBelowTheUsers() {
        // A user of another role sees only two roles, while the manager's wheel has at least
        // three, since ROLE_SALES is position 2.
        assertTrue(signIn("13800000003", "salesmgr3"));
        AddRoleActivity form = Robolectric.buildActivity(AddRoleActivity.class).setup().get();
        form.findViewById(R.id.tv_add_role_idtype).performClick();
        // The wheel is the first NumberPicker in the dialog that tapping tv_add_role_idtype opens.
        NumberPicker wheel = find(dialog().getWindow().getDecorView(), NumberPicker.class).get(0);
        assertEquals(Arrays.asList("金融保险经理", "销售顾问"), Arrays.asList(wheel.getDisplayedValues()));
    }

    @Test
    public void passwordResetLetsTheMemberLogInWithTheNewOne() {
        SalesManagementActivity list = staffList();
        row(list, "13800000002").findViewById(R.id.modifyPassTv).performClick();
        ChangePswActivity reset = follow(list, ChangePswActivity.class);
        View ok = reset.findViewById(R.id.bt_change_psw);

        // A blank input and a padded five-character input get different toasts, so spaces are
        // trimmed before the length check. " 12345 " is seven characters yet counts as five.
        type(reset, R.id.cedt_change_psw, "      ");
        ok.performClick();
        assertEquals("密码不能为空", toast());
        type(reset, R.id.cedt_change_psw, " 12345 ");
        ok.performClick();
        assertEquals("密码长度不能低于6位", toast());

        type(reset, R.id.cedt_change_psw, "fresh002");
        ok.performClick();
        assertEquals("修改成功", toast());
        assertTrue(reset.isFinishing());

        // The old password no longer works and the new one does.
        assertFalse(signIn("13800000002", "sales002"));
        assertTrue(signIn("13800000002", "fresh002"));
    }

    @Test
    public void disablingFlipsTheRowAndStopsTheLoginUntilRestored() {
        SalesManagementActivity list = staffList();
        // One seeded member is already disabled, so its row offers 恢复.
        assertEquals("恢复", text(row(list, "13800000005"), R.id.disableTv));
        row(list, "13800000002").findViewById(R.id.disableTv).performClick();
        Dialog confirm = dialog();
        assertEquals("是否禁用账户", text(confirm.getWindow().getDecorView(), R.id.tv_disable_title));
        confirm.findViewById(R.id.tv_disable_disable).performClick();

        // After confirming, the row flips to 恢复, the dialog closes and the member's sign-in fails
        // with the disabled-account toast.
        assertEquals("修改成功", toast());
        Ui.waitFor(() -> "恢复".equals(text(row(list, "13800000002"), R.id.disableTv)), 5000);
        assertFalse(confirm.isShowing());
        assertFalse(signIn("13800000002", "sales002"));
        assertEquals("账号已被禁用，请联系管理员", toast());

        // The same button and dialog restore the account: the row reads 禁用 again and sign-in
        // works.
        row(list, "13800000002").findViewById(R.id.disableTv).performClick();
        dialog().findViewById(R.id.tv_disable_disable).performClick();
        Ui.waitFor(() -> "禁用".equals(text(row(list, "13800000002"), R.id.disableTv)), 5000);
        assertTrue(signIn("13800000002", "sales002"));
    }

    @Test
    public void aSecondTapBeforeTheAnswerDisablesAsTheFirst() {
        SalesManagementActivity list = staffList();
        row(list, "13800000002").findViewById(R.id.disableTv).performClick();
        View disable = dialog().findViewById(R.id.tv_disable_disable);
        // The second click comes before any answer, and the outcome must equal one disable, not a
        // disable followed by a restore.
        disable.performClick();
        disable.performClick();

        assertEquals("修改成功", toast());
        Ui.waitFor(() -> "恢复".equals(text(row(list, "13800000002"), R.id.disableTv)), 5000);
        assertFalse(signIn("13800000002", "sales002"));
    }

    @Test
    public void dialogShownForARoleEntityDisablesThatAccount() {
        SalesManagementActivity list = staffList();
        // Id "2" must be the member whose sign-in is checked at the end. The status "true" makes
        // the dialog disable it and write "false" back into this same object.
        RoleEntity member = new RoleEntity();
        member.setId("2");
        member.setStatus("true");
        // Shown directly, without a list row, to check that the dialog acts on the entity it was
        // given.
        ChangeStatusDialog confirm = new ChangeStatusDialog(list, R.style.AppBottomSheetDialogTheme);
        confirm.show("禁用", member);
        confirm.findViewById(R.id.tv_disable_disable).performClick();

        assertEquals("修改成功", toast());
        assertFalse(confirm.isShowing());
        assertEquals("false", member.getStatus());
        assertFalse(signIn("13800000002", "sales002"));
    }
}
