/*
 * Key listener that only logs each key event's characters and returns false, so the field still
 * handles every key.
 */
package app.ui.comment;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

public class KeyLogListener implements View.OnKeyListener {

    public KeyLogListener(final CommentInputDialog commentInputDialog) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.d("My test", "onKey " + event.getCharacters());
        return false;
    }
}
