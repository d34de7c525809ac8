/*
 * Base adapter that holds one OnItemClickListener and lets subclasses attach click handlers to
 * each holder's row. The listener is read when a tap happens, so it may be set or replaced after
 * rows exist.
 */
package core.engine.sdk.util.adapter.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows report taps and long presses to one listener. The position given is the
 * row's position in the RecyclerView, so in an XRecyclerView it counts the refresh header (the
 * first row is 1).
 */
public abstract class ItemClickAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /** Wires the row's taps and long presses to the listener; call once per created holder. */
    protected void bindItemClicks(@NonNull final VH holder) {
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read at tap time, so it follows rows that moved since binding.
                // It is RecyclerView.NO_POSITION for a row being removed.
                mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        // With no listener, the long press returns false and is not consumed.
        holder.itemView.setOnLongClickListener(v ->
                mOnItemClickListener != null && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
