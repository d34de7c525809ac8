package com.mibevel.dealer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.dialog.BaseDialog;
import app.dialog.CommonDialog;
import app.event.bus.RxBus;
import app.ui.dialog.LogoutDialog;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.activity.DismissDialogListener;
import com.mibevel.dealer.ui.main.activity.LoginActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The confirm dialogs the order screens and the logout build on. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Host host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    @Test
    public void builderDialogShowsItsTextsAndEachButtonCallsItsListener() {
        List<BaseDialog> positive = new ArrayList<>();
        CommonDialog dialog = new CommonDialog.Builder(host)
                .setTitle("取消订单")
                .setContent("是否要取消该订单？")
                .setPositiveButton(positive::add)
                .setNegativeButton(DismissDialogListener.INSTANCE)
                .show();
        assertEquals("取消订单", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("是否要取消该订单？", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());

        dialog.findViewById(R.id.positive).performClick();
        assertEquals(1, positive.size());
        assertTrue("the listener decides when to close", dialog.isShowing());

        dialog.findViewById(R.id.negtive).performClick();
        assertEquals(1, positive.size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logoutConfirmClearsTheSessionAndOpensLoginInANewTask() {
        Hawk.put("IS_LOGIN", true);
        Hawk.put("ACCOUNTID", 42);
        List<Integer> finish = new ArrayList<>();
        Disposable sub = RxBus.observe("FINISH_S", Integer.class).subscribe(finish::add);

        LogoutDialog dialog = new LogoutDialog(host, R.style.Theme_NormalDialog);
        dialog.show();
        dialog.findViewById(R.id.tv_outlogin_outlogin).performClick();
        Ui.idle();
        sub.dispose();

        assertEquals(Boolean.FALSE, Hawk.get("IS_LOGIN"));
        assertEquals(Integer.valueOf(0), Hawk.get("ACCOUNTID"));
        Intent login = shadowOf(host).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(task, login.getFlags() & task);
        assertEquals(List.of(1), finish);
        assertTrue(host.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
