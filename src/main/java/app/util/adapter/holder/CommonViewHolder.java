/*
 * Adds chaining setters on top of BaseViewHolder's cached view lookup.
 */
package app.util.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import app.util.recycler.holder.BaseViewHolder;

/** A list row with setters for its child views; each returns the holder for chaining. */
public class CommonViewHolder extends BaseViewHolder {

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public CommonViewHolder setText(@IdRes int viewId, CharSequence text) {
        // The id must name a TextView or a subclass in this row; another view type fails this
        // cast.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        // Works on any view type, since setBackgroundResource is on View.
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }
}
