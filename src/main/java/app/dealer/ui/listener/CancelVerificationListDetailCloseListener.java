/*
 * Closes the write-off list detail page when its close view is clicked, by finishing the activity
 * it holds.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.ui.main.activity.CancelVerificationListDetailActivity;

/** 核销列表详情-关闭 */
public final class CancelVerificationListDetailCloseListener implements android.view.View.OnClickListener {

    public final CancelVerificationListDetailActivity activity;

    public CancelVerificationListDetailCloseListener(CancelVerificationListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        activity.finish();
    }
}
