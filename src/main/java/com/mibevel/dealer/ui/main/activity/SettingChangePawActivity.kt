/*
 * Lets the signed-in account set a new password. process wires the back icon and submit button to
 * onClick and attaches one text watcher to both fields; the watcher toggles the submit button.
 * onClick trims and validates the two entries and passes the agreed value to changePsw_new_get,
 * which sends it with the account id from shared preferences. A progress dialog is open while the
 * request runs, and the screen closes on the back icon or after a successful change.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.ArrayMap
import android.view.View
import androidx.lifecycle.Lifecycle
import app.api.ApiEndpoints
import app.api.DealerApi
import app.util.Logger
import app.net.response.ApiResponse
import app.net.response.ResponseObserver
import app.prefs.SpUtils
import app.rx.LifecycleTransformers
import app.util.ProgressDialogUtils
import app.util.RxSchedulers
import app.util.ToastUtils
import com.alibaba.fastjson.JSON
import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import kotlinx.android.synthetic.main.activity_settingchangepaw.*

class SettingChangePawActivity: BaseActivity(), View.OnClickListener {
    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.activity_settingchangepaw
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bt_change_psw_setting -> {
                // The trim predicate strips leading and trailing characters at or below a space
                // (spaces, tabs, line breaks), so "  abc123\t" becomes "abc123"; the length checks
                // below count the trimmed text.
                var newPsw = cedt_change_psw_setting.text.toString()
                newPsw = newPsw.trim { it <= ' ' }
                var confirmPsw = cedt_change_psw_confirm_setting.text.toString()
                confirmPsw = confirmPsw.trim { it <= ' ' }

                // The checks run in this order and the first failure toasts and returns, so only
                // one message shows; e.g. a 5-character entry stops at the minimum check, 19
                // characters at the maximum, and mismatched entries of valid length reach the
                // final comparison.
                if (newPsw.isEmpty()){
                    ToastUtils.show("新密码不可为空")
                    return
                }else if (confirmPsw.isEmpty()){
                    ToastUtils.show("新密码不可为空")
                    return
                }else if (newPsw.length < 6){
                    ToastUtils.show("密码至少为6～18位")
                    return
                }else if (confirmPsw.length < 6){
                    ToastUtils.show("密码至少为6～18位")
                    return
                }else if (newPsw.length > 18){
                    ToastUtils.show("密码长度不能高于18位")
                    return
                }else if (confirmPsw.length > 18){
                    ToastUtils.show("密码长度不能高于18位")
                    return
                }else if (newPsw != confirmPsw){
                    ToastUtils.show("两次密码输入不一致,请重新输入")
                    return
                }
                // Only reached when both trimmed entries are equal and 6 to 18 characters long;
                // the trimmed value is what gets sent.
                changePsw_new_get(newPsw)
            }
            R.id.img_add_change_back_setting -> {
                finish()
            }
        }
    }

    override fun process(savedInstanceState: Bundle?) {
        img_add_change_back_setting.setOnClickListener(this)
        bt_change_psw_setting.setOnClickListener(this)
        cedt_change_psw_setting.isFocusable = true
        cedt_change_psw_setting.isFocusableInTouchMode = true
        cedt_change_psw_setting.requestFocus()
        // The same watcher is on both fields, so typing in either re-checks the button against
        // both.
        cedt_change_psw_setting.addTextChangedListener(textWatcher)
        cedt_change_psw_confirm_setting.addTextChangedListener(textWatcher)
    }

    fun changePsw_new_get(newPsw: String) {
        // Falls back to 0 when no account id is stored; the id goes to the server as a Long.
        var userId: Int = SpUtils.get("ACCOUNTID", 0)

        // This map is only logged, so the password is masked
        var arrayMap: MutableMap<String, Any> = ArrayMap()
        arrayMap["userId"] = userId.toLong()
        arrayMap["password"] = "******"
        // Each observer callback below dismisses this dialog, so it closes on success, API failure
        // or error.
        ProgressDialogUtils.showProgressDialog(activity)
        Logger.e("changePsw_new arrayMap==" + JSON.toJSONString(arrayMap))
        DealerApi.changePsw_new_get(ApiEndpoints.CHANGE_PSW_NEW, userId.toLong(), newPsw)
                .compose(RxSchedulers.io2mainSingle())
                .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : ResponseObserver<String>(){
                    override fun onApiSuccess(apiResp: ApiResponse<String>?) {
                        ProgressDialogUtils.dismissProgressDialog();
                        Logger.e("apiResp==" + apiResp.toString());
                        // Only a response whose code equals this literal shows the success toast
                        // and closes the screen; any other code leaves the user on the form with
                        // no message from this callback.
                        if (apiResp?.code == "000000"){
                            ToastUtils.show("修改成功")
                            finish();
                        }
                    }

                    override fun onApiFailure(apiResp: ApiResponse<String>?) {
                        ProgressDialogUtils.dismissProgressDialog();
                    }
                    override fun onError(t: Throwable) {
                        // Calls the base observer's error handling before dismissing the dialog.
                        super.onError(t)
                        ProgressDialogUtils.dismissProgressDialog();
                    }
                })

    }

    // Enables the button when either field has any raw, untrimmed text, so whitespace-only input
    // enables it and onClick's checks reject it; the button is disabled only when both fields are
    // empty.
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            var newPsw = cedt_change_psw_setting.text.toString()
            var confirmPsw = cedt_change_psw_confirm_setting.text.toString()
            if (newPsw.length != 0 || confirmPsw.length != 0) {
                bt_change_psw_setting.isEnabled = true
            } else {
                bt_change_psw_setting.isEnabled = false
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }
}
