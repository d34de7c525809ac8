// Stand-in for what the Kotlin Android Extensions plugin made from layout act_main.
package kotlinx.android.synthetic.main.act_main

import android.app.Activity
import android.widget.TextView
import com.engine.sdk.library.xrecyclerview.XRecyclerView
import com.mibevel.dealer.R

/**
 * Each read calls findViewById again, where the plugin caches views per activity.
 */
val Activity.tv_main_outlogin: TextView get() = findViewById(R.id.tv_main_outlogin)
val Activity.tv_main_version: TextView get() = findViewById(R.id.tv_main_version)
val Activity.xrcy_main: XRecyclerView get() = findViewById(R.id.xrcy_main)
