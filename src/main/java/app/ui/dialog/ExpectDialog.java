/*
 * Displays a centered, full-width notice with a caller-supplied title and a single cancel view
 * that closes it. Callers use show(String) rather than show(), because that overload fills in the
 * title once the layout exists. onCreate inflates the layout, wires the cancel view and sizes the
 * window with side padding.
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

import app.util.DisplayUtils;

import com.mibevel.dealer.R;
import com.mibevel.dealer.base.BaseActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExpectDialog extends Dialog implements View.OnClickListener {

    public BaseActivity activity;

    public ExpectDialog(@NotNull BaseActivity context) {
        super(context);
        this.activity = context;
    }

    public ExpectDialog(@Nullable BaseActivity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    @Override
    public void onClick(@Nullable View view) {
        Integer viewId = view != null ? view.getId() : null;

        // Any other view id, or a null view, is ignored; the null check comes first so the boxed
        // id is never unboxed while null.
        if (viewId != null && viewId == R.id.tv_expect_cancle) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_expect);
        findViewById(R.id.tv_expect_cancle).setOnClickListener(this);
        Window window = getWindow();
        if (window == null) {
            throw new NullPointerException();
        } else {
            // The width and height are applied by setAttributes below.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window = getWindow();
            if (window == null) {
                throw new NullPointerException();
            } else {
                View decorView = window.getDecorView();

                // With the window at MATCH_PARENT width, this inset on both sides narrows the
                // visible dialog; for example, if dip2px returned 150 on a 1080-pixel-wide screen,
                // the content would be 780 pixels wide.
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

    public final void show(@NotNull String title) {
        // The title is set after super.show() because the first show triggers onCreate, which
        // inflates the layout; before that, findViewById would not find tv_expect_title.
        super.show();

        ((TextView) findViewById(R.id.tv_expect_title)).setText(title);

    }
}
