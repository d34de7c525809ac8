/*
 * Shows the user's earned coin balance, a role-specific explanation image, and links to the coin
 * detail and withdrawal info. process sets the image for the stored role and then calls getCoin,
 * which shows a progress dialog, queries the balance by the stored dealer user id and writes it
 * into totalCoin and the screen. The detail button passes totalCoin to FairyDetailActivity, so it
 * carries an empty string until a request has succeeded.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener

import androidx.lifecycle.Lifecycle

import app.api.ApiEndpoints
import app.api.DealerApi
import app.ui.dialog.ExpectDialog
import app.binding.util.StatusBarUtils
import app.net.response.StatusObserver
import app.net.response.StatusResponse
import app.util.IntentUtils
import app.util.ProgressDialogUtils
import app.util.RxSchedulers
import app.api.response.JsonApiResponse
import app.rx.bindLifecycle
import app.prefs.SpUtils

import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity

import app.util.Logger

import kotlinx.android.synthetic.main.act_my_fairy.*

/** 我赚的仙币  */
class MyfairyActivity : BaseActivity(), OnClickListener {

    /** 如何提现弹窗  */
    var expectDialog: ExpectDialog? = null

    //总金币
    private var totalCoin: String = ""

    // The progress dialog is dismissed on every callback path (error, failure, success), so an
    // unanswered request leaves it showing until one of them arrives.
    fun getCoin() {
        // With no stored dealer user id, an empty string is sent as the id.
        val dealerUserId = SpUtils.get("DEALERUSERID", "") as String
        ProgressDialogUtils.showProgressDialog(activity)
        DealerApi
            .myFairy(ApiEndpoints.QUERY_FARIY, dealerUserId)
            .compose(RxSchedulers.io2mainSingle())
            .`as`(this.bindLifecycle<StatusResponse<String>>(Lifecycle.Event.ON_DESTROY))
            .subscribe(object : StatusObserver<String>() {
                override fun onApiError(response: StatusResponse<String>?) {
                    ProgressDialogUtils.dismissProgressDialog()
                }

                override fun onApiFailure(response: StatusResponse<String>?) {
                    ProgressDialogUtils.dismissProgressDialog()
                }

                override fun onApiSuccess(response: StatusResponse<String>?) {
                    ProgressDialogUtils.dismissProgressDialog()
                    Logger.e("apiResp==" + response?.toString())
                    // Only a status of exactly "SUCCEED" updates the balance; any other status
                    // leaves totalCoin and the text view unchanged.
                    if (response?.status == "SUCCEED") {
                        // The response data is parsed as JSON, and the totalCoinNum field becomes
                        // both the stored total and the displayed text.
                        val apiResp = JsonApiResponse(response.data)
                        totalCoin = apiResp.getContentByKey("totalCoinNum")
                        tv_my_fairy_assets.text = totalCoin
                    }
                }
            })
    }

    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.act_my_fairy
    }

    override fun process(savedInstanceState: Bundle?) {
        img_my_fairy_back.setOnClickListener(this)
        tv_my_fairy_detail.setOnClickListener(this)
        tv_my_fairy_cash.setOnClickListener(this)

        StatusBarUtils.setStatusBarColor(activity, R.color.color_status_bar)
        StatusBarUtils.myStatusBar(activity)

        // Roles not listed here leave the image without a background; when no role is stored, the
        // 门店管理员 default selects the manager image.
        val roleName = SpUtils.get("ROLENAME", "门店管理员") as String
        if (roleName == "销售顾问") {
            img_my_fairy_detail.setBackgroundResource(R.mipmap.img_fairy_consultant)
        } else if (roleName == "门店管理员") {
            img_my_fairy_detail.setBackgroundResource(R.mipmap.img_fairy_manager)
        } else if (roleName == "销售经理") {
            img_my_fairy_detail.setBackgroundResource(R.mipmap.img_fairy_sales_manager)
        } else if (roleName == "金融保险经理") {
            img_my_fairy_detail.setBackgroundResource(R.mipmap.img_fairy_finance)
        }

        getCoin()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_my_fairy_back -> {
                finish()
            }
            // Passes whatever totalCoin holds at tap time under the key "coin".
            R.id.tv_my_fairy_detail -> {
                val bundle = Bundle()
                bundle.putString("coin", totalCoin)
                IntentUtils.startActivity(activity, bundle, FairyDetailActivity::class.java)
            }
            R.id.tv_my_fairy_cash -> {
                // The withdrawal dialog is built on the first tap and reused after that.
                if (expectDialog == null) {
                    expectDialog = ExpectDialog(activity, R.style.Theme_NormalDialog)
                }
                expectDialog!!.show()
            }
            else -> {
            }
        }
    }

}
