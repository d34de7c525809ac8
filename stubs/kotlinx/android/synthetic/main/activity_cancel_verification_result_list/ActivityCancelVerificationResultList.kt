// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_cancel_verification_result_list.
package kotlinx.android.synthetic.main.activity_cancel_verification_result_list

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mibevel.dealer.R

/**
 * Lookups are not cached, and a missing id throws where the plugin gives null.
 */
val Activity.img_cancel_verification_result_back: ImageView get() = findViewById(R.id.img_cancel_verification_result_back)
val Activity.mSrlRefresh_result_list: SwipeRefreshLayout get() = findViewById(R.id.mSrlRefresh_result_list)
val Activity.mRv_result_list: RecyclerView get() = findViewById(R.id.mRv_result_list)
val Activity.img_result_list_empty: ImageView get() = findViewById(R.id.img_result_list_empty)
