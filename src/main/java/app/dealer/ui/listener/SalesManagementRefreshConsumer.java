/*
 * Refreshes the sales management list when an event arrives, by calling refresh() on its
 * XRecyclerView. The string payload is ignored.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.R;
import com.mibevel.dealer.ui.main.activity.SalesManagementActivity;

import io.reactivex.functions.Consumer;

/** 销售管理-刷新 */
public final class SalesManagementRefreshConsumer implements Consumer<String> {

    public final SalesManagementActivity activity;

    public SalesManagementRefreshConsumer(SalesManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String str) {
        ((com.engine.sdk.library.xrecyclerview.XRecyclerView) activity._$_findCachedViewById(
                R.id.xrcy_sales_management)).refresh();
    }
}
