// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_agreement.
package kotlinx.android.synthetic.main.activity_agreement

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.mibevel.dealer.R

/**
 * Throws on a missing id, where the plugin returns null.
 */
val Activity.img_agreement_back: ImageView get() = findViewById(R.id.img_agreement_back)
val Activity.tv_agreement_title: TextView get() = findViewById(R.id.tv_agreement_title)
val Activity.wb_agreement: WebView get() = findViewById(R.id.wb_agreement)
