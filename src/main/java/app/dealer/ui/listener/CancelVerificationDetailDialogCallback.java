/*
 * Reacts to the confirm dialog on the coupon detail page. A positive click dismisses the dialog,
 * opens the scan write-off page and closes the detail page. A negative click does nothing here.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.base.BaseActivity;
import com.mibevel.dealer.ui.main.activity.CancelVerificationDetailActivity;
import com.mibevel.dealer.ui.main.activity.CancelVerificationScanActivity;

import app.ui.dialog.ConfirmDialog;
import app.util.IntentUtils;

/** 核销优惠券详情页-弹窗确认后跳转扫码核销页 */
public final class CancelVerificationDetailDialogCallback implements ConfirmDialog.ButtonClickListener {

    public final CancelVerificationDetailActivity activity;
    public final ConfirmDialog dialog;

    public CancelVerificationDetailDialogCallback(CancelVerificationDetailActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        IntentUtils.startActivity(activity.getActivity(), CancelVerificationScanActivity.class);
        // getActivity() may return null; in that case the scan page still starts but the detail
        // page stays open.
        BaseActivity baseActivity = activity.getActivity();
        if (baseActivity != null) {
            baseActivity.finish();
        }
    }

    @Override
    public void onNegtiveClick() {
    }
}
