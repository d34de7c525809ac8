/*
 * Handles the more-actions menu for one comment. It keeps the sheet, the comment, its row view and
 * its adapter position as they were when the menu opened. Shield sends the toggled flag through
 * the view model, flips it locally and refreshes the list. Top sends the toggled pin state and
 * relies on the sheet's pin-status observer to reload. Delete asks for confirmation through the
 * sheet's shared dialog, and reply reopens the reply input.
 */
package app.ui.comment;

import android.view.View;

import app.dialog.PerformDeleteDialog;

import com.mibevel.dealer.bean.ShortVideoCommentEntity.PageDataBean;

public class CommentMenuListener implements MoreActionsDialog.CommentActionListener {

    public final CommentSheet sheet;

    public final PageDataBean comment;
    public final View anchorView;
    public final int position;

    public CommentMenuListener(CommentSheet sheet, PageDataBean comment, View view, int position) {

        this.sheet = sheet;
        this.comment = comment;
        this.anchorView = view;
        this.position = position;
    }

    @Override
    public void onThreeClick() {
        sheet.moreDialog.dismiss();
        sheet.resetState();
        sheet.viewModel.updateShield(comment.getId(), comment.isShield() ? 0 : 1);
        // The local flip mirrors the value just sent, so shield 1 becomes 0 in the row without
        // waiting for a reload.
        comment.setIsShield(comment.isShield() ? 0 : 1);
        sheet.adapter.notifyDataSetChanged();

    }

    @Override
    public void onTwoClick() {
        if (sheet.deleteDialog == null) {
            sheet.deleteDialog = new PerformDeleteDialog(sheet.context, "确定删除这条回复？");
        }
        // The perform callback is replaced on each open, so the shared confirm dialog always
        // deletes the comment from the latest menu.
        sheet.deleteDialog.setOnPerformListener(() -> sheet.deleteReply(comment));
        sheet.deleteDialog.show();
    }

    @Override
    public void onOneItemClick() {
        sheet.moreDialog.dismiss();
        CommentSheet.openReplyDialog(sheet, anchorView, comment, position);
    }

    @Override
    public void onTopClick() {
        sheet.moreDialog.dismiss();
        sheet.resetState();
        sheet.viewModel.updateStick(comment.getId(), comment.isStick() ? 0 : 1);
    }
}
