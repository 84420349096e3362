/*
 * Stand-in for the date selector dialog of the summerxia "dateselector" widget library (not served
 * by a registry), with the members the app calls. A real picker: year, month and day wheels
 * (NumberPicker) and a save button that reports the date as "yyyy-MM-dd".
 */
package com.summerxia.dateselector.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DateTimeSelectorDialogBuilder extends Dialog {

    public interface OnSaveListener {
        void onSaveSelectedDate(String selectedDate);
    }

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private OnSaveListener onSaveListener;

    private DateTimeSelectorDialogBuilder(Context context) {
        super(context);
        Calendar now = Calendar.getInstance();
        year = picker(context, 1900, now.get(Calendar.YEAR), now.get(Calendar.YEAR));
        month = picker(context, 1, 12, now.get(Calendar.MONTH) + 1);
        day = picker(context, 1, 31, now.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
        fitDays.onValueChange(month, 0, month.getValue());

        setContent(this, context, new Runnable() {
            @Override
            public void run() {
                if (onSaveListener != null) {
                    onSaveListener.onSaveSelectedDate(getSelectedDate());
                }
            }
        }, year, month, day);
    }

    /**
     * The dialog's content (the location selector has the same): the wheels in a row and a save
     * button under them, which runs onSave and closes the dialog.
     */
    static void setContent(final Dialog dialog, Context context, final Runnable onSave, NumberPicker... pickers) {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (NumberPicker picker : pickers) {
            wheels.addView(picker);
        }
        Button save = new Button(context);
        save.setText("确定");
        save.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onSave.run();
                dialog.dismiss();
            }
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(wheels);
        root.addView(save, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
    }

    static NumberPicker picker(Context context, int min, int max, int value) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return p;
    }

    public static DateTimeSelectorDialogBuilder getInstance(Context context) {
        return new DateTimeSelectorDialogBuilder(context);
    }

    public void setOnSaveListener(OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    private String getSelectedDate() {
        return String.format(Locale.US, "%04d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
    }
}
