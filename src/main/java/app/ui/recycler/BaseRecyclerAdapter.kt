/*
 * Base adapter that keeps rows in one ArrayList, inflates each row from getItemLayoutId, and
 * leaves binding to the subclass's onBindView. addAll appends with a range-insert notification,
 * while updateData replaces everything and refreshes the whole list. Row taps go to whichever of
 * the two optional listeners is set.
 */
package app.ui.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T>(context: Context?) : RecyclerView.Adapter<BaseViewHolder>() {

    fun addAll(data: List<T>) {
        // Example: with 3 items and 2 added, size is 3 and positions 3 to 4 are notified. An empty
        // list makes addAll return false, so nothing is notified.
        val size = items.size
        if (items.addAll(data)) {
            notifyItemRangeInserted(size, items.size - size)
        }
    }

    fun updateData(data: List<T>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    val data: List<T> get() = items
    var mContext: Context? = null
    private var clickListener: ViewClickListener? = null
    private var itemClickListener: ItemClickListener<T>? = null
    private var layoutContext: Context?
    val items: ArrayList<T> = ArrayList()

    fun interface ViewClickListener {

        fun onClick(view: View, position: Int)
    }

    fun interface ItemClickListener<T> {

        fun onItemClick(item: T, position: Int)
    }

    fun setOnClickListener(listener: ViewClickListener) {
        this.clickListener = listener
    }

    fun setOnItemClickListener(onItemClickListener: ItemClickListener<T>) {
        this.itemClickListener = onItemClickListener
    }

    abstract fun getItemLayoutId(): Int

    fun getItemData(position: Int): T {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    abstract fun onBindView(viewHolder: BaseViewHolder, position: Int)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The position is captured when the row is bound, so a tap reports that index until the
        // row is bound again.
        holder.itemView.setOnClickListener { v: View? ->
            if (clickListener != null) {
                clickListener!!.onClick(v!!, position)
            }
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(items[position], position)
            }
        }
        onBindView(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // mContext gets the constructor's context only here, so it stays null until the first row
        // is created.
        mContext = layoutContext
        val view = LayoutInflater.from(layoutContext).inflate(getItemLayoutId(), parent, false)
        return BaseViewHolder(view)
    }

    init {
        layoutContext = context
    }
}
