/*
 * Builds the home screen: a vertical list of feature entries whose content depends on the stored
 * role, a logout button and a double-press-to-exit back handler. In process it fills the list,
 * then starts a version check whose response goes to MainUpdateCallback, and it listens for
 * "INSTALL_APK" bus events handled by MainInstallConsumer. Both subscriptions are bound to the
 * activity lifecycle up to ON_DESTROY. The APK install path uses request code 500:
 * requestInstallPermission opens the unknown-sources settings screen, and onActivityResult calls
 * installApk only when that screen returns RESULT_OK. List taps are turned back into fixed menu
 * slots in onItemClick, so the list order in process and the slots there must change together.
 */
package com.mibevel.dealer.ui.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.ArrayMap
import android.view.View
import android.view.View.OnClickListener

import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api.ApiEndpoints
import app.api.DealerApi
import app.ui.adapter.HomeMenuAdapter
import app.dealer.ui.listener.MainInstallConsumer
import app.dealer.ui.listener.MainUpdateCallback
import app.ui.dialog.LogoutDialog
import core.dealer.app.ui.main.widget.install.ApkIntentUtils
import app.binding.util.StatusBarUtils
import app.util.IntentUtils
import app.util.RxSchedulers
import app.util.ToastUtils
import core.engine.sdk.util.adapter.base.ItemClickAdapter
import app.event.bus.RxBus
import app.rx.bindLifecycle
import app.prefs.SpUtils

import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import com.mibevel.dealer.ui.main.bean.HomeBean

import app.util.Logger

import kotlinx.android.synthetic.main.act_main.*

import java.io.File

/** 首页  */
class MainActivity : BaseActivity(), ItemClickAdapter.OnItemClickListener, OnClickListener {

    /** 退出弹窗  */
    var outLoginDialog: LogoutDialog? = null

    /**
     * Created once in process and receives item taps through this activity's onItemClick.
     */
    private var adapter: HomeMenuAdapter? = null

