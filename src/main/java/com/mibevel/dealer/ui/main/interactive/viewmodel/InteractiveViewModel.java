/*
 * Starts identity-verification SDK initialization and reports the outcome through one LiveData
 * string: "0" after a successful, parseable response, or the SDK's failure message otherwise.
 * getInitStatus creates that LiveData lazily, but initSdk's callbacks write to the field directly,
 * so getInitStatus must run before those callbacks fire or they hit a null field.
 */
package com.mibevel.dealer.ui.main.interactive.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import adapter.BaseViewModel2;
import com.common.base.util.MoreActionsDialog;
import cdp.callback.ResultCallback;
import cdp.response.ResponseWrapper;
import cdp.verify.VerifyManager;
import app.util2.GsonHelper;

import com.engine.sdk.base.BaseLifeCycleModel;
import com.sensetime.liveness.motion.cdplibrary.bean.CheckUserModel;
import com.sensetime.liveness.motion.cdplibrary.bean.InterfaceProduct;

import java.util.ArrayList;

/**
 *
 * 功能：核身SDK初始化
 */

public class InteractiveViewModel extends BaseLifeCycleModel<BaseViewModel2> {

    /**
     * Null until the first getInitStatus call, so observers should obtain it through that getter.
     */
    public MutableLiveData<String> initStatus;



    public InteractiveViewModel(@NonNull Application application) {
        super(application,new BaseViewModel2());
    }

    public MutableLiveData<String> getInitStatus() {
        if (initStatus == null){
            initStatus = new MutableLiveData<String>();
        }
        return initStatus;
    }

    /**
     * 核身SDK初始化，成功时发送"0"，失败时发送错误信息
     */
    public void initSdk(){
        VerifyManager.getInstance().init(MoreActionsDialog.getContext(), "YOUR_APP_ID", new ResultCallback() {
            @Override
            public void onFailure(String s) {
                // postValue hands the value to the main thread, so this callback may run on any
                // thread.
                initStatus.postValue(s);
            }
            @Override
            public void onSuccess(String s) {
                ResponseWrapper wrapper = GsonHelper.getInstance().fromJson(s, CheckUserModel.class);
                // A null wrapper or null data ends the callback silently, so observers receive no
                // value at all in those cases.
                if (wrapper == null) {
                    return;
                }
                CheckUserModel userInfo = (CheckUserModel) wrapper.data;
                if (userInfo == null) {
                    return;
                }
                ArrayList<InterfaceProduct> faceProducts = userInfo.d;
                if (faceProducts != null) {
                    faceProducts.size();
                }
                ArrayList<InterfaceProduct> idCardProducts = userInfo.e;
                if (idCardProducts != null) {
                    idCardProducts.size();
                }
                initStatus.postValue("0");
            }
        });
    }

}
