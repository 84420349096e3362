/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves, under the
 * library's own names, with only the members the app uses: OptionsPickerView, up to
 * three linked option wheels (the second lists options2.get(first), the third
 * options3.get(first).get(second)); a wheel with no list is hidden.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView extends BasePickerView {

    private final List<WheelView> wheels = new ArrayList<>();
    private List<?> options2;
    private List<?> options3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            row.addView(new WheelView(context), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        View frame = initFrame(row);
        findWheels(options.layoutRes != 0 ? frame : row, wheels);
        for (int i = 0; i < wheels.size(); i++) {
            final int level = i;
            wheel(wheels.get(i)).setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    linkFrom(level + 1);
                }
            });
        }
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<?> options2, List<?> options3) {
        this.options2 = options2;
        this.options3 = options3;
        show(0, options1);
        linkFrom(1);
    }

    private void linkFrom(int level) {
        if (level <= 1) {
            show(1, options2 == null ? null : (List<?>) options2.get(current(0)));
        }
        if (level <= 2) {
            show(2, options3 == null ? null : (List<?>) ((List<?>) options3.get(current(0))).get(current(1)));
        }
    }

    private void show(int level, List<?> items) {
        if (level < wheels.size()) {
            wheels.get(level).setItems(items);
            wheels.get(level).setVisibility(items == null ? View.GONE : View.VISIBLE);
        }
    }

    private int current(int level) {
        return level < wheels.size() ? wheels.get(level).getCurrentItem() : 0;
    }

    /** Hands the chosen indexes to the select listener. */
    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(current(0), current(1), current(2), clickView);
        }
    }
}
