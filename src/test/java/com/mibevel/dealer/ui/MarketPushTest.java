/*
 * Tests marketing push management: MarketPushActivity's ViewPager with four lists (pushed, to
 * push, in review, refused) and the AddNewPushActivity form for new and edited pushes. setUp signs
 * in as the manager and opens a fresh market screen. Tests create pushes through the form or
 * through the app's own DealerApi client and move them between lists with the backend's
 * reviewPush. rows() polls until a list shows an exact number of rows, so every list check also
 * waits for the answer it needs.
 */
package com.mibevel.dealer.ui;

import static com.mibevel.dealer.Ui.dialog;
import static com.mibevel.dealer.Ui.follow;
import static com.mibevel.dealer.Ui.text;
import static com.mibevel.dealer.Ui.texts;
import static com.mibevel.dealer.Ui.toast;
import static com.mibevel.dealer.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.api.DealerApi;
import app.prefs.SpUtils;
import com.engine.sdk.library.xrecyclerview.XRecyclerView;
import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.activity.AddNewPushActivity;
import com.mibevel.dealer.ui.main.activity.MarketPushActivity;

import dealer.backend.DealerBackend;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Marketing pushes: the four lists, a new push, review, push now and again, edit, draft. */
@RunWith(RobolectricTestRunner.class)
public class MarketPushTest {
    private DealerBackend backend;
    /**
     * Rebuilt by the paging test after it has added its pushes, so the lists load them from the
     * start.
     */
    private MarketPushActivity market;
    /**
     * Page 2 is the in-review list and page 3 the refused list, as the tests below expect.
     */
    private ViewPager pager;

    @Before
    public void setUp() {
        Ui.forgetLastTap();
        backend = Ui.backend();
        assertTrue(Ui.signIn("13800000001", "manager01"));
        market = Robolectric.buildActivity(MarketPushActivity.class).setup().get();
        pager = market.findViewById(R.id.vpg_push_manage);
    }

    /** The rows of the push list, once it shows this many. */
    private List<View> rows(int list, int count) {
        // Polls up to 3000 ms for exactly count rows holding R.id.content, then reads them again;
        // a count of 0 waits until the list has emptied.
        Ui.waitFor(() -> Ui.rows(market.findViewById(list), R.id.content).size() == count, 3000);
        return Ui.rows(market.findViewById(list), R.id.content);
    }

    /** Taps commit on the push form and waits for it to close. */
    private void commit(AddNewPushActivity form) {
        form.findViewById(R.id.btn_push_info_commit).performClick();
        // The form closes only after the server's reply, so the test waits for it to finish before
        // checking the success toast.
        Ui.waitFor(form::isFinishing, 3000);
        assertEquals("提交成功", toast());
    }

    private AddNewPushActivity newPushForm() {
        market.findViewById(R.id.tv_push_manage_add).performClick();
        return follow(market, AddNewPushActivity.class);
    }

    @Test
    public void newPushIsShownInReview() {
        AddNewPushActivity form = newPushForm();
        type(form, R.id.cedt_push_info_content, "周末到店试驾有礼");
        commit(form);

        // A submitted push switches the market to page 2 with the in-review radio button checked.
        Ui.waitFor(() -> pager.getCurrentItem() == 2, 3000);
        assertTrue(((RadioButton) market.findViewById(R.id.rbtn_push_manage_review)).isChecked());
        assertTrue(texts(rows(R.id.xrcy_push_manage_review, 1).get(0)).contains("|周末到店试驾有礼|审核中|"));
    }

    @Test
    public void passedPushIsPushedFromToPushThenPushedAgain() {
        AddNewPushActivity form = newPushForm();
        type(form, R.id.cedt_push_info_content, "新车到店");
        commit(form);
        // Passing the review (true, no reason) moves the push to the to-push list.
        backend.reviewPush(backend.pushIdByContent("新车到店"), true, null);

        market.findViewById(R.id.rbtn_push_manage_todo).performClick();
        List<View> todo = rows(R.id.xrcy_push_manage_todo, 1);
        assertTrue(texts(todo.get(0)).contains("|新车到店|待推送|立即推送|"));
        // ddqxBT is the row's action button, here 立即推送, which asks for confirmation in a dialog.
        todo.get(0).findViewById(R.id.ddqxBT).performClick();
        dialog().findViewById(R.id.tv_push_comfirm).performClick();
        assertEquals("推送成功", toast());

        // Waits for the to-push list to empty before reading the pushed list, which then has the
        // new push first and an older seeded push second.
        rows(R.id.xrcy_push_manage_todo, 0);
        List<View> pushed = rows(R.id.xrcy_push_manage_done, 2);
        assertTrue(texts(pushed.get(0)).contains("|新车到店|已推送|再次推送|"));
        pushed.get(1).findViewById(R.id.ddqxBT).performClick(); // the seed's older one
        dialog().findViewById(R.id.tv_push_comfirm).performClick();
        // Pushing the older one again moves it to the top of the pushed list.
        Ui.waitFor(() -> texts(rows(R.id.xrcy_push_manage_done, 2).get(0)).contains("夏季用车关怀"), 3000);
    }

