// Stand-in for LoadSir (com.kingja.loadsir), which no registry serves: the members this app calls.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The load states of one screen. Registering wraps the activity's content in a frame; showing a
 * state lays its view over the content, and SuccessCallback shows the content alone.
 */
public class LoadService<T> {
    private final FrameLayout frame;
    private final View content;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Map<Class<? extends Callback>, View> views = new HashMap<>();

    LoadService(Object target, List<Callback> callbacks, Callback.OnReloadListener onReloadListener) {
        // Only an Activity is taken, where LoadSir also wraps a View.
        if (!(target instanceof Activity)) {
            throw new IllegalArgumentException("only an Activity can be registered");
        }
        this.onReloadListener = onReloadListener;
        for (Callback callback : callbacks) {
            this.callbacks.put(callback.getClass(), callback);
        }
        ViewGroup parent = ((Activity) target).findViewById(android.R.id.content);
        content = parent.getChildAt(0);
        frame = new FrameLayout(parent.getContext());
        parent.removeView(content);
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(frame, content.getLayoutParams());
    }

    public void showCallback(Class<? extends Callback> state) {
        for (View view : views.values()) {
            view.setVisibility(View.GONE);
        }
        if (state == SuccessCallback.class) {
            content.setVisibility(View.VISIBLE);
            return;
        }
        Callback callback = callbacks.get(state);
        if (callback == null) {
            throw new IllegalArgumentException("no callback registered for " + state.getName());
        }
        View view = views.get(state);
        if (view == null) {
            view = callback.createView(frame.getContext(), onReloadListener);
            views.put(state, view);
            frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        content.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
    }
}
