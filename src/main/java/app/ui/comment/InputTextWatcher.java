/*
 * A TextWatcher that rewrites the reply dialog's counter after every edit, using the dialog's
 * counterText view and maxLength field.
 */
package app.ui.comment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the reply dialog's counter at "typed/maximum" as the text changes.
 */
public class InputTextWatcher implements TextWatcher {
    public final CommentInputDialog dialog;

    public InputTextWatcher(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the whole text, not just the change: 12 characters show as 12/ followed by
        // maxLength.
        dialog.counterText.setText(s.length() + "/" + dialog.maxLength);
    }
}
