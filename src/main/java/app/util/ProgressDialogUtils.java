/*
 * Shows and hides one shared loading dialog: a white rounded card with a soft shadow, holding a
 * spinning progress ring and an optional message of up to two lines. The show calls create a
 * LoadingDialog for the given context or reuse the current one, then set the message and start the
 * spinner. dismissProgressDialog hides the dialog and clears the shared field.
 * LoadingDialog.dismiss also clears that field when it holds that dialog, so a later show builds a
 * fresh one.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.engine.sdk.widget.view.CircularProgressView;

/**
 * dialog加载等待工具类
 */
public class ProgressDialogUtils {
    /**
     * One shared dialog. While it exists, later show calls with the same context reuse it and
     * ignore their cancelable; another context gets a new dialog.
     */
    public static LoadingDialog dialog;

    public static void showProgressDialog(Context context) {
        // With a null message the text view is hidden, and the dialog is cancelable.
        showProgressDialog(context, null, true);
    }

    public static void showProgressDialog(Context context, CharSequence message) {
        showProgressDialog(context, message, true);
    }

    public static void showProgressDialog(Context context, boolean cancelable) {
        if (dialog == null || dialog.context != context) {
            dialog = new LoadingDialog(context, cancelable);
        }
        dialog.show(null);
    }

    public static void showProgressDialog(Context context, CharSequence message, boolean cancelable) {
        if (dialog == null || dialog.context != context) {
            dialog = new LoadingDialog(context, cancelable);
        }
        dialog.show(message);
    }

    public static void dismissProgressDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * A Dialog with no title and a transparent window, whose content view draws its own card so
     * the shadow shows around it.
     */
    public static class LoadingDialog extends Dialog {
        public Context context;
        public TextView messageView;
        public CircularProgressView progressView;
        public CircularProgressDrawable progressDrawable;

        public LoadingDialog(Context context, boolean cancelable) {
            super(context);
            this.context = context;

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // setCanceledOnTouchOutside(true) also makes the dialog cancelable, so setCancelable
            // runs after it to let a false value hold.
            setCanceledOnTouchOutside(true);
            setCancelable(cancelable);

            // The shadow blur radius is also how far the card sits inside the layout, leaving room
            // on every side for the shadow.
            final int SHADOW_RADIUS = ScreenUtils.dip2px(12);
            final int RADIUS = ScreenUtils.dip2px(12);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            paint.setColor(Color.WHITE);
            paint.setShadowLayer(SHADOW_RADIUS, 0, 0, 0x35000000);
            LinearLayout layout = new LinearLayout(context) {
                public RectF rect = new RectF();
                @Override
                public void onDraw(Canvas canvas) {
                    canvas.drawRoundRect(rect, RADIUS, RADIUS, paint);
                }

                @Override
                public void onSizeChanged(int w, int h, int oldw, int oldh) {
                    super.onSizeChanged(w, h, oldw, oldh);
                    // The card is the view's bounds inset by SHADOW_RADIUS on every side; a 300 by
                    // 200 px view with a 36 px radius gives a card from (36, 36) to (264, 164).
                    rect.set(SHADOW_RADIUS, SHADOW_RADIUS, getWidth() - SHADOW_RADIUS, getHeight() - SHADOW_RADIUS);
                }
            };
            // A software layer lets the paint's shadow layer render around the shape, and
            // setWillNotDraw(false) is needed because a LinearLayout skips onDraw by default.
            layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            layout.setWillNotDraw(false);
            int padding = ScreenUtils.dip2px(30);
            // Padding is 30 dp plus the shadow inset, so the content sits 30 dp inside the card's
            // edge.
            padding += SHADOW_RADIUS;
            layout.setPaddingRelative(padding, padding, padding, padding);
            progressView = new CircularProgressView(context);
            progressDrawable = progressView.getProgressDrawable();
            progressDrawable.setCenterRadius(ScreenUtils.dip2px(20));
            progressDrawable.setStrokeWidth(ScreenUtils.dip2px(6));
            progressDrawable.setColorSchemeColors(Color.parseColor("#FFEB2020"));
            layout.addView(progressView, new LinearLayout.LayoutParams(
                    ScreenUtils.dip2px(80), ScreenUtils.dip2px(80)));

            messageView = new TextView(context);
            // setTextSize takes scaled pixels, so this is 32 sp.
            messageView.setTextSize(16 * 2);
            messageView.setTextColor(Color.BLACK);
            messageView.setMaxLines(2);
            messageView.setEllipsize(TextUtils.TruncateAt.END);
            int textPadding = ScreenUtils.dip2px(20);
            messageView.setPaddingRelative(textPadding, 0, textPadding, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            layout.addView(messageView, params);

            setContentView(layout);
        }

        @Override
        public void show() {
            // The message view is shown only for text that is not empty, so a null message leaves
            // just the spinner.
            if (TextUtils.isEmpty(messageView.getText())) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
            }
            if (context == null) {
                return;
            }
            // The isShowing check keeps repeated calls from showing the dialog twice.
            if (!isShowing()) {
                super.show();
            }
        }

        public void show(CharSequence message) {
            messageView.setText(message);
            // The spinner is started only when stopped, because dismiss stops it and a reused
            // dialog may still be running.
            if (!progressDrawable.isRunning()) {
                progressDrawable.start();
            }
            show();
        }

        @Override
        public void dismiss() {
            progressDrawable.stop();
            if (isShowing()) {
                // Dialog wraps its context, so the base context is the one passed to the
                // constructor when that was an Activity.
                ContextWrapper cw = (ContextWrapper) getContext();
                Context baseContext = cw.getBaseContext();
                if (baseContext instanceof Activity) {
                    Activity activity = (Activity) baseContext;
                    // 宿主Activity已结束或销毁时不再关闭，避免异常
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        super.dismiss();
                    }
                } else {
                    super.dismiss();
                }
            }
            // dialog is the shared static field; it is cleared when it holds this dialog, even
            // when the dismissal itself is skipped.
            if (dialog == this) {
                dialog = null;
            }
        }

    }

}
