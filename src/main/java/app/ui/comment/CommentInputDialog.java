/*
 * A bottom, full-width dialog for typing a reply to a comment; it hands the text to a callback and
 * then closes. The constructor inflates the layout and sets the field to plain text with a send
 * action and at most three visible lines. It also attaches helper listeners that dismiss the
 * dialog on back, on taps on the input area or the root, and when the keyboard closes. Sending
 * trims the text, checks its length and emptiness, passes it to sendListener and dismisses.
 * setmOnTextSendListener must run before any send, because sendComment calls the listener without
 * checking for null.
 */
package app.ui.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ToastUtils;

import com.mibevel.dealer.R;
import com.mibevel.dealer.ui.main.shortVideo.view.AutoEditText;

/**
 * 评论Dialog
 */
public class CommentInputDialog extends androidx.appcompat.app.AppCompatDialog {


    public InputMethodManager inputMethodManager;
    public RelativeLayout inputContainer;
    public AutoEditText inputEditText;
    public TextView counterText;

    public CommentInputListener sendListener;
    /**
     * Last height difference measured by KeyboardVisibilityListener. A positive value means the
     * keyboard was open; a later value of zero or less then closes the dialog.
     */
    public int keyboardHeight = 0;
    /**
     * Upper bound on the trimmed text length: 500 until setMaxNumber changes it.
     */
    public int maxLength = 500;
    public Context context;

    public CommentInputDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
        getWindow().setWindowAnimations(R.style.bottom_dialog_style);
        setContentView(R.layout.dialog_reply_comment_function);
        inputEditText = (AutoEditText) findViewById(R.id.et_input);
        inputEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputEditText.setHorizontallyScrolling(false);
        inputEditText.setMaxLines(3);
        counterText =  findViewById(R.id.count_input);
        LinearLayout root = (LinearLayout) findViewById(R.id.root_view);
        inputEditText.requestFocus();
        inputEditText.addTextChangedListener(new InputTextWatcher(this));

        inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        ImageView send = findViewById(R.id.btn_send);
        send.setOnClickListener((View v) -> {
            sendComment();
        });
        // The keyboard's send action submits just like the send button. Other actions return
        // false, so the field handles them normally.
        inputEditText.setOnEditorActionListener(
                (TextView v, int actionId, KeyEvent event)-> {
                    if (actionId != EditorInfo.IME_ACTION_SEND)
                        return false;

                    sendComment();
                    return true;
        });
        inputEditText.setOnKeyListener(new KeyLogListener(this));
        inputContainer = (RelativeLayout) findViewById(R.id.inputAreaLayout);
        inputContainer.setOnClickListener(new DismissClickListener(this));
        root.addOnLayoutChangeListener(new KeyboardVisibilityListener(this));
        root.setOnClickListener(new HideKeyboardClickListener(this));
        setOnKeyListener(new BackKeyListener(this));

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

        getWindow().setAttributes(lp);
        this.setCancelable(true);

        // Asks for the keyboard to show once the window is focused, which pairs with the focus
        // request on the field above.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared so that a later show does not start with the old height.
        // KeyboardVisibilityListener would read a stale positive value as an open keyboard and
        // could dismiss on the first layout.
        keyboardHeight = 0;
        if(sendListener!=null){
            sendListener.dismiss();
        }
    }

    /**
     * Fills the field and puts the cursor at the end. Null or empty input leaves the current text
     * as it is.
     */
    public void setComment(String comment) {
        if (inputEditText != null && !TextUtils.isEmpty(comment)) {
            inputEditText.setText(comment);
            inputEditText.setSelection(comment.length());
        }

    }

    public void setHint(String hintText) {
        inputEditText.setHint(hintText);
    }


    /**
     * Sets both the limit checked in sendComment and the counter's starting "0/N" text.
     */
    @SuppressLint("SetTextI18n")
    public void setMaxNumber(int maxNumber) {
      this.maxLength = maxNumber;
        counterText.setText("0/" + maxNumber);
    }

    /**
     * Example: with maxLength 500, a trimmed text of 501 characters shows a toast and returns, and
     * the typed text is kept. Whitespace-only text trims to empty, shows the empty-content toast
     * and clears the field. Valid text is sent, cleared and the dialog dismissed.
     */
    public final void sendComment() {
        String text = inputEditText.getText().toString().trim();
        if (text.length() > maxLength) {
            ToastUtils.show("超过最大字数限制" + maxLength);
            return;
        }
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            sendListener.onTextSend(text);
            inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            inputEditText.setText("");
            dismiss();
        } else {
            ToastUtils.show(context.getResources().getString(R.string.uikit_comment_not_less_than_5));
        }
        inputEditText.setText("");
    }

    public void setmOnTextSendListener(CommentInputListener listener) {
        sendListener = listener;
    }

    @Override
    public void show() {
        super.show();
    }


    public interface CommentInputListener {
        void dismiss();

        void onTextSend(String content);
    }
}
