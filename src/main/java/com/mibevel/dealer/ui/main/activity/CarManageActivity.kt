/*
 * Hosts a ViewPager whose pages 0 and 1 are chosen by two radio buttons, with a sliding underline
 * view and an add action that opens CarInfoActivity. Checking a radio button moves the pager, and
 * selecting a page checks the radio button at the same child index. The button order in
 * rgp_car_manage must therefore match the page order of TwoTabPagerAdapter. Each scroll callback
 * animates the underline from the last recorded scrollOffset to the newly computed position.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import app.ui.adapter.TwoTabPagerAdapter
import app.util.IntentUtils
import app.binding.util.StatusBarUtils

import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity

import app.util.Logger

class CarManageActivity : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Holds the last target x translation of the underline in pixels. Each new animation starts
     * from here, so successive scroll callbacks move the line without jumps.
     */
    private var scrollOffset = 0 //水平滚动距离

    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.activity_car_manage
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {

        when (checkedId) {
            R.id.rbtn_car_manage_pendingbind -> {
                findViewById<ViewPager>(R.id.vpg_car_manage).currentItem = 0
            }
            R.id.rbtn_car_manage_binded -> {
                findViewById<ViewPager>(R.id.vpg_car_manage).currentItem = 1
            }
        }


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_car_manage_back -> {
                finish()
            }
            R.id.tv_car_manage_add -> {
                IntentUtils.startActivity(activity, CarInfoActivity::class.java)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        // Adds the page position and its fraction, multiplies by the underline width, truncates,
        // then doubles. With a width of 100, page 0 at 0.333 gives 33 and then 66, and page 1
        // settled gives 200.
        val offset =
                ((position + positionOffset) * findViewById<View>(R.id.v_car_manage_line).width).toInt() * 2

        val animation = TranslateAnimation(
                scrollOffset.toFloat(),
                offset.toFloat(),
                0f,
                0f
        )
        animation.duration = 200
        // fillAfter keeps the view at its end position after the 200 ms animation instead of
        // snapping back to the start.
        animation.fillAfter = true
        scrollOffset = offset
        findViewById<View>(R.id.v_car_manage_line).startAnimation(animation)
    }

    override fun onPageSelected(position: Int) {

        // The child at index position must be a RadioButton. Checking it fires onCheckedChanged,
        // which sets the pager to the page that is already selected.
        val radioButton = findViewById<RadioGroup>(R.id.rgp_car_manage).getChildAt(position) as RadioButton
        radioButton.isChecked = true

    }

    override fun process(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.img_car_manage_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_car_manage_add).setOnClickListener(this)
        StatusBarUtils.setStatusBarColor(activity, R.color.color_status_bar)
        StatusBarUtils.myStatusBar(activity)

        findViewById<ViewPager>(R.id.vpg_car_manage).adapter = TwoTabPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.vpg_car_manage).addOnPageChangeListener(this)
        findViewById<RadioGroup>(R.id.rgp_car_manage).setOnCheckedChangeListener(this)
    }
}
