/*
 * Click handler for the dialog's root view: it hides the soft keyboard using the input field's
 * window token, then dismisses the comment input dialog.
 */
package app.ui.comment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideKeyboardClickListener implements View.OnClickListener {
    public final CommentInputDialog dialog;

    public HideKeyboardClickListener(final CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.inputMethodManager.hideSoftInputFromWindow(dialog.inputEditText.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        dialog.dismiss();
    }
}
