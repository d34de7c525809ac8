// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_user_pay.
package kotlinx.android.synthetic.main.activity_user_pay

import android.app.Activity
import android.widget.ImageView
import com.mibevel.dealer.R

/**
 * Missing ids throw, where the plugin gives null.
 */
val Activity.img_user_pay_back: ImageView get() = findViewById(R.id.img_user_pay_back)
val Activity.img_user_pay_qrcode: ImageView get() = findViewById(R.id.img_user_pay_qrcode)
