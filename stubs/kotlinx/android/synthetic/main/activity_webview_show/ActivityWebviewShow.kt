// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_webview_show.
package kotlinx.android.synthetic.main.activity_webview_show

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.mibevel.dealer.R

/**
 * Uncached, and an absent id throws instead of giving null.
 */
val Activity.img_webview_show_back: ImageView get() = findViewById(R.id.img_webview_show_back)
val Activity.tv_webview_show_title: TextView get() = findViewById(R.id.tv_webview_show_title)
val Activity.wv_webview_show: WebView get() = findViewById(R.id.wv_webview_show)
