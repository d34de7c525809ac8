/*
 * Covers the video manager's three tabs under Robolectric. setUp signs in, stores the city code
 * that the share link must carry and clears the last share. It then starts one manager that the
 * whole test uses. titles reads the on-screen rows of a tab's grid, and waitForTitles waits until
 * they equal an expected list. Every move between tabs is therefore checked by the titles both
 * tabs show afterwards. menu and confirm click through a row's more-menu and the confirmation
 * dialog that the destructive actions show.
 */
package com.mibevel.dealer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoManagerActivity;
import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoPlayActivity;
import com.orhanobut.hawk.Hawk;

import app.client.main.share.WeChatShareHelper;
import dealer.backend.DealerBackend;
import shortvideo.fragment.ShortVideoListFragment;
import video.publish.ShortVideoRepository;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The video manager: its three tabs, the grid's menu (delete, restore, purge), playing, refresh and back. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoManageTest {
    private ActivityController<ShortVideoManagerActivity> controller;
    private ShortVideoManagerActivity manager;

    @Before
    public void setUp() {
        Ui.backend();
        assertTrue(Ui.signIn("13800000001", "manager01"));
        Hawk.put("CITYCODE", "130600"); // what the home stores from the dealer's info
        // lastShare is static, so it is cleared here. Otherwise a share from an earlier test could
        // satisfy this test's share assertions.
        WeChatShareHelper.lastShare = null;
        controller = Robolectric.buildActivity(ShortVideoManagerActivity.class).setup();
        manager = controller.get();
    }

    private ShortVideoListFragment tab(int index) {
        return (ShortVideoListFragment) manager.fragments.get(index);
    }

    /** The titles the tab's grid shows, once its rows are laid out. */
    private List<String> titles(int index) {
        // Only attached children with a tv_title view count, in screen order.
        RecyclerView grid = tab(index).binding.recyclerView;
        Ui.idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private void waitForTitles(int index, List<String> expected) {
        // The list must be equal in full, so an extra or missing row keeps the wait going.
        Ui.waitFor(() -> titles(index).equals(expected), 3000);
    }

    /** Opens the menu of the tab's row and taps the menu row with the given id. */
    private void menu(int index, int row, int item) {
        RecyclerView grid = tab(index).binding.recyclerView;
        // The row must already be bound. The same item ids mean different actions in different
        // tabs, as the tests below show.
        grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_more).performClick();
        Ui.dialog().findViewById(item).performClick();
    }

    private void confirm() {
        Ui.dialog().findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void tabsListTheSeededVideosByStatus() {
        waitForTitles(0, List.of("周末试驾体验分享", "新款SUV到店实拍"));
        waitForTitles(1, List.of("店内端午活动预告"));
        waitForTitles(2, List.of("旧款轿车展厅回顾"));
        // The deleted tab's row shows a time label for the seeded video, and it must read "剩余1天".
        assertEquals("剩余1天", ((TextView) tab(2).binding.recyclerView.getChildAt(0)
                .findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void deletedVideoMovesToDeletedAndRestoreBringsItBack() {
        waitForTitles(0, List.of("周末试驾体验分享", "新款SUV到店实拍"));
        // After confirming, row 1 leaves the published tab and appears in the deleted tab after
        // the video already there.
        menu(0, 1, R.id.tv_delete);
        confirm();
        waitForTitles(0, List.of("周末试驾体验分享"));
        waitForTitles(2, List.of("旧款轿车展厅回顾", "新款SUV到店实拍"));

        // In the deleted tab's menu, tv_top restores the video without a confirmation, back to
        // second place in the published tab.
        menu(2, 1, R.id.tv_top);
        waitForTitles(2, List.of("旧款轿车展厅回顾"));
        waitForTitles(0, List.of("周末试驾体验分享", "新款SUV到店实拍"));

        // 彻底删除 purges it for good.
        menu(2, 0, R.id.tv_reply);
        confirm();
        waitForTitles(2, List.of());
        // An emptied tab shows its emptyLayout.
        assertEquals(View.VISIBLE, tab(2).binding.emptyLayout.getVisibility());

        // A pending video's menu: 删除 sits on the second row there.
        waitForTitles(1, List.of("店内端午活动预告"));
        menu(1, 0, R.id.tv_reply);
        confirm();
        waitForTitles(1, List.of());
        waitForTitles(2, List.of("店内端午活动预告"));
    }

    @Test
    public void gridTapPlaysTheVideoWhichPausesOnTapAndShares() {
        String url = DealerBackend.start().baseUrl() + "files/sample.mp4";
        // The shadow player prepares only a source it has media info for, so this URL is
        // registered as 15000 ms long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(15000, 0));
        waitForTitles(0, List.of("周末试驾体验分享", "新款SUV到店实拍"));
        tab(0).binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShortVideoPlayActivity player = Ui.follow(manager, ShortVideoPlayActivity.class);
        // The pause icon shows once the player is prepared, and each tap on the player container
        // toggles it.
        Ui.waitFor(() -> player.adapter.player.isPrepared(), 3000);
        View page = player.binding.videoPlayList.getLayoutManager().findViewByPosition(1);
        View pause = page.findViewById(R.id.iv_pause);
        assertEquals(View.VISIBLE, pause.getVisibility());
        page.findViewById(R.id.fl_player_container).performClick();
        assertEquals(View.GONE, pause.getVisibility());
        page.findViewById(R.id.fl_player_container).performClick();
        assertEquals(View.VISIBLE, pause.getVisibility());

        page.findViewById(R.id.btn_share).performClick();
        player.adapter.shareDialog.findViewById(R.id.tv_share_pengyouquan).performClick();
        // lastShare holds the fields of the share just made: index 1 is the title, and index 3 is
        // a link ending in the video id and the city code stored in setUp.
        assertEquals("2", WeChatShareHelper.lastShare[0]);
        assertEquals("新款SUV到店实拍", WeChatShareHelper.lastShare[1]);
        assertTrue(WeChatShareHelper.lastShare[3].endsWith("?brandName=1&currentVideoId=1&cityCode=130600"));
    }

    @Test
    public void refreshExtrasAndBackButton() {
        // A save elsewhere (here the repository's own call) comes back as REFRESH_SELECT/REFRESH.
        waitForTitles(1, List.of("店内端午活动预告"));
        MutableLiveData<String> deleted = new MutableLiveData<>();
        // The repository call changes the stored lists without the manager knowing. The intent
        // below selects tab 2 and asks for a reload, after which the pending tab is empty and the
        // deleted tab has two rows.
        new ShortVideoRepository().deletePublishVideo(3, 1, deleted);
        Ui.waitFor(() -> deleted.getValue() != null, 3000);
        controller.newIntent(new Intent().putExtra("REFRESH_SELECT", 2).putExtra("REFRESH", 1));
        assertEquals(2, ((ViewPager) manager.findViewById(R.id.viewPager)).getCurrentItem());
        waitForTitles(1, List.of());
        waitForTitles(2, List.of("旧款轿车展厅回顾", "店内端午活动预告"));

        // imageView3 finishes the manager.
        manager.findViewById(R.id.imageView3).performClick();
        assertTrue(manager.isFinishing());
    }
}
