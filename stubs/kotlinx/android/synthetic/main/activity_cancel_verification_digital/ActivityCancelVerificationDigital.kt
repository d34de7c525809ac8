// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_cancel_verification_digital.
package kotlinx.android.synthetic.main.activity_cancel_verification_digital

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.mibevel.dealer.R
import com.mibevel.dealer.widget.PasswordInputView

/**
 * No caching as the plugin does, and absent ids throw NullPointerException.
 */
val Activity.img_cancel_verification_digital_back: ImageView get() = findViewById(R.id.img_cancel_verification_digital_back)
val Activity.btn_cancel_verification_digital: TextView get() = findViewById(R.id.btn_cancel_verification_digital)
val Activity.btn_cancel_verification_to_code: TextView get() = findViewById(R.id.btn_cancel_verification_to_code)
val Activity.et_cancel_verification_digital: PasswordInputView get() = findViewById(R.id.et_cancel_verification_digital)
