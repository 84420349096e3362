/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves. It keeps
 * the shortened names the app calls, with only the members the app uses: d.f = OnTimeSelectChangeListener.
 */
package com.bigkoo.pickerview.d;

import java.util.Date;

/** The date the wheels show, on every wheel change (onTimeSelectChanged). */
public interface f {
    void a(Date date);
}
