// Stand-in for what the Kotlin Android Extensions plugin made from layout act_market_push.
package kotlinx.android.synthetic.main.act_market_push

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.mibevel.dealer.R

/**
 * Every read calls findViewById again; the plugin caches found views per activity.
 */
val Activity.img_push_manage_back: ImageView get() = findViewById(R.id.img_push_manage_back)
val Activity.tv_push_manage_add: TextView get() = findViewById(R.id.tv_push_manage_add)
val Activity.vpg_push_manage: ViewPager get() = findViewById(R.id.vpg_push_manage)
val Activity.rgp_push_manage: RadioGroup get() = findViewById(R.id.rgp_push_manage)
val Activity.rbtn_push_manage_done: RadioButton get() = findViewById(R.id.rbtn_push_manage_done)
val Activity.v_push_manage_line: View get() = findViewById(R.id.v_push_manage_line)
