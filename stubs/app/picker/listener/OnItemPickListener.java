// Stand-in for the wheel picker library (not served), see app.picker.WheelPicker.
package app.picker.listener;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
