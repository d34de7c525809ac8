/*
 * Forwards a pull-to-refresh on the robbery-service search page to the activity's onRefreshData.
 * The listener keeps no state of its own.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.ui.main.activity.RobberyServiceSearchActivity;

/** 盗抢服务搜索页-刷新 */
public final class RobberyServiceSearchRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {

    public final RobberyServiceSearchActivity activity;

    public RobberyServiceSearchRefreshListener(RobberyServiceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.onRefreshData();
    }
}
