/*
 * Forwards a positive click to the ConfirmDialog's listener, read at click time; it never
 * dismisses the dialog itself.
 */
package app.ui.dialog;

import android.view.View;

public class PositiveClickListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public PositiveClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onPositiveClick();
        }

    }
}
