/*
 * Logs a dealer in through DealerApi and copies the returned profile into SpUtils keys, then
 * reports through a LiveData: "success" when everything is stored, null on any API failure. login
 * fetches the full profile and saveLoginInfo writes it; getLoginInfo later refreshes only the
 * ROLEIDS role list for an account. Observers must read null as failure, since neither path posts
 * any other error value.
 */
package app.login;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import adapter.BaseViewModel2;

import app.api.ApiEndpoints;
import app.api.DealerApi;
import app.api.response.JsonUtils;
import app.net.response.ApiResponse;
import app.net.response.ResponseObserver;
import app.prefs.SpUtils;
import app.util.RxSchedulers;
import app.util.PhoneUtils;

import com.mibevel.dealer.bean.AuthRoles;
import com.mibevel.dealer.bean.DealerRoleEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Keeps no state of its own; every result leaves through the LiveData passed in by the caller.
 */
public class LoginRepository extends BaseViewModel2 {

    /**
     * 登录
     *
     * @param loginName 用户名
     * @param loginPwd  密码
     * @param liveData  返回登录情况
     */
    public void login(String loginName, String loginPwd, MutableLiveData<String> liveData) {
        // The request runs on an io thread and the callbacks on the main thread; postValue still
        // defers delivery, so observers see the value on a later main-loop pass.
        DealerApi.INSTANCE.dealer_login(ApiEndpoints.INSTANCE.getDERLER_LOGIN(), loginName, loginPwd)
                .compose(RxSchedulers.io2mainSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<DealerRoleEntity>() {
                    @Override
                    public void onApiFailure(ApiResponse apiResp) {
                        // Posts null with no error detail, whatever the cause.
                        liveData.postValue(null);
                    }

                    @Override
                    public void onApiSuccess(ApiResponse<DealerRoleEntity> apiResp) {
                        saveLoginInfo(apiResp, liveData);
                    }
                });
    }

    /**
     * Both login and getLoginInfo write ROLEIDS through this method, so both store the same JSON
     * shape.
     */
    public String toRolesJson(List<AuthRoles> authRoles) {
        return JsonUtils.toJson(authRoles);
    }

    /**
     * 保存登录信息
     */
    public final void saveLoginInfo(ApiResponse<DealerRoleEntity> apiResp, MutableLiveData<String> liveData) {
        SpUtils.put("IS_LOGIN", true);
        // USERINFO holds the entity's toString text, not JSON, so its format follows
        // DealerRoleEntity.toString.
        SpUtils.put("USERINFO", apiResp.getData().toString());
        DealerRoleEntity userInfo = apiResp.getData();

        SpUtils.put("USER_TOKEN", userInfo.accessToken);
        SpUtils.put("USER_PHONE", userInfo.phone);

        // dealerId and accountId are stored as strings here. ACCOUNTID below keeps accountId's own
        // type.
        SpUtils.put("DEALERID", userInfo.dealerId + "");
        SpUtils.put("DEALERUSERID", userInfo.accountId + "");
        SpUtils.put("DEALERNAME", userInfo.dealerName);
        SpUtils.put("DEALERCODE", userInfo.dealerCode);
        // Falls back to PhoneUtils.EncryptPhoneNumber of the phone when the name is empty.
        SpUtils.put("USERNAME", displayName(userInfo.name, userInfo.phone));
        SpUtils.put("AUTHCODE", userInfo.brandAuthCode);
        SpUtils.put("DEPTID", userInfo.deptId);
        SpUtils.put("DEPTNAME", userInfo.deptName);
        SpUtils.put("ACCOUNTID", userInfo.accountId);
        SpUtils.put("BRANDNAME", userInfo.brandAuthName);
        // The first role; an empty authRoles list stores an empty role name and role id 0.
        boolean noRole = userInfo.authRoles.isEmpty();
        SpUtils.put("ROLENAME", noRole ? "" : userInfo.authRoles.get(0).getRoleName());
        SpUtils.put("ROLEID", noRole ? 0 : userInfo.authRoles.get(0).getId());
        SpUtils.put("EMAIL", userInfo.email);
        SpUtils.put("GENDER", userInfo.gender);
        // The full role list is kept as JSON, while ROLENAME and ROLEID hold only the first role.
        SpUtils.put("ROLEIDS", toRolesJson(userInfo.authRoles));
        // Posted only after every key has been written, so an observer reacting to "success" can
        // read all of them.
        liveData.postValue("success");
    }

    /**
     * An empty or null name gives the encrypted phone. Any other name is returned unchanged.
     */
    public String displayName(String name, String phone) {
        return TextUtils.isEmpty(name) ? PhoneUtils.EncryptPhoneNumber(phone) : name;
    }

    /**
     * Refreshes only ROLEIDS. The source here is authDealerRoles, not the authRoles used at login.
     */
    public void getLoginInfo(Integer accountId, MutableLiveData<String> liveData) {
        // Uses the same threading and the same null-on-failure signal as login.
        DealerApi.INSTANCE.getLoginInfo(ApiEndpoints.INSTANCE.getDERLER_QUERY_LOGININFO(), accountId)
                .compose(RxSchedulers.io2mainSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<DealerRoleEntity>() {
                    @Override
                    public void onApiFailure(ApiResponse apiResp) {
                        liveData.postValue(null);
                    }

                    @Override
                    public void onApiSuccess(ApiResponse<DealerRoleEntity> apiResp) {
                        DealerRoleEntity userInfo = apiResp.getData();
                        // Only ROLEIDS is overwritten; ROLENAME and ROLEID keep the first role
                        // saved at login even when the role list has changed.
                        SpUtils.put("ROLEIDS", toRolesJson(userInfo.authDealerRoles));
                        liveData.postValue("success");
                    }
                });
    }
}
