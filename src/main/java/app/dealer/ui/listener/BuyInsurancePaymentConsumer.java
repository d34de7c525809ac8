/*
 * Handles a chosen payment method on the insurance purchase page: it sets fixed order fields,
 * records the method for signing, then asks the activity for order info.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.ui.main.activity.BuyInsuranceActivity;

import io.reactivex.functions.Consumer;

/** 购买保险-按选定的支付方式下单 */
public final class BuyInsurancePaymentConsumer implements Consumer<String> {

    public final BuyInsuranceActivity activity;

    public BuyInsurancePaymentConsumer(BuyInsuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String paymentMethod) {
        this.activity.getOrderMap().put("payChannel", "1");
        this.activity.getOrderMap().put("source", "2");
        this.activity.getOrderMap().put("status", "1");
        // The payment method goes into the sign map, not into the order map.
        this.activity.getSignArrayMap().put("paymentMethod", paymentMethod);
        // This runs after the puts, so the map passed in already holds the new entries.
        this.activity.getOrderInfo(this.activity.getOrderMap());
    }
}
