/*
 * Shows a confirm-or-cancel prompt in a centered, full-width dialog. Confirm posts
 * "UPDATE_CARINFO_COMFIRM" over RxBus with an empty payload and closes, while cancel closes
 * without posting. onCreate inflates the layout, wires both PressableTextView buttons and sizes
 * the window.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;

import app.event.bus.RxBus;
import app.util.DisplayUtils;

import com.mibevel.dealer.R;
import com.mibevel.dealer.base.BaseActivity;
import com.wtuadn.pressable.PressableTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpdateCarDialog extends Dialog implements View.OnClickListener {

    /**
     * Used only to convert the side padding in onCreate.
     */
    public BaseActivity activity;

    public UpdateCarDialog(@NotNull BaseActivity context) {
        super(context);
        this.activity = context;
    }

    public UpdateCarDialog(@Nullable BaseActivity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    @Override
    public void onClick(@Nullable View view) {
        Integer viewId = view != null ? view.getId() : null;

        // The event carries no data of its own, so a listener should key on the event name rather
        // than on the empty payload.
        if (viewId != null && viewId == R.id.tv_update_car_comfirm) {
            RxBus.post("UPDATE_CARINFO_COMFIRM","");
            dismiss();
        } else if (viewId != null && viewId == R.id.tv_update_car_cancle) {
            // Cancel posts nothing, so a listener sees no event at all when the user declines.
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_car);
        ((PressableTextView) findViewById(R.id.tv_update_car_cancle)).setOnClickListener(this);
        ((PressableTextView) findViewById(R.id.tv_update_car_comfirm)).setOnClickListener(this);
        Window window = getWindow();
        if (window == null) {
            throw new NullPointerException();
        } else {
            // The width and height are applied by setAttributes at the end.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window = getWindow();
            if (window == null) {
                throw new NullPointerException();
            } else {
                View decorView = window.getDecorView();

                // A 30 inset, smaller than the other centered prompts use, makes this dialog the
                // widest of them; on a 1080-pixel screen, if dip2px returned 90, the content would
                // be 900 pixels wide.
                decorView.setPadding(DisplayUtils.dip2px(activity, 30), 0, DisplayUtils.dip2px(activity, 30), 0);

                window = getWindow();
                if (window == null) {
                    throw new NullPointerException();
                } else {
                    window.setAttributes(params);
                }
            }
        }
    }
}
