/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves. It keeps
 * the shortened names the app calls, with only the members the app uses: b.a =
 * OptionsPickerBuilder, which builds an f.b (OptionsPickerView).
 */
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.d.e;

public class a {

    private final com.bigkoo.pickerview.c.a options;

    public a(Context context, e listener) {
        options = new com.bigkoo.pickerview.c.a(context);
        options.optionsSelectListener = listener;
    }

    /** setSubmitColor */
    public a a(int color) {
        options.submitColor = color;
        return this;
    }

    /** setCancelColor */
    public a b(int color) {
        options.cancelColor = color;
        return this;
    }

    /** setSubmitText */
    public a a(String text) {
        options.textSubmit = text;
        return this;
    }

    /** setCancelText */
    public a b(String text) {
        options.textCancel = text;
        return this;
    }

    /** setBgColor */
    public a e(int color) {
        options.bgColor = color;
        return this;
    }

    /** setTitleBgColor */
    public a f(int color) {
        options.titleBgColor = color;
        return this;
    }

    /** setTextColorCenter */
    public a l(int color) {
        options.textColorCenter = color;
        return this;
    }

    /** setTextColorOut */
    public a m(int color) {
        options.textColorOut = color;
        return this;
    }

    /** setLayoutRes: a custom layout holding the wheels, handed to the listener once inflated. */
    public a a(int layoutRes, com.bigkoo.pickerview.d.a customListener) {
        options.layoutRes = layoutRes;
        options.customListener = customListener;
        return this;
    }

    /** build */
    public com.bigkoo.pickerview.f.b a() {
        return new com.bigkoo.pickerview.f.b(options);
    }
}
