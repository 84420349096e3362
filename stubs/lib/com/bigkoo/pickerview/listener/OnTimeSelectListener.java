/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves, under the
 * library's own names, with only the members the app uses.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** The chosen date, on submit. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
