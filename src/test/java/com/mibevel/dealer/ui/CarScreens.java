package com.mibevel.dealer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibevel.dealer.R;
import com.mibevel.dealer.Ui;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the vehicle and push tests do on the screens: sign-in values, list rows, pickers, toasts. */
final class CarScreens {
    private CarScreens() {
    }

    /** The values the login stores for 13800000001 (门店管理员, dealer 1001, account 1). */
    static void signedIn() {
        Hawk.put("DEALERID", "1001");
        Hawk.put("DEALERUSERID", "1");
        Hawk.put("USER_PHONE", "13800000001");
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the given one starts. */
    static <T extends Activity> T next(Activity from) {
        Intent intent = Ui.nextStarted(from, 3000);
        if (intent == null) {
            throw new AssertionError("nothing started from " + from);
        }
        return open(intent);
    }

    /** The vehicle or push rows of a list (told by a view of their layouts), top to bottom, laid out. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(R.id.tvCarModel) != null || child.findViewById(R.id.tv_vehicle_model) != null
                    || child.findViewById(R.id.content) != null) {
                rows.add(child);
            }
        }
        return rows;
    }

    /** Waits until the list shows this many rows, then gives them. */
    static List<View> rows(RecyclerView list, int count) {
        Ui.waitFor(() -> rows(list).size() == count, 5000);
        return rows(list);
    }

    /** The texts of the visible TextViews under the view, joined by "|". */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The latest toast's text, after what is queued has run. */
    static String toast() {
        Ui.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        Ui.idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the picker behind the view, turns its wheels to these values and confirms. */
    static void pick(Activity activity, int id, int... values) {
        activity.findViewById(id).performClick();
        View root = dialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        find(root, NumberPicker.class, wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        List<Button> buttons = new ArrayList<>();
        find(root, Button.class, buttons);
        buttons.stream().filter(b -> b.getText().toString().equals("确定")).findFirst().get().performClick();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> void find(View view, Class<V> type, List<V> out) {
        if (type.isInstance(view)) {
            out.add((V) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
