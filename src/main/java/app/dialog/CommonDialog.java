/*
 * Confirmation dialog built through Builder, whose values are copied once into final fields when
 * show runs; later changes to the builder do not reach a dialog already shown. onCreate inflates
 * the layout, wires both buttons to onButton and widens the window to full width minus equal side
 * padding. onButton passes the dialog to the chosen listener, which then decides whether it
 * closes.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.DisplayUtils;

import com.mibevel.dealer.R;

/**
 * A title, a message and two buttons (取消, 确定), built with CommonDialog.Builder. A button without
 * a listener just closes the dialog; outside taps do not.
 */
public class CommonDialog extends BaseDialog {
    private final String title;
    private final String content;
    private final OnDialogClickListener positiveListener;
    private final OnDialogClickListener negativeListener;

    private CommonDialog(@NonNull Context context, Builder builder) {
        super(context, R.style.ConfirmDialogTheme);
        this.title = builder.title;
        this.content = builder.content;
        this.positiveListener = builder.positiveListener;
        this.negativeListener = builder.negativeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // Only outside taps are ignored; the back key still cancels, because setCancelable keeps
        // its default.
        setCanceledOnTouchOutside(false);
        TextView titleView = findViewById(R.id.dialog_title);
        // A null or empty title hides the title view entirely; the content is set as given, and a
        // null content shows an empty message.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        findViewById(R.id.positive).setOnClickListener(v -> onButton(positiveListener));
        findViewById(R.id.negtive).setOnClickListener(v -> onButton(negativeListener));
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Full width combined with equal left and right padding on the decor view keeps the
            // dialog centred with the same inset on both sides.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.getDecorView().setPadding(DisplayUtils.dip2px(getContext(), 40), 0, DisplayUtils.dip2px(getContext(), 40), 0);
            window.setAttributes(params);
        }
    }

    /**
     * A listener that is set replaces the default dismiss, so it must call dismiss itself, or the
     * dialog stays open after the tap.
     */
    private void onButton(OnDialogClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    /**
     * Collects an optional title, content and two listeners; any of them may stay null.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        private OnDialogClickListener positiveListener;
        private OnDialogClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /** The 确定 button's action. */
        public Builder setPositiveButton(OnDialogClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /** The 取消 button's action. */
        public Builder setNegativeButton(OnDialogClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call creates and shows a new dialog, so calling show twice on one builder opens two
         * dialogs; the returned instance lets the caller dismiss it later.
         */
        public CommonDialog show() {
            CommonDialog dialog = new CommonDialog(context, this);
            dialog.show();
            return dialog;
        }
    }
}
