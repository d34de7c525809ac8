/*
 * Switches the robbery-service payment between two QR payment types. It updates the title and
 * requests a new pay code for the current order and channel.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.R;
import com.mibevel.dealer.ui.main.activity.RobberyServicePayActivity;

import io.reactivex.functions.Consumer;

/** 盗抢服务支付-切换支付方式并获取付款码 */
public final class RobberyServicePayCodeConsumer implements Consumer<String> {

    public final RobberyServicePayActivity activity;

    public RobberyServicePayCodeConsumer(RobberyServicePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String choice) {
        // Only "1" and "2" are handled. Any other value, including null, changes nothing.
        if ("1".equals(choice)) {
            // The type is set before getPayCode, which receives this field.
            activity.payType = 1;
            ((android.widget.TextView) activity._$_findCachedViewById(R.id.tv_pay_title)).setText("请使用微信扫码付款");
            activity.getMViewModel().getPayCode(
                    activity.payType, activity.orderNum, activity.payChannel);
        } else if ("2".equals(choice)) {
            // "2" selects type 2, and the title then asks for an Alipay scan.
            activity.payType = 2;
            ((android.widget.TextView) activity._$_findCachedViewById(R.id.tv_pay_title)).setText("请使用支付宝扫码付款");
            activity.getMViewModel().getPayCode(
                    activity.payType, activity.orderNum, activity.payChannel);
        }
    }
}
