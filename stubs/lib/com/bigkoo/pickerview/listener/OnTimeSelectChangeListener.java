/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves, under the
 * library's own names, with only the members the app uses.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** The date the wheels show, on every wheel change. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
