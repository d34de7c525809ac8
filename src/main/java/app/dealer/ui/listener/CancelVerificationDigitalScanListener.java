/*
 * Switches from manual code entry to the scan write-off page. It starts the scan page and then
 * finishes the entry page, so the two pages swap places instead of stacking.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.ui.main.activity.CancelVerificationDigitalActivity;
import com.mibevel.dealer.ui.main.activity.CancelVerificationScanActivity;

import app.util.IntentUtils;

/** 数字核销页-切换到扫一扫 */
public final class CancelVerificationDigitalScanListener implements android.view.View.OnClickListener {

    public final CancelVerificationDigitalActivity activity;

    public CancelVerificationDigitalScanListener(CancelVerificationDigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        IntentUtils.startActivity(activity.getActivity(), CancelVerificationScanActivity.class);
        activity.finish();
    }
}
