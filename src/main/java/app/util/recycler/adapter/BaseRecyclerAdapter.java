/*
 * Sets the shared recycler adapter's holder type to the plain BaseViewHolder, for rows that need
 * only getView.
 */
package app.util.recycler.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

import java.util.List;

import app.util.recycler.holder.BaseViewHolder;

/** The row adapter of the staff and push lists: rows bound through a BaseViewHolder. */
public abstract class BaseRecyclerAdapter<T> extends app.util.recycler.BaseRecyclerAdapter<T, BaseViewHolder> {

    public BaseRecyclerAdapter(Context context, @LayoutRes int layoutId, List<? extends T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected BaseViewHolder createHolder(View itemView) {
        // Each row view gets its own BaseViewHolder with an empty view cache.
        return new BaseViewHolder(itemView);
    }

    /**
     * Redeclared with BaseViewHolder as the holder type that subclasses implement.
     */
    @Override
    public abstract void convert(BaseViewHolder holder, T item, int position);
}
