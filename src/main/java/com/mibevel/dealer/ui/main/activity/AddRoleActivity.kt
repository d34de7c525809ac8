/*
 * Collects a new staff member's name, phone, password, email and role from a form, checks each
 * field in turn, and posts the data as JSON to the dealer API. The role label shown in
 * tv_add_role_idtype and the roleId field are kept in step: the picker in chooseModel sets both,
 * and AddNewRole_new maps the label to roleId again just before sending. Which roles the picker
 * offers depends on the current user's role, stored in SpUtils under "ROLENAME". A progress dialog
 * is shown before each request and dismissed in both callbacks. On success the screen posts an
 * "ADD_ROLE" event on RxBus and then finishes.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import androidx.lifecycle.Lifecycle
import com.alibaba.fastjson.JSON
import app.api.ApiEndpoints
import app.api.DealerApi
import app.net.response.ApiResponse
import app.net.response.ResponseObserver
import app.net.response.StatusObserver
import app.net.response.StatusResponse
import common.project.picker.listener.OnItemPickListener
import common.project.picker.view.SinglePicker
import app.rx.LifecycleTransformers
import app.util.Logger
import app.util.PhoneUtils
import app.util.ProgressDialogUtils
import app.event.bus.RxBus
import app.util.RxSchedulers
import app.prefs.SpUtils
import app.binding.util.StatusBarUtils
import app.util.ToastUtils
import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import kotlinx.android.synthetic.main.activity_add_role.*

class AddRoleActivity : BaseActivity(), View.OnClickListener {
    companion object {
        val TAG = "AddRoleActivity"
    }

    // Numeric role id sent as "roleId". It stays 0 until a known label is picked or mapped. When a
    // label matches no case, the field keeps whatever value it last had.
    private var roleId = 0

    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.activity_add_role
    }

    override fun process(savedInstanceState: Bundle?) {
        // This activity is the click listener for the back, save and role-type views, and onClick
        // dispatches on the view id.
        img_add_role_back.setOnClickListener(this@AddRoleActivity)
        tv_add_role_save.setOnClickListener(this@AddRoleActivity)
        tv_add_role_idtype.setOnClickListener(this@AddRoleActivity)
        StatusBarUtils.setStatusBarColor(activity, R.color.color_main_blue)
        StatusBarUtils.myStatusBar(activity)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_add_role_back -> {
                finish()
            }
            R.id.tv_add_role_save -> {
                // Saving always goes through the request that sends roleId, email and the
                // department fields.
                AddNewRole_new()
            }
            R.id.tv_add_role_idtype -> {
                chooseModel()
            }
        }
    }

    /**
     * add new role
     * 添加角色
     * */
    fun AddNewRole() {
        val name = cedt_add_role_name.text.toString().trim()
        val phone = cedt_add_role_phone.text.toString().trim()
        val password = cedt_add_role_setpass.text.toString().trim()
        val email = cedt_add_role_setmail.text.toString().trim()
        val roleName = tv_add_role_idtype.text.toString()
        if (name.isEmpty()) {
            ToastUtils.show("请输入姓名")
            return
        }
        if (phone.isEmpty()) {
            ToastUtils.show("请输入手机号")
            return
        }
        if (!PhoneUtils.isTruePhone(phone)) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        if (password.isEmpty()) {
            ToastUtils.show("请输入密码")
            return
        }

        if (password.length < 6) {
            ToastUtils.show("密码长度不能低于6位")
            return
        }

        if (roleName.isEmpty()) {
            ToastUtils.show("角色不能为空")
            return
        }

        // This request sends the role label as rolesName, along with the current user's role under
        // currentRolesName. Success requires status "SUCCEED".
        ProgressDialogUtils.showProgressDialog(activity)
        val params = ArrayMap<String, Any>()
        params["name"] = name
        params["rolesName"] = roleName
        params["currentRolesName"] = SpUtils.get("ROLENAME")
        params["mobile"] = phone
        params["password"] = password
        params["dealerId"] = SpUtils.get("DEALERID", "")
        DealerApi.AddNewPerson(ApiEndpoints.ADD_PERSON, JSON.toJSONString(params))
                .compose(RxSchedulers.io2mainSingle())
                .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : StatusObserver<String>() {
                    override fun onApiSuccess(t: StatusResponse<String>?) {
                        ProgressDialogUtils.dismissProgressDialog()
                        // A null response or any other status only dismisses the dialog, so the
                        // form stays open for another try.
                        if (t?.status == "SUCCEED") {
                            ToastUtils.show("添加成功")
                            RxBus.post("ADD_ROLE","success")
                            finish()
                        }

                    }
                    override fun onApiFailure(t: StatusResponse<String>?) {
                        ProgressDialogUtils.dismissProgressDialog()
                    }
                })
    }
    /**
     * add new role
     * 添加角色
     * */
    fun AddNewRole_new() {
        val name = cedt_add_role_name.text.toString().trim()
        val phone = cedt_add_role_phone.text.toString().trim()
        val password = cedt_add_role_setpass.text.toString().trim()
        val email = cedt_add_role_setmail.text.toString().trim()
        val roleName = tv_add_role_idtype.text.toString()
        // Maps the displayed label to its id even if the picker already did so. For example, the
        // last entry offered to a store-administrator user yields 16.
        when (roleName) {
            "销售经理" -> {
                roleId = 5
            }
            "销售顾问" -> {
                roleId = 4
            }

            "金融保险经理" -> {
                roleId = 6
            }
            "门店管理员" -> {
                roleId = 3
            }
            "WEY-售后经理" -> {
                roleId = 15
            }
            "WEY-服务顾问" -> {
                roleId = 16
            }
        }
        // Checks run in this order and stop at the first failure with a toast: name, phone
        // present, phone format, password present, email present, password length, role label. A
        // 5-character password passes the presence check but fails the length check, because at
        // least 6 characters are required.
        if (name.isEmpty()) {
            ToastUtils.show("请输入姓名")
            return
        }
        if (phone.isEmpty()) {
            ToastUtils.show("请输入手机号")
            return
        }
        if (!PhoneUtils.isTruePhone(phone)) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        if (password.isEmpty()) {
            ToastUtils.show("请输入密码")
            return
        }

        if (email.isEmpty()) {
            ToastUtils.show("请输入邮箱")
            return
        }
        if (password.length < 6) {
            ToastUtils.show("密码长度不能低于6位")
            return
        }

        if (roleName.isEmpty()) {
            ToastUtils.show("角色不能为空")
            return
        }

        ProgressDialogUtils.showProgressDialog(activity)
        val params = ArrayMap<String, Any>()
        params["name"] = name
        // The phone number doubles as the account name. The password is sent twice, as password
        // and checkPassword, and gender is always 0.
        params["accountName"] = phone
        params["brandAuthCode"] = SpUtils.get("AUTHCODE")
        params["deptId"] = SpUtils.get("DEPTID")
        params["deptName"] = SpUtils.get("DEPTNAME")
        params["phone"] = phone
        params["password"] = password
        params["checkPassword"] = password
        params["gender"] = 0
        params["roleId"] = roleId
        params["email"] = email
        // dealerId and dealerCode fall back to an empty string when they are missing from prefs.
        // AUTHCODE, DEPTID and DEPTNAME are read without a default.
        params["dealerId"] = SpUtils.get("DEALERID", "")
        params["dealerCode"] = SpUtils.get("DEALERCODE", "")
        DealerApi.AddNewPerson_new(ApiEndpoints.PERSON_ADD, JSON.toJSONString(params))
                .compose(RxSchedulers.io2mainSingle())
                .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : ResponseObserver<String>() {
                    override fun onApiSuccess(t: ApiResponse<String>?) {
                        ProgressDialogUtils.dismissProgressDialog()
                        // Only the code "000000" counts as success. Any other code, or a null
                        // response, dismisses the dialog and leaves the screen open.
                        if (t?.code == "000000") {
                            ToastUtils.show("添加成功")
                            RxBus.post("ADD_ROLE","success")
                            finish()
                        }
                    }

                    override fun onApiFailure(t: ApiResponse<String>?) {
                        ProgressDialogUtils.dismissProgressDialog()
                    }
                })
    }

    fun chooseModel() {
        val strings: ArrayList<String> = arrayListOf()
        // If no role is stored, the store-administrator label is used as the default, so that user
        // sees all five entries. Any stored role that matches none of the three branches gets an
        // empty list.
        if (SpUtils.get("ROLENAME", "门店管理员") as String == "门店管理员") {
            strings.add("销售经理")
            strings.add("金融保险经理")
            strings.add("销售顾问")
            //weY服务销售顾问
            strings.add("WEY-售后经理")
            strings.add("WEY-服务顾问")
        } else if (SpUtils.get("ROLENAME", "门店管理员") as String == "销售经理") {
            strings.add("金融保险经理")
            strings.add("销售顾问")
        } else if (SpUtils.get("ROLENAME", "门店管理员") as String == "金融保险经理") {
            strings.add("销售顾问")
        }

        val picker = SinglePicker(this, strings)
        picker.setCanLoop(false)//禁用循环
        picker.setLineVisible(true)//显示横线
        picker.setWheelModeEnable(true)
        picker.setTextSize(18)
        // The first entry is preselected when the picker opens.
        picker.setSelectedIndex(0)
        picker.setOnItemPickListener(object : OnItemPickListener<String?>() {
            // Writes the picked label to the view and sets roleId with the same mapping that
            // AddNewRole_new applies. Id 3 is in the mapping but is never offered here.
            override fun onItemPicked(index: Int, item: String?) {
                tv_add_role_idtype.text = item
                when (item) {
                    "销售经理" -> {
                        roleId = 5
                    }
                    "销售顾问" -> {
                        roleId = 4
                    }

                    "金融保险经理" -> {
                        roleId = 6
                    }
                    "门店管理员" -> {
                        roleId = 3
                    }
                    "WEY-售后经理" -> {
                        roleId = 15
                    }
                    "WEY-服务顾问" -> {
                        roleId = 16
                    }
                }
            }

        })
        picker.show()
    }

}
