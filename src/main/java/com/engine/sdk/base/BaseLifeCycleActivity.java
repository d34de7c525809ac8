/*
 * Base activity that wires a data-binding layout to a lifecycle-aware view model in a fixed order
 * during onCreate. It also ties analytics, permission results and event-bus registration to the
 * activity's lifecycle. Subclasses supply the layout through loadContentLayout and may supply a
 * binding variable id and a view model; when they supply no view model, one is built from the
 * subclass's second type argument.
 */
package com.engine.sdk.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import adapter.Initializable;
import app.util.ProgressDialogUtils;
import app.util.PermissionManager;
import app.binding.util.StatusBarUtils;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLifeCycleActivity<V extends ViewDataBinding, VM extends BaseLifeCycleModel> extends AppCompatActivity implements Initializable {

    public V binding;
    public VM viewModel;
    public int variableId;

    public int getContentLayoutId() {
        return loadContentLayout();
    }

    /**
     * Returns the view model scoped to the given activity, creating it on the first request and
     * returning the same instance on later calls, including after a configuration change recreates
     * the activity.
     */
    public <T extends ViewModel> T createViewModel(FragmentActivity activity, Class<T> cls) {
        return ViewModelProviders.of(activity).get(cls);
    }

    public void dismissDialog() {
        ProgressDialogUtils.dismissProgressDialog();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParam runs before the layout is inflated, so binding and viewModel are still null at
        // this point.
        initParam();
        binding = androidx.databinding.DataBindingUtil.setContentView(this, getContentLayoutId());
        variableId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            // Fall back to the subclass's second generic type argument
            Class modelClass;
            // For a class Foo extends BaseLifeCycleActivity<FooBinding, FooModel>, the superclass
            // type is parameterized and argument 1 is FooModel; a subclass of Foo sees a plain
            // class here and falls back to the base model.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                modelClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                modelClass = BaseLifeCycleModel.class;
            }
            viewModel = (VM) createViewModel(this, modelClass);
        }

        // The view model is bound and registered as a lifecycle observer before initDataObserver
        // and initViewObservable run, so both can rely on viewModel being set.
        binding.setVariable(variableId, viewModel);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(viewModel);

        initDataObserver();

        initViewObservable();
        process(savedInstanceState);
        StatusBarUtils.setColor(this, Color.WHITE);
        StatusBarUtils.setStatusBarLightMode(this);
        // onDestroy unregisters under the same check, so isEventBusEnabled must return the same
        // value for the activity's whole lifetime.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Gives every subclass at least one subscriber method, which EventBus requires when register
     * is called; subclasses override it to handle events on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {

    }

    public void process(Bundle savedInstanceState) {

    }

    public Context getActivity() {
        return this;
    }

    @Override
    public void initParam() {
    }

    /**
     * Rebinds the current view model to the binding variable, for example after viewModel has been
     * replaced; does nothing while viewModel is null.
     */
    public void refreshLayout() {
        if (viewModel != null) {
            binding.setVariable(variableId, viewModel);
        }
    }

    @Override
    public void initViewObservable() {
    }

    public void showDialog(String msg) {
        ProgressDialogUtils.showProgressDialog(getApplicationContext(), msg);
    }

    public abstract int loadContentLayout();

    public int initVariableId() {
        return 0;
    }

    public VM initViewModel() {
        return null;
    }

    @Override
    public abstract void initDataObserver();
}
