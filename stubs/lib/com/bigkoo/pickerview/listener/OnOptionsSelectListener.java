/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves, under the
 * library's own names, with only the members the app uses.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** The chosen index of each option wheel. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
