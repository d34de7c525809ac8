/*
 * Backs a RecyclerView with a data-bound list plus one trailing footer, and pages through an
 * AutoLoadMoreListener that the constructor attaches to the given RecyclerView. A trigger reaches
 * OnLoadMoreListener only when nothing is loading, more may come and rows exist. loading then
 * stays true until loadMoreComplete or reset, so the caller must clear it after each page, whether
 * the request worked or not. Rows are inflated from getItemLayoutId into BindingHolder and filled
 * by onBindItem; the footer is a plain TextView whose text follows data and noMore.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of data-bound rows followed by a footer row (view type 102) that says whether more is
 * coming. Scrolling to the end asks the load-more listener for the next page, once until
 * loadMoreComplete, and no more after noMore(true).
 */
public abstract class BaseLoadMoreAdapter<B extends ViewDataBinding, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_FOOTER = 102;

    public Context context;
    /**
     * Final and handed out live by getData; code that edits it directly must notify the adapter
     * itself.
     */
    public final ArrayList<T> data = new ArrayList<>();
    public boolean noMore;
    /**
     * Set when a page is requested, so repeated end-of-list triggers ask only once.
     */
    public boolean loading;
    public OnLoadMoreListener loadMoreListener;
    public OnItemClickListener itemClickListener;

    public BaseLoadMoreAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        recyclerView.addOnScrollListener(new AutoLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Even with no rows the footer alone sits at the end, so without the isEmpty check
                // an empty list would ask for a next page before its first page arrives.
                if (!loading && !noMore && !data.isEmpty() && loadMoreListener != null) {
                    loading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public abstract int getItemLayoutId();

    public abstract void onBindItem(B binding, int position, T item);

    public List<T> getData() {
        return data;
    }

    /** Replaces the rows. The list is copied first, as it may be this adapter's own. */
    public void updateData(List<T> list) {
        // For updateData(getData()) without the copy, clear would empty the source as well and
        // leave 0 rows.
        List<T> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            data.addAll(list);
            // A full refresh also moves the footer down; the scroll listener then sees a larger
            // count and arms again.
            notifyDataSetChanged();
        }
    }

    /** Starts paging over: more may come again. */
    public void reset() {
        // Changes only the flags, so the footer keeps its text until it is next bound.
        loading = false;
        noMore = false;
    }

    public void noMore(boolean noMore) {
        this.noMore = noMore;
        // The footer sits at position data.size(), for example 10 with 10 rows, so only it is
        // bound again with its new text.
        notifyItemChanged(data.size());
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Always one more than the rows, so an empty list still has the footer (count 1).
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == data.size() ? TYPE_FOOTER : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            // 12 dp in pixels: at density 2.0 that is 24 px.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty anonymous subclass, because ViewHolder itself is abstract.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        B binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getItemLayoutId(), parent, false,
                DataBindingUtil.getDefaultComponent());
        return new BindingHolder<>(binding);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BindingHolder) {
            // Only positions below data.size() get item views, so data.get never reads past the
            // end.
            onBindItem(((BindingHolder<B>) holder).binding, position, data.get(position));
            // Replaced on each bind. The position is read at click time, so a row that has moved
            // reports where it is now, and a row being removed (NO_POSITION) reports nothing.
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        } else {
            ((TextView) holder.itemView).setText(data.isEmpty() ? "" : noMore ? "没有更多了" : "加载中...");
        }
    }

    public static class BindingHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public final B binding;

        public BindingHolder(B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
