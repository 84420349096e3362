/*
 * Binds the seven view fields of BindZhangHaoActivity to their layout views by id, and nulls them
 * again on unbind. The three account rows and the container are typed as RelativeLayout and the
 * empty-state view as LinearLayout, each checked by Utils.findRequiredViewAsType. The two divider
 * lines are looked up as plain View with Utils.findRequiredView. A missing view makes the
 * constructor fail, and because unbind clears the target, a second unbind throws
 * IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class BindZhangHaoActivity_ViewBinding<T extends BindZhangHaoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BindZhangHaoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.weixinPart = Utils.findRequiredViewAsType(source, R.id.weixinPart, "field 'weixinPart'", RelativeLayout.class);
        target.qqPart = Utils.findRequiredViewAsType(source, R.id.QQpart, "field 'qqPart'", RelativeLayout.class);
        target.weiboPart = Utils.findRequiredViewAsType(source, R.id.weiboPart, "field 'weiboPart'", RelativeLayout.class);
        target.noContentLayout = Utils.findRequiredViewAsType(source, R.id.zhangHao_zanWuLayout, "field 'noContentLayout'", LinearLayout.class);
        target.zhangHaoLayout = Utils.findRequiredViewAsType(source, R.id.bind_zhang_haoLayout, "field 'zhangHaoLayout'", RelativeLayout.class);
        // The dividers need no type check, since the activity only toggles their visibility.
        target.topLine = Utils.findRequiredView(source, R.id.zhanghao_topLine, "field 'topLine'");
        target.bottomline=Utils.findRequiredView(source, R.id.bottomline, "field 'bottomline'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Each binding can be unbound once; the cleared target marks it as done.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.weixinPart = null;
        target.qqPart = null;
        target.weiboPart = null;
        target.noContentLayout = null;
        target.zhangHaoLayout = null;
        target.topLine = null;
        target.bottomline=null;
        this.target = null;
    }
}
