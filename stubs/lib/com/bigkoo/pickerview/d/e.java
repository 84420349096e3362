/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves. It keeps
 * the shortened names the app calls, with only the members the app uses: d.e = OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.d;

import android.view.View;

/** The chosen index of each option wheel (onOptionsSelect). */
public interface e {
    void a(int options1, int options2, int options3, View v);
}
