/*
 * Attached to the input area container, it closes the comment input dialog on any click unless the
 * clicked view's id is root_view.
 */
package app.ui.comment;

import android.view.View;

import com.mibevel.dealer.R;

public class DismissClickListener implements View.OnClickListener {
    public final CommentInputDialog dialog;

    public DismissClickListener(final CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.root_view) return;

        dialog.dismiss();
    }
}
