// Stand-in for what the Kotlin Android Extensions plugin made from layout layout_list_pendingbind.
package kotlinx.android.synthetic.main.layout_list_pendingbind

import androidx.fragment.app.Fragment
import com.engine.sdk.library.xrecyclerview.XRecyclerView
import com.mibevel.dealer.R

/**
 * Throws with no fragment view, where the plugin gives null.
 */
val Fragment.xrcy_car_manage_pendingbind: XRecyclerView get() = view!!.findViewById(R.id.xrcy_car_manage_pendingbind)
