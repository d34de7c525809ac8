/*
 * Starts the coupon write-off from the detail page, but only when ClickFilter lets the click
 * through and the coupon's card status is 2.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.bean.CouponDetailEntity;
import com.mibevel.dealer.ui.main.activity.CancelVerificationDetailActivity;

import app.util.ClickFilter;

/** 核销优惠券详情页-核销 */
public final class CancelVerificationDetailVerifyListener implements android.view.View.OnClickListener {

    public final CancelVerificationDetailActivity activity;
    public final CouponDetailEntity coupon;

    public CancelVerificationDetailVerifyListener(CancelVerificationDetailActivity activity, CouponDetailEntity coupon) {
        this.activity = activity;
        this.coupon = coupon;
    }

    @Override
    public final void onClick(android.view.View view) {
        // A true result from the filter drops the click.
        if (ClickFilter.filter()) {
            return;
        }
        Number cardStatus = coupon.getCardStatus();
        // A null status counts as 0, and intValue truncates. So 2 or 2.0 starts the write-off,
        // while 1 or 3 does nothing.
        if ((cardStatus != null ? cardStatus : 0).intValue() == 2) {
            activity.writeOffCoupon();
        }
    }
}
