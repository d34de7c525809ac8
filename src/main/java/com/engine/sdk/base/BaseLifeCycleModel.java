/*
 * View model base that holds an optional data model and a composite of Rx subscriptions, and
 * releases both when the view model is cleared. It is also an Rx Consumer of Disposable, so it can
 * be passed where a subscription callback is expected, and it collects each disposable it
 * receives. Its lifecycle callbacks only log the event.
 */
package com.engine.sdk.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import adapter.BaseViewModel2;
import adapter.LifecycleObserverCompat;
import app.util.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BaseLifeCycleModel<M extends BaseViewModel2> extends AndroidViewModel implements LifecycleObserverCompat, Consumer<Disposable> {

    public M model;
    public CompositeDisposable disposables;

    /**
     * This is the constructor used when a view model is created from an Application alone; model
     * stays null, and onCleared allows for that.
     */
    public BaseLifeCycleModel(@NonNull Application application) {
        this(application, null);
    }

    public BaseLifeCycleModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
        disposables = new CompositeDisposable();
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        this.addDisposable(disposable);
    }

    public void addDisposable(Disposable disposable) {
        // The composite is recreated if the field has been set to null, so adding a disposable
        // does not fail on a missing composite.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        Logger.error("onCleared");
        if (model != null) {
            model.onCleared();
        }
        if (disposables != null) {
            // clear disposes every collected subscription but keeps the composite usable, so later
            // addDisposable calls still work.
            disposables.clear();
        }
    }

    @Override
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {
        Logger.error("onAny");
    }

    @Override
    public void onCreate() {
        Logger.error("onCreate");
    }

    @Override
    public void onDestroy() {
        Logger.error("onDestroy");
    }

    @Override
    public void onPause() {
        Logger.error("onPause");
    }

    @Override
    public void onResume() {
        Logger.error("onResume");
    }

    @Override
    public void onStart() {
        Logger.error("onStart");
    }

    @Override
    public void onStop() {
        Logger.error("onStop");
    }
}
