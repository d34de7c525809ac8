/*
 * Asks the user to confirm a deletion. Confirming posts a DELETE_CAR event with an empty payload
 * on RxBus and dismisses; cancelling only dismisses. The dialog deletes nothing itself, so
 * whatever subscribes to DELETE_CAR has to act.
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

/**
 * @Description: 删除车型弹框
 */
public final class DeleteCarDialog extends Dialog implements View.OnClickListener {
    public BaseActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_car);
        ((PressableTextView) findViewById(R.id.tv_delete_car_cancle)).setOnClickListener(this);
        ((PressableTextView) findViewById(R.id.tv_delete_car_comfirm)).setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        View decorView = getWindow().getDecorView();
        // Leaves 50 dp on each side of the full-width window.
        decorView.setPadding(DisplayUtils.dip2px(activity, 50), 0, DisplayUtils.dip2px(activity, 50), 0);
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(@Nullable View v) {
        // A null view gives a null id, so the click does nothing.
        Integer id = v != null ? v.getId() : null;
        if (id != null && id == R.id.tv_delete_car_comfirm) {
            // The payload is an empty string, so subscribers must already know which item to
            // delete.
            RxBus.post("DELETE_CAR", "");
            dismiss();
        } else if (id != null && id == R.id.tv_delete_car_cancle) {
            dismiss();
        }
    }

    public DeleteCarDialog(@NotNull BaseActivity context) {
        super(context);
        activity = context;
    }

    public DeleteCarDialog(@Nullable BaseActivity context, @StyleRes int themeId) {
        super(context, themeId);
        activity = context;
    }
}
