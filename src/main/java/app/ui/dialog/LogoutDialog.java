/*
 * Confirms logout. Its confirm view sends the user to LoginActivity in a fresh task, resets the
 * stored login state and broadcasts "FINISH_S" over RxBus, then closes itself and the hosting
 * activity. Its cancel view only dismisses. onCreate inflates the layout, wires both views and
 * sizes the centered, full-width window.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;

import app.event.bus.RxBus;
import app.prefs.SpUtils;
import app.util.DisplayUtils;

import com.mibevel.dealer.R;
import com.mibevel.dealer.base.BaseActivity;
import com.mibevel.dealer.ui.main.activity.LoginActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LogoutDialog extends Dialog implements View.OnClickListener {

    public BaseActivity activity;


    public LogoutDialog(@NotNull BaseActivity context) {
        super(context);
        this.activity = context;
    }

    public LogoutDialog(@Nullable BaseActivity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    @Override
    public void onClick(@Nullable View view) {
        Integer viewId = view != null ? view.getId() : null;
        // Reset values written to preferences on logout: not logged in, no push content and
        // account id 0.
        Boolean isLogin = false;
        String pushContent = "";
        int accountId = 0;

        if (viewId != null && viewId == R.id.tv_outlogin_outlogin) {
            //跳到登录界面
            android.content.Intent mIntent = new android.content.Intent(this.activity, LoginActivity.class);
            // Combined with FLAG_ACTIVITY_NEW_TASK, CLEAR_TASK removes the task's existing
            // activities before the login screen starts, so back from login does not return into
            // the app's earlier screens.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (this.activity == null) {
                throw new NullPointerException();
            } else {
                this.activity.startActivity(mIntent);
                // Overwrites the stored login flag, push content and account id with the reset
                // values declared at the top of this method.
                SpUtils.put("IS_LOGIN", isLogin);
                SpUtils.put("PUSHCONTENT", pushContent);
                SpUtils.put("ACCOUNTID", accountId);
                RxBus.post("FINISH_S", 1);
                // Dismissing before finish() closes the dialog's window while its activity is
                // still alive, so the window is not left attached when the activity is destroyed.
                dismiss();
                if (this.activity == null) {
                    throw new NullPointerException();
                } else {
                    this.activity.finish();
                }
            }
        } else if (viewId != null && viewId == R.id.tv_outlogin_cancle) {
            // Cancel only closes the dialog; no stored state changes and no event is posted.
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_outlogin);
        findViewById(R.id.tv_outlogin_outlogin).setOnClickListener(this);
        findViewById(R.id.tv_outlogin_cancle).setOnClickListener(this);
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
