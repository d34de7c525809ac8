package com.mibevel.dealer.ui;

import static com.mibevel.dealer.ui.CarScreens.next;
import static com.mibevel.dealer.ui.CarScreens.rows;
import static com.mibevel.dealer.ui.CarScreens.text;
import static com.mibevel.dealer.ui.CarScreens.texts;
import static com.mibevel.dealer.ui.CarScreens.toast;
import static com.mibevel.dealer.ui.CarScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.util.ClickFilter;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.activity.AddNewPushActivity;
import com.mibevel.dealer.ui.main.activity.MarketPushActivity;

import dealer.backend.DealerBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** Marketing pushes (issue 7): the four lists, a new push, review, push now and again, edit, draft. */
@RunWith(RobolectricTestRunner.class)
public class MarketPushTest {
    private DealerBackend backend;

    /** Each test's clock starts anew, but the double-tap filter's last tap is static: forget it. */
    private static void forgetLastTap() throws ReflectiveOperationException {
        Field last = ClickFilter.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -ClickFilter.INTERVAL);
    }
    private MarketPushActivity market;
    private ViewPager pager;

    @Before
    public void setUp() throws ReflectiveOperationException {
        forgetLastTap();
        backend = DealerBackend.start();
        backend.reset();
        CarScreens.signedIn();
        market = Robolectric.buildActivity(MarketPushActivity.class).setup().get();
        pager = market.findViewById(R.id.vpg_push_manage);
    }

    private RecyclerView list(int id) {
        return market.findViewById(id);
    }

    /** Taps commit on the push form and waits for it to close. */
    private void commit(AddNewPushActivity form) {
        form.findViewById(R.id.btn_push_info_commit).performClick();
        Ui.waitFor(form::isFinishing, 3000);
        assertEquals("提交成功", toast());
    }

    private AddNewPushActivity newPushForm() {
        market.findViewById(R.id.tv_push_manage_add).performClick();
        return next(market);
    }

    @Test
    public void newPushIsShownInReview() {
        AddNewPushActivity form = newPushForm();
        type(form, R.id.cedt_push_info_content, "周末到店试驾有礼");
        commit(form);

        Ui.waitFor(() -> pager.getCurrentItem() == 2, 3000);
        assertTrue(((RadioButton) market.findViewById(R.id.rbtn_push_manage_review)).isChecked());
        assertTrue(texts(rows(list(R.id.xrcy_push_manage_review), 1).get(0)).contains("|周末到店试驾有礼|审核中|"));
    }

    @Test
    public void passedPushIsPushedFromToPushThenPushedAgain() {
        AddNewPushActivity form = newPushForm();
        type(form, R.id.cedt_push_info_content, "新车到店");
        commit(form);
        backend.reviewPush(backend.pushIdByContent("新车到店"), true, null);

        market.findViewById(R.id.rbtn_push_manage_todo).performClick();
        List<View> todo = rows(list(R.id.xrcy_push_manage_todo), 1);
        assertTrue(texts(todo.get(0)).contains("|新车到店|待推送|立即推送|"));
        todo.get(0).findViewById(R.id.ddqxBT).performClick();
        CarScreens.dialog().findViewById(R.id.tv_push_comfirm).performClick();
        Ui.waitFor(() -> "推送成功".equals(toast()), 3000);

        rows(list(R.id.xrcy_push_manage_todo), 0);
        List<View> pushed = rows(list(R.id.xrcy_push_manage_done), 2);
        assertTrue(texts(pushed.get(0)).contains("|新车到店|已推送|再次推送|"));
        pushed.get(1).findViewById(R.id.ddqxBT).performClick(); // the seed's older one
        CarScreens.dialog().findViewById(R.id.tv_push_comfirm).performClick();
        Ui.waitFor(() -> texts(rows(list(R.id.xrcy_push_manage_done)).get(0)).contains("夏季用车关怀"), 3000);
    }

    @Test
    public void rejectedPushShowsItsReasonAndEditedGoesBackToReview() {
        market.findViewById(R.id.rbtn_push_manage_review_fail).performClick();
        assertEquals(3, pager.getCurrentItem());
        View rejected = rows(list(R.id.xrcy_push_manage_review_fail), 1).get(0);
        assertTrue(texts(rejected).contains("|审核意见：优惠内容需注明活动期限|修改信息|"));
        rejected.findViewById(R.id.ddqxBT).performClick();

        AddNewPushActivity form = next(market);
        assertEquals("修改推送", text(form, R.id.tv_push_new_title));
        assertEquals("限时特惠，购车即送全年保养！", text(form, R.id.cedt_push_info_content));
        type(form, R.id.cedt_push_info_content, "限时特惠，本月购车即送全年保养");
        commit(form);

        Ui.waitFor(() -> pager.getCurrentItem() == 2, 3000);
        Ui.waitFor(() -> market.findViewById(R.id.push_none_review_fail).getVisibility() == View.VISIBLE, 3000);
        assertTrue(texts(rows(list(R.id.xrcy_push_manage_review), 1).get(0)).contains("|限时特惠，本月购车即送全年保养|审核中|"));
    }

    @Test
    public void draftIsKeptOnBackAndClearedBySaving() {
        AddNewPushActivity form = newPushForm();
        type(form, R.id.cedt_push_info_content, "春节回馈");
        form.findViewById(R.id.img_push_new_back).performClick();
        assertTrue(form.isFinishing());

        AddNewPushActivity again = newPushForm();
        assertEquals("春节回馈", text(again, R.id.cedt_push_info_content));
        assertEquals("4/70", text(again, R.id.tv_num));
        commit(again);
        assertEquals("", text(newPushForm(), R.id.cedt_push_info_content));
    }

    @Test
    public void contentKeepsToSeventyCharactersWithoutEmojiOrSpaces() {
        AddNewPushActivity form = newPushForm();
        form.findViewById(R.id.btn_push_info_commit).performClick();
        assertEquals("内容不能为空", toast());

        EditText content = form.findViewById(R.id.cedt_push_info_content);
        content.append("a b\n好");
        content.append("好😀");
        assertEquals("ab好", content.getText().toString());
        assertEquals("只能输入汉字,英文,数字", toast());
        content.setText(new String(new char[80]).replace('\0', '字'));
        assertEquals(70, content.length());
        assertEquals("70/70", text(form, R.id.tv_num));
    }

    @Test
    public void eachTabButtonShowsItsOwnPage() {
        int[] buttons = {R.id.rbtn_push_manage_done, R.id.rbtn_push_manage_todo, R.id.rbtn_push_manage_review, R.id.rbtn_push_manage_review_fail};
        for (int page = 0; page < buttons.length; page++) {
            market.findViewById(buttons[page]).performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        pager.setCurrentItem(1);
        assertTrue(((RadioButton) market.findViewById(R.id.rbtn_push_manage_todo)).isChecked());
        assertFalse(((RadioButton) market.findViewById(R.id.rbtn_push_manage_done)).isChecked());
    }
}
