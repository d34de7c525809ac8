/*
 * Runs the home screen of a logged-in account. process wires everything once: the menu grid, whose
 * items all feed one PublishSubject of positions read by Main2ItemClickConsumer; the
 * day/week/month pager, kept in step with its radio group; the banner, city and update requests;
 * and the RxBus events that finish, install or toggle the message dot, each bound to ON_DESTROY.
 * The grid shows either the role resources stored under ROLEIDS or a fixed older menu, and
 * showMenu chooses again whenever the login refresh posts. openUnknownSourcesSettings and
 * onActivityResult share request code 500, so an OK result from that settings screen leads
 * straight to installApk.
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
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.api.ApiEndpoints
import app.api.DealerApi
import app.api.response.JsonApiResponse
import app.api.response.JsonUtils
import app.binding.util.StatusBarUtils
import app.dealer.ui.listener.Main2FinishConsumer
import app.dealer.ui.listener.Main2InstallConsumer
import app.dealer.ui.listener.Main2ItemClickConsumer
import app.dealer.ui.listener.Main2RedIconHideConsumer
import app.dealer.ui.listener.Main2RedIconShowConsumer
import app.dealer.ui.listener.Main2UpdateCallback
import app.event.bus.RxBus
import app.login.LoginRepository
import app.net.response.ApiResponse
import app.net.response.ResponseObserver
import app.net.response.StatusObserver
import app.net.response.StatusResponse
import app.prefs.SpUtils
import app.rx.bindLifecycle
import app.signing.AppConfig
import app.ui.adapter.AuthResourcesAdapter
import app.ui.adapter.HomeMenuNewAdapter
import app.ui.adapter.ThreeTabPagerAdapter
import app.util.ImageLoader
import app.util.IntentUtils
import app.util.RxSchedulers
import app.util.ToastUtils
import app.websocket.WebSocketManager
import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import com.mibevel.dealer.bean.AuthResourcesList
import com.mibevel.dealer.bean.AuthRoles
import com.mibevel.dealer.cloud.BeanCloudService
import com.mibevel.dealer.ui.main.bean.BannerBean
import com.mibevel.dealer.ui.main.bean.HomeBeanNew
import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoManagerActivity
import core.dealer.app.ui.main.widget.install.ApkIntentUtils
import io.reactivex.subjects.PublishSubject
import java.io.File

/**
 * 首页: the menu the account's rights allow (or the older home's entries), the day/week/month
 * statistics, the banner, the update check and the chat socket of a logged-in user.
 */
class Main2Activity : BaseActivity(), View.OnClickListener {

    /** True when the login gave menu rights: the menu is then the rights' resources. */
    @JvmField
    var authMenuShown = false

    private val homeRecycle by lazy { findViewById<RecyclerView>(R.id.home_recycle) }
    private val homeViewpager by lazy { findViewById<ViewPager>(R.id.home_viewpager) }
    private val rgpHomeManager by lazy { findViewById<RadioGroup>(R.id.rgp_home_manager) }
    private val homeBanner by lazy { findViewById<ImageView>(R.id.home_banner) }
    private val imgMessageRedpoint by lazy { findViewById<ImageView>(R.id.img_message_redpoint) }
    private val menuAdapter by lazy { HomeMenuNewAdapter(this) }
    private val authAdapter by lazy { AuthResourcesAdapter(this) }
    /**
     * Both adapters push plain positions into this one subject, so a position alone does not say
     * which adapter it came from; authMenuShown tells which one is on the grid.
     */
    private val itemClicks = PublishSubject.create<Int>()

    // 下载 APK 文件名
    private val apkFileName = "mibevel.apk"
    // 下载目录
    private val downloadDir =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path

    override fun loadContentLayout(): Int {
        return R.layout.activity_main2
    }

