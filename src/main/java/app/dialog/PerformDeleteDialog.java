/*
 * Confirmation dialog that shows a title with cancel and confirm buttons. Cancel dismisses the
 * dialog; confirm only calls the registered listener and leaves the dialog open, so the listener
 * must dismiss it if that is wanted. The title is copied into the view once in onCreate, so
 * changing the field after the dialog is first shown does not update the text.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.engine.sdk.core.R;

public class PerformDeleteDialog extends Dialog {

    public OnPerformListener listener;
    /**
     * Defaults to empty so setText gets a value when the one-argument constructor is used.
     */
    public String title = "";

    public PerformDeleteDialog(@NonNull Context context) {
        super(context);
    }

    public PerformDeleteDialog(@NonNull Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_perform_delete);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it can be set after the dialog is shown;
                // with none set, confirm does nothing.
                if (listener != null) {
                    listener.onPerform();
                }
            }
        });
    }

    public void setOnPerformListener(OnPerformListener listener) {
        this.listener = listener;
    }

    public interface OnPerformListener {
        void onPerform();
    }
}
