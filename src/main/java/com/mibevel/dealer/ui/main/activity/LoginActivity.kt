/*
 * Login screen: it checks the typed phone number and password, hands them to LoginViewModel, and
 * moves to Main2Activity once the view model reports a login; it also opens the two agreement
 * pages and toggles password visibility. process wires the clickable views to onClick, which
 * dispatches on the view id. gotoLogin and gotoLoginnew call the dealer API directly. On success
 * they write the user profile into Hawk under fixed keys, including IS_LOGIN and ACCOUNTID, which
 * LoadingActivity checks on the next launch, then open Main2Activity and finish. Both show a
 * progress dialog before the call and dismiss it in their success and failure callbacks.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.net.response.ApiResponse
import app.net.response.ResponseObserver
import app.net.response.StatusObserver
import app.net.response.StatusResponse
import app.util.CollectionUtils
import app.util.IntentUtils
import app.util.ProgressDialogUtils
import app.util.RxSchedulers
import app.util.ToastUtils
import app.api.response.JsonApiResponse
import app.api.response.JsonUtils
import app.api.ApiEndpoints
import app.api.DealerApi
import app.backdoor.DebugBackdoorListener
import app.ui.binding.EditTextFormBindingImpl
import app.util.PhoneUtils
import app.rx.LifecycleTransformers
import com.engine.sdk.base.BaseLifeCycleActivity
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.AuthRoles
import com.mibevel.dealer.bean.DealerRoleEntity
import com.mibevel.dealer.ui.main.viewmodel.LoginViewModel
import com.mibevel.dealer.widget.ClearEditText
import com.orhanobut.hawk.Hawk
import app.util.Logger
import kotlin.TypeCastException

/**
 * 账号登录页面
 *
 */
