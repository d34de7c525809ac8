// Stand-in for the wheel picker library (not served), see WheelPicker: one wheel of options.
package app.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import app.picker.listener.OnItemPickListener;

import java.util.List;

public class OptionPicker extends WheelPicker {
    private final List<String> items;
    private int selectedIndex;
    private OnItemPickListener<String> listener;

    public OptionPicker(Activity activity, List<String> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnItemPickListener(OnItemPickListener<String> listener) {
        this.listener = listener;
    }

    @Override
    protected NumberPicker[] makeWheels() {
        return new NumberPicker[]{wheel(items.toArray(new String[0]), selectedIndex)};
    }

    @Override
    protected void onConfirm(NumberPicker[] wheels) {
        int index = wheels[0].getValue();
        if (listener != null) {
            listener.onItemPicked(index, items.get(index));
        }
    }
}
