/*
 * Launch screen: it asks for storage, camera and microphone permissions, then, after a 300 ms
 * delay, sends the user to the main, login or confirmation screen and closes itself. process
 * requests the permissions and keeps the chat extras from the launching intent. Each permission
 * result calls checkLoginAndNavigate, which reads the login state the login screen stores in Hawk
 * and picks the next activity in the timer callback. msgurl and msginfo are only used inside that
 * callback.
 */
package com.mibevel.dealer.ui.main.activity

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import app.util.IntentUtils
import app.binding.util.StatusBarUtils
import app.rx.LifecycleTransformers
import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import com.orhanobut.hawk.Hawk
import com.tbruyelle.rxpermissions2.RxPermissions
import app.util.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 程序启动页
 */
class LoadingActivity : BaseActivity() {

    /**
     * Filled from the Hawk key ACCOUNTID in checkLoginAndNavigate; 0, the default when the key is
     * missing, counts as not logged in.
     */
    private var accountId = 0
    /**
     * Holds the chaturl extra, which is passed on to Main2Activity only when msginfo is non-empty
     * as well.
     */
    private var msgurl: String? = null
    private var msginfo: String? = null
    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.activity_loading
    }

    public override fun process(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.color_transparent)
        StatusBarUtils.myStatusBar(getActivity())
        //权限
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .`as`(LifecycleTransformers.bindLifecycle(this))
                .subscribe(Consumer {
                    // Both results lead to the same navigation, so the app moves on whether or not
                    // the permissions are granted.
                    if (it) {
                        checkLoginAndNavigate()
                    } else {
                        checkLoginAndNavigate()
                    }
                }, ErrorConsumer.getInstance<Throwable>())
        msgurl = intent.getStringExtra("chaturl")
        msginfo = intent.getStringExtra("msginfo")

    }

    fun checkLoginAndNavigate() {
        accountId = Hawk.get("ACCOUNTID", 0) as Int
        // The timer emits once after 300 ms; the later observeOn is the one that applies, so
        // accept runs on the main thread, where starting activities and finish are called.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())// 延时后，切换到子线程操作
                .observeOn(AndroidSchedulers.mainThread()) // 操作完成后切换回主线程
                .`as`(LifecycleTransformers.bindLifecycle(this))
                .subscribe(object : Consumer<Long> {
                    @Throws(Exception::class)
                    override fun accept(aLong: Long) {
                        // Both conditions must hold: for example, IS_LOGIN true with no ACCOUNTID
                        // stored gives accountId 0 and falls to the branch below.
                        if (Hawk.get<Boolean?>("IS_LOGIN", false) == true && accountId != 0) {
                            if (!TextUtils.isEmpty(msgurl) && !TextUtils.isEmpty(msginfo)){
                                val bundle = Bundle()
                                bundle.putString("chaturl",msgurl)
                                bundle.putString("msginfo",msginfo)
                                IntentUtils.startActivity(getActivity(),bundle,Main2Activity::class.java)
                            }else{
                                IntentUtils.startActivity(getActivity(), Main2Activity::class.java)

                            }

                        }
                        else {
                            // A missing or 0 USER_CONFIRM opens CustomConfirmActivity; any other
                            // value opens LoginActivity.
                            val type = Hawk.get<Int?>("USER_CONFIRM", 0)
                            if (type != 0 ){
                                IntentUtils.startActivity(getActivity(), LoginActivity::class.java)
                            }else{
                                IntentUtils.startActivity(getActivity(), CustomConfirmActivity::class.java)
                            }

                        }
                        // Finishing after every start keeps the launch screen out of the back
                        // stack.
                        finish()
                    }
                })

    }

    /**
     * Error handler for the permission stream that only prints the stack trace; one shared
     * instance serves every T, and the unchecked cast in getInstance changes only the static type,
     * since accept never uses T.
     */
    class ErrorConsumer<T> private constructor() : Consumer<Throwable> {

        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }

        companion object {
            private val instance = ErrorConsumer<Any>()

            fun <T> getInstance(): ErrorConsumer<T> {
                @Suppress("UNCHECKED_CAST")
                return instance as ErrorConsumer<T>
            }
        }
    }
}
