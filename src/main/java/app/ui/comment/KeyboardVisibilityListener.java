/*
 * Watches layout changes of the input dialog's root to detect the soft keyboard closing, and
 * dismisses the dialog when it does.
 */
package app.ui.comment;

import android.graphics.Rect;
import android.view.View;

public class KeyboardVisibilityListener implements View.OnLayoutChangeListener {
    public final CommentInputDialog dialog;

    public KeyboardVisibilityListener(final CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {

        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        // Keyboard height is the root view height minus the bottom of the visible frame. For
        // example, 2000 - 1200 = 800 while open, and 0 once closed. Only a drop from a positive
        // value dismisses, so layouts before the keyboard opens are ignored.
        final int heightDiff = dialog.getWindow().getDecorView().getRootView().getHeight() - r.bottom;
        if (heightDiff <= 0 && dialog.keyboardHeight > 0) {
            dialog.dismiss();
        }
        dialog.keyboardHeight = heightDiff;
    }
}
