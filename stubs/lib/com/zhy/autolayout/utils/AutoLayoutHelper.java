/*
 * Stand-in for AutoLayout (com.zhy.autolayout), which no registry serves: only the members the app
 * calls. A layout that makes its children's LayoutParams AutoLayoutParams calls adjustChildren()
 * before measuring: each child's values that its XML gave in px (design px of the 720x1280
 * design) are scaled to the screen, once.
 */
package com.zhy.autolayout.utils;

import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoLayoutHelper {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final ViewGroup host;

    public AutoLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    public void adjustChildren() {
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof AutoLayoutParams) {
                AutoLayoutInfo info = ((AutoLayoutParams) params).getAutoLayoutInfo();
                if (info != null) {
                    info.fillAttrs(child);
                }
            }
        }
    }

    public static AutoLayoutInfo getAutoLayoutInfo(AttributeSet attrs) {
        return attrs == null ? null : new AutoLayoutInfo(attrs);
    }

    public interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    /** The px values a child's XML gives, applied once scaled. */
    public static class AutoLayoutInfo {
        private final Integer width;
        private final Integer height;
        private final Integer[] margins;
        private final Integer[] paddings;
        private final Integer textSize;
        private boolean applied;

        AutoLayoutInfo(AttributeSet attrs) {
            width = px(attrs, "layout_width");
            height = px(attrs, "layout_height");
            Integer margin = px(attrs, "layout_margin");
            margins = new Integer[]{or(px(attrs, "layout_marginLeft"), margin), or(px(attrs, "layout_marginTop"), margin),
                    or(px(attrs, "layout_marginRight"), margin), or(px(attrs, "layout_marginBottom"), margin)};
            Integer padding = px(attrs, "padding");
            paddings = new Integer[]{or(px(attrs, "paddingLeft"), padding), or(px(attrs, "paddingTop"), padding),
                    or(px(attrs, "paddingRight"), padding), or(px(attrs, "paddingBottom"), padding)};
            textSize = px(attrs, "textSize");
        }

        private static Integer or(Integer value, Integer fallback) {
            return value != null ? value : fallback;
        }

        private static Integer px(AttributeSet attrs, String name) {
            String value = attrs.getAttributeValue(ANDROID, name);
            if (value == null || !value.endsWith("px")) {
                return null;
            }
            try {
                return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        void fillAttrs(View view) {
            // Values are applied only once, so a later change of screen size is not taken up;
            // AutoLayout sets them again on each measure.
            if (applied) {
                return;
            }
            applied = true;
            float w = AutoUtils.getPercentWidth1px();
            float h = AutoUtils.getPercentHeight1px();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (width != null) {
                params.width = Math.round(width * w);
            }
            if (height != null) {
                params.height = Math.round(height * h);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
                if (margins[0] != null) m.leftMargin = Math.round(margins[0] * w);
                if (margins[1] != null) m.topMargin = Math.round(margins[1] * h);
                if (margins[2] != null) m.rightMargin = Math.round(margins[2] * w);
                if (margins[3] != null) m.bottomMargin = Math.round(margins[3] * h);
            }
            view.setPadding(paddings[0] != null ? Math.round(paddings[0] * w) : view.getPaddingLeft(),
                    paddings[1] != null ? Math.round(paddings[1] * h) : view.getPaddingTop(),
                    paddings[2] != null ? Math.round(paddings[2] * w) : view.getPaddingRight(),
                    paddings[3] != null ? Math.round(paddings[3] * h) : view.getPaddingBottom());
            if (textSize != null && view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * w);
            }
            view.setLayoutParams(params);
        }
    }
}
