// Stand-in for LoadSir (com.kingja.loadsir), which no registry serves: the members this app calls.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/** Holds the app's load-state callbacks and lays them over a screen on register. */
public class LoadSir {
    private static volatile LoadSir sDefault;
    private final List<Callback> callbacks;

    private LoadSir(List<Callback> callbacks) {
        this.callbacks = callbacks;
    }

    public static LoadSir getDefault() {
        if (sDefault == null) {
            synchronized (LoadSir.class) {
                if (sDefault == null) {
                    sDefault = new LoadSir(new ArrayList<>());
                }
            }
        }
        return sDefault;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        return new LoadService(target, callbacks, onReloadListener);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public void commit() {
            synchronized (LoadSir.class) {
                // Installs a new default with copied callbacks; earlier getDefault results keep
                // the old ones, unlike LoadSir, which updates its single default.
                sDefault = new LoadSir(new ArrayList<>(callbacks));
            }
        }
    }
}
