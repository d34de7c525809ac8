/*
 * Closes the manual code-entry write-off page when its close view is clicked, by finishing the
 * activity it holds.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.ui.main.activity.CancelVerificationDigitalActivity;

/** 数字核销页-关闭 */
public final class CancelVerificationDigitalCloseListener implements android.view.View.OnClickListener {

    public final CancelVerificationDigitalActivity activity;

    public CancelVerificationDigitalCloseListener(CancelVerificationDigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        activity.finish();
    }
}
