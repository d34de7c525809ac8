/*
 * Checks the coupon code typed on the manual write-off page. If the code passes, it asks the
 * activity to load that coupon's details; otherwise it shows a toast.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.R;
import com.mibevel.dealer.ui.main.activity.CancelVerificationDigitalActivity;
import com.mibevel.dealer.widget.PasswordInputView;

import app.util.ToastUtils;
import kotlin.jvm.internal.Intrinsics;

/** 数字核销页-提交券码 */
public final class CancelVerificationDigitalSubmitListener implements android.view.View.OnClickListener {

    public final CancelVerificationDigitalActivity activity;

    public CancelVerificationDigitalSubmitListener(CancelVerificationDigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        androidx.appcompat.widget.AppCompatEditText codeInput =
                (PasswordInputView) activity._$_findCachedViewById(R.id.et_cancel_verification_digital);
        // Throws if the input view is not found in the layout.
        Intrinsics.checkExpressionValueIsNotNull(codeInput, "et_cancel_verification_digital");
        // A null text becomes the four-character string "null", which then fails the length check
        // below.
        String code = String.valueOf(codeInput.getText());
        if (android.text.TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入优惠券");
        } else if (code.length() < 12) {
            ToastUtils.show("请输入正确的优惠券");
        } else {
            activity.loadCouponDetail(code);
        }
    }
}
