/*
 * Switches from the scan write-off page to manual code entry. It starts the entry page and then
 * finishes the scan page, so the two pages swap places instead of stacking.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.ui.main.activity.CancelVerificationDigitalActivity;
import com.mibevel.dealer.ui.main.activity.CancelVerificationScanActivity;

import app.util.IntentUtils;

/** 扫码核销页-切换到数字录入 */
public final class CancelVerificationScanDigitalListener implements android.view.View.OnClickListener {

    public final CancelVerificationScanActivity activity;

    public CancelVerificationScanDigitalListener(CancelVerificationScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        IntentUtils.startActivity(activity.getActivity(), CancelVerificationDigitalActivity.class);
        activity.finish();
    }
}
