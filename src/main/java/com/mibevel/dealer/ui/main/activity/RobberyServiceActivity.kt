/*
 * Shows orders grouped by status in a tabbed pager, where each tab title carries that status's
 * count from the view model. process() wires the buttons, subscribes to two RxBus events until
 * ON_DESTROY, and requests market info with the stored dealer code. The market-info observer
 * either finishes the screen when no data returns, or stores the cooperation type, shows or hides
 * the add button and calls loadTabStatus(). The tab-data observer then rebuilds mTabs from the
 * status counts, and initTabs() recreates the fragments and the pager adapter from them. Dealer
 * code, role id, email and cooperation type are read through SpUtils.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.util.ClickFilter
import app.util.IntentUtils
import app.util.ToastUtils
import app.dealer.ui.listener.RobberyServiceRefreshConsumer
import app.dealer.ui.listener.RobberyServiceRefreshTabConsumer
import app.rx.LifecycleTransformers
import app.event.bus.RxBus
import app.prefs.SpUtils
import app.dialog.CommonDialog as MessageDialog
import app.dialog.BaseDialog as SimpleDialog
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.RobberyMarketInfo
import com.mibevel.dealer.bean.RobberyStatus
import com.mibevel.dealer.bean.RobberyTabName
import com.mibevel.dealer.mvvm.base.BaseMvvmActivity
import com.mibevel.dealer.mvvm.base.https.BaseResponse
import com.mibevel.dealer.ui.main.robberservice.adapter.RobberServiceTabAdapter
import com.mibevel.dealer.ui.main.robberservice.fragment.RobberServiceFragment
import com.mibevel.dealer.ui.main.robberservice.viewmodel.RobberyModel
import kotlinx.android.synthetic.main.activity_robbery_service.*

class RobberyServiceActivity : BaseMvvmActivity<RobberyModel>() {
    // Tab selected on the next initTabs(); initTabs resets it to 0, so a value set before a
    // rebuild applies to that rebuild only.
    var mCurrentTab = 0

     // This list fixes tab order; the when block below maps each name to an orderstatus that does
     // not follow list position. For example, the fourth tab "已过期" gets status 4, while the fifth
     // tab "已退款" gets 3.
     val tabNames: List<String> = listOf(
            "待支付",
            "待生效",
            "保障中",
            "已过期",
            "已退款",
            "已取消"
    )
    // Rebuilt on every tab-data response; initTabs turns each entry into one title and one
    // fragment at the same index.
    var mTabs = ArrayList<RobberyTabName>()
    private val fragments =  ArrayList<Fragment>()


    override fun loadContentLayout(): Int {
        return R.layout.activity_robbery_service
    }
    // Falls back to "" for the dealer code and -1 for the role id when they are not stored.
    fun loadTabStatus(){
        val dealerCode = SpUtils.get("DEALERCODE","")
        val roleId = SpUtils.get("ROLEID",-1)

        mViewModel?.getTabStatus(dealerCode,roleId)
    }
    override fun initDataObserver() {
        mViewModel?.mTabData?.observe(this, Observer<BaseResponse<RobberyStatus>> {
            val mInfo = it.data
            // A response without data leaves the current tabs and pager unchanged.
            if(mInfo !=null) {
                Log.d("mTabData=","获取的信息=${mInfo.toString()}")
                // Cleared first so that a repeated response replaces the six tabs instead of
                // appending another six.
                if (mTabs.isEmpty() != true) {
                    mTabs.clear()
                }
                for (item in tabNames) {
                    val tab = RobberyTabName()
                    when (item) {
                        "待支付" -> {
                            tab.name = "待支付"
                            tab.count = mInfo.unpaid
                            tab.orderstatus = 0
                        }
                        "待生效" -> {
                            tab.name = "待生效"
                            tab.count = mInfo.endogene
                            tab.orderstatus = 1
                        }
                        "保障中" -> {
                            tab.name = "保障中"
                            tab.count = mInfo.guarantee
                            tab.orderstatus = 2
                        }
                        "已退款" -> {
                            tab.name = "已退款"
                            tab.count = mInfo.refunded
                            tab.orderstatus = 3
                        }
                        "已过期" -> {
                            tab.name = "已过期"
                            tab.count = mInfo.overdue
                            tab.orderstatus = 4
                        }
                        "已取消" -> {
                            tab.name = "已取消"
                            tab.count = mInfo.cancel
                            tab.orderstatus = 5

                        }

                    }
                    mTabs.add(tab)
                }
                // Both branches rebuild the pager. initTabs() clears any old fragments itself.
                if (fragments.isEmpty() != true) {

                    initTabs()
                } else {
                    initTabs()
                }


            }




        })

        mViewModel?.mMarketInfoData?.observe(this, Observer <BaseResponse< RobberyMarketInfo>> { it ->
            val mInfo = it.data
            // No data shows a "no permission" toast and closes the screen; tab status is then
            // never requested.
            if(mInfo ==null)
            {
                ToastUtils.show("您没有权限")
                finish()

            } else{
                Log.d("robbery=","获取的信息=${mInfo.toString()}")
                // The value is stored and then read back; the add button is visible only when the
                // type is 0. For example, a type of 1 makes it INVISIBLE, which still keeps its
                // layout space.
                SpUtils.put("COOPERATIONTYPE",mInfo.cooperationType)
                val mType = SpUtils.get("COOPERATIONTYPE",0)
                if(mType?.equals(0)!=true) tv_robbery_service_add.visibility = View.INVISIBLE
                else tv_robbery_service_add.visibility = View.VISIBLE
                // Tab counts are requested only after market info succeeds, so the tabs always
                // depend on this response arriving first.
                loadTabStatus()

            }

        })



    }


    private fun initListener() {
        tv_robbery_service_add.setOnClickListener {
            // The action runs only when ClickFilter.filter() returns false.
            if(!ClickFilter.filter()){
                val email = SpUtils.get("EMAIL", "")
                // With no stored email, a dialog offers to open PersonSettingActivity; otherwise
                // the add-service check screen opens directly.
                if(email.isEmpty()) {
                    MessageDialog.Builder(this@RobberyServiceActivity)
                        .setTitle("完善邮箱")
                        .setContent("请先完善邮箱信息")
                        .setPositiveButton(object : SimpleDialog.OnButtonClickListener {
                            override fun onClick(dialog: SimpleDialog) {
                                IntentUtils.startActivity(this@RobberyServiceActivity,PersonSettingActivity::class.java)
                                dialog.dismiss()
                            }

                        })
                        .setNegativeButton { dialog -> dialog.dismiss() }
                        .show()
                } else{
                    IntentUtils.startActivity(this@RobberyServiceActivity,AddNewServicelocalCheckActivity::class.java)

                }

            }


        }

        img_robbery_service_search.setOnClickListener {
            if(!ClickFilter.filter())
                IntentUtils.startActivity(this@RobberyServiceActivity,RobberyServiceSearchActivity::class.java)
        }
        img_robbery_service_back.setOnClickListener {
           finish()
        }
    }




    // Rebuilds the pager from mTabs. The title pattern turns name "待支付" with count 3 into
    // "待支付(3)", and each fragment is created for that tab's orderstatus.
    private fun initTabs() {
        var titles = ArrayList<String>()
        // Old fragments are cleared so that titles and fragments stay index-aligned with mTabs.
        if(fragments.isEmpty() != true) fragments.clear()
        for(item in mTabs){
            titles.add("${item.name}(${item.count})")
            fragments.add(RobberServiceFragment.newInstance(item.orderstatus))
        }
        // A new adapter is set on every call, replacing the previous pages.
        viewpager_robbery_service.setAdapter(RobberServiceTabAdapter(
            getSupportFragmentManager(),
            titles,
            fragments
        ))
        tab_robbery_service.setViewPager(viewpager_robbery_service)
        tab_robbery_service.setCurrentTab(mCurrentTab)
        mCurrentTab = 0
    }




    override fun process(savedInstanceState: Bundle?) {
        initListener()

        // Both subscriptions are tied to ON_DESTROY through bindLifecycle, so they end with this
        // activity.
        RxBus.observe("REFRESH_TAB", String::class.java)
            .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(RobberyServiceRefreshTabConsumer(this))
        RxBus.observe("ROBBERY_SERVICE_REFRESH1", String::class.java)
            .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(RobberyServiceRefreshConsumer(this))

        val dealerId = SpUtils.get("DEALERID", "12")
        val dealercode = SpUtils.get("DEALERCODE", "")
        Log.d("robbery=","id="+dealerId)
        Log.d("robbery=","dealercode="+dealercode)
        // Starts the chain: market info, then tab status, then the pager.
        mViewModel?.getMarketInfo(dealercode)


    }


}
