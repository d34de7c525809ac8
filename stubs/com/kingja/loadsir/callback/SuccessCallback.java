// Stand-in for LoadSir (com.kingja.loadsir), which no registry serves.
package com.kingja.loadsir.callback;

/** The loaded state: the screen's own content, with no layout over it. */
public class SuccessCallback extends Callback {

    @Override
    protected int onCreateView() {
        return 0;
    }
}
