// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_change_mail_seting.
package kotlinx.android.synthetic.main.activity_change_mail_seting

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import com.mibevel.dealer.widget.ClearEditText
import com.mibevel.dealer.R

/**
 * A missing id throws NullPointerException, where the plugin returns null.
 */
val Activity.img_add_change_back_setting_mail: ImageView get() = findViewById(R.id.img_add_change_back_setting_mail)
val Activity.bt_change_email_setting: Button get() = findViewById(R.id.bt_change_email_setting)
val Activity.cedt_change_mail_setting: ClearEditText get() = findViewById(R.id.cedt_change_mail_setting)
