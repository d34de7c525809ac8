package com.mibevel.dealer.base;

import com.mibevel.dealer.base.BaseActivity;

/** A plain screen of the app's base type to hold the views and dialogs under test. */
public class Host extends BaseActivity {
    @Override
    protected int loadContentLayout() {
        return android.R.layout.simple_list_item_1;
    }
}
