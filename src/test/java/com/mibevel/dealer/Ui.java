/*
 * Static helpers for Robolectric tests. Most waiting goes through waitFor, which repeatedly runs
 * the main looper's queue and polls a condition, so both posted work and results from background
 * threads get a chance to arrive. nextStarted, signIn and toast build on waitFor, and follow
 * builds on nextStarted. View lookups walk the view tree recursively through find and texts.
 */
package com.mibevel.dealer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import app.login.LoginRepository;
import app.util.ClickFilter;
import dealer.backend.DealerBackend;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests do on the screens: wait for the app's background work, follow, read and drive its views, sign in. */
public final class Ui {
    private Ui() {
    }

    /** Runs what is queued on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after the timeout. */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        // The deadline is checked after the condition, so even a zero timeout gets one check.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            try {
                // Sleeping in real time lets background threads make progress between looper runs.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the given one starts, waiting up to the timeout; null if none. */
    public static Intent nextStarted(Activity activity, long timeoutMs) {
        // A one-element array lets the lambda keep the intent. getNextStartedActivity removes the
        // intent from the recorded queue, so it is caught on the pass that sees it.
        Intent[] next = new Intent[1];
        try {
            waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
        } catch (AssertionError e) {
            // A timeout becomes null instead of a failure.
            return null;
        }
        return next[0];
    }

    /** The backend replacement, back at its seed. */
    public static DealerBackend backend() {
        DealerBackend backend = DealerBackend.start();
        backend.reset();
        return backend;
    }

    /** Logs in through the login screen's view model, which stores the session; false when refused (a toast says why). */
    public static boolean signIn(String phone, String password) {
        // Seeding with "" lets any value set by the login call end the wait, and waitFor idles the
        // main looper, so values posted to it are delivered. The wait fails after 5 seconds.
        MutableLiveData<String> status = new MutableLiveData<>("");
        new LoginRepository().login(phone, password, status);
        waitFor(() -> !"".equals(status.getValue()), 5000);
        // The code calls LoginRepository directly with its own LiveData, and any value other than
        // "success" counts as refused.
        return "success".equals(status.getValue());
    }

    /** The double-tap filter's last tap is static while each test's clock starts again: forget it. */
    public static void forgetLastTap() {
        try {
            Field last = ClickFilter.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // The field is static, hence the null target. With the stored tap at -INTERVAL, a
            // clock at 0 is already a full INTERVAL past it.
            last.setLong(null, -ClickFilter.INTERVAL);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the given one started, created from its intent as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from, 5000);
        // Only the class name is compared. No started activity, or a different screen, fails with
        // both shown in the message.
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " from " + from + ", got " + next);
        }
        // setup() takes the activity through create, start, resume and visible, as a system launch
        // would.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        // The view must exist and be a TextView, or this throws.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Waits for a toast and gives its text, forgetting it for the next one. */
    public static String toast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        String text = ShadowToast.getTextOfLatestToast();
        // Clearing the recorded toasts makes the next call wait for a new toast instead of
        // returning this text again.
        ShadowToast.reset();
        return text;
    }

    /** The latest dialog, once what is queued has run. */
    public static Dialog dialog() {
        idle();
        // May be null when no dialog was shown.
        return ShadowDialog.getLatestDialog();
    }

    /** The views of the type under the root, in layout order. */
    public static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        // A matching view is not searched further, so a match nested inside another match is not
        // returned.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Taps the view of the latest dialog that shows this text. */
    public static void tapText(String text) {
        // contentEquals compares the characters of any CharSequence, such as styled text. The
        // first match in layout order is tapped.
        find(dialog().getWindow().getDecorView(), TextView.class).stream()
                .filter(v -> text.contentEquals(v.getText())).findFirst()
                .orElseThrow(() -> new AssertionError("no " + text + " in the dialog")).performClick();
        idle();
    }

    /** Opens the wheel picker behind the view, turns its wheels to these values and confirms. */
    public static void pick(Activity screen, int id, int... values) {
        screen.findViewById(id).performClick();
        // Values go to the wheels in the order find returns them; more values than wheels throws
        // IndexOutOfBoundsException.
        List<NumberPicker> wheels = find(dialog().getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        // The picker's confirm button is found by its text, 确定.
        tapText("确定");
    }

    /** Lays the list out on a tall screen and gives its rows that hold a view of this id (no headers or footers). */
    public static List<View> rows(ViewGroup list, int id) {
        // An exact 1080x8000 size lets the list lay out many rows at once. Only children present
        // after this layout are seen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are told apart from headers and footers by containing a view with this id.
            if (list.getChildAt(i).findViewById(id) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** The texts of the visible TextViews under the view, joined by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden or gone view adds nothing, and neither do its children. Each visible text ends
        // in "|", so two labels A and B give "A|B|".
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
