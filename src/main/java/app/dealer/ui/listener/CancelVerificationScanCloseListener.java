/*
 * Closes the scan write-off page when its close view is clicked, by finishing the activity it
 * holds.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.ui.main.activity.CancelVerificationScanActivity;

/** 扫码核销页-关闭 */
public final class CancelVerificationScanCloseListener implements android.view.View.OnClickListener {

    public final CancelVerificationScanActivity activity;

    public CancelVerificationScanCloseListener(CancelVerificationScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        activity.finish();
    }
}
