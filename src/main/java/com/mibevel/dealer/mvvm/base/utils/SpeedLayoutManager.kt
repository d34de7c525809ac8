/*
 * Replaces the smooth scroller of a vertical LinearLayoutManager so that its pace comes from
 * speed.
 */
package com.mibevel.dealer.mvvm.base.utils

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** A vertical list whose smooth scrolls take speed milliseconds per inch (RecyclerView's default is 25). */
class SpeedLayoutManager(context: Context?, private val speed: Float) : LinearLayoutManager(context) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Returns milliseconds per pixel: speed divided by the screen's dots per inch. For
                // example, speed 100 at 400 dpi gives 0.25 ms per pixel, so a 1000-pixel scroll
                // takes about 250 ms.
                return speed / displayMetrics.densityDpi
            }
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
