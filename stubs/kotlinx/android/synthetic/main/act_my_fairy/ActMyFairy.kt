// Stand-in for what the Kotlin Android Extensions plugin made from layout act_my_fairy.
package kotlinx.android.synthetic.main.act_my_fairy

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.mibevel.dealer.R

/**
 * Each read runs findViewById; the plugin caches views per activity.
 */
val Activity.img_my_fairy_back: ImageView get() = findViewById(R.id.img_my_fairy_back)
val Activity.tv_my_fairy_detail: TextView get() = findViewById(R.id.tv_my_fairy_detail)
val Activity.tv_my_fairy_cash: TextView get() = findViewById(R.id.tv_my_fairy_cash)
val Activity.tv_my_fairy_assets: TextView get() = findViewById(R.id.tv_my_fairy_assets)
val Activity.img_my_fairy_detail: ImageView get() = findViewById(R.id.img_my_fairy_detail)
