// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_sales_management.
package kotlinx.android.synthetic.main.activity_sales_management

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.engine.sdk.library.xrecyclerview.XRecyclerView
import com.mibevel.dealer.R

/**
 * Missing ids throw here, where the plugin's getters give null.
 */
val Activity.img_sales_management_back: ImageView get() = findViewById(R.id.img_sales_management_back)
val Activity.tv_sales_management_add: TextView get() = findViewById(R.id.tv_sales_management_add)
val Activity.xrcy_sales_management: XRecyclerView get() = findViewById(R.id.xrcy_sales_management)
