// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_settingchangepaw.
package kotlinx.android.synthetic.main.activity_settingchangepaw

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import com.mibevel.dealer.widget.ClearEditText
import com.mibevel.dealer.R

/**
 * Each read looks the view up again, and missing ids throw rather than giving null.
 */
val Activity.img_add_change_back_setting: ImageView get() = findViewById(R.id.img_add_change_back_setting)
val Activity.bt_change_psw_setting: Button get() = findViewById(R.id.bt_change_psw_setting)
val Activity.cedt_change_psw_setting: ClearEditText get() = findViewById(R.id.cedt_change_psw_setting)
val Activity.cedt_change_psw_confirm_setting: ClearEditText get() = findViewById(R.id.cedt_change_psw_confirm_setting)
