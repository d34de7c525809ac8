// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_cancel_verification_detail.
package kotlinx.android.synthetic.main.activity_cancel_verification_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.mibevel.dealer.R

/**
 * Looked up afresh on every read, and a missing id throws instead of giving the plugin's null.
 */
val Activity.img_cancel_verification_detail_back: ImageView get() = findViewById(R.id.img_cancel_verification_detail_back)
val Activity.tv_coupondetail_name: TextView get() = findViewById(R.id.tv_coupondetail_name)
val Activity.tv_coupondetail_status: TextView get() = findViewById(R.id.tv_coupondetail_status)
val Activity.tv_coupondetail_money: TextView get() = findViewById(R.id.tv_coupondetail_money)
val Activity.tv_coupon_detail_time: TextView get() = findViewById(R.id.tv_coupon_detail_time)
val Activity.btn_coupon_detail_rule: TextView get() = findViewById(R.id.btn_coupon_detail_rule)
val Activity.tv_coupon_detail_time_verify: TextView get() = findViewById(R.id.tv_coupon_detail_time_verify)
val Activity.btn_coupon_detail_use: TextView get() = findViewById(R.id.btn_coupon_detail_use)
