/*
 * ViewHolder that caches child views by id in a SparseArray, so repeated lookups of a found view
 * skip findViewById. The setters return this so calls can be chained. The setImageUrl overloads
 * load nothing and only return the holder.
 */
package app.ui.recycler

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val views = SparseArray<View>()
    fun <T : TextView> getTextView(@IdRes id: Int): T {
        // A miss, or a cached null, repeats findViewById. The result is cast unchecked to T, so a
        // wrong type fails where the caller uses it.
        var view = views[id]
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        return view as T
    }

    fun <T : View> getView(@IdRes id: Int): T {
        var view = views[id]
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        return view as T
    }

    fun setBackgroundResource(@IdRes id: Int, @DrawableRes resId: Int): BaseViewHolder {
        getView<ImageView>(id).setBackgroundResource(resId)
        return this
    }

    fun setImageResource(@IdRes id: Int, @DrawableRes resId: Int): BaseViewHolder {
        getView<ImageView>(id).setImageResource(resId)
        return this
    }

    /**
     * Uses the same cache, but the non-null assertion throws NullPointerException when the id is
     * not in this row.
     */
    fun <T : View?> setOnClick(@IdRes id: Int, onClick: View.OnClickListener): T {
        var view: View? = views[id]
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        view!!.setOnClickListener(onClick)
        return view as T
    }

    fun setText(@IdRes id: Int, text: String): BaseViewHolder {
        getView<TextView>(id).text = text
        return this
    }

    fun setVisibility(@IdRes id: Int, visible: Boolean): BaseViewHolder {
        // False maps to GONE rather than INVISIBLE, so hidden views take up no layout space.
        getView<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun setImageUrl(@IdRes id: Int, imageUrl: String): BaseViewHolder {
        // 不加载图片，仅返回自身
        return this
    }

    fun setImageUrl(@IdRes id: Int, imageUrl: String, placeholder: Int): BaseViewHolder {
        // 不加载图片，仅返回自身
        return this
    }
}
