// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_cancel_verification_code.
package kotlinx.android.synthetic.main.activity_cancel_verification_code

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.mibevel.dealer.R

/**
 * Not cached, unlike the plugin, and missing ids throw.
 */
val Activity.img_cancel_verification_code_back: ImageView get() = findViewById(R.id.img_cancel_verification_code_back)
val Activity.btn_cancel_verification_to_digital: TextView get() = findViewById(R.id.btn_cancel_verification_to_digital)
