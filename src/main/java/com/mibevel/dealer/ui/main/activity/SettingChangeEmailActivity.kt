/*
 * Lets the user change the account email. The submit button is enabled only while the field holds
 * text. A click validates the trimmed input, and changeEmail then sends the whole stored profile
 * as JSON with only the email replaced. On a success code it saves the new email and closes. A
 * progress dialog shows during the request and is dismissed on success, failure or error.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.ArrayMap
import android.view.View
import androidx.lifecycle.Lifecycle
import com.alibaba.fastjson.JSON
import app.api.ApiEndpoints
import app.api.DealerApi
import com.app.dealer.utils.RegexUtils
import app.util.RxSchedulers as RxUtils
import app.prefs.SpUtils
import app.net.response.ApiResponse
import app.net.response.ResponseObserver
import app.util.ProgressDialogUtils
import app.util.ToastUtils
import app.api.response.JsonUtils
import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import com.mibevel.dealer.bean.AuthRoles
import app.rx.LifecycleTransformers
import app.util.Logger
import kotlinx.android.synthetic.main.activity_change_mail_seting.*

/**
 * @Description: 修改邮箱
 */
class SettingChangeEmailActivity : BaseActivity(), View.OnClickListener {
    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.activity_change_mail_seting
    }

    override fun process(savedInstanceState: Bundle?) {
        //viewAction
        img_add_change_back_setting_mail.setOnClickListener(this)
        bt_change_email_setting.setOnClickListener(this)
        //dataAction
        cedt_change_mail_setting.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Reads the field's current text instead of s; whitespace-only text counts as
            // non-empty here, so the button turns on for it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (cedt_change_mail_setting.text.toString().isEmpty()) {
                    bt_change_email_setting.setEnabled(false)
                } else {
                    bt_change_email_setting.setEnabled(true)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_add_change_back_setting_mail -> {
                finish()
            }
            R.id.bt_change_email_setting -> {
                var email = cedt_change_mail_setting.text.toString().trim { it <= ' ' }
                if (email.isEmpty()) {
                    ToastUtils.show("邮箱不能为空")
                    return
                }
                // Only input that RegexUtils.isEmail accepts reaches the server; anything else
                // just shows a toast.
                if (RegexUtils.isEmail(email)) {
                    changeEmail(email)
                } else {
                    ToastUtils.show("请输入正确的邮箱")
                }
            }

        }


    }

    fun changeEmail(email: String) {
        // All profile fields except email are copied from preferences, so the update resends their
        // stored values unchanged.
        var params: ArrayMap<String, Any> = ArrayMap()
        params["id"] = SpUtils.get("ACCOUNTID", 0)
        params["name"] = SpUtils.get("USERNAME", "")
        params["email"] = email
        params["gender"] = SpUtils.get("GENDER", 0)
        params["phone"] = SpUtils.get("USER_PHONE", "")
        params["deptId"] = SpUtils.get("DEPTID", "")
        params["deptName"] = SpUtils.get("DEPTNAME", "")
        // The stored ROLEIDS string is parsed as a JSON array of AuthRoles, and only each role's
        // id is sent.
        var roles: ArrayList<AuthRoles> = JsonUtils.getObjects(SpUtils.get("ROLEIDS") as String, AuthRoles::class.java)
        var roleIdList = arrayListOf<Any>()
        for (role in roles)
            roleIdList.add(role.id)
        params["roleIds"] = roleIdList
        // accountId carries the same stored value as id, but sent as a string.
        params["accountId"] = SpUtils.get("ACCOUNTID", 0).toString()
        // Shown before the request starts; each of the three callbacks below dismisses it.
        ProgressDialogUtils.showProgressDialog(getActivity())
        DealerApi.updateDealerUser(ApiEndpoints.updateDealerUser, JSON.toJSONString(params))
                .compose(RxUtils.io2mainSingle())
                .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : ResponseObserver<Int>() {
                    override fun onApiSuccess(response: ApiResponse<Int>?) {

                        ProgressDialogUtils.dismissProgressDialog()
                        Logger.e("apiResp==" + response?.toString())
                        response?.apply {
                            // The preference is updated only on this code, so the stored email
                            // changes only after the server reports success.
                            if (response.code.equals("000000")) {
                                ToastUtils.show("修改成功")
                                SpUtils.put("EMAIL", email)
                                finish()
                            }
                        }

                    }

                    // On failure the screen stays open with the entered email, so the user can
                    // submit again.
                    override fun onApiFailure(response: ApiResponse<Int>?) {
                        ProgressDialogUtils.dismissProgressDialog()
                    }

                    // Keeps the base error handling and then dismisses the dialog, which would
                    // otherwise stay on screen after a thrown error.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        ProgressDialogUtils.dismissProgressDialog()
                    }
                })
    }

}
