/*
 * Presents an update prompt that the user cannot cancel, whose one button opens a DownloadDialog
 * for the stored download URL. Callers set the URL with setDownloadUrl before the button is
 * tapped. onClick passes the URL on, shows the download dialog with the Theme_NormalDialog_Force
 * style, then dismisses this one.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;

import app.util.DisplayUtils;

import com.mibevel.dealer.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ForceUpdateDialog extends Dialog implements View.OnClickListener {

    public AppCompatActivity activity;

    /**
     * Stays null until setDownloadUrl is called, and is passed as is to DownloadDialog.
     */
    public String downloadUrl;

    public ForceUpdateDialog(@NotNull AppCompatActivity context) {
        super(context);
        this.activity = context;
    }

    public ForceUpdateDialog(@NotNull AppCompatActivity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    public final void setDownloadUrl(@NotNull String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(@Nullable View view) {
        Integer viewId = view != null ? view.getId() : null;

        if (viewId != null && viewId == R.id.btn_mandatory_update) {

            AppCompatActivity act = this.activity;
            if (act == null) {
                throw new NullPointerException();
            }
            // The download dialog is shown first, then this dialog dismisses itself, leaving the
            // download dialog as the one of the two still on screen.
            new DownloadDialog(act, R.style.Theme_NormalDialog_Force, this.downloadUrl).show();
            dismiss();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_force_update);
        findViewById(R.id.btn_mandatory_update).setOnClickListener(this);
        // Together with the next line this blocks the back key and taps outside the window, so the
        // mandatory-update button is the only way this dialog's own code closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window == null) {
            throw new NullPointerException();
        } else {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window = getWindow();
            if (window == null) {
                throw new NullPointerException();
            } else {
                View decorView = window.getDecorView();

                // The inset here is 40 rather than the 50 used by the email, notice and logout
                // prompts, giving a slightly wider visible dialog.
                decorView.setPadding(DisplayUtils.dip2px(activity, 40), 0, DisplayUtils.dip2px(activity, 40), 0);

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
