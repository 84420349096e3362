/*
 * Frame layout that saves the left, top and right system-window insets into mInsets. It then
 * passes the parent a copy with those three sides set to 0, so only the bottom inset still pads
 * its children. Callers read the saved values through getInsets, which returns the live array;
 * slot 3 is never written here and stays 0.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public final class InsetFrameLayout extends FrameLayout {
	private int[]  mInsets = new int[4];
	public InsetFrameLayout(Context context) {
		super(context);
	}

	public InsetFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InsetFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final int[] getInsets() {
		return mInsets;
	}

	//调用当窗口改变大小后系统会调用该方法。这样不是我们想要的，所以需要修改Rect参数来防止重写。
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected final boolean fitSystemWindows(Rect rect) {
		if (Build.VERSION.SDK_INT >= 19) {
			mInsets[0] = rect.left;
			mInsets[1] = rect.top;
			mInsets[2] = rect.right;
			rect.left = 0;
			rect.top = 0;
			rect.right = 0;
		}

		return super.fitSystemWindows(rect);
	}

	//Android 4.4 引入了状态栏透明后, 该函数用来适配状态栏。
	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
	@Override
	public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
		// From API 20 the system delivers insets here, so the bottom inset is kept and the other
		// three are replaced with 0 before super runs.
		if (Build.VERSION.SDK_INT >= 20) {
			mInsets[0] = insets.getSystemWindowInsetLeft();
			mInsets[1] = insets.getSystemWindowInsetTop();
			mInsets[2] = insets.getSystemWindowInsetRight();
			WindowInsets localWindowInsets = super.onApplyWindowInsets(
					insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
			return localWindowInsets;
		}
		return insets;
	}
}
