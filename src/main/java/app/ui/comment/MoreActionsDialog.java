/*
 * Builds a full-width menu dialog anchored to the bottom, with four action rows and a cancel row.
 * The mode number given at construction sets the labels and visibility of the four action rows.
 * Every row click goes through one private handler, which dismisses on cancel and otherwise
 * forwards to the CommentActionListener set by setOnControlListener. Forwarding is by row, not by
 * label. The setIsTop, setHasReply and setIsShield setters relabel rows after construction, so
 * callers can adjust the menu to the item's state.
 */
package app.ui.comment;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.appcompat.app.AppCompatDialog;

import com.tencent.qcloud.ugckit.R;

/**
 * 底部弹出的操作菜单dialog
 */

public class MoreActionsDialog extends AppCompatDialog {

    public TextView topView;
    public TextView replyView;
    public TextView shieldView;
    public TextView cancelView;
    public TextView deleteView;

    public Context context;
    /**
     * Read only in the constructor. 0 gives the reply actions, 1 view/edit/delete, 2 edit/delete
     * and 3 restore/permanently delete. Any other value skips the relabelling block entirely.
     */
    public int mode;

    public MoreActionsDialog(@NonNull Context context, int theme, int mode) {
        super(context, theme);
        this.context = context;
        this.mode = mode;
        this.getWindow().setWindowAnimations(R.style.bottom_dialog_anim);

        setContentView(R.layout.dialog_more_actions);
        cancelView = ((TextView) findViewById(R.id.tv_cancel));
        cancelView.setOnClickListener(view -> onClick(view));
        topView = ((TextView) findViewById(R.id.tv_top));
        topView.setOnClickListener(v -> onClick(v));
        replyView = ((TextView) findViewById(R.id.tv_reply));
        replyView.setOnClickListener(v -> onClick(v));
        deleteView = ((TextView) findViewById(R.id.tv_delete));
        deleteView.setOnClickListener(v -> onClick(v));
        shieldView = ((TextView) findViewById(R.id.tv_shield));
        shieldView.setOnClickListener(v -> onClick(v));

        // Only mode 0 sets the top row's text colour; the other modes leave it unchanged.
        if (mode == 0) {
            topView.setTextColor(context.getResources().getColor(R.color.color_stick_text));
            topView.setText("置顶");
            topView.setVisibility(View.VISIBLE);
            replyView.setText("修改回复");
            replyView.setVisibility(View.VISIBLE);
            deleteView.setText("删除回复");
            deleteView.setVisibility(View.VISIBLE);
            shieldView.setText("屏蔽");
            shieldView.setVisibility(View.VISIBLE);

        } else if (mode == 1) {//查看评论    编辑    删除
            topView.setText("查看评论");
            topView.setVisibility(View.VISIBLE);
            replyView.setText("编辑");
            replyView.setVisibility(View.VISIBLE);
            deleteView.setText("删除");
            deleteView.setVisibility(View.VISIBLE);
            shieldView.setText("");
            shieldView.setVisibility(View.GONE);
        } else if (mode == 2) {//编辑 删除
            // Callbacks follow the row, not its text, so here 编辑 fires onTopClick and 删除 fires
            // onOneItemClick.
            topView.setText("编辑");
            topView.setVisibility(View.VISIBLE);
            replyView.setText("删除");
            replyView.setVisibility(View.VISIBLE);
            deleteView.setText("");
            deleteView.setVisibility(View.GONE);
            shieldView.setText("");
            shieldView.setVisibility(View.GONE);
        } else if (mode == 3) {//恢复文件                 彻底删除
            topView.setText("恢复文件");
            topView.setVisibility(View.VISIBLE);
            replyView.setText("彻底删除");
            replyView.setVisibility(View.VISIBLE);
            deleteView.setText("");
            deleteView.setVisibility(View.GONE);
            shieldView.setText("");
            shieldView.setVisibility(View.GONE);
        }

        Window wd = this.getWindow();
        wd.setGravity(Gravity.BOTTOM);

        Display d = wd.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = wd.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wd.setAttributes(lp);
        this.setCancelable(true);
        // Asks for the soft keyboard to be shown when the dialog window takes focus.
        wd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Cancel dismisses but forwards nothing. The other rows never dismiss, so the listener has to
     * close the dialog itself. With no listener set, those rows do nothing.
     */
    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        }
        if (id == R.id.tv_top) {
            if (listener != null)
                listener.onTopClick();
        } else if (id == R.id.tv_reply) {
            if (listener != null)
                listener.onOneItemClick();
        } else if (id == R.id.tv_delete) {
            if (listener != null)
                listener.onTwoClick();
        } else if (id == R.id.tv_shield) {
            if (listener != null)
                listener.onThreeClick();
        }

    }

    /**
     * Changes only the top row's text; the colour set in mode 0 stays.
     */
    public void setIsTop(boolean isTop) {
        topView.setText(isTop ? "取消置顶" : "置顶");
        topView.setVisibility(View.VISIBLE);
    }

    /**
     * Rewrites both reply rows to the mode 0 labels whatever the mode, and hides them together
     * when hasReply is false.
     */
    public void setHasReply(boolean hasReply) {
        replyView.setText("修改回复");
        replyView.setVisibility(hasReply ? View.VISIBLE : View.GONE);
        deleteView.setText("删除回复");
        deleteView.setVisibility(hasReply ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes the shield row visible even in modes 1 to 3, where the constructor hid it.
     */
    public void setIsShield(boolean isShield) {
        shieldView.setText(isShield ? "取消屏蔽" : "屏蔽");
        shieldView.setVisibility(View.VISIBLE);
    }

    public CommentActionListener listener;

    public void setOnControlListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks are named by row position: onOneItemClick is for tv_reply, onTwoClick for
     * tv_delete and onThreeClick for tv_shield.
     */
    public interface CommentActionListener {

        void onTopClick();

        void onOneItemClick();

        void onTwoClick();

        void onThreeClick();
    }
}
