/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves, under the
 * library's own names, with only the members the app uses: TimePickerView, wheels
 * for year, month, day, hour, minute and second (those the type shows), kept within the
 * range dates: a wheel's range narrows to the range's bound while every wheel before it stands at
 * that bound, and the day wheel follows the month's length.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final WheelView[] wheels = new WheelView[6];
    private final int[] start;
    private final int[] end;
    private final int[] value;
    private final int[] min = new int[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar first = Calendar.getInstance();
        first.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar last = Calendar.getInstance();
        last.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        start = fields(options.startDate != null ? options.startDate : first);
        end = fields(options.endDate != null ? options.endDate : last);
        value = fields(options.date != null ? options.date : Calendar.getInstance());
        if (compare(value, start) < 0) {
            System.arraycopy(start, 0, value, 0, 6);
        } else if (compare(value, end) > 0) {
            System.arraycopy(end, 0, value, 0, 6);
        }
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 6; i++) {
            final int level = i;
            wheels[i] = wheel(new WheelView(context));
            wheels[i].setLabel(LABELS[i], options.isCenterLabel);
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    value[level] = min[level] + index;
                    refresh(level + 1);
                    if (TimePickerView.this.options.timeSelectChangeListener != null) {
                        TimePickerView.this.options.timeSelectChangeListener.onTimeSelectChanged(date());
                    }
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        refresh(0);
        initFrame(row);
    }

    private static int[] fields(Calendar calendar) {
        int[] out = new int[6];
        for (int i = 0; i < 6; i++) {
            out[i] = calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
        }
        return out;
    }

    private static int compare(int[] x, int[] y) {
        for (int i = 0; i < 6; i++) {
            if (x[i] != y[i]) {
                return x[i] < y[i] ? -1 : 1;
            }
        }
        return 0;
    }

    /** True while every wheel before the level stands at the bound. */
    private boolean atBound(int[] bound, int level) {
        for (int i = 0; i < level; i++) {
            if (value[i] != bound[i]) {
                return false;
            }
        }
        return true;
    }

    /** Sets the range of each wheel from the level on, keeping its value within it. */
    private void refresh(int from) {
        for (int i = from; i < 6; i++) {
            int low = i == 0 ? start[0] : i <= 2 ? 1 : 0;
            int high;
            if (i == 0) {
                high = end[0];
            } else if (i == 1) {
                high = 12;
            } else if (i == 2) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(value[0], value[1] - 1, 1);
                high = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                high = i == 3 ? 23 : 59;
            }
            if (atBound(start, i)) {
                low = Math.max(low, start[i]);
            }
            if (atBound(end, i)) {
                high = Math.min(high, end[i]);
            }
            value[i] = Math.max(low, Math.min(high, value[i]));
            min[i] = low;
            List<Integer> items = new ArrayList<>();
            for (int v = low; v <= high; v++) {
                items.add(v);
            }
            wheels[i].setItems(items);
            wheels[i].setCurrentItem(value[i] - low);
        }
    }

    private Date date() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(value[0], value[1] - 1, value[2], value[3], value[4], value[5]);
        return calendar.getTime();
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(date(), clickView);
        }
    }
}
