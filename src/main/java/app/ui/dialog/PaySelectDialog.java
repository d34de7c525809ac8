/*
 * Offers a choice between two payment options in a full-width sheet at the bottom of the screen
 * and reports the choice over RxBus under "PAY_SELECT". Each option posts its code and dismisses.
 * The cancel view dismisses without posting, so listeners receive no event when the user backs
 * out.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import app.event.bus.RxBus;

import com.mibevel.dealer.R;
import com.mibevel.dealer.base.BaseActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PaySelectDialog extends Dialog implements View.OnClickListener {

    /**
     * No activity is stored, since nothing in this dialog uses one beyond the Dialog constructor.
     */
    public PaySelectDialog(@NotNull BaseActivity context) {
        super(context);
    }

    public PaySelectDialog(@Nullable BaseActivity context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onClick(@Nullable View view) {
        Integer viewId = view != null ? view.getId() : null;

        if (viewId != null && viewId == R.id.tv_select_pay_wechat) {
            // Codes are strings: this view sends "1" and the next branch's view sends "2", so
            // listeners compare against those exact values.
            RxBus.post("PAY_SELECT","1");
            dismiss();
        } else if (viewId  != null && viewId  == R.id.tv_select_pay_alipay) {
            RxBus.post("PAY_SELECT","2");
            dismiss();

        } else if (viewId  != null && viewId  == R.id.tv_select_pay_cancle) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_select_pay);
        ((TextView) findViewById(R.id.tv_select_pay_wechat)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_select_pay_alipay)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_select_pay_cancle)).setOnClickListener(this);
        Window window = getWindow();
        if (window == null) {
            throw new NullPointerException();
        } else {
            WindowManager.LayoutParams params = window.getAttributes();
            // Unlike the other dialogs, the decor view gets no side padding here, so with
            // MATCH_PARENT width the sheet spans the window's full width and sits at the bottom
            // edge.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window = getWindow();
            if (window == null) {
                throw new NullPointerException();
            } else {
                window.setAttributes(params);
            }
        }
    }
}
