/*
 * Drives a published video's comment sheet under Robolectric. setUp signs in, opens the manager's
 * grid and goes from the second row's menu to the player. It keeps the player and its CommentSheet
 * in fields that every test shares. The helpers read the sheet's rows (contents, row), open a
 * row's more-menu (menu) and type into the sheet's reply dialog (send). Each test therefore only
 * clicks, then checks the rows or the view model's status values. reopen makes the assertions
 * after it check a freshly loaded list rather than rows edited in place.
 */
package com.mibevel.dealer.ui;

import static com.mibevel.dealer.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoManagerActivity;
import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoPlayActivity;

import app.ui.comment.CommentInputDialog;
import app.ui.comment.CommentSheet;
import shortvideo.fragment.ShortVideoListFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Comments of a published video, opened from the grid's 查看评论: reply, edit, delete, stick, shield. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoCommentTest {
    /**
     * Set in setUp from the manager's grid. Its adapter owns the comment sheet, and its viewModel
     * holds the status LiveData that the tests wait on.
     */
    private ShortVideoPlayActivity player;
    private CommentSheet sheet;

    @Before
    public void setUp() {
        Ui.backend();
        assertTrue(Ui.signIn("13800000001", "manager01"));
        ShortVideoManagerActivity manager = Robolectric.buildActivity(ShortVideoManagerActivity.class).setup().get();
        RecyclerView grid = ((ShortVideoListFragment) manager.fragments.get(0)).binding.recyclerView;
        // The grid fills after setup, so the second row's view holder must exist before its menu
        // button can be clicked.
        Ui.waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null, 3000);
        // 新款SUV到店实拍, the video with the seeded comments: menu, 查看评论.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_more).performClick();
        // The menu's tv_top row starts the player activity, which the next line takes from the
        // manager.
        Ui.dialog().findViewById(R.id.tv_top).performClick();
        player = Ui.follow(manager, ShortVideoPlayActivity.class);
        sheet = player.adapter.commentDialog;
        // Every test starts from the three seeded comments, so setUp returns only once the sheet
        // shows exactly three content rows.
        Ui.waitFor(() -> contents().size() == 3, 3000);
    }

    /**
     * Reads only the children currently attached to the RecyclerView, top to bottom. Rows without
     * a tv_content view are skipped, and rows scrolled off screen are not counted.
     */
    private List<String> contents() {
        Ui.idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < sheet.recyclerView.getChildCount(); i++) {
            TextView content = sheet.recyclerView.getChildAt(i).findViewById(R.id.tv_content);
            if (content != null) {
                texts.add(content.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Throws a NullPointerException when the position has no bound view holder, so callers use it
     * only after the list is shown.
     */
    private View row(int position) {
        return sheet.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Two clicks: the row's more button shows sheet.moreDialog, then the item id picks the action
     * in it. In these tests tv_reply edits the reply, tv_delete deletes it, tv_top sticks the
     * comment and tv_shield shields it.
     */
    private void menu(int position, int item) {
        row(position).findViewById(R.id.img_more).performClick();
        sheet.moreDialog.findViewById(item).performClick();
    }

    /**
     * Uses whichever reply dialog the sheet holds now, so a reply button or the menu's tv_reply
     * entry must have opened it first.
     */
    private void send(String reply) {
        CommentInputDialog input = sheet.replyDialog;
        ((TextView) input.findViewById(R.id.et_input)).setText(reply);
        input.findViewById(R.id.btn_send).performClick();
    }

    /** Closes the sheet and opens it again from the page's comment button: the list as the server has it. */
    private void reopen() {
        // Keeps the current list object so the wait below can tell the reloaded value apart from
        // the one already shown.
        Object shown = player.viewModel.getCommentsList().getValue();
        sheet.dismssSheetDialog();
        player.binding.videoPlayList.getLayoutManager().findViewByPosition(1).findViewById(R.id.btn_comment).performClick();
        // Three conditions together: a new list object, three rows again and no pending layout.
        // Only then does row(1) afterwards read rebound views.
        Ui.waitFor(() -> player.viewModel.getCommentsList().getValue() != shown && contents().size() == 3
                && !sheet.recyclerView.isLayoutRequested(), 3000);
    }

    @Test
    public void replyShowsUnderTheCommentAndCanBeEditedAndDeleted() {
        // Row 1 is the comment the reply steps work on. It starts without a reply, so its
        // layout_reply is hidden.
        assertEquals(List.of("内饰有实拍吗？", "落地价大概多少？", "外观很漂亮，什么时候可以试驾？"), contents());
        assertEquals("3", sheet.countText.getText().toString());
        assertEquals(View.GONE, row(1).findViewById(R.id.layout_reply).getVisibility());

        row(1).findViewById(R.id.tv_reply_comment).performClick();
        send("售价以到店为准");
        // The reply appears in place on the same row without a reload. Once the row has a reply,
        // its reply button hides and the reply block shows.
        Ui.waitFor(() -> "售价以到店为准".equals(text(row(1), R.id.tv_reply)), 3000);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.layout_reply).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_reply_comment).getVisibility());

        // On a row that has a reply, the menu's tv_reply entry opens the reply dialog prefilled
        // with the current reply text.
        menu(1, R.id.tv_reply);
        assertEquals("售价以到店为准", text(sheet.replyDialog.getWindow().getDecorView(), R.id.et_input));
        send("欢迎到店咨询");
        Ui.waitFor(() -> "success".equals(player.viewModel.getEditReplyCommentStatus().getValue()), 3000);
        // Reopening shows the edited reply was stored, not only drawn into the existing row.
        reopen();
        assertEquals("欢迎到店咨询", text(row(1), R.id.tv_reply));

        menu(1, R.id.tv_delete);
        // Deleting asks for confirmation first, and tv_ok in that dialog confirms it.
        Ui.dialog().findViewById(R.id.tv_ok).performClick();
        Ui.waitFor(() -> "success".equals(player.viewModel.getDeleteReplyCommentStatus().getValue()), 3000);
        reopen();
        // With the reply gone, the row returns to its first state: reply block hidden, reply
        // button shown.
        assertEquals(View.GONE, row(1).findViewById(R.id.layout_reply).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.tv_reply_comment).getVisibility());
    }

    @Test
    public void stickingACommentPutsItFirstAndShieldingFlipsIt() {
        // Sticking row 2 moves its comment to the top. The same entry then reads "取消置顶" and
        // unsticks it, which returns the first seeded comment to row 0.
        menu(2, R.id.tv_top);
        Ui.waitFor(() -> contents().get(0).equals("外观很漂亮，什么时候可以试驾？"), 3000);
        row(0).findViewById(R.id.img_more).performClick();
        assertEquals("取消置顶", text(sheet.moreDialog.getWindow().getDecorView(), R.id.tv_top));
        sheet.moreDialog.findViewById(R.id.tv_top).performClick();
        Ui.waitFor(() -> contents().get(0).equals("内饰有实拍吗？"), 3000);

        // Shielding is checked after a reopen. The reloaded row's menu then labels tv_shield
        // "取消屏蔽", so the flag came back with the stored list.
        menu(0, R.id.tv_shield);
        Ui.waitFor(() -> "success".equals(player.viewModel.getUpdateShieldStatus().getValue()), 3000);
        reopen();
        row(0).findViewById(R.id.img_more).performClick();
        assertEquals("取消屏蔽", text(sheet.moreDialog.getWindow().getDecorView(), R.id.tv_shield));
    }

    @Test
    public void emptyOrOverlongReplyIsRefused() {
        row(0).findViewById(R.id.tv_reply_comment).performClick();
        CommentInputDialog input = sheet.replyDialog;
        send("   ");
        assertEquals("请输入回复内容", Ui.toast());
        // Builds a text one character over the 500 limit by filling a 501-char array and replacing
        // its zero chars.
        String longText = new String(new char[501]).replace('\0', '好');
        ((TextView) input.findViewById(R.id.et_input)).setText(longText);
        // The counter follows the typed text and shows the length even past the limit.
        assertEquals("501/500", text(input.getWindow().getDecorView(), R.id.count_input));
        input.findViewById(R.id.btn_send).performClick();
        assertEquals("超过最大字数限制500", Ui.toast());
        // The refused text stays in the input and no reply is sent, so the view model's reply
        // status is still null.
        assertEquals(longText, text(input.getWindow().getDecorView(), R.id.et_input));
        assertEquals(null, player.viewModel.getReplyCommentStatus().getValue());
    }
}
