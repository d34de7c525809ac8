/*
 * Dialog base whose click callback receives the dialog itself, so a handler can read or dismiss
 * it. OnClickListener and OnButtonClickListener declare nothing new, so an instance of either can
 * be passed wherever OnDialogClickListener is expected.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The base of the app's builder dialogs (CommonDialog). A button's listener gets the dialog and
 * dismisses it itself.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnDialogClickListener {
        void onClick(BaseDialog dialog);
    }

    /** The same listener under the name some screens use. */
    public interface OnClickListener extends OnDialogClickListener {
    }

    /** The same listener under the name some screens use. */
    public interface OnButtonClickListener extends OnDialogClickListener {
    }
}
