// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_buy_insurance.
package kotlinx.android.synthetic.main.activity_buy_insurance

import android.app.Activity
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.mibevel.dealer.R
import com.mibevel.dealer.widget.ClearEditText

/**
 * Each read calls findViewById anew instead of using the plugin's per-activity cache.
 */
val Activity.img_buy_insurance_back: ImageView get() = findViewById(R.id.img_buy_insurance_back)
val Activity.tv_buy_insurance_commit: TextView get() = findViewById(R.id.tv_buy_insurance_commit)
val Activity.cbx_buy_insurance_price_200: CheckBox get() = findViewById(R.id.cbx_buy_insurance_price_200)
val Activity.cbx_buy_insurance_price_400: CheckBox get() = findViewById(R.id.cbx_buy_insurance_price_400)
val Activity.cbx_buy_insurance_price_600: CheckBox get() = findViewById(R.id.cbx_buy_insurance_price_600)
val Activity.cedt_buy_insurance_framenumber: ClearEditText get() = findViewById(R.id.cedt_buy_insurance_framenumber)
val Activity.cedt_buy_insurance_name: ClearEditText get() = findViewById(R.id.cedt_buy_insurance_name)
val Activity.cedt_buy_insurance_idcard: ClearEditText get() = findViewById(R.id.cedt_buy_insurance_idcard)
val Activity.cedt_buy_insurance_carnumber: ClearEditText get() = findViewById(R.id.cedt_buy_insurance_carnumber)
val Activity.cedt_buy_insurance_phone: ClearEditText get() = findViewById(R.id.cedt_buy_insurance_phone)
/**
 * A missing view throws NullPointerException here rather than coming back null as it does with the
 * plugin.
 */
val Activity.cedt_buy_insurance_idtype: TextView get() = findViewById(R.id.cedt_buy_insurance_idtype)
val Activity.tv_buy_insurance_baseprice: TextView get() = findViewById(R.id.tv_buy_insurance_baseprice)
