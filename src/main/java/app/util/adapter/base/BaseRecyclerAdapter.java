/*
 * Fixes the shared recycler adapter's holder type to CommonViewHolder, so subclasses only write
 * convert.
 */
package app.util.adapter.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

import java.util.List;

import app.util.adapter.holder.CommonViewHolder;

/** The row adapter of the vehicle, coin and home lists: rows bound through a CommonViewHolder. */
public abstract class BaseRecyclerAdapter<T> extends app.util.recycler.BaseRecyclerAdapter<T, CommonViewHolder> {

    public BaseRecyclerAdapter(Context context, @LayoutRes int layoutId, List<? extends T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected CommonViewHolder createHolder(View itemView) {
        // Every row view gets a CommonViewHolder, so convert can use its chaining setters.
        return new CommonViewHolder(itemView);
    }

    /**
     * Redeclared with CommonViewHolder so subclasses see the concrete holder type.
     */
    @Override
    public abstract void convert(CommonViewHolder holder, T item, int position);
}
