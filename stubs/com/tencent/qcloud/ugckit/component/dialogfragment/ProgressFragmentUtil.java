// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the
// progress dialog of a long task: its message, the percentage, and a cancel button that calls
// the listener.
package com.tencent.qcloud.ugckit.component.dialogfragment;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class ProgressFragmentUtil {
    private final FragmentActivity activity;
    private final String message;
    private final boolean cancelable;
    private Dialog dialog;
    private TextView progressText;

    public ProgressFragmentUtil(FragmentActivity activity, String message, boolean cancelable) {
        this.activity = activity;
        this.message = message;
        this.cancelable = cancelable;
    }

    public void showLoadingProgress(OnProgressCancelListener listener) {
        if (dialog == null) {
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            content.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(activity);
            title.setText(message);
            content.addView(title);
            progressText = new TextView(activity);
            content.addView(progressText);
            TextView cancel = new TextView(activity);
            cancel.setText("取消");
            cancel.setPadding(0, pad, 0, 0);
            cancel.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCancelClicked();
                }
            });
            content.addView(cancel);
            // A plain Dialog stands in here for the kit's DialogFragment, so nothing brings the
            // progress box back when the activity is recreated.
            dialog = new Dialog(activity);
            dialog.setCancelable(cancelable);
            dialog.setContentView(content);
        }
        progressText.setText("0%");
        dialog.show();
    }

    public void updateGenerateProgress(int progress) {
        if (progressText != null) {
            progressText.setText(progress + "%");
        }
    }

    public void dismissLoadingProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnProgressCancelListener {
        void onCancelClicked();
    }
}
