/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves. It keeps
 * the shortened names the app calls, with only the members the app uses: f.b = OptionsPickerView,
 * up to three linked option wheels (the second lists options2.get(first), the third
 * options3.get(first).get(second)); a wheel with no list is hidden.
 */
package com.bigkoo.pickerview.f;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

public class b extends a {

    private final List<WheelView> wheels = new ArrayList<>();
    private List<?> options2;
    private List<?> options3;

    public b(com.bigkoo.pickerview.c.a options) {
        super(options);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            row.addView(new WheelView(context), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        View frame = initFrame(row);
        // Wheels of a custom layout are found here by type, in layout order, while the library
        // looks them up by its own wheel ids.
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

    /** setPicker(options1) */
    public void a(List<?> options1) {
        a(options1, null, null);
    }

    /** setPicker(options1, options2, options3) */
    public void a(List<?> options1, List<?> options2, List<?> options3) {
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

    /** returnData: hands the chosen indexes to the select listener. */
    public void m() {
        returnData();
    }

    @Override
    protected void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.a(current(0), current(1), current(2), clickView);
        }
    }
}
