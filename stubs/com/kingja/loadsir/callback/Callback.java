// Stand-in for LoadSir (com.kingja.loadsir), which no registry serves: the members this app calls.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** One load state: the layout it shows over a registered screen. */
public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    protected abstract int onCreateView();

    /** The state's view, inflated once per screen; a tap on it asks the screen to reload. */
    public View createView(Context context, final OnReloadListener onReloadListener) {
        View view = LayoutInflater.from(context).inflate(onCreateView(), null);
        if (onReloadListener != null) {
            view.setOnClickListener(onReloadListener::onReload);
        }
        return view;
    }
}
