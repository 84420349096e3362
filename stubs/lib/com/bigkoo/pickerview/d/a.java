/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves. It keeps
 * the shortened names the app calls, with only the members the app uses: d.a = CustomListener.
 */
package com.bigkoo.pickerview.d;

import android.view.View;

/** Called with the picker's custom layout once it is inflated (customLayout). */
public interface a {
    void a(View v);
}
