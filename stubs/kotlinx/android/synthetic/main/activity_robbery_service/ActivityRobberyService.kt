// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_robbery_service.
package kotlinx.android.synthetic.main.activity_robbery_service

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.mibevel.dealer.R

/**
 * Lookups are repeated on each access and throw on a missing id, unlike the plugin.
 */
val Activity.img_robbery_service_back: ImageView get() = findViewById(R.id.img_robbery_service_back)
val Activity.img_robbery_service_search: ImageView get() = findViewById(R.id.img_robbery_service_search)
val Activity.tv_robbery_service_add: TextView get() = findViewById(R.id.tv_robbery_service_add)
val Activity.tab_robbery_service: SlidingTabLayout get() = findViewById(R.id.tab_robbery_service)
val Activity.viewpager_robbery_service: ViewPager get() = findViewById(R.id.viewpager_robbery_service)
