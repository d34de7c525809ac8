// Stand-in for the wheel picker library (not served), see app.picker.WheelPicker: one wheel.
package common.project.picker.view;

import android.app.Activity;
import android.widget.NumberPicker;

import app.picker.WheelPicker;

import common.project.picker.listener.OnItemPickListener;

import java.util.List;

public class SinglePicker<T> extends WheelPicker {
    private final List<T> items;
    private int selectedIndex;
    private OnItemPickListener<T> listener;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected NumberPicker[] makeWheels() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        return new NumberPicker[]{wheel(labels, selectedIndex)};
    }

    @Override
    protected void onConfirm(NumberPicker[] wheels) {
        int index = wheels[0].getValue();
        if (listener != null) {
            listener.onItemPicked(index, items.get(index));
        }
    }
}