    @Test
    public void rejectedPushShowsItsReasonAndEditedGoesBackToReview() {
        market.findViewById(R.id.rbtn_push_manage_review_fail).performClick();
        // Tapping the radio button switches the pager at once, with no wait needed.
        assertEquals(3, pager.getCurrentItem());
        View rejected = rows(R.id.xrcy_push_manage_review_fail, 1).get(0);
        assertTrue(texts(rejected).contains("|审核意见：优惠内容需注明活动期限|修改信息|"));
        rejected.findViewById(R.id.ddqxBT).performClick();

        AddNewPushActivity form = follow(market, AddNewPushActivity.class);
        assertEquals("修改推送", text(form, R.id.tv_push_new_title));
        // The form opens in edit mode with the refused push's content already filled in.
        assertEquals("限时特惠，购车即送全年保养！", text(form, R.id.cedt_push_info_content));
        type(form, R.id.cedt_push_info_content, "限时特惠，本月购车即送全年保养");
        commit(form);

        Ui.waitFor(() -> pager.getCurrentItem() == 2, 3000);
        // After the edit the refused list is empty and shows its empty view.
        Ui.waitFor(() -> market.findViewById(R.id.push_none_review_fail).getVisibility() == View.VISIBLE, 3000);
        assertTrue(texts(rows(R.id.xrcy_push_manage_review, 1).get(0)).contains("|限时特惠，本月购车即送全年保养|审核中|"));
    }

    @Test
    public void draftIsKeptOnBackAndClearedBySaving() {
        AddNewPushActivity form = newPushForm();
        type(form, R.id.cedt_push_info_content, "春节回馈");
        form.findViewById(R.id.img_push_new_back).performClick();
        // Back closes the form without submitting, but the typed content is kept as a draft.
        assertTrue(form.isFinishing());

        AddNewPushActivity again = newPushForm();
        assertEquals("春节回馈", text(again, R.id.cedt_push_info_content));
        // The counter shows the draft's 4 characters out of 70.
        assertEquals("4/70", text(again, R.id.tv_num));
        commit(again);
        // Submitting clears the draft, so the next new form opens empty.
        assertEquals("", text(newPushForm(), R.id.cedt_push_info_content));
    }

    @Test
    public void contentKeepsToSeventyCharactersWithoutEmojiOrSpaces() {
        AddNewPushActivity form = newPushForm();
        form.findViewById(R.id.btn_push_info_commit).performClick();
        assertEquals("内容不能为空", toast());

        EditText content = form.findViewById(R.id.cedt_push_info_content);
        // Example: appending "a b\n好" and then "好😀" leaves "ab好"; the spaces, the line break and
        // the emoji never reach the text, only one 好 remains, and a refusal toast is shown.
        content.append("a b\n好");
        content.append("好😀");
        assertEquals("ab好", content.getText().toString());
        assertEquals("只能输入汉字,英文,数字", toast());
        // A string of 80 字 is cut to the 70-character limit, and the counter reads 70/70.
        content.setText(new String(new char[80]).replace('\0', '字'));
        assertEquals(70, content.length());
        assertEquals("70/70", text(form, R.id.tv_num));
    }

    @Test
    public void composingKeyboardTypesEachLetterOnce() {
        EditText content = newPushForm().findViewById(R.id.cedt_push_info_content);
        // Typed through an InputConnection as a keyboard would: the composing text is replaced
        // twice, then committed. The text must end as exactly 你好, with no leftover "ni" or
        // "nihao".
        InputConnection input = content.onCreateInputConnection(new EditorInfo());
        input.setComposingText("ni", 1);
        input.setComposingText("nihao", 1);
        assertEquals(0, BaseInputConnection.getComposingSpanStart(content.getText()));
        input.commitText("你好", 1);
        assertEquals("你好", content.getText().toString());
    }

