/*
 * Emails the paid order's PDF. It fills the subject, an empty body, the recipient and the file
 * path into the order map, then asks the activity to send the email.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.ui.main.activity.PaySuccessActivity;

import io.reactivex.functions.Consumer;

/** 支付完成-发邮件 */
public final class PaySuccessEmailConsumer implements Consumer<String> {

    public final PaySuccessActivity activity;

    public PaySuccessEmailConsumer(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String recipient) {
        activity.getOrderMap().put("subject", "盗抢保障书");
        activity.getOrderMap().put("content", "");
        activity.getOrderMap().put("to", recipient);
        // getStringExtra returns null when the intent carries no pdfUrl extra.
        activity.getOrderMap().put("filePathStr", activity.getIntent().getStringExtra("pdfUrl"));
        activity.getSendEmail(activity.getOrderMap());
    }
}
