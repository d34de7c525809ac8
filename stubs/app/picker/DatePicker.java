// Stand-in for the wheel picker library (not served), see WheelPicker: year, month and day wheels
// within a range; the picked parts are handed on as text, month and day with two digits.
package app.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {
    private int startYear = 2000;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2050;
    private int endMonth = 12;
    private int endDay = 31;
    private int selectedYear = startYear;
    private int selectedMonth = 1;
    private int selectedDay = 1;
    private OnDatePickListener listener;

    public interface OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public DatePicker(Activity activity) {
        super(activity);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    private static String[] numbers(int from, int to, String format) {
        String[] labels = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            labels[i - from] = String.format(Locale.CHINA, format, i);
        }
        return labels;
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected NumberPicker[] makeWheels() {
        final NumberPicker years = wheel(numbers(startYear, endYear, "%d"), selectedYear - startYear);
        final NumberPicker months = wheel(numbers(1, 12, "%02d"), selectedMonth - 1);
        final NumberPicker days = wheel(numbers(1, 31, "%02d"), selectedDay - 1);
        NumberPicker.OnValueChangeListener clamp = (picker, oldVal, newVal) -> fitDays(years, months, days);
        years.setOnValueChangedListener(clamp);
        months.setOnValueChangedListener(clamp);
        fitDays(years, months, days);
        return new NumberPicker[]{years, months, days};
    }

    /** Keeps the day wheel to the month's length and the whole date inside the range. */
    private void fitDays(NumberPicker years, NumberPicker months, NumberPicker days) {
        int year = startYear + years.getValue();
        int month = months.getValue() + 1;
        if (year == startYear && month < startMonth) {
            months.setValue(startMonth - 1);
            month = startMonth;
        } else if (year == endYear && month > endMonth) {
            months.setValue(endMonth - 1);
            month = endMonth;
        }
        int last = daysIn(year, month);
        if (year == endYear && month == endMonth) {
            last = Math.min(last, endDay);
        }
        int first = year == startYear && month == startMonth ? startDay : 1;
        int day = Math.max(first, Math.min(days.getValue() + 1, last));
        days.setDisplayedValues(null);
        days.setMinValue(first - 1);
        days.setMaxValue(last - 1);
        days.setDisplayedValues(java.util.Arrays.copyOfRange(numbers(1, 31, "%02d"), first - 1, last));
        days.setValue(day - 1);
    }

    @Override
    protected void onConfirm(NumberPicker[] wheels) {
        if (listener != null) {
            listener.onDatePicked(String.valueOf(startYear + wheels[0].getValue()),
                    String.format(Locale.CHINA, "%02d", wheels[1].getValue() + 1),
                    String.format(Locale.CHINA, "%02d", wheels[2].getValue() + 1));
        }
    }
}
