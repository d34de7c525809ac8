// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_add_new_service.
package kotlinx.android.synthetic.main.activity_add_new_service

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mibevel.dealer.R

/**
 * Every property here runs findViewById on each read, while the plugin's properties look a view up
 * once and keep it in a per-activity cache until that cache is cleared.
 */
val Activity.img_robbery_service_back_info: ImageView get() = findViewById(R.id.img_robbery_service_back_info)
val Activity.et_car_vin_info: EditText get() = findViewById(R.id.et_car_vin_info)
val Activity.et_car_bill_info: EditText get() = findViewById(R.id.et_car_bill_info)
val Activity.et_car_policy_info: EditText get() = findViewById(R.id.et_car_policy_info)
val Activity.img_policy_arrow: ImageView get() = findViewById(R.id.img_policy_arrow)
val Activity.rel_show_policy_tip: RelativeLayout get() = findViewById(R.id.rel_show_policy_tip)
val Activity.et_service_year_info: EditText get() = findViewById(R.id.et_service_year_info)
val Activity.img_year_arrow: ImageView get() = findViewById(R.id.img_year_arrow)
val Activity.et_service_start_year_info: EditText get() = findViewById(R.id.et_service_start_year_info)
val Activity.img_start_year_arrow: ImageView get() = findViewById(R.id.img_start_year_arrow)
val Activity.et_service_price: EditText get() = findViewById(R.id.et_service_price)
val Activity.et_service_driver_name: EditText get() = findViewById(R.id.et_service_driver_name)
val Activity.et_service_driver_phone: EditText get() = findViewById(R.id.et_service_driver_phone)
val Activity.et_service_driver_id: EditText get() = findViewById(R.id.et_service_driver_id)
val Activity.img_driver_id_arrow: ImageView get() = findViewById(R.id.img_driver_id_arrow)
val Activity.tv_service_driver_id_title: TextView get() = findViewById(R.id.tv_service_driver_id_title)
val Activity.et_service_driver_id_num: EditText get() = findViewById(R.id.et_service_driver_id_num)
val Activity.bt_service_next: Button get() = findViewById(R.id.bt_service_next)
