// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_addnewservice_check.
package kotlinx.android.synthetic.main.activity_addnewservice_check

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.mibevel.dealer.R

/**
 * Every access runs findViewById again, where the plugin caches the found view in the Kotlin
 * activity that uses it.
 */
val Activity.img_robbery_service_back_info_check: ImageView get() = findViewById(R.id.img_robbery_service_back_info_check)
val Activity.et_car_vin_info_check: TextView get() = findViewById(R.id.et_car_vin_info_check)
val Activity.et_car_bill_info_check: TextView get() = findViewById(R.id.et_car_bill_info_check)
val Activity.tv_car_info_joinorder_title_check: TextView get() = findViewById(R.id.tv_car_info_joinorder_title_check)
val Activity.et_car_joinorder_info_check: TextView get() = findViewById(R.id.et_car_joinorder_info_check)
val Activity.et_car_policy_info_check: TextView get() = findViewById(R.id.et_car_policy_info_check)
val Activity.rel_show_policy_tip_check: TextView get() = findViewById(R.id.rel_show_policy_tip_check)
val Activity.tv_service_joinorder_title_check: TextView get() = findViewById(R.id.tv_service_joinorder_title_check)
val Activity.et_service_year_info: TextView get() = findViewById(R.id.et_service_year_info)
val Activity.et_service_start_year_info_check: TextView get() = findViewById(R.id.et_service_start_year_info_check)
val Activity.et_service_end_year_info_check: TextView get() = findViewById(R.id.et_service_end_year_info_check)
val Activity.et_service_price_check: TextView get() = findViewById(R.id.et_service_price_check)
val Activity.et_service_driver_name_check: TextView get() = findViewById(R.id.et_service_driver_name_check)
val Activity.et_service_driver_phone_check: TextView get() = findViewById(R.id.et_service_driver_phone_check)
val Activity.et_service_driver_id_check: TextView get() = findViewById(R.id.et_service_driver_id_check)
val Activity.et_service_driver_id_num_check: TextView get() = findViewById(R.id.et_service_driver_id_num_check)
val Activity.bt_service_next_back_check: Button get() = findViewById(R.id.bt_service_next_back_check)
val Activity.bt_service_next_cancel: Button get() = findViewById(R.id.bt_service_next_cancel)
/**
 * If the current layout lacks this id, the getter throws NullPointerException, where the plugin
 * returns null.
 */
val Activity.bt_service_next_confirm_check: Button get() = findViewById(R.id.bt_service_next_confirm_check)
