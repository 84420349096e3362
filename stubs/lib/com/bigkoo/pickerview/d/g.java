/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves. It keeps
 * the shortened names the app calls, with only the members the app uses: d.g = OnTimeSelectListener.
 */
package com.bigkoo.pickerview.d;

import android.view.View;

import java.util.Date;

/** The chosen date, on submit (onTimeSelect). */
public interface g {
    void a(Date date, View v);
}
