/*
 * Shows the user's name, role, phone and email read from SpUtils, and routes taps to the
 * change-password screen, the change-email screen, a logout dialog, or closing the screen. The
 * email text is read again in onResume, so a value saved under EMAIL while another screen was in
 * front appears on return.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import app.util.IntentUtils
import app.ui.dialog.LogoutDialog
import app.binding.util.StatusBarUtils
import app.prefs.SpUtils

import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity

class PersonSettingActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created on the first exit tap and reused afterwards, so repeated taps show the same dialog
     * instance.
     */
    var outLoginDialog: LogoutDialog? = null

    override fun loadContentLayout() = R.layout.activity_person_setting

    override fun process(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarColor(activity, R.color.color_status_bar)
        StatusBarUtils.myStatusBar(activity)
        findViewById<ImageView>(R.id.img_setting_back).setOnClickListener(this)
        //退出登录
        findViewById<Button>(R.id.btn_setting_exit).setOnClickListener(this)
        //更换邮箱
        findViewById<TextView>(R.id.tv_setting_email).setOnClickListener(this)
        //修改密码
        findViewById<TextView>(R.id.tv_setting_password).setOnClickListener(this)

        // Name and role are read without a default, unlike phone and email, which fall back to an
        // empty string.
        findViewById<TextView>(R.id.tv_setting_name).text = SpUtils.get("USERNAME")
        findViewById<TextView>(R.id.tv_setting_role).text = SpUtils.get("ROLENAME")
        findViewById<TextView>(R.id.tv_setting_phone).text = SpUtils.get("USER_PHONE", "")
        findViewById<TextView>(R.id.tv_setting_email).text = SpUtils.get("EMAIL", "")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_setting_password -> {
                IntentUtils.startActivity(activity, SettingChangePawActivity::class.java)
            }
            R.id.tv_setting_email -> {
                IntentUtils.startActivity(activity, SettingChangeEmailActivity::class.java)
            }
            R.id.img_setting_back -> {
                finish()
            }
            R.id.btn_setting_exit -> {
                if (outLoginDialog == null) {
                    outLoginDialog = LogoutDialog(activity, R.style.Theme_NormalDialog)
                }
                outLoginDialog!!.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and picks up any EMAIL value changed while this screen was in the
        // background.
        findViewById<TextView>(R.id.tv_setting_email).text = SpUtils.get("EMAIL", "")
    }
}
