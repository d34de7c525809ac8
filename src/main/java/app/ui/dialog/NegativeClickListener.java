/*
 * Forwards a negative click to the ConfirmDialog's listener, read at click time; with none set,
 * the click does nothing.
 */
package app.ui.dialog;

import android.view.View;

public class NegativeClickListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public NegativeClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onNegtiveClick();
        }
    }
}
