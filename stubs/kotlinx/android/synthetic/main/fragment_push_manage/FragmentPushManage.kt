// Stand-in for what the Kotlin Android Extensions plugin made from layout fragment_push_manage.
package kotlinx.android.synthetic.main.fragment_push_manage

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.engine.sdk.library.xrecyclerview.XRecyclerView
import com.mibevel.dealer.R

/**
 * With no fragment view this throws NullPointerException, where the plugin gives null.
 */
val Fragment.xrcy_push_manage_todo: XRecyclerView get() = view!!.findViewById(R.id.xrcy_push_manage_todo)
val Fragment.push_none_todo: LinearLayout get() = view!!.findViewById(R.id.push_none_todo)
