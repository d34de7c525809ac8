/*
 * Adds a LoadSir load service to the plain base screen, created on first use.
 */
package com.mibevel.dealer.mvvm.base;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

/** A plain screen that can lay LoadSir's load-state pages over its content; a page's retry calls reLoad(). */
public abstract class BaseActivity extends com.mibevel.dealer.base.BaseActivity {
    private LoadService<?> loadService;

    /** Registered on first use, so the pages appear only once a state is shown. */
    public LoadService<?> getLoadService() {
        if (loadService == null) {
            // Registers this activity's content with the default LoadSir. Its callback passes a
            // retry tap on to reLoad, which does nothing unless a subclass overrides it.
            loadService = LoadSir.getDefault().register(this, v -> reLoad());
        }
        return loadService;
    }
}
