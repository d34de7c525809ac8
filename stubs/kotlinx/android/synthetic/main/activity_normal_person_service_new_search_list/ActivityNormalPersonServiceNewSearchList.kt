// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_normal_person_service_new_search_list.
package kotlinx.android.synthetic.main.activity_normal_person_service_new_search_list

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mibevel.dealer.R

/**
 * Every read searches the view tree again, unlike the plugin's cache, and throws on an absent id.
 */
val Activity.et_search: EditText get() = findViewById(R.id.et_search)
val Activity.img_close: ImageView get() = findViewById(R.id.img_close)
val Activity.tv_search_cancel: TextView get() = findViewById(R.id.tv_search_cancel)
val Activity.mSrlRefresh_search: SwipeRefreshLayout get() = findViewById(R.id.mSrlRefresh_search)
val Activity.mRv_search_list: RecyclerView get() = findViewById(R.id.mRv_search_list)
val Activity.img_search_empty: ImageView get() = findViewById(R.id.img_search_empty)
val Activity.tv_search_empty: TextView get() = findViewById(R.id.tv_search_empty)
