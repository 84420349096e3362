/*
 * A text view that reads one boolean from the FontTextV styleable when it is built, using true
 * when the attribute is absent. setTypeface simply delegates to AppCompatTextView.
 */
package com.ixtalor.qingkcloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.ixtalor.qingkcloud.R;

public class FontTextView extends AppCompatTextView {

    private boolean fontEnabled;

    public FontTextView(Context paramContext) {
        // Chains to the three-argument constructor with null attributes, so the flag falls back to
        // true.
        this(paramContext, null);
    }

    public FontTextView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public FontTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        // paramInt is passed as the default style attribute, with no default style resource. Index
        // 0 is the styleable's first attribute.
        TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.FontTextV, paramInt, 0);
        this.fontEnabled = localTypedArray.getBoolean(0, true);
        // The TypedArray must not be read after recycle.
        localTypedArray.recycle();
    }


    @Override
    public void setTypeface(@Nullable Typeface paramTypeface) {
        super.setTypeface(paramTypeface);
    }
}
