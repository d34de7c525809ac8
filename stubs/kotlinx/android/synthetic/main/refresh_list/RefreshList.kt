// Stand-in for what the Kotlin Android Extensions plugin made from layout refresh_list.
package kotlinx.android.synthetic.main.refresh_list

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mibevel.dealer.R

/**
 * Throws IllegalStateException while the fragment has no view, where the plugin gives null.
 */
val Fragment.mSrlRefresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.mSrlRefresh)
val Fragment.mRvArticle: RecyclerView get() = requireView().findViewById(R.id.mRvArticle)
val Fragment.service_none: View get() = requireView().findViewById(R.id.service_none)
