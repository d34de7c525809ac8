// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_addnewservice_local.
package kotlinx.android.synthetic.main.activity_addnewservice_local

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.mibevel.dealer.R

/**
 * There is no view cache: each read runs findViewById again, unlike the plugin's cached lookup.
 */
val Activity.img_robbery_service_back_info_local: ImageView get() = findViewById(R.id.img_robbery_service_back_info_local)
val Activity.et_car_vin_info_local: EditText get() = findViewById(R.id.et_car_vin_info_local)
val Activity.et_car_bill_info_local: EditText get() = findViewById(R.id.et_car_bill_info_local)
val Activity.tv_car_info_ordernum_title_local: TextView get() = findViewById(R.id.tv_car_info_ordernum_title_local)
val Activity.et_car_order_info_local: EditText get() = findViewById(R.id.et_car_order_info_local)
val Activity.et_car_policy_info_local: EditText get() = findViewById(R.id.et_car_policy_info_local)
val Activity.rel_show_policy_tip_local: TextView get() = findViewById(R.id.rel_show_policy_tip_local)
val Activity.et_service_year_info_local: EditText get() = findViewById(R.id.et_service_year_info_local)
val Activity.et_service_start_year_info_local: EditText get() = findViewById(R.id.et_service_start_year_info_local)
val Activity.et_service_end_year_info_local: EditText get() = findViewById(R.id.et_service_end_year_info_local)
val Activity.et_service_price_local: EditText get() = findViewById(R.id.et_service_price_local)
val Activity.et_service_driver_name_local: EditText get() = findViewById(R.id.et_service_driver_name_local)
val Activity.et_service_driver_phone_local: EditText get() = findViewById(R.id.et_service_driver_phone_local)
val Activity.et_service_driver_id_local: EditText get() = findViewById(R.id.et_service_driver_id_local)
val Activity.et_service_driver_id_num_local: EditText get() = findViewById(R.id.et_service_driver_id_num_local)
/**
 * A view absent from the current layout makes this throw NullPointerException, where the plugin
 * hands back null.
 */
val Activity.bt_service_next_local: Button get() = findViewById(R.id.bt_service_next_local)
