/*
 * A bottom, full-width share dialog with a cancel button and two share targets; it reports share
 * taps to an optional ShareListener. The constructor applies the bottom dialog style and
 * animation, inflates the share layout and sends all three buttons to one click handler. Cancel
 * dismisses. Share taps only call the listener and leave the dialog open; they do nothing when no
 * listener is set.
 */
package app.ui.comment;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.tencent.qcloud.ugckit.R;

/**
 * 评论ShareDialog
 */
public class ShareDialog extends androidx.appcompat.app.AppCompatDialog {

    public ShareListener shareListener;

    public ShareDialog(@NonNull Context context) {
        super(context, com.mibevel.dealer.R.style.dialog_bottom_full);
        getWindow().setWindowAnimations(com.mibevel.dealer.R.style.bottom_dialog_style);
        setContentView(com.mibevel.dealer.R.layout.dialog_share);
        // The cancel id comes from the library's R class, while the layout and share ids come from
        // the app's R class. The share layout must therefore contain a view with that library id.
        findViewById(R.id.tv_cancel).setOnClickListener(this::onClick);
        findViewById(com.mibevel.dealer.R.id.tv_share_wechat).setOnClickListener(this::onClick);
        findViewById(com.mibevel.dealer.R.id.tv_share_pengyouquan).setOnClickListener(this::onClick);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

        getWindow().setAttributes(lp);
        this.setCancelable(true);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }



    /**
     * The cancel check stands apart from the share chain, but the three ids differ, so only one
     * action runs per click.
     */
    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            this.dismiss();
        }
        if (id == com.mibevel.dealer.R.id.tv_share_wechat) {
            if(shareListener!=null){
                shareListener.onWeChatClick();
            }
        } else if (id == com.mibevel.dealer.R.id.tv_share_pengyouquan) {
            if(shareListener!=null){
                shareListener.onCircle();
            }
        }


    }

    public void setOnShareListener(ShareListener shareListener){
        this.shareListener = shareListener;
    }
    public interface ShareListener{
        void onWeChatClick();
        void onCircle();
    }
}
