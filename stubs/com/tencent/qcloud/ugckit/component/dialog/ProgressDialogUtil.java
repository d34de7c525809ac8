// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: a plain
// "loading" dialog.
package com.tencent.qcloud.ugckit.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDialogUtil {
    private final Context context;
    private Dialog dialog;

    public ProgressDialogUtil(Context context) {
        this.context = context;
    }

    public void showProgressDialog() {
        if (dialog == null) {
            LinearLayout content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            content.setPadding(pad, pad, pad, pad);
            content.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText("加载中...");
            text.setPadding(pad, 0, 0, 0);
            content.addView(text);
            dialog = new Dialog(context);
            dialog.setCancelable(false);
            dialog.setContentView(content);
        }
        dialog.show();
    }

    public void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
