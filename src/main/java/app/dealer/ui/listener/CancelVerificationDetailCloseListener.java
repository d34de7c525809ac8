/*
 * Closes the coupon write-off detail page when its close view is clicked, by finishing the
 * activity it holds.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.ui.main.activity.CancelVerificationDetailActivity;

/** 核销优惠券详情页-关闭 */
public final class CancelVerificationDetailCloseListener implements android.view.View.OnClickListener {

    public final CancelVerificationDetailActivity activity;

    public CancelVerificationDetailCloseListener(CancelVerificationDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The clicked view is ignored, so any click finishes the page.
     */
    @Override
    public final void onClick(android.view.View view) {
        activity.finish();
    }
}
