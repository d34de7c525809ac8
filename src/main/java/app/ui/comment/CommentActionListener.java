/*
 * Routes a comment row's more and reply taps from the adapter to the sheet. A more tap reuses the
 * sheet's one more-actions dialog. It binds a fresh menu listener to the tapped comment and
 * refreshes the reply, top and shield flags before showing the dialog. A reply tap goes to the
 * sheet's static reply opener.
 */
package app.ui.comment;

import android.view.View;

import app.shortvideo.adapter.CommentAdapter;

import com.mibevel.dealer.R;
import com.mibevel.dealer.bean.ShortVideoCommentEntity.PageDataBean;

public class CommentActionListener implements CommentAdapter.OnCommentActionListener {

    public final CommentSheet sheet;

    public CommentActionListener(CommentSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onMoreClick(View view, PageDataBean comment, int position) {
        // Hiding the cached dialog first lets it be set up again for the new comment without two
        // copies on screen.
        if (sheet.moreDialog != null) {
            sheet.moreDialog.dismiss();
        }
        if (sheet.moreDialog == null) {
            sheet.moreDialog = new MoreActionsDialog(sheet.context, R.style.dialog_bottom_full, 0);
        }
        sheet.moreDialog.setOnControlListener(new CommentMenuListener(sheet, comment, view, position));
        sheet.moreDialog.setHasReply(comment.hasReply());
        sheet.moreDialog.setIsTop(comment.isStick());
        sheet.moreDialog.setIsShield(comment.isShield());
        sheet.moreDialog.show();
    }

    @Override
    public void onReplyClick(View view, PageDataBean comment, int position) {
        CommentSheet.openReplyDialog(sheet, view, comment, position);
    }
}