    override fun process(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarColor(activity, R.color.color_status_bar)
        StatusBarUtils.myStatusBar(activity)
        findViewById<View>(R.id.img_home_message).setOnClickListener(this)
        findViewById<View>(R.id.img_home_setting).setOnClickListener(this)

        // Four columns: the eight older entries fill two rows, or seven entries when the staff
        // entry is left out.
        homeRecycle.layoutManager = GridLayoutManager(this, 4)
        menuAdapter.setOnItemClickListener { _, position -> itemClicks.onNext(position) }
        authAdapter.setOnItemClickListener { _, position -> itemClicks.onNext(position) }
        showMenu()
        itemClicks.`as`(bindLifecycle<Int>(Lifecycle.Event.ON_DESTROY)).subscribe(Main2ItemClickConsumer(this))
        // The rights stored at login are refreshed from the server.
        val refreshed = MutableLiveData<String>()
        // showMenu rebuilds from the ROLEIDS preference, not from the posted string, so the grid
        // reflects whatever is stored by the time the value arrives; a null post leaves the menu
        // as it is.
        refreshed.observe(this, Observer { if (it != null) showMenu() })
        // A missing ACCOUNTID reads as 0 and is still sent.
        LoginRepository().getLoginInfo(SpUtils.get("ACCOUNTID", 0), refreshed)

        homeViewpager.adapter = ThreeTabPagerAdapter(supportFragmentManager)
        // A limit of 2 keeps the other pages alive beside the current one, so all three statistics
        // pages stay built while swiping.
        homeViewpager.offscreenPageLimit = 2
        rgpHomeManager.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbtn_home_manager_day -> homeViewpager.currentItem = 0
                R.id.rbtn_home_manager_week -> homeViewpager.currentItem = 1
                R.id.rbtn_home_manager_month -> homeViewpager.currentItem = 2
            }
        }
        homeViewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The list order must match the positions 0, 1 and 2 that the radio listener sets,
                // so a swipe checks the same button that would have selected that page.
                rgpHomeManager.check(listOf(R.id.rbtn_home_manager_day, R.id.rbtn_home_manager_week,
                    R.id.rbtn_home_manager_month)[position])
            }
        })

        // The three requests run independently, and none waits for another; the banner and city
        // failures are ignored, while the update reply goes to its callback.
        loadBanner()
        loadCityCode()
        checkUpdate()

        RxBus.observe("FINISH_S", Int::class.javaObjectType)
            .`as`(bindLifecycle<Int>(Lifecycle.Event.ON_DESTROY)).subscribe(Main2FinishConsumer(this))
        //安装apk
        RxBus.observe("INSTALL_APK", String::class.java)
            .`as`(bindLifecycle<String>(Lifecycle.Event.ON_DESTROY)).subscribe(Main2InstallConsumer(this))
        RxBus.observe("SHOW_RED_ICON", String::class.java)
            .`as`(bindLifecycle<String>(Lifecycle.Event.ON_DESTROY)).subscribe(Main2RedIconShowConsumer(this))
        RxBus.observe("HIDE_RED_ICON", String::class.java)
            .`as`(bindLifecycle<String>(Lifecycle.Event.ON_DESTROY)).subscribe(Main2RedIconHideConsumer(this))

        // The chat socket of the logged-in user.
        if (WebSocketManager.getInstance() == null) {
            // Created only when no instance exists, so coming back to this screen reuses the
            // existing manager; the application context outlives this activity.
            WebSocketManager.create(applicationContext)
        }
        startService(Intent(this, BeanCloudService::class.java))
        // A tapped chat notification reaches the home through the launcher.
        val chatUrl = intent.getStringExtra("chaturl")
        val msgInfo = intent.getStringExtra("msginfo")
        // Both extras must be non-empty; a launch with only one of them just shows the home.
        if (!chatUrl.isNullOrEmpty() && !msgInfo.isNullOrEmpty()) {
            val bundle = Bundle()
            bundle.putString("chaturl", chatUrl)
            bundle.putString("msginfo", msgInfo)
            IntentUtils.startActivity(activity, bundle, ChatWebviewActivity::class.java)
        }
    }

    private fun showMenu() {
        // A missing preference parses as an empty list; a null result leaves resources empty and
        // so selects the older menu.
        val roles = JsonUtils.getObjects(SpUtils.get("ROLEIDS", "[]"), AuthRoles::class.java)
        val resources = ArrayList<AuthResourcesList>()
        // Roles without a resource list add nothing, so the older menu is used only when no role
        // has any resource.
        roles?.forEach { role -> role.authResourcesList?.let { resources.addAll(it) } }
        authMenuShown = resources.isNotEmpty()
        if (authMenuShown) {
            // sortBy is stable, so resources with an equal sort value keep their role order; for
            // example, sorts 3, 1, 2 show as 1, 2, 3.
            resources.sortBy { it.resourcesSort }
            authAdapter.updateData(resources)
            homeRecycle.adapter = authAdapter
        } else {
            menuAdapter.updateData(olderHomeMenu())
            homeRecycle.adapter = menuAdapter
        }
    }

    /** The entries of the older home (MainActivity), for an account without menu rights. */
    private fun olderHomeMenu(): List<HomeBeanNew> {
        val menu = ArrayList<HomeBeanNew>()
        // Entries with a null router are opened by name in myItemClick rather than through open.
        menu.add(HomeBeanNew("盗抢保障服务销售", null, R.mipmap.ic_home_insurance, false))
        menu.add(HomeBeanNew("我赚的仙币", null, R.mipmap.ic_home_coin, false))
        // Only the 销售顾问 role loses the staff entry; an unset role name defaults to 门店管理员 and keeps
        // it.
        if (SpUtils.get("ROLENAME", "门店管理员") != "销售顾问") {
            menu.add(HomeBeanNew("人员管理", "PeoPleManager", R.mipmap.ic_home_staff, false))
        }
        menu.add(HomeBeanNew("车辆管理", "CarManager", R.mipmap.ic_home_car, false))
        menu.add(HomeBeanNew("实名制认证", "RealName", R.mipmap.ic_home_realname, false))
        menu.add(HomeBeanNew("营销推送", "MarkPush", R.mipmap.ic_home_push, false))
        menu.add(HomeBeanNew("直播管理", "LiveManager", R.mipmap.ic_home_live, false))
        menu.add(HomeBeanNew("线索管理", "ClueManage", R.mipmap.ic_home_lead, false))
        return menu
    }

    fun myItemClick(pos: String) {
        // The position arrives as text and is parsed here, so a non-numeric string throws
        // NumberFormatException; it indexes menuAdapter, so it must come from the older menu.
        val bean = menuAdapter.getItemData(pos.toInt())
        when (bean.name) {
            "盗抢保障服务销售" -> IntentUtils.startActivity(activity, InsuranceActivity::class.java)
            "我赚的仙币" -> IntentUtils.startActivity(activity, MyfairyActivity::class.java)
            else -> open(bean.router)
        }
    }

    fun myItemClickAuth(pos: String) {
        // Same parsing, but the index is into authAdapter, and the resource's resourcesUri is the
        // key passed to open.
        open(authAdapter.getItemData(pos.toInt()).resourcesUri)
    }

    /** Opens the screen of a menu resource key. */
    private fun open(key: String?) {
        // Unlisted keys and null open nothing. ClueManage, LiveManager and MarketingAllPeople open
        // web pages in InnerBrowserActivity, using URLs from AppConfig.
        when (key) {
            "PeoPleManager" -> IntentUtils.startActivity(activity, SalesManagementActivity::class.java)
            "CarManager" -> IntentUtils.startActivity(activity, CarManageActivity::class.java)
            "RealName" -> IntentUtils.startActivity(activity, RealNameActivity::class.java)
            "MarkPush" -> IntentUtils.startActivity(activity, MarketPushActivity::class.java)
            "ClueManage" -> openPage(AppConfig.getDisplayThreadH5())
            "LiveManager" -> openPage(AppConfig.getDisplayLiveH5())
            "MarketingAllPeople" -> openPage(AppConfig.getDisplayMarketInfoH5())
            "Chat" -> openChat()
            "Securityservices" -> IntentUtils.startActivity(activity, RobberyServiceActivity::class.java)
            "Verification" -> IntentUtils.startActivity(activity, CancelVerificationActivity::class.java)
            "Video" -> IntentUtils.startActivity(activity, ShortVideoManagerActivity::class.java)
        }
    }

    private fun openPage(url: String) {
        val bundle = Bundle()
        bundle.putString("url", url)
        IntentUtils.startActivity(activity, bundle, InnerBrowserActivity::class.java)
    }

    /** The chat page on its user list. */
    private fun openChat() {
        val bundle = Bundle()
        bundle.putString("chaturl", AppConfig.getDisplayuserListH5())
        IntentUtils.startActivity(activity, bundle, ChatWebviewActivity::class.java)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The message icon opens the same chat user list as the Chat menu resource.
            R.id.img_home_message -> openChat()
            R.id.img_home_setting -> IntentUtils.startActivity(activity, PersonSettingActivity::class.java)
        }
    }

    fun showredIcon() {
        imgMessageRedpoint.visibility = View.VISIBLE
    }

    fun hideredIcon() {
        imgMessageRedpoint.visibility = View.GONE
    }

    fun showredIconAuth() {
        showredIcon()
        setChatRedDot(true)
    }

    fun hideredIconAuth() {
        hideredIcon()
        setChatRedDot(false)
    }

    private fun setChatRedDot(show: Boolean) {
        // Every Chat resource is updated, each with its own notifyItemChanged; when the adapter
        // holds no Chat item, only the top dot changes.
        authAdapter.items.forEachIndexed { index, item ->
            if (item.resourcesUri == "Chat") {
                item.showredicon = show
                authAdapter.notifyItemChanged(index)
            }
        }
    }

    private fun loadBanner() {
        DealerApi.home_banner(ApiEndpoints.HOME_BANNER, 1)
            .compose(RxSchedulers.io2mainSingle())
            .`as`(bindLifecycle<StatusResponse<List<BannerBean>>>(Lifecycle.Event.ON_DESTROY))
            .subscribe(object : StatusObserver<List<BannerBean>>() {
                override fun onApiSuccess(apiResp: StatusResponse<List<BannerBean>>) {
                    // Only the first banner is used; a null or empty list leaves the banner view
                    // untouched.
                    val banner = apiResp.data?.firstOrNull() ?: return
                    ImageLoader.load(banner.pictureUrl, homeBanner)
                    if (!banner.androidAddress.isNullOrEmpty()) {
                        // Without an address the picture is still shown, but this request sets no
                        // click listener on it.
                        homeBanner.setOnClickListener { openPage(banner.androidAddress!!) }
                    }
                }

                override fun onApiFailure(apiResp: StatusResponse<List<BannerBean>>) {}
            })
    }

    /** The dealer's city (chat, videos) comes from its dealer code. */
    private fun loadCityCode() {
        // An unset dealer code is sent as an empty string.
        DealerApi.city_code(ApiEndpoints.CITY_CODE, SpUtils.get("DEALERCODE", ""))
            .compose(RxSchedulers.io2mainSingle())
            .`as`(bindLifecycle<ApiResponse<String>>(Lifecycle.Event.ON_DESTROY))
            .subscribe(object : ResponseObserver<String>() {
                override fun onApiSuccess(apiResp: ApiResponse<String>) {
                    val dealer = JsonApiResponse(apiResp.data)
                    // The three values are stored for other screens; a failed request leaves
                    // whatever was stored before.
                    SpUtils.put("CITYCODE", dealer.getContentByKey("cityCode"))
                    SpUtils.put("CITY_NAME", dealer.getContentByKey("cityName"))
                    SpUtils.put("USER_BRAND_NAME", dealer.getContentByKey("brandType"))
                }

                override fun onApiFailure(apiResp: ApiResponse<String>) {}
            })
    }

    private fun checkUpdate() {
        val versionMap = ArrayMap<String, String>()
        versionMap["type"] = "Android"
        // versionNum is sent as a fixed string rather than read from the installed package; the
        // reply is handled by Main2UpdateCallback.
        versionMap["versionNum"] = "1.4.0"
        versionMap["source"] = "DEALER"
        DealerApi.getRequest(ApiEndpoints.SETTING_NEWESTVERSION, versionMap)
            .compose(RxSchedulers.io2mainSingle())
            .`as`(bindLifecycle<StatusResponse<String>>(Lifecycle.Event.ON_DESTROY))
            .subscribe(Main2UpdateCallback(this))
    }

    fun isInstallAllowed(context: Context?): Boolean {
        // Before Android 8 (API 26) there is no per-app install permission to check, so the answer
        // is always true; from 8 on, a null context gives false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        return context?.packageManager?.canRequestPackageInstalls() ?: false
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun openUnknownSourcesSettings(context: Context?) {
        if (context == null) return
        // The URI uses this activity's package name, not the context's. The context must be an
        // Activity for the cast below, and 500 is the code onActivityResult checks.
        val startIntent =
            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:$packageName"))
        (context as Activity).startActivityForResult(startIntent, 500)
    }

    fun installApk() {
        // The path is mibevel.apk in the public Download directory; it is not checked for
        // existence before the view intent starts.
        val file = File(downloadDir + File.separator + apkFileName)
        val install = Intent(Intent.ACTION_VIEW)
        ApkIntentUtils.setIntentDataAndType(activity, install, "application/vnd.android.package-archive", file, true)
        activity.startActivity(install)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 500 starts the install; every other result is passed to
        // the base class alone.
        if (resultCode == Activity.RESULT_OK && requestCode == 500) {
            installApk()
        }
    }

    /**
     * 上一次点击返回键的时间
     */
    private var lastBackPressTime: Long = -1

    /**
     * 重写返回键点击方法: a second back within 3 s exits.
     */
    override fun onBackPressed() {
        val curMillis = System.currentTimeMillis()
        // The initial -1 makes the first press only arm the timer. For example, a press at 10,000
        // ms shows the toast; 12,500 is 2,500 ms later and exits; 13,000 would be exactly 3,000 ms
        // later, so it shows the toast again and restarts the window.
        if (lastBackPressTime > 0 && curMillis - lastBackPressTime < 3000) {
            super.onBackPressed()
            return
        }
        ToastUtils.show("再按一次退出应用")
        lastBackPressTime = curMillis
    }
}
