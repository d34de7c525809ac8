// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_robbery_service_pay.
package kotlinx.android.synthetic.main.activity_robbery_service_pay

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.mibevel.dealer.R

/**
 * No cache, and a view missing from the layout throws rather than being null.
 */
val Activity.img_robbery_service_back_pay: ImageView get() = findViewById(R.id.img_robbery_service_back_pay)
val Activity.img_pay_code: ImageView get() = findViewById(R.id.img_pay_code)
val Activity.img_pay_white: ImageView get() = findViewById(R.id.img_pay_white)
val Activity.img_pay_logo: ImageView get() = findViewById(R.id.img_pay_logo)
val Activity.tv_pay_num: TextView get() = findViewById(R.id.tv_pay_num)
val Activity.tv_pay_choose_type: TextView get() = findViewById(R.id.tv_pay_choose_type)
