/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves, under the
 * library's own names, with only the members the app uses.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called with the picker's custom layout once it is inflated. */
public interface CustomListener {
    void customLayout(View v);
}
