// Stand-in for the XRecyclerView list view the app imports, which no registry serves: the members
// this app calls. A RecyclerView that wraps the app's adapter with one header row at position 0
// (the app's list code counts it: data index = position - 1) and, while load-more is on, a footer
// row at the end. The header shows while a refresh runs, the footer while a page loads or once
// there is no more. A refresh starts on refresh() or a pull down from the top; a page is asked
// when a scroll stops at the end of the list.
package com.engine.sdk.library.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int HEADER = Integer.MIN_VALUE;
    private static final int FOOTER = Integer.MIN_VALUE + 1;
    /** How far (dp) a pull from the top must go to refresh. */
    private static final int PULL_DP = 60;

    private LoadingListener listener;
    private Wrap wrap;
    private boolean pullRefresh = true;
    private boolean loadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private int arrow;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    /** Where the finger went down at the top of the list; NaN when it went down elsewhere. */
    private float pullFrom = Float.NaN;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    /** false: a pull from the top no longer refreshes. */
    public void setPullRefreshEnabled(boolean enabled) {
        pullRefresh = enabled;
    }

    /** false: no footer row, and no page is asked. */
    public void setLoadingMoreEnabled(boolean enabled) {
        loadMore = enabled;
        if (wrap != null) {
            wrap.notifyDataSetChanged();
        }
    }

    /** The image the header shows while a refresh runs. */
    public void setArrowImageView(int resId) {
        arrow = resId;
        showState();
    }

    // The spinner style numbers are kept for the app to set; the stand-in has one look.
    public int getRefreshProgressStyle() {
        return refreshProgressStyle;
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public int getLoadingMoreProgressStyle() {
        return loadingMoreProgressStyle;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    /** Shows the header and asks the listener to refresh. */
    public void refresh() {
        if (listener == null) {
            return;
        }
        refreshing = true;
        showState();
        listener.onRefresh();
    }

    /** The refresh or the page asked has come (or failed): header and footer go, pages may be asked again. */
    public void refreshComplete() {
        refreshing = false;
        loadingMore = false;
        noMore = false;
        showState();
    }

    /** true: the footer says there is no more and no page is asked until the next refresh. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        showState();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrap != null) {
            wrap.inner.unregisterAdapterDataObserver(wrap.forward);
        }
        wrap = adapter == null ? null : new Wrap(adapter);
        // getAdapter is not overridden, so it returns this Wrap, where XRecyclerView returns the
        // app's own adapter.
        super.setAdapter(wrap);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only the distance from down to up counts here: the header does not follow the finger
            // as XRecyclerView's does, and a pull that starts away from the top never refreshes.
            pullFrom = shows(0) ? ev.getY() : Float.NaN;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullRefresh && !refreshing
                && ev.getY() - pullFrom > PULL_DP * getResources().getDisplayMetrics().density) {
            refresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadMore && listener != null && !refreshing && !loadingMore
                && !noMore && wrap != null && shows(wrap.getItemCount() - 1)) {
            loadingMore = true;
            showState();
            listener.onLoadMore();
        }
    }

    /** Whether the row at this position is laid out whole inside the list (the header and the footer may have no height). */
    private boolean shows(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getChildAdapterPosition(child) == position) {
                return child.getTop() >= 0 && child.getBottom() <= getHeight();
            }
        }
        return false;
    }

    private void showState() {
        if (wrap != null) {
            wrap.notifyItemChanged(0);
            if (loadMore) {
                wrap.notifyItemChanged(wrap.getItemCount() - 1);
            }
        }
    }

    /** The app's adapter behind the header row, followed by the footer row while load-more is on. */
    private final class Wrap extends Adapter<ViewHolder> {
        final Adapter<ViewHolder> inner;
        /**
         * The app's change notices pass unchanged: its adapters notify in positions of this list,
         * header counted (ResultRoleAdapter's status change, BaseRecyclerAdapter's HasHead methods).
         */
        final AdapterDataObserver forward = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start, count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyItemMoved(from, to);
            }
        };

        @SuppressWarnings("unchecked")
        Wrap(Adapter<?> inner) {
            this.inner = (Adapter<ViewHolder>) inner;
            inner.registerAdapterDataObserver(forward);
        }

        @Override
        public int getItemCount() {
            return 1 + inner.getItemCount() + (loadMore ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return HEADER;
            }
            return position > inner.getItemCount() ? FOOTER : inner.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != HEADER && viewType != FOOTER) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setGravity(Gravity.CENTER);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row.addView(new ImageView(parent.getContext()));
            TextView text = new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            row.addView(text);
            return new ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            int type = getItemViewType(position);
            if (type != HEADER && type != FOOTER) {
                inner.onBindViewHolder(holder, position - 1, payloads);
                return;
            }
            // a row with nothing shown has no height
            ViewGroup row = (ViewGroup) holder.itemView;
            ImageView image = (ImageView) row.getChildAt(0);
            TextView text = (TextView) row.getChildAt(1);
            boolean header = type == HEADER;
            if (header && arrow != 0) {
                image.setImageResource(arrow);
            }
            image.setVisibility(header && refreshing && arrow != 0 ? View.VISIBLE : View.GONE);
            text.setText(header ? "正在刷新…" : loadingMore ? "正在加载…" : "没有更多了");
            text.setVisibility(header ? refreshing ? View.VISIBLE : View.GONE
                    : loadingMore || noMore ? View.VISIBLE : View.GONE);
        }
    }
}
