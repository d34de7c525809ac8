/*
 * Turns a vertical RecyclerView into a pager: a PagerSnapHelper snaps each fling to one page, and
 * select() reports the page to the adapter by two routes. When a scroll comes to rest, the snapped
 * page is selected. After setSelectIndex, onLayout selects the requested page once its view
 * exists. selectedIndex stops one page from being reported twice in a row, and -1 in either index
 * means none.
 */
package com.engine.sdk.widget.view.shortvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.adapter.OnPageSelectedListener;

/**
 * A vertical pager of full-screen pages. When a page settles (the first one included) it tells the
 * adapter, if the adapter is an OnPageSelectedListener.
 */
public class VideoPlayRecyclerView extends RecyclerView {
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int pendingIndex = -1;
    private int selectedIndex = -1;

    public VideoPlayRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public VideoPlayRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, VERTICAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // This acts only once scrolling stops, so the reported page is the one the snap
                // ends on.
                if (newState == SCROLL_STATE_IDLE) {
                    View page = snapHelper.findSnapView(layoutManager);
                    if (page != null) {
                        select(layoutManager.getPosition(page), page);
                    }
                }
            }
        });
    }

    /** Shows the page at index and selects it once it is laid out. */
    public void setSelectIndex(int index) {
        pendingIndex = index;
        // Clearing selectedIndex makes the requested page report even if it was already the
        // selected one, for example when index 3 is set again while 3 is selected.
        selectedIndex = -1;
        scrollToPosition(index);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingIndex >= 0) {
            View page = layoutManager.findViewByPosition(pendingIndex);
            if (page != null) {
                // The index is copied to a local and pendingIndex is cleared before posting. The
                // runnable then keeps this index, and later layouts do not post it again.
                int index = pendingIndex;
                pendingIndex = -1;
                // Posting makes onPageSelected run after the layout pass instead of inside
                // onLayout.
                post(() -> select(index, page));
            }
        }
    }

    private void select(int index, View page) {
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        if (getAdapter() instanceof OnPageSelectedListener) {
            ((OnPageSelectedListener) getAdapter()).onPageSelected(index, page);
        }
    }
}
