// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_robbery_service_pay_success.
package kotlinx.android.synthetic.main.activity_robbery_service_pay_success

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.mibevel.dealer.R

/**
 * Uncached, and throws on an id the layout lacks.
 */
val Activity.img_pay_success_back_robbery: ImageView get() = findViewById(R.id.img_pay_success_back_robbery)
val Activity.tv_pay_success_email_robbery: TextView get() = findViewById(R.id.tv_pay_success_email_robbery)
val Activity.btn_pay_success_query_robbery: Button get() = findViewById(R.id.btn_pay_success_query_robbery)