    /** Adds a push of the signed-in account through the app's own client; gives its id. */
    private long addPush(String content) {
        // Posted through the app's client and blocked on; the dealer id comes from what sign-in
        // stored. content goes into the JSON unescaped, so it must hold no quote or backslash.
        DealerApi.addnewPush("marketingPush/addPush", "{\"userPhone\":\"13800000001\",\"dealerId\":\""
                + SpUtils.get("DEALERID", "") + "\",\"content\":\"" + content + "\"}").blockingGet();
        return backend.pushIdByContent(content);
    }

    @Test
    public void aPageThatFailedIsAskedAgainByTheNextLoadMore() {
        // Trace: pushes 0–10 are passed and pushed, 11–21 passed only, 22–32 left in review, and
        // 33–43 refused with a reason. The pushed and refused lists expect 12 because the seed
        // already holds one of each.
        for (int i = 0; i < 44; i++) { // eleven to each list: pushed, to push, in review, refused
            long id = addPush("第" + i + "条推送");
            if (i < 22) {
                backend.reviewPush(id, true, null);
            } else if (i >= 33) {
                backend.reviewPush(id, false, "请注明活动期限");
            }
            if (i < 11) {
                DealerApi.Push("marketingPush/push", "{\"id\":" + id + "}").blockingGet();
            }
        }
        market = Robolectric.buildActivity(MarketPushActivity.class).setup().get();
        int[][] tabs = {{R.id.rbtn_push_manage_done, R.id.xrcy_push_manage_done, 12},
                {R.id.rbtn_push_manage_todo, R.id.xrcy_push_manage_todo, 11},
                {R.id.rbtn_push_manage_review, R.id.xrcy_push_manage_review, 11},
                {R.id.rbtn_push_manage_review_fail, R.id.xrcy_push_manage_review_fail, 12}};
        for (int[] tab : tabs) {
            market.findViewById(tab[0]).performClick();
            XRecyclerView list = market.findViewById(tab[1]);
            // The first page shows 10 rows. The next getPush then fails, so the load-more
            // triggered by the idle scroll state shows the error toast and leaves 10 rows. A
            // second load-more must ask for the same page again and reach the full count.
            rows(tab[1], 10);
            backend.failNext("marketingPush/getPush");
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            assertEquals("网络地址错误", toast());
            rows(tab[1], 10);
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            rows(tab[1], tab[2]);
        }
    }

    @Test
    public void listsLeftBeforeTheirAnswerComesDoNotCrash() {
        List<Throwable> crashes = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected instead of crashing; the handler
        // is reset in finally, so later tests get the default again.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // Tab by tab, as a swipe goes: each tab's list is asked for (shown, or refreshed) and
            // its page is left two tabs later, before the answer comes; so is a push again.
            rows(R.id.xrcy_push_manage_done, 1).get(0).findViewById(R.id.ddqxBT).performClick();
            dialog().findViewById(R.id.tv_push_comfirm).performClick();
            ((XRecyclerView) market.findViewById(R.id.xrcy_push_manage_done)).refresh();
            int[] tabs = {R.id.rbtn_push_manage_todo, R.id.rbtn_push_manage_review, R.id.rbtn_push_manage_review_fail};
            for (int tab : tabs) {
                market.findViewById(tab).performClick();
            }
            // Waits for the refused list's single row before refreshing and leaving again in
            // reverse order.
            rows(R.id.xrcy_push_manage_review_fail, 1);
            ((XRecyclerView) market.findViewById(R.id.xrcy_push_manage_review)).refresh();
            ((XRecyclerView) market.findViewById(R.id.xrcy_push_manage_review_fail)).refresh();
            tabs = new int[]{R.id.rbtn_push_manage_review, R.id.rbtn_push_manage_todo, R.id.rbtn_push_manage_done};
            for (int tab : tabs) {
                market.findViewById(tab).performClick();
            }
            rows(R.id.xrcy_push_manage_done, 1);
            // Waits a full second, so answers to the requests whose pages were left have arrived
            // before the check.
            long until = System.currentTimeMillis() + 1000;
            Ui.waitFor(() -> System.currentTimeMillis() > until, 3000);
        } finally {
            RxJavaPlugins.reset();
        }
        // No error reached the global handler from any answer that arrived after its list's page
        // was left.
        assertEquals(List.of(), crashes);
    }
}
