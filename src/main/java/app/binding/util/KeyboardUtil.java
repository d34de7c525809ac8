/*
 * Lets the user type into one EditText through a KeyboardView instead of the system keyboard,
 * editing the field's Editable directly at its selection. The layout shown follows the text:
 * besides the switches the key presses make, deleting back to empty returns to provinces. The
 * constructor looks the view up in the activity, so the activity's content view must already be
 * set. Showing and hiding only change the view's visibility.
 */
package app.binding.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mibevel.dealer.R;

/**
 * The licence-plate keyboard of a screen: the KeyboardView R.id.keyboard_view of the activity's
 * layout, typing into one EditText. It opens on the province abbreviations; a province switches
 * it to digits and letters, the mode key switches back, the done key closes it.
 */
public class KeyboardUtil {
    private final Activity activity;
    private final EditText editText;
    private final KeyboardView keyboardView;
    private final Keyboard provinces;
    private final Keyboard letters;

    public KeyboardUtil(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        this.provinces = new Keyboard(activity, R.xml.keyboard_province);
        this.letters = new Keyboard(activity, R.xml.keyboard_letter);
        // This is null when the current layout has no such id, and setKeyboard below would then
        // throw.
        this.keyboardView = activity.findViewById(R.id.keyboard_view);
        // A field that already holds text opens on the letters layout.
        keyboardView.setKeyboard(editText.length() == 0 ? provinces : letters);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                KeyboardUtil.this.onKey(primaryCode);
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    /** A key of the plate keyboard was pressed. */
    void onKey(int primaryCode) {
        Editable text = editText.getText();
        // Selection offsets are -1 when the field has no selection; clamping them makes a key go
        // in at the start.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (primaryCode == Keyboard.KEYCODE_DONE) {
            hideKeyboard();
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            keyboardView.setKeyboard(keyboardView.getKeyboard() == provinces ? letters : provinces);
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (start != end) {
                // min and max are needed because a selection made backwards has its start after
                // its end.
                text.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                // At offset 0 with no selection, nothing is deleted.
                text.delete(start - 1, start);
            }
            if (text.length() == 0) {
                keyboardView.setKeyboard(provinces);
            }
        } else if (primaryCode > 0) {
            // Each key code replaces the selection with one character; for example, code 65
            // inserts A.
            text.replace(Math.min(start, end), Math.max(start, end), String.valueOf((char) primaryCode));
            // Only the first key typed on provinces switches layouts; letters stays until the text
            // is emptied or the mode key is pressed.
            if (keyboardView.getKeyboard() == provinces) {
                keyboardView.setKeyboard(letters);
            }
        }
    }

    /** Keeps the system keyboard from opening for the plate field, and closes it if open. */
    public void hideSoftInputMethod() {
        // Focusing the field no longer opens the system keyboard; the call below closes one that
        // is already open.
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
        // Enabled again in case it was disabled; hideKeyboard never disables it.
        keyboardView.setEnabled(true);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        // INVISIBLE counts as not shown, the same as GONE.
        return keyboardView.getVisibility() == View.VISIBLE;
    }
}
