/*
 * A confirm dialog configured through chained setters that only store fields; refresh then copies
 * those fields onto the views. refresh runs once in onCreate and again after every show, so
 * settings changed between shows take effect on the next show. Button clicks reach the
 * ButtonClickListener through PositiveClickListener and NegativeClickListener, and neither of them
 * dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.stetho.R;

/**
 * 确认
 */
public class ConfirmDialog extends Dialog {

    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public TextView titleView;
    public TextView messageView;
    public ImageView imageView;
    /**
     * -1 means no image; any other value is shown as an image resource.
     */
    public int imageResId = -1;

    /**
     * When true, hides the negative button and its divider, leaving a single button.
     */
    public boolean single = false;
    public Button negativeButton;
    public Button positiveButton;
    public View divider;
    public ButtonClickListener listener;

    public ConfirmDialog(Context context) {
        super(context, R.style.ConfirmDialogTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        negativeButton = findViewById(R.id.negtive);
        positiveButton = findViewById(R.id.positive);
        titleView = findViewById(R.id.title);
        // This view's id comes from a different library's R class than the other views.
        messageView = findViewById(com.tencent.qcloud.ugckit.R.id.message);
        imageView = findViewById(R.id.image);
        divider = findViewById(R.id.divider);
        refresh();
        positiveButton.setOnClickListener(new PositiveClickListener(this));
        negativeButton.setOnClickListener(new NegativeClickListener(this));
    }

    /**
     * Reads the views found in onCreate, so calling it before the dialog is first shown would
     * throw on the null views.
     */
    public final void refresh() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // An empty or null message leaves the text already in the view instead of clearing it.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        // An empty or null button text falls back to 确定 or 取消.
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        } else {
            positiveButton.setText("确定");
        }

        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
        } else {
            negativeButton.setText("取消");
        }
        if (imageResId != -1) {
            imageView.setImageResource(imageResId);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        if (single) {
            divider.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }


    }

    public ConfirmDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    /**
     * Overloads Dialog's setTitle with a String version. It only stores the text for refresh and
     * does not set the window title.
     */
    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setOnClickBottomListener(ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmDialog setPositive(String positive) {
        positiveText = positive;
        return this;
    }

    public ConfirmDialog setNegtive(String text) {
        negativeText = text;
        return this;
    }

    public ConfirmDialog setMessage(String text) {
        message = text;
        return this;
    }

    public ConfirmDialog setSingle(boolean is) {
        single = is;
        return this;
    }

    @Override
    public void show() {
        super.show();
        refresh();
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return single;
    }

    public interface ButtonClickListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    public String getNegtive() {
        return negativeText;
    }

    public String getPositive() {
        return positiveText;
    }
}
