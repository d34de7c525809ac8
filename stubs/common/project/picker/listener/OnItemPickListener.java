// Stand-in for the wheel picker library (not served), see app.picker.WheelPicker.
package common.project.picker.listener;

public abstract class OnItemPickListener<T> {
    public abstract void onItemPicked(int index, T item);
}
