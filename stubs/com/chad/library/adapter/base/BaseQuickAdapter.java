// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no registry
// serves: the members this app calls. Rows of one layout over a data list, row and child taps, and
// paging: while load-more is on and the list holds rows, a footer row follows them; when it comes
// into view the listener is asked for the next page, until the app says there is no more.
package com.chad.library.adapter.base;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int ROW = 0;
    private static final int FOOTER = 1;

    private final int layout;
    private List<T> rows;
    private OnItemClickListener rowClick;
    OnItemChildClickListener childClick;
    private RequestLoadMoreListener nextPage;
    private RecyclerView list;
    private boolean pagingOn;
    /** A page has been asked for and not yet answered. */
    private boolean asked;
    /** The app said there are no more pages. */
    private boolean ended;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        layout = layoutResId;
        rows = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return rows;
    }

    /** The row's item; null past the rows (the footer). */
    public T getItem(int position) {
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    /** Replaces the rows; paging starts over. */
    public void setNewData(List<T> data) {
        rows = data == null ? new ArrayList<>() : data;
        asked = false;
        ended = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        rows.addAll(data);
        // Redraws every row, where the library notifies only the range inserted.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        rowClick = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClick = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        pagingOn = enable;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        nextPage = listener;
        list = recyclerView;
        pagingOn = true;
        asked = false;
        ended = false;
        notifyDataSetChanged();
    }

    /** The asked page has arrived; the footer, still in view, asks for the next. */
    public void loadMoreComplete() {
        asked = false;
        ended = false;
        notifyDataSetChanged();
    }

    /** There are no more pages: the footer says so and asks no more. */
    public void loadMoreEnd() {
        asked = false;
        ended = true;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return nextPage != null && pagingOn && !rows.isEmpty();
    }

    @Override
    public int getItemCount() {
        return rows.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < rows.size() ? ROW : FOOTER;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setMinHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return (K) new BaseViewHolder(footer);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // Always a plain BaseViewHolder cast to K, where the library builds the BaseViewHolder
        // subclass named for K by reflection, so a subclass's own fields and methods exist only
        // there.
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (rowClick != null && position != RecyclerView.NO_POSITION) {
                rowClick.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (getItemViewType(position) == ROW) {
            convert(holder, rows.get(position));
            return;
        }
        ((TextView) holder.itemView).setText(ended ? "没有更多了" : "加载中…");
        if (!ended && !asked) {
            // binding runs inside the list's layout: ask once it is done
            asked = true;
            list.post(nextPage::onLoadMoreRequested);
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
