// Stand-in for LRecyclerView (com.github.jdsjlzx.recyclerview), which no registry serves: the members
// this app calls. The app only lays out fixed lists with it, pull-to-refresh and load-more switched
// off, so it is a RecyclerView whose two switches change nothing.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class LRecyclerView extends RecyclerView {

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty, unlike LRecyclerView, where these switch pull-refresh and load-more.
     */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadMoreEnabled(boolean enabled) {
    }
}
