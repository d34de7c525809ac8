/*
 * Shows the marketing-push screen as a four-page ViewPager, driven both by swipes and by a
 * RadioGroup of tabs, with an indicator line that slides under the active tab. Page changes check
 * the radio button at the same child index, and checked radio buttons set the pager's current
 * item, so the two stay in step in both directions. "PUSH_REVIEW_REFRESH" bus events are handled
 * by MarketPushPageConsumer until ON_DESTROY.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.view.animation.TranslateAnimation
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager

import app.ui.adapter.FourTabPagerAdapter
import app.dealer.ui.listener.MarketPushPageConsumer
import app.binding.util.StatusBarUtils
import app.util.IntentUtils
import app.event.bus.RxBus
import app.rx.bindLifecycle

import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity

import app.util.Logger

import kotlinx.android.synthetic.main.act_market_push.*

/** 营销推送  */

class MarketPushActivity : BaseActivity(), OnClickListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    // Holds the indicator's x position in pixels from the last scroll callback, so that each
    // animation starts where the previous one ended.
    private var indicatorOffset: Int = 0// 位移值

    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.act_market_push
    }

    override fun process(savedInstanceState: Bundle?) {
        img_push_manage_back.setOnClickListener(this)
        tv_push_manage_add.setOnClickListener(this)

        StatusBarUtils.setStatusBarColor(activity, R.color.color_status_bar)
        StatusBarUtils.myStatusBar(activity)

        // The adapter is expected to provide four pages, matching the four radio buttons handled
        // in onCheckedChanged.
        vpg_push_manage.adapter = FourTabPagerAdapter(supportFragmentManager)
        vpg_push_manage.addOnPageChangeListener(this)
        rgp_push_manage.setOnCheckedChangeListener(this)

        //审核页面数据刷新
        RxBus.observe("PUSH_REVIEW_REFRESH", String::class.java)
            .`as`(bindLifecycle<String>(Lifecycle.Event.ON_DESTROY))
            .subscribe(MarketPushPageConsumer(this))

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_push_manage_back -> {
                //返回
                finish()
            }
            // The add button opens AddNewPushActivity without finishing this screen.
            R.id.tv_push_manage_add -> {
                //新建
                IntentUtils.startActivity(activity, AddNewPushActivity::class.java)
            }
        }
    }

    // Moves the indicator to (position + positionOffset) multiplied by the width of the first tab,
    // so it assumes all tabs share that width; for example, position 1 with offset 0.5 and width
    // 200 gives 300 px.
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        //方法说明: 位移
        // 直线移动-》当前指示线位置+偏移量
        val itemWidth = rbtn_push_manage_done.width
        val scroll = ((position + positionOffset) * itemWidth).toInt()
        val ta = TranslateAnimation(indicatorOffset.toFloat(), scroll.toFloat(), 0f, 0f)
        ta.duration = 200
        // fillAfter keeps the line at the end position after the 200 ms animation, rather than
        // snapping back to its layout position.
        ta.fillAfter = true
        indicatorOffset = scroll // 不断变更位置
        v_push_manage_line.startAnimation(ta)// 指示线开始动画
    }


    // Uses the page index as the RadioGroup child index, so the button order in the layout must
    // match the page order.
    override fun onPageSelected(position: Int) {
        val radioButton = rgp_push_manage.getChildAt(position) as RadioButton
        radioButton.isChecked = true
    }

    override fun onPageScrollStateChanged(state: Int) {
        //empty
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rbtn_push_manage_done -> {
                vpg_push_manage.currentItem = 0
            }
            R.id.rbtn_push_manage_review_fail -> {
                vpg_push_manage.currentItem = 3
            }
            R.id.rbtn_push_manage_todo -> {
                vpg_push_manage.currentItem = 1
            }
            R.id.rbtn_push_manage_review -> {
                vpg_push_manage.currentItem = 2
            }
        }
    }

}