class LoginActivity : BaseLifeCycleActivity<EditTextFormBindingImpl, LoginViewModel>(), View.OnClickListener {

    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.activity_login
    }

    /**
     * Starts true to match the masked password field; onClick only ever sets it to true or false,
     * and the !! there relies on that.
     */
    var passwordHidden: Boolean? = true

    override fun initDataObserver() {


    }

    /**
     * Any non-empty loginStatus counts as a successful login; null or empty values leave the user
     * on this screen.
     */
    override fun initViewObservable() {
        viewModel.loginStatus.observe(this, Observer<String> { it ->
            if (!TextUtils.isEmpty(it)) {
                IntentUtils.startActivity(getActivity(), Main2Activity::class.java)
                finish()
            }
        })
    }

    override fun process(savedInstanceState: Bundle?) {
        // These views share onClick as their listener, and onClick tells them apart by id.
        findViewById<Button>(R.id.btn_login_login).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_login_agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_login_private_agreement).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_login_password).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_login_logo).isClickable = true
        findViewById<ImageView>(R.id.img_login_logo).setOnLongClickListener(LogoLongClickListener())
    }

    override fun onClick(view: View?) {
        // Both fields are read on every click, including the agreement links and the eye icon;
        // trim with it <= ' ' strips spaces and control characters from both ends.
        val phoneNumber = findViewById<ClearEditText>(R.id.cedt_login_phone).text.toString().trim { it <= ' ' }
        val password = findViewById<EditText>(R.id.cedt_login_password).text.toString().trim { it <= ' ' }
        when (view?.id) {
            // Both agreement entries open AgreementActivity with the same title and differ only in
            // the bundled asset page.
            R.id.tv_login_agreement -> {
                val bundle = Bundle()
                bundle.putString("url",  "file:////android_asset/zlzsxy_fyxy.html")
                bundle.putString("title",  "协议与条款")
                IntentUtils.startActivity(getActivity(), bundle, AgreementActivity::class.java)
            }
            R.id.tv_login_private_agreement -> {
                val bundle = Bundle()
                bundle.putString("url",  "file:////android_asset/zlzsxy_ysxy.html")
                bundle.putString("title",  "协议与条款")
                IntentUtils.startActivity(getActivity(), bundle, AgreementActivity::class.java)
            }
            // The checks run in order, and the first failure shows a toast and returns; for
            // example, with an empty phone and an empty password only the phone message appears
            // and no request is sent.
            R.id.btn_login_login -> {
                /*账号密码为空*/
                if (phoneNumber.isEmpty()) {
                    ToastUtils.show("手机号不能为空")
                    return
                }
                /*判断手机号合法性*/
                if (!PhoneUtils.isTruePhone(phoneNumber)) {
                    ToastUtils.show("请输入正确的手机号")
                    return
                }
                /*账号密码为空*/
                if (password.isEmpty()) {
                    ToastUtils.show("密码不能为空")
                    return
                }
                viewModel.login(phoneNumber, password)
            }
            // Toggles between plain and masked text: it swaps the eye icon, flips passwordHidden
            // and the transformation method, then puts the cursor back at the end of the text.
            R.id.img_login_password -> {
                if (passwordHidden!!) {
                    findViewById<ImageView>(R.id.img_login_password).setBackgroundResource(R.mipmap.ico_pwd_see)
                    passwordHidden = false
                    findViewById<EditText>(R.id.cedt_login_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    findViewById<EditText>(R.id.cedt_login_password).setSelection(findViewById<EditText>(R.id.cedt_login_password).text.toString().length)
                } else {
                    findViewById<ImageView>(R.id.img_login_password).setBackgroundResource(R.mipmap.ico_pwd_seeer)
                    passwordHidden = true
                    findViewById<EditText>(R.id.cedt_login_password).transformationMethod = PasswordTransformationMethod.getInstance()
                    findViewById<EditText>(R.id.cedt_login_password).setSelection(findViewById<EditText>(R.id.cedt_login_password).text.toString().length)

                }
            }
        }
    }

    /**
     * Shows a progress dialog, posts the phone and password to ApiEndpoints.LOGIN_DEALER and
     * handles the reply after RxSchedulers.io2mainSingle, with the subscription bound through
     * bindLifecycle at ON_DESTROY.
     */
    fun gotoLogin(phone: String, password: String) {
        ProgressDialogUtils.showProgressDialog(getActivity())

        Logger.e("phone =" + phone)

        DealerApi.getlogin(ApiEndpoints.LOGIN_DEALER, phone, password)
                .compose(RxSchedulers.io2mainSingle())
                .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : StatusObserver<String>() {

                    public override fun onApiSuccess(apiResp: StatusResponse<String>?) {
                        ProgressDialogUtils.dismissProgressDialog()
                        Logger.e("apiResp==" + apiResp?.toString())
                        Logger.error("apiResp==" + apiResp?.toString())
                        // Only status SUCCEED stores data and navigates; any other status, or a
                        // null response, just leaves the dialog closed and the user on this
                        // screen.
                        if (apiResp != null && "SUCCEED" == apiResp.status) {
                            Hawk.put("IS_LOGIN", true)
                            // Profile fields are read by key from the data string through
                            // JsonApiResponse, so each Hawk value is whatever getContentByKey
                            // returns for that key.
                            val jsonApiResponse = JsonApiResponse(apiResp.data)
                            Hawk.put("USER_PHONE", jsonApiResponse.getContentByKey("phone"))
                            Hawk.put("DEALERID", jsonApiResponse.getContentByKey("dealerId"))
                            Hawk.put("DEALERUSERID", jsonApiResponse.getContentByKey("dealerUserId"))
                            Hawk.put("DEALERNAME", jsonApiResponse.getContentByKey("dealerName"))
                            Hawk.put("DEALERCODE", jsonApiResponse.getContentByKey("dealerCode"))
                            Hawk.put("USERNAME", jsonApiResponse.getContentByKey("name"))

                            // Only the first role is kept; an empty roles list writes nothing, so
                            // ROLENAME and ROLEID keep any earlier values.
                            val roles = JsonUtils.getKeyMapsList(jsonApiResponse.getContentByKey("roles"))
                            if (!CollectionUtils.isEmpty(roles)) {
                                val map = roles[0]
                                Hawk.put("ROLENAME", map["name"])
                                Hawk.put("ROLEID", map["id"])
                            }
                            // The defaults 1 and 0 appear in the log only when the keys are
                            // absent.
                            Logger.e("DEALERID==" + Hawk.get<String>("DEALERID", "1"))
                            Logger.e("DEALERUSERID==" + Hawk.get<String>("DEALERUSERID", "0"))
                            IntentUtils.startActivity(getActivity(), Main2Activity::class.java)
                            finish()
                        }
                    }

                    public override fun onApiFailure(apiResp: StatusResponse<String>?) {
                        ProgressDialogUtils.dismissProgressDialog()
                    }
                })

    }
    /**
     * Login through ApiEndpoints.DERLER_LOGIN that maps the reply to DealerRoleEntity and stores
     * more fields than gotoLogin, including the token, department, brand and account id.
     */
    fun gotoLoginnew(phone: String, password: String) {
        ProgressDialogUtils.showProgressDialog(getActivity())
        DealerApi.dealer_login(ApiEndpoints.DERLER_LOGIN, phone, password)
                .compose(RxSchedulers.io2mainSingle())
                .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : ResponseObserver<DealerRoleEntity>() {

                    public override fun onApiSuccess(apiResp: ApiResponse<DealerRoleEntity>?) {
                        ProgressDialogUtils.dismissProgressDialog()
                        Hawk.put("IS_LOGIN", true)
                        Hawk.put("USERINFO", apiResp?.data.toString())
                        // IS_LOGIN and USERINFO are written before this check, so a null data
                        // payload leaves them set when the TypeCastException is thrown.
                        val entity = apiResp?.data ?: throw TypeCastException("null cannot be cast to non-null type com.mibevel.dealer.bean.DealerRoleEntity")
                        Hawk.put("USER_TOKEN", entity.accessToken)
                        Hawk.put("USER_PHONE", entity.phone)
                        // dealerId and accountId are stored as strings here, while ACCOUNTID below
                        // keeps the raw accountId, which LoadingActivity reads back with a cast to
                        // Int.
                        Hawk.put("DEALERID", entity.dealerId.toString())
                        Hawk.put("DEALERUSERID", entity.accountId.toString())
                        Hawk.put("DEALERNAME", entity.dealerName)
                        Hawk.put("DEALERCODE", entity.dealerCode)
                        // processName falls back to the value derived from the phone number when
                        // the name is empty.
                        Hawk.put("USERNAME", processName(entity.name,entity.phone))
                        Hawk.put("AUTHCODE", entity.brandAuthCode) //品牌对应的属性
                        Hawk.put("DEPTID", entity.deptId)
                        Hawk.put("DEPTNAME", entity.deptName)
                        Hawk.put("ACCOUNTID", entity.accountId)
                        Hawk.put("BRANDNAME", entity.brandAuthName)

                        // The first role; an empty authRoles list stores an empty role name and
                        // role id 0. ROLEIDS still keeps the whole list as JSON.
                        Hawk.put("ROLENAME", if (entity.authRoles.isEmpty()) "" else entity.authRoles[0].roleName)
                        Hawk.put("ROLEID", if (entity.authRoles.isEmpty()) 0 else entity.authRoles[0].id)
                        Hawk.put("EMAIL", entity.email)
                        Hawk.put("GENDER", entity.gender)
                        // Unlike ROLENAME and ROLEID, ROLEIDS holds the full authRoles list
                        // serialised to JSON by processRoleIds.
                        Hawk.put("ROLEIDS", processRoleIds(entity.authRoles))
                        IntentUtils.startActivity(getActivity(), Main2Activity::class.java)
                        finish()
                    }

                    // On failure only the dialog is dismissed, so the screen stays open and
                    // nothing is written to Hawk.
                    public override fun onApiFailure(apiResp: ApiResponse<DealerRoleEntity>?) {
                        ProgressDialogUtils.dismissProgressDialog()
                    }
                })

    }
    /**
     * Attached to the logo's long press in process; all of its behaviour is inherited from
     * DebugBackdoorListener.
     */
    class LogoLongClickListener : DebugBackdoorListener()

    /**
     * An empty name is replaced by the value PhoneUtils.EncryptPhoneNumber returns for the
     * phone number, so USERNAME always gets a value.
     */
    fun processName(name: String, phoneNumber: String): String {
        /**
         * The parameter is copied to a var so it can be replaced when empty.
         */
        var name = name
        if (TextUtils.isEmpty(name)) {
            name = PhoneUtils.EncryptPhoneNumber(phoneNumber)
        }
        return name
    }

    /**
     * Declared as Any, so Hawk stores whatever JsonUtils.toJson returns for the list.
     */
    fun processRoleIds(authRoles: List<AuthRoles>): Any {
        return JsonUtils.toJson(authRoles)
    }
}
