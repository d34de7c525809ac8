/*
 * Shows a centered, full-width email prompt. When the commit view is tapped, it checks the typed
 * address and hands a valid one to other parts of the app over RxBus under the "SEND_EMAIL" key.
 * onCreate inflates the layout, wires the commit view to onClick and sizes the window. onClick
 * reads the input field and trims it, then either shows a toast and keeps the dialog open or posts
 * the address and dismisses.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatEditText;

import app.binding.tools.CheckUtils;
import app.event.bus.RxBus;
import app.util.DisplayUtils;
import app.util.ToastUtils;

import com.mibevel.dealer.R;
import com.mibevel.dealer.base.BaseActivity;
import com.mibevel.dealer.widget.ClearEditText;
import com.wtuadn.pressable.PressableTextView;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

//邮箱验证提示框
public final class EmailDialog extends Dialog implements View.OnClickListener {

    /**
     * Held for converting the window's side padding in onCreate; both constructors set it.
     */
    public BaseActivity activity;

    public EmailDialog(@NotNull BaseActivity context) {
        super(context);
        this.activity = context;
    }

    public EmailDialog(@Nullable BaseActivity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    @Override
    public void onClick(@Nullable View view) {
        // The id is boxed so a null view yields null, and the null test below runs before
        // unboxing, so a null view is ignored rather than throwing.
        Integer viewId = view != null ? view.getId() : null;

        if (viewId != null && viewId == R.id.tv_email_commit) {
            AppCompatEditText emailInput = (ClearEditText) findViewById(R.id.tv_email_content);
            String content = StringsKt.trim(String.valueOf(emailInput.getText())).toString();

            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("请输入邮箱");
            } else if (!CheckUtils.isTrueEmail(content)) {
                ToastUtils.show("请输入正确邮箱");
            } else {
                // Reached only when the trimmed text is non-empty and passes
                // CheckUtils.isTrueEmail; the dialog closes only here, so both error paths leave
                // it open for another try.
                RxBus.post("SEND_EMAIL", content);
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_email);
        ((PressableTextView) findViewById(R.id.tv_email_commit)).setOnClickListener(this);
        Window window = getWindow();
        if (window == null) {
            throw new NullPointerException();
        } else {
            // The changed attributes only apply once they are passed back through setAttributes at
            // the end.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window = getWindow();
            if (window == null) {
                throw new NullPointerException();
            } else {
                View decorView = window.getDecorView();

                decorView.setPadding(DisplayUtils.dip2px(activity, 50), 0, DisplayUtils.dip2px(activity, 50), 0);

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
