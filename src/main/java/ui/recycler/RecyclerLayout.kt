/*
 * Extension functions give LRecyclerView and RecyclerView a grid or list layout with a divider
 * decoration whose size and colour come from resources. The two LRecyclerView variants also attach
 * the given adapter and turn off pull-to-refresh and load-more. The plain RecyclerView grid sets
 * no adapter, so the caller must attach one. Each call adds a new decoration.
 */
package ui.recycler

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.mibevel.dealer.R
import widget.recycler.adapter.RecyclerAdapter
import widget.recycler.decoration.DividerDecoration

//初始化Grid
fun LRecyclerView.gridInit(context: Context, columns: Int = 3, adapter: RecyclerAdapter) {
    // columns defaults to 3, so nine items fill three rows of three.
    layoutManager = GridLayoutManager(context, columns)
    this.adapter = adapter
    // With both gestures off, the list shows only what the adapter holds and never asks for more.
    setLoadMoreEnabled(false)
    setPullRefreshEnabled(false)
    val dividerSize = resources.getDimensionPixelSize(R.dimen.recycler_divider_size)
    // The decoration gets the same columns value as the GridLayoutManager, so change both
    // together.
    addItemDecoration(DividerDecoration.newInstance(dividerSize, dividerSize, columns, resources.getColor(R.color.white2)))
}

//初始化List
fun LRecyclerView.listInit(context: Context, adapter: RecyclerAdapter) {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
    setLoadMoreEnabled(false)
    setPullRefreshEnabled(false)
    val dividerSize = resources.getDimensionPixelSize(R.dimen.line_height)
    val color = resources.getColor(R.color.line_color)
    // The count of 1 matches the single column of the LinearLayoutManager.
    addItemDecoration(DividerDecoration.newInstance(dividerSize, dividerSize, 1, color))
}

//初始化Grid
fun RecyclerView.gridInit(context: Context, columns: Int = 3) {
    layoutManager = GridLayoutManager(context, columns)
    // Unlike the LRecyclerView grid, dividers here use line_height and line_color rather than
    // recycler_divider_size and white2.
    val dividerSize = resources.getDimensionPixelSize(R.dimen.line_height)
    val color = resources.getColor(R.color.line_color)
    addItemDecoration(DividerDecoration.newInstance(dividerSize, dividerSize, columns, color))
}
