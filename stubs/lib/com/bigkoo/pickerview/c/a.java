/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves. It keeps
 * the shortened names the app calls, with only the members the app uses: c.a = PickerOptions, what
 * the builders collect for the views.
 */
package com.bigkoo.pickerview.c;

import android.content.Context;
import android.view.View;

import java.util.Calendar;

public class a {
    public final Context context;
    public boolean isDialog;
    public boolean isCenterLabel = true;
    public int layoutRes;
    public com.bigkoo.pickerview.d.a customListener;
    public com.bigkoo.pickerview.d.e optionsSelectListener;
    public com.bigkoo.pickerview.d.g timeSelectListener;
    public com.bigkoo.pickerview.d.f timeSelectChangeListener;
    public View.OnClickListener cancelListener;

    public String textSubmit = "确定";
    public String textCancel = "取消";
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int titleBgColor = 0xFFF5F5F5;
    public int bgColor = 0xFFFFFFFF;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int textSizeContent = 18;

    /** Which of year, month, day, hour, minute, second the time picker shows. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public a(Context context) {
        this.context = context;
    }
}
