/*
 * Forwards a pull-to-refresh on the write-off list page to the activity's onRefreshData. The
 * listener keeps no state of its own.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.ui.main.activity.CancelVerificationListActivity;

/** 核销列表页-刷新 */
public final class CancelVerificationListRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {

    public final CancelVerificationListActivity activity;

    public CancelVerificationListRefreshListener(CancelVerificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.onRefreshData();
    }
}
