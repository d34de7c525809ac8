// Stand-in for what the Kotlin Android Extensions plugin made from layout fragment_home_stat.
package kotlinx.android.synthetic.main.fragment_home_stat

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mibevel.dealer.R

/**
 * Throws IllegalStateException when the fragment has no view, where the plugin gives null.
 */
val Fragment.tv_new: TextView get() = requireView().findViewById(R.id.tv_new)
val Fragment.tv_new_todo: TextView get() = requireView().findViewById(R.id.tv_new_todo)
val Fragment.tv_new_live: TextView get() = requireView().findViewById(R.id.tv_new_live)
