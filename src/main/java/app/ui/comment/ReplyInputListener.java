/*
 * Links a reply input dialog to the sheet for one comment. Sent text goes to sendReply for that
 * comment, and closing scrolls the list back by the offset saved when the dialog opened.
 */
package app.ui.comment;

import com.mibevel.dealer.bean.ShortVideoCommentEntity.PageDataBean;

public class ReplyInputListener implements CommentInputDialog.CommentInputListener {

    public final CommentSheet sheet;

    public final PageDataBean comment;
    public final int position;

    public ReplyInputListener(CommentSheet sheet, int position, PageDataBean comment) {

        this.sheet = sheet;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public void onTextSend(String content) {
        sheet.sendReply(content, comment);
    }

    @Override
    public void dismiss() {
        sheet.scrollLocation(-sheet.topOffset);
    }
}
