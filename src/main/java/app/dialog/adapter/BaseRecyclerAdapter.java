/*
 * Base RecyclerView adapter that keeps a list of items, hands each item to the subclass's bindItem
 * and optionally wires a click callback on each row. The list is held without copying, so
 * updateData appends into the caller's list once one is set. The class implements
 * OnPageSelectedListener without defining onPageSelected, so each concrete subclass must supply
 * it.
 */
package app.dialog.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerAdapter基类
 */
public abstract class BaseRecyclerAdapter<T, B extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<B> implements
        OnPageSelectedListener {

    public Context context;
    public List<T> items;
    public OnItemClickListener<T> itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before any data arrives.
        return items == null ? 0 : items.size();
    }

    public List<T> getList() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull B holder, int position) {
        bindItem(holder, items.get(position), position);
        if (itemClickListener != null) {
            // The handler is attached only while a listener is set at bind time; rows bound
            // earlier keep any handler they already had.
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(items.get(position), position));
        }
    }

    /**
     * Appends rather than replaces: a null argument is ignored, and a null list is first replaced
     * by an empty one.
     */
    public void updateData(List<T> list) {
        if (list == null) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void refresh(List<T> list) {
        // Replaces the list outright; passing null leaves an empty view through getItemCount.
        this.items = list;
        notifyDataSetChanged();
    }

    public abstract void bindItem(B holder, T data, int position);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener<T> {

        void onItemClick(T data, int position);
    }
}
