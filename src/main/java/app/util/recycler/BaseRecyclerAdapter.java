/*
 * Owns a private copy of the row data. onCreateViewHolder inflates the row, creates the holder and
 * wires its clicks, and onBindViewHolder hands each row's item to convert. Screens may change
 * datas directly but must then notify the adapter themselves. The methods here change the data and
 * notify in the same call, the HasHead ones shifting positions by one for the header.
 */
package app.util.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.util.recycler.holder.BaseViewHolder;
import core.engine.sdk.util.adapter.base.ItemClickAdapter;

/**
 * A list of rows of one layout over its own copy of the data. The lists sit in an XRecyclerView,
 * whose refresh header is row 0: convert gets the row's position there (data index + 1), and the
 * HasHead methods notify in those positions.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends ItemClickAdapter<VH> {
    protected Context mContext;
    protected int mLayoutId;
    /** The rows' data, read and written by index by the screens. */
    public List<T> datas;

    public BaseRecyclerAdapter(Context context, @LayoutRes int layoutId, List<? extends T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        // A copy, so later changes to the caller's list do not reach the rows; null gives an empty
        // list.
        this.datas = datas == null ? new ArrayList<>() : new ArrayList<>(datas);
    }

    /** Makes the holder of one row view. */
    protected abstract VH createHolder(View itemView);

    /** Binds one row; position is the row's position in the list view (see the class comment). */
    public abstract void convert(VH holder, T item, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when none was given.
        View view = LayoutInflater.from(mContext != null ? mContext : parent.getContext()).inflate(mLayoutId, parent, false);
        VH holder = createHolder(view);
        // Click handling of ItemClickAdapter is set up once per holder, not on every bind.
        bindItemClicks(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The item is read with the adapter's own position, while convert is given
        // holder.getAdapterPosition(), which the class comment places one past the data index.
        convert(holder, datas.get(position), holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /** The same list as datas. */
    public List<T> getItems() {
        return datas;
    }

    /** The same list as datas. */
    public List<T> getDataList() {
        return datas;
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    /** Adds rows at the end; null adds nothing. */
    public void append(List<? extends T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /** Adds rows at the end of a list under a one-row header; null adds nothing. */
    public void appendHasHead(List<? extends T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = datas.size();
        datas.addAll(list);
        // The header shifts every row by one: with 5 rows, appending 3 notifies positions 6 to 8.
        notifyItemRangeInserted(start + 1, list.size());
    }

    /** Removes the row at the given position of a list under a one-row header (data index + 1). */
    public void removehasHead(int position) {
        // Position 3 is index 2; position 0, the header, is ignored, as is any index past the end.
        int index = position - 1;
        if (index < 0 || index >= datas.size()) {
            return;
        }
        datas.remove(index);
        // With 5 rows, removing position 3 leaves 4 rows, so the range below covers 4 - 2 = 2
        // rows, positions 3 and 4.
        notifyItemRemoved(position);
        // the rows after it move up: rebind them so that their positions are right again
        notifyItemRangeChanged(position, datas.size() - index);
    }
}
