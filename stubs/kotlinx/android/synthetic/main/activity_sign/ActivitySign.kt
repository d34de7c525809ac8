// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_sign.
package kotlinx.android.synthetic.main.activity_sign

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import com.mibevel.dealer.widget.HandWriteView
import com.mibevel.dealer.R

/**
 * No plugin-style cache, and absent ids throw NullPointerException.
 */
val Activity.img_robbery_sign_back: ImageView get() = findViewById(R.id.img_robbery_sign_back)
val Activity.hw_sign: HandWriteView get() = findViewById(R.id.hw_sign)
val Activity.bt_sign_clear: Button get() = findViewById(R.id.bt_sign_clear)
val Activity.bt_sign_jump: Button get() = findViewById(R.id.bt_sign_jump)
val Activity.bt_sign_save: Button get() = findViewById(R.id.bt_sign_save)
