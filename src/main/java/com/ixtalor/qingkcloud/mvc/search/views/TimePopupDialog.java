/*
 * A PopupWindow that hosts a SearchPresenter in type 2 mode, showing six fixed time-range tags.
 * The constructor builds the whole window once. A tag click is forwarded to the caller's listener
 * with position 2, and resetTabStyle(String) lets the caller highlight the tag whose text matches.
 */
package com.ixtalor.qingkcloud.mvc.search.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CustomerSearch;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class TimePopupDialog extends PopupWindow {
    private Context context;
    private SearchPresenter presenter;
    /**
     * May be null; it is checked before each forward.
     */
    private ItemClickListener myItemClickListener;

    public TimePopupDialog(Context context, ItemClickListener myItemClickListener) {
        super(context);
        this.context = context;
        this.myItemClickListener = myItemClickListener;
        initWindow();
    }

    private void initWindow() {
        // Inflating with a null root means the layout's root params are not applied, so the window
        // sets its own width and height below.
        final View view = LayoutInflater.from(context).inflate(R.layout.time_pop, null);
        LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.search_timeParent);
        presenter = new SearchPresenter(context);
        List<CustomerSearch> list = new ArrayList<>();
        String[] valueArrays = {"全部", "一天", "三天", "七天", "一个月", "近半年"};
        for (int i = 0; i < valueArrays.length; i++) {
            CustomerSearch search = new CustomerSearch();
            search.setGrade("2");
            search.setHotWords(valueArrays[i]);
            list.add(search);
        }
        // Type 2 hides the presenter's header and makes tag clicks restyle. The inner listener
        // ignores the position it receives and always forwards 2.
        presenter.setData(2, list, false, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (myItemClickListener != null) {
                    myItemClickListener.onItemClick(view, 2);
                }
            }
        });
        LinearLayout.LayoutParams _layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 30 design units are scaled by AutoUtils' per-pixel height ratio and cast down. For
        // example, a ratio of 1.5 gives a 45 px bottom margin.
        _layoutParams.bottomMargin = (int) (AutoUtils.getPercentHeight1px() * 30);
        presenter.setLayoutParams(_layoutParams);
        parentLayout.addView(presenter);
        setContentView(view);
        //设置弹出窗体的宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable());
        //设置弹出窗体外部可点击
        this.setOutsideTouchable(true);
        this.setFocusable(true);
    }

    /***
     * @param text
     */
    public void resetTabStyle(String text) {
        if (presenter != null) {
            KeywordsFlow tabFlow = presenter.getTabView();
            TextView btn = null;
            if (tabFlow != null && !tabFlow.getViewList().isEmpty()) {
                for (int i = 0; i < tabFlow.getViewList().size(); i++) {
                    TextView tempBtn = (TextView) tabFlow.getViewList().get(i);
                    if (tempBtn.getText() != null && text.equals(tempBtn.getText().toString())) {
                        btn = tempBtn;
                        break;
                    }
                }

            }
            // Runs even when no view matched, which clears any earlier highlight.
            presenter.resetTabStyle(2, btn);
        }
    }
}
