/*
 * Gives plain screens a fixed start-up order in which the content view exists before any subclass
 * code looks up its views.
 */
package com.mibevel.dealer.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's plain screens: sets the layout, then runs initView and process, in that
 * order, from onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(loadContentLayout());
        initView();
        process(savedInstanceState);
    }

    /**
     * The layout resource id that onCreate passes to setContentView.
     */
    protected abstract int loadContentLayout();

    protected void initView() {
    }

    protected void process(Bundle savedInstanceState) {
    }

    /**
     * Does nothing here. Subclasses override it, and the retry callback of the mvvm BaseActivity's
     * load pages calls it.
     */
    protected void reLoad() {
    }

    public BaseActivity getActivity() {
        return this;
    }

    /** The view lookup the Kotlin Android Extensions plugin gave each screen; Java listeners call it. */
    public View _$_findCachedViewById(int id) {
        return findViewById(id);
    }
}