    /**
     * Returns false when context is null, because the elvis operator replaces the null result of
     * the safe-call chain; otherwise it returns the package manager's answer.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun canInstallApks(context: Context?): Boolean {
        return context.let {
            it?.packageManager?.canRequestPackageInstalls()
        } ?: false
    }

    /**
     * Does nothing for a null context, and otherwise casts it to Activity, so a non-Activity
     * context throws here.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun requestInstallPermission(context: Context?) {

        if (context == null) return

        // The settings screen is opened for this activity's own package, and request code 500 is
        // the value onActivityResult checks before installing.
        val startIntent =
            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:$packageName"))
        (context as Activity).startActivityForResult(startIntent, 500)
    }

    // 下载 APK 文件名
    private val apkFileName = "mibevel.apk"
    // 下载目录
    private val downloadDir =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path

    /**
     * Builds an ACTION_VIEW intent for the APK at the public Downloads directory plus apkFileName,
     * using the standard APK MIME type, and launches it from this screen.
     */
    fun installApk() {
        val file = File(downloadDir + File.separator + apkFileName)
        val install = Intent(Intent.ACTION_VIEW)
        ApkIntentUtils.setIntentDataAndType(
            activity,
            install,
            "application/vnd.android.package-archive",
            file,
            true
        )
        // The non-null assertion throws if activity is null at this point.
        activity!!.startActivity(install)
    }

    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.act_main
    }

    override fun process(savedInstanceState: Bundle?) {
        tv_main_outlogin.setOnClickListener(this)
        StatusBarUtils.setStatusBarColor(activity, R.color.color_status_bar)
        StatusBarUtils.myStatusBar(activity)

        xrcy_main.setHasFixedSize(true)

        // The version shown here and the versionNum sent to the version check below are separate
        // literals and must be changed together.
        tv_main_version.text = "版本：V1.4.0"

        val homeDatas = ArrayList<HomeBean>()
        val insuranceBean = HomeBean()
        insuranceBean.name = "盗抢保障服务销售"
        insuranceBean.content = "推广盗抢保障服务，帮助用户办理服务"
        insuranceBean.icon = R.mipmap.ic_home_insurance
        val myfairyBean = HomeBean()
        myfairyBean.name = "我赚的仙币"
        myfairyBean.content = "查看我的仙币，了解分配规则"
        myfairyBean.icon = R.mipmap.ic_home_coin
        val mangerBean = HomeBean()
        mangerBean.name = "人员管理"
        mangerBean.content = "经销商人员管理"
        mangerBean.icon = R.mipmap.ic_home_staff
        val carManagerBean = HomeBean()
        carManagerBean.name = "车辆管理"
        carManagerBean.content = "客户车辆录入及管理"
        carManagerBean.icon = R.mipmap.ic_home_car
        val nameAuthenticationBean = HomeBean()
        nameAuthenticationBean.name = "实名制认证"
        nameAuthenticationBean.content = "协助用户办理后视镜实名制认证"
        nameAuthenticationBean.icon = R.mipmap.ic_home_realname
        val pushBean = HomeBean()
        pushBean.name = "营销推送"
        pushBean.content = "利用车载终端推送本店通知"
        pushBean.icon = R.mipmap.ic_home_push
        val liveBean = HomeBean()
        liveBean.name = "直播管理"
        liveBean.content = "开启本店直播，实现线上云展销"
        liveBean.icon = R.mipmap.ic_home_live
        val leadBean = HomeBean()
        leadBean.name = "线索管理"
        leadBean.content = "潜客线索统一管理"
        leadBean.icon = R.mipmap.ic_home_lead

        // Order matters: onItemClick maps positions to these rows by number, so inserting,
        // removing or reordering entries needs the same change there.
        homeDatas.add(insuranceBean)
        homeDatas.add(myfairyBean)
        // When no role is stored, the default 门店管理员 is used, so the staff-management row is shown.
        val roleName = SpUtils.get("ROLENAME", "门店管理员") as String
        if (roleName != "销售顾问") {
            homeDatas.add(mangerBean)
        }
        homeDatas.add(carManagerBean)
        homeDatas.add(nameAuthenticationBean)
        homeDatas.add(pushBean)
        homeDatas.add(liveBean)
        homeDatas.add(leadBean)

        // The adapter gets the base context of the hosting activity, and activity must be non-null
        // here.
        adapter = HomeMenuAdapter(activity!!.baseContext, R.layout.item_home_menu, homeDatas)
        adapter!!.setOnItemClickListener(this)
        xrcy_main.layoutManager = LinearLayoutManager(activity)
        xrcy_main.setRefreshProgressStyle(22)
        xrcy_main.setLoadingMoreProgressStyle(22)
        xrcy_main.setArrowImageView(R.mipmap.iconfont_downgrey)
        xrcy_main.adapter = adapter
        xrcy_main.setLoadingMoreEnabled(false)
        xrcy_main.setNoMore(false)
        xrcy_main.setPullRefreshEnabled(false)

        // Asks the server for the newest DEALER Android version relative to 1.4.0; the response is
        // handled by MainUpdateCallback on the main thread.
        val versionMap = ArrayMap<String, String>()
        versionMap["type"] = "Android"
        versionMap["versionNum"] = "1.4.0"
        versionMap["source"] = "DEALER"
        DealerApi.getRequest(ApiEndpoints.SETTING_NEWESTVERSION, versionMap)
            .compose(RxSchedulers.io2mainSingle())
            .`as`(this.bindLifecycle<app.net.response.StatusResponse<String>>(Lifecycle.Event.ON_DESTROY))
            .subscribe(MainUpdateCallback(this))

        //安装apk
        RxBus.observe("INSTALL_APK", String::class.java)
            .`as`(bindLifecycle<String>(Lifecycle.Event.ON_DESTROY))
            .subscribe(MainInstallConsumer(this))

    }

    override fun onClick(view: View?) {
        val id = view?.id
        when (id) {
            R.id.tv_main_outlogin -> {
                // The logout dialog is created on the first tap and reused afterwards.
                if (outLoginDialog == null) {
                    outLoginDialog = LogoutDialog(activity, R.style.Theme_NormalDialog)
                }
                outLoginDialog!!.show()
            }
        }
    }

    /**
     * Handled positions run from 1 to 8, and anything else is ignored; for example, for a 销售顾问
     * position 5 (the push row) becomes 6 and opens MarketPushActivity.
     */
    override fun onItemClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // A 销售顾问's list has no staff row, so from the push row on its positions are one lower.
        when (if (position >= 5 && SpUtils.get("ROLENAME", "门店管理员") as String == "销售顾问") position + 1 else position) {
            1 -> {
                //盗抢保障服务销售
                IntentUtils.startActivity(activity, InsuranceActivity::class.java)
            }
            2 -> {
                //我赚的仙币，了解分配规则
                IntentUtils.startActivity(activity, MyfairyActivity::class.java)
            }
            // Slot 3 is the staff row for other roles, but for a 销售顾问 the row at this position is
            // the car row, so it opens CarManageActivity.
            3 -> {
                //人员管理
                val roleName = SpUtils.get("ROLENAME", "门店管理员") as String
                if (roleName == "销售顾问") {
                    IntentUtils.startActivity(activity, CarManageActivity::class.java)
                } else {
                    IntentUtils.startActivity(activity, SalesManagementActivity::class.java)
                }
            }
            // Likewise for a 销售顾问 position 4 is the real-name row, since the list is one shorter
            // from slot 3 on.
            4 -> {
                //车辆管理
                val roleName = SpUtils.get("ROLENAME", "门店管理员") as String
                if (roleName == "销售顾问") {
                    IntentUtils.startActivity(activity, RealNameActivity::class.java)
                } else {
                    IntentUtils.startActivity(activity, CarManageActivity::class.java)
                }
            }
            // Only reached for other roles, because a 销售顾问's position 5 is shifted to 6 before the
            // when.
            5 -> {
                //实名制认证
                val roleName = SpUtils.get("ROLENAME", "门店管理员") as String
                if (roleName != "销售顾问") {
                    IntentUtils.startActivity(activity, RealNameActivity::class.java)
                }
            }
            6 -> {
                //营销推送
                IntentUtils.startActivity(activity, MarketPushActivity::class.java)
            }
            7 -> {
                //直播管理
                val bundle = Bundle()
                bundle.putString("url", "http://webview.example/#/live")
                IntentUtils.startActivity(activity, bundle, InnerBrowserActivity::class.java)
            }
            8 -> {
                //线索管理
                val bundle = Bundle()
                bundle.putString("url", "http://webview.example/#/threadManager")
                IntentUtils.startActivity(activity, bundle, InnerBrowserActivity::class.java)
            }
            else -> {
                // Ignore
            }
        }
    }

    /**
     * Returning false leaves long presses unconsumed, so no long-press action is taken.
     */
    override fun onItemLongClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }


    /**
     * Only a RESULT_OK return from the unknown-sources settings screen (request code 500) triggers
     * installApk; other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 500) {
                installApk()
            }
        }
    }

    /**
     * 上一次点击返回键的时间
     */
    private var lastBackPressTime: Long = -1

    /**
     * 重写返回键点击方法
     */
    override fun onBackPressed() {
        // 当前时间
        val curMillis = System.currentTimeMillis()
        // The starting value of -1 makes the first press always show the toast, and the curMillis
        // > lastBackPressTime check skips a clock that moved backwards; for example, presses 2000
        // ms apart exit, while 3500 ms apart show the toast again and restart the window.
        if (lastBackPressTime > 0 && curMillis > lastBackPressTime) {
            // 2次点击间隔小于3秒
            if (curMillis - lastBackPressTime < 3000) {
                super.onBackPressed()
                return
            }
        }
        ToastUtils.show("再按一次退出应用")
        lastBackPressTime = curMillis
    }
}
