/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves. It keeps
 * the shortened names the app calls, with only the members the app uses: b.b =
 * TimePickerBuilder, which builds an f.c (TimePickerView).
 */
package com.bigkoo.pickerview.b;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.d.f;
import com.bigkoo.pickerview.d.g;

import java.util.Calendar;

public class b {

    private final com.bigkoo.pickerview.c.a options;

    public b(Context context, g listener) {
        options = new com.bigkoo.pickerview.c.a(context);
        options.timeSelectListener = listener;
    }

    /** setType: which of year, month, day, hour, minute, second show. */
    public b a(boolean[] type) {
        options.type = type;
        return this;
    }

    /** setSubmitText */
    public b a(String text) {
        options.textSubmit = text;
        return this;
    }

    /** setCancelText */
    public b b(String text) {
        options.textCancel = text;
        return this;
    }

    /** setContentTextSize */
    public b i(int size) {
        options.textSizeContent = size;
        return this;
    }

    /** setTitleBgColor */
    public b e(int color) {
        options.titleBgColor = color;
        return this;
    }

    /** setBgColor */
    public b d(int color) {
        options.bgColor = color;
        return this;
    }

    /** setTextColorCenter */
    public b m(int color) {
        options.textColorCenter = color;
        return this;
    }

    /** setTextColorOut */
    public b n(int color) {
        options.textColorOut = color;
        return this;
    }

    /** setSubmitColor */
    public b b(int color) {
        options.submitColor = color;
        return this;
    }

    /** setCancelColor */
    public b c(int color) {
        options.cancelColor = color;
        return this;
    }

    /** setDate: the date shown first. */
    public b a(Calendar date) {
        options.date = date;
        return this;
    }

    /** setRangDate */
    public b a(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    /** isDialog */
    public b a(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    /** isCenterLabel: the unit only beside the middle item (false: beside every item). */
    public b e(boolean isCenterLabel) {
        options.isCenterLabel = isCenterLabel;
        return this;
    }

    /** setTimeSelectChangeListener */
    public b a(f listener) {
        options.timeSelectChangeListener = listener;
        return this;
    }

    /** addOnCancelClickListener */
    public b a(View.OnClickListener listener) {
        options.cancelListener = listener;
        return this;
    }

    /** build */
    public com.bigkoo.pickerview.f.c a() {
        return new com.bigkoo.pickerview.f.c(options);
    }
}
