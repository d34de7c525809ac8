// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_cancel_verification_result_detail.
package kotlinx.android.synthetic.main.activity_cancel_verification_result_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.mibevel.dealer.R

/**
 * Each getter repeats the lookup, where the plugin caches, and an id not in the layout throws
 * rather than yielding null.
 */
val Activity.img_cancel_verification_detail_result_back: ImageView get() = findViewById(R.id.img_cancel_verification_detail_result_back)
val Activity.tv_result_detail_name: TextView get() = findViewById(R.id.tv_result_detail_name)
val Activity.tv_result_detail_money: TextView get() = findViewById(R.id.tv_result_detail_money)
val Activity.tv_result_detail_time: TextView get() = findViewById(R.id.tv_result_detail_time)
val Activity.tv_result_detail_dateline: TextView get() = findViewById(R.id.tv_result_detail_dateline)
val Activity.tv_result_detail_rules: TextView get() = findViewById(R.id.tv_result_detail_rules)
val Activity.tv_result_detail_cancel_time: TextView get() = findViewById(R.id.tv_result_detail_cancel_time)
val Activity.tv_result_detail_cancel_user_name: TextView get() = findViewById(R.id.tv_result_detail_cancel_user_name)
val Activity.tv_result_detail_cancel_user_phone: TextView get() = findViewById(R.id.tv_result_detail_cancel_user_phone)
