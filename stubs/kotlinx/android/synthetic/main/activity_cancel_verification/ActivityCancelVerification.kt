// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_cancel_verification.
package kotlinx.android.synthetic.main.activity_cancel_verification

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.mibevel.dealer.R

/**
 * A missing id throws here, where the plugin would give null.
 */
val Activity.img_cancel_verification_back: ImageView get() = findViewById(R.id.img_cancel_verification_back)
val Activity.card_cancen_verification_code: TextView get() = findViewById(R.id.card_cancen_verification_code)
val Activity.card_cancen_verification_result: TextView get() = findViewById(R.id.card_cancen_verification_result)
