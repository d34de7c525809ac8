/*
 * Lets a user set a new password. The button handler trims and checks the input, then sends it
 * with a userId taken from the launching intent. There are three request builders, and each one
 * shows a progress dialog, logs the request fields without the password, and sends through
 * DealerApi bound to ON_DESTROY. Each one dismisses the dialog on failure, success or error.
 * onClick calls changePsw_new_get. changePsw posts a JSON body to CHANGE_PSW and succeeds on
 * status "SUCCEED", while changePsw_new and changePsw_new_get target CHANGE_PSW_NEW and succeed on
 * code "000000". On success the activity shows a toast and closes; any other result leaves it
 * open.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.lifecycle.Lifecycle

import app.api.ApiEndpoints
import app.api.DealerApi
import app.net.response.ApiResponse
import app.net.response.ResponseObserver
import app.net.response.StatusObserver
import app.net.response.StatusResponse
import app.util.ProgressDialogUtils
import app.util.RxSchedulers
import app.util.ToastUtils
import app.binding.util.StatusBarUtils
import com.alibaba.fastjson.JSON
import app.prefs.SpUtils
import app.rx.LifecycleTransformers

import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import com.mibevel.dealer.widget.ClearEditText

import app.util.Logger

class ChangePswActivity : BaseActivity(), View.OnClickListener {

    private var lastBackClickTime: Long? = 0


    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.activity_change_psw
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_add_change_back -> {
                finish()
            }
            R.id.bt_change_psw -> {
                var psw = findViewById<ClearEditText>(R.id.cedt_change_psw).text.toString()
                // 去掉首尾空白及控制字符
                var changePswStr = psw.trim { it <= ' ' }
                // A blank entry such as "   " trims to empty and stops here with a toast. An entry
                // like "  ab c  " trims to "ab c", whose length of 4 then fails the next check.
                if (changePswStr.isEmpty()) {
                    ToastUtils.show("密码不能为空")
                    return
                }
                if (changePswStr.length < 6) {
                    ToastUtils.show("密码长度不能低于6位")
                    return
                }
                // The trimmed value, not the raw field text, is what gets sent.
                changePsw_new_get(changePswStr)
            }
        }
    }

    override fun process(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.img_add_change_back).setOnClickListener(this)
        findViewById<Button>(R.id.bt_change_psw).setOnClickListener(this)
        StatusBarUtils.setStatusBarColor(activity, R.color.color_status_bar)
        StatusBarUtils.myStatusBar(activity)
    }


    /**
     * Builds a JSON body from the roleId, name and mobile extras plus the stored dealer id. It
     * always sends status as an empty string, together with the new password.
     */
    fun changePsw(newPsw: String) {

        var roleId = intent.extras?.get("roleId")?.toString()
        var name = intent.getStringExtra("name")
        var mobile = intent.getStringExtra("mobile")
        var dealerId = intent.getStringExtra("dealerId")
        var userStatus = intent.extras?.get("status")?.toString()

        // The stored DEALERID replaces the dealerId extra. Reading it throws if the stored value
        // is not a String.
        dealerId = SpUtils.get("DEALERID", "")

        // Values are null when an extra is absent. fastjson leaves null map entries out by
        // default, so an absent extra drops its key from the body.
        var map = ArrayMap<String, Any?>()
        map.put("roleId", roleId)
        map.put("name", name)
        map.put("mobile", mobile)
        map.put("dealerId", dealerId)
        map.put("status", "")
        map.put("password", newPsw)


        ProgressDialogUtils.showProgressDialog(activity)
        // Filters out the password key before serializing, so only the other fields reach the log.
        Logger.e("changepsw arrayMap==" + JSON.toJSONString(map.filterKeys { it != "password" }))
        DealerApi.changePsw(ApiEndpoints.CHANGE_PSW, JSON.toJSONString(map))
                .compose(RxSchedulers.io2mainSingle())
                .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : StatusObserver<String>() {
                    override fun onApiFailure(response: StatusResponse<String>?) {
                        ProgressDialogUtils.dismissProgressDialog()
                    }

                    override fun onApiSuccess(response: StatusResponse<String>?) {
                        ProgressDialogUtils.dismissProgressDialog()
                        Logger.e("apiResp==" + response.toString())
                        // Any other status, including a null response, leaves the activity open
                        // with the dialog closed and no message shown.
                        if (response?.status == "SUCCEED") {
                            ToastUtils.show("修改成功")
                            finish()
                        }

                    }

                    override fun onError(e: Throwable) {
                        // The base observer's error handling runs first, then the dialog is
                        // dismissed.
                        super.onError(e)
                        ProgressDialogUtils.dismissProgressDialog()
                    }
                })
    }


    fun changePsw_new(newPsw: String) {

        // A missing userId extra becomes 0 and is sent as the string "0".
        var userId = intent.getIntExtra("userId", 0)

        var map = ArrayMap<String, Any?>()
        map.put("userId", userId.toString())
        map.put("password", newPsw)


        ProgressDialogUtils.showProgressDialog(activity)
        Logger.e("changePsw_new arrayMap==" + JSON.toJSONString(map.filterKeys { it != "password" }))
        DealerApi.changePsw_new(ApiEndpoints.CHANGE_PSW_NEW, JSON.toJSONString(map))
                .compose(RxSchedulers.io2mainSingle())
                .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : ResponseObserver<String>() {
                    override fun onApiFailure(response: ApiResponse<String>?) {
                        ProgressDialogUtils.dismissProgressDialog()
                    }

                    override fun onApiSuccess(response: ApiResponse<String>?) {
                        ProgressDialogUtils.dismissProgressDialog()
                        Logger.e("apiResp==" + response.toString())
                        if (response?.code == "000000") {
                            ToastUtils.show("修改成功")
                            finish()
                        }

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ProgressDialogUtils.dismissProgressDialog()
                    }
                })
    }


    fun changePsw_new_get(newPsw: String) {

        // Widened to Long for the API call. A missing extra gives 0.
        var userId = intent.getIntExtra("userId", 0).toLong()

        // This map only feeds the log line below. The request itself takes userId and newPsw as
        // separate arguments.
        var map = ArrayMap<String, Any?>()
        map.put("userId", userId)
        map.put("password", newPsw)


        ProgressDialogUtils.showProgressDialog(activity)
        Logger.e("changePsw_new arrayMap==" + JSON.toJSONString(map.filterKeys { it != "password" }))
        DealerApi.changePsw_new_get(ApiEndpoints.CHANGE_PSW_NEW, userId, newPsw)
                .compose(RxSchedulers.io2mainSingle())
                .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : ResponseObserver<String>() {
                    override fun onApiFailure(response: ApiResponse<String>?) {
                        ProgressDialogUtils.dismissProgressDialog()
                    }

                    override fun onApiSuccess(response: ApiResponse<String>?) {
                        ProgressDialogUtils.dismissProgressDialog()
                        Logger.e("apiResp==" + response.toString())
                        // Only code "000000" counts as success and leads to the toast and finish.
                        // Any other code keeps the screen open with the dialog closed.
                        if (response?.code == "000000") {
                            ToastUtils.show("修改成功")
                            finish()
                        }

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ProgressDialogUtils.dismissProgressDialog()
                    }
                })
    }
}
