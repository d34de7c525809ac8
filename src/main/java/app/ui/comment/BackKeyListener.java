/*
 * Closes the comment input dialog on the first back-key press and ignores auto-repeat events. It
 * returns false, so the dialog's own key handling still runs after it.
 */
package app.ui.comment;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    public final CommentInputDialog dialog;

    public BackKeyListener(final CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.dialog.dismiss();
        }
        return false;
    }
}
