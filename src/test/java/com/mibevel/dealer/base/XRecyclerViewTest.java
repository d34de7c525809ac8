package com.mibevel.dealer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.adapter.base.BaseRecyclerAdapter;
import app.util.adapter.holder.CommonViewHolder;

import com.engine.sdk.library.xrecyclerview.XRecyclerView;
import com.mibevel.dealer.Ui;

import core.engine.sdk.util.adapter.base.ItemClickAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The paged lists: XRecyclerView's refresh and load-more reach the screen's listener until it says
 * there is no more, and rows count the refresh header (data index + 1), as the screens index them.
 */
@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewTest {
    private XRecyclerView list;
    private Rows rows;
    private int refreshes;
    private int loads;

    /** A screen's adapter: one text row per item, the position convert gets shown after the item. */
    static class Rows extends BaseRecyclerAdapter<String> {
        Rows(Host host) {
            super(host, android.R.layout.simple_list_item_1, new ArrayList<>());
        }

        @Override
        public void convert(CommonViewHolder holder, String item, int position) {
            holder.setText(android.R.id.text1, item + "@" + position);
        }
    }

    private static List<String> page(int from, int count) {
        List<String> page = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            page.add("row" + i);
        }
        return page;
    }

    @Before
    public void setUp() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        list = new XRecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        rows = new Rows(host);
        list.setAdapter(rows);
        host.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshes++;
                rows.clear();
                rows.appendHasHead(page(0, 20));
                list.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
    }

    private void scrollToEndAndStop() {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Ui.idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private String textAt(int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void refreshThenLoadMoreOnceAtATimeUntilNoMore() {
        list.refresh();
        // the header shows "done" for a moment before load-more may start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, refreshes);

        scrollToEndAndStop();
        assertEquals(1, loads);
        scrollToEndAndStop();
        assertEquals("no second load while one is on its way", 1, loads);

        rows.appendHasHead(page(20, 5));
        list.refreshComplete();
        scrollToEndAndStop();
        assertEquals(2, loads);

        list.setNoMore(true);
        scrollToEndAndStop();
        assertEquals("no load after no-more", 2, loads);
        assertEquals("row24@25", textAt(25));
    }

    @Test
    public void rowsAndTapsCountTheHeader() {
        list.refresh();
        Ui.idle();
        assertEquals("row0@1", textAt(1));

        int[] tapped = {-1};
        RecyclerView.ViewHolder[] holder = {null};
        rows.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder h, int position) {
                tapped[0] = position;
                holder[0] = h;
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder h, int position) {
                return false;
            }
        });
        RecyclerView.ViewHolder third = list.findViewHolderForAdapterPosition(3);
        third.itemView.performClick();
        assertEquals(3, tapped[0]);
        assertSame(third, holder[0]);
        assertEquals("row2", rows.datas.get(tapped[0] - 1));

        rows.removehasHead(1);
        Ui.idle();
        assertEquals("row1@1", textAt(1));
        assertEquals("row2@2", textAt(2));
    }
}
