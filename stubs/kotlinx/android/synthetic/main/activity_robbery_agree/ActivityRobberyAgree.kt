// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_robbery_agree.
package kotlinx.android.synthetic.main.activity_robbery_agree

import android.app.Activity
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import com.mibevel.dealer.R

/**
 * Absent ids throw here, while the plugin's properties return null.
 */
val Activity.img_robbery_service_agree_back: ImageView get() = findViewById(R.id.img_robbery_service_agree_back)
val Activity.webview_agree: WebView get() = findViewById(R.id.webview_agree)
val Activity.chk_agree: CheckBox get() = findViewById(R.id.chk_agree)
val Activity.bt_agree_next: Button get() = findViewById(R.id.bt_agree_next)
