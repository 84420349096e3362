/*
 * Builds and shows a drop-down list of selectable statuses anchored below a view.
 * showCivilizationStatusPop must run first: it inflates the content, fills a RecyclerView from a
 * fresh StautsDataHelper and stores the popup in easyPopup, which showPopuView then displays and
 * destroy dismisses. Picking a row updates the helper's shared list, reports the row's name and
 * type to the ChooseStatusListener and pushes the updated list back into the adapter. Closing the
 * popup by any route reports dimiss to the same listener.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.StatusBean;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.StatusAdater;
import com.ixtalor.qingkcloud.widget.popup.CustomPopup;

import java.util.List;

/**
 * <p/>
 * 描述：活动状态提示
 */

public class StatusViewHelper {
    private Context ctx;
    private CustomPopup easyPopup;
    private List<StatusBean> statusBeanList;
    private StautsDataHelper stautsDataHelper;
    private StatusAdater statusAdater;
    private int statuColor;

    public StatusViewHelper setStatuColor(int statuColor) {
        this.statuColor = statuColor;
        return this;
    }

    public StatusViewHelper(Context ctx) {
        this.ctx = ctx;

    }


    /**
     * Each call builds a new data helper, adapter and popup, replacing the ones stored by the
     * previous call; nothing appears on screen until showPopuView is called.
     */
    public void showCivilizationStatusPop(View textView, int civType, ChooseStatusListener statusListener){
        View view = LayoutInflater.from(ctx).inflate(R.layout.view_civilization_status, null);
        view.findViewById(R.id.view_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (easyPopup != null) easyPopup.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rcy_status);
        stautsDataHelper = new StautsDataHelper();
        statusBeanList = stautsDataHelper.getCiviLizatioinStatus(civType);
        // When the anchor is a TextView, its trimmed text preselects the entry with the same name,
        // so the list opens on the current choice; if no name matches, every entry ends up
        // unselected.
        if (textView instanceof TextView) {
            TextView textView1 = (TextView) textView;
            String text = textView1.getText().toString().trim();
            stautsDataHelper.changeSelectData(text);
        }
        statusAdater = new StatusAdater(R.layout.item_status, statusBeanList);
        recyclerView.setAdapter(statusAdater);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        recyclerView.setLayoutManager(linearLayoutManager);
        statusAdater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener a tap does nothing, not even closing the popup.
                if (statusListener == null) return;
                if (easyPopup != null) easyPopup.dismiss();
                StatusBean statusBean = (StatusBean) adapter.getItem(position);
                // The helper marks the tapped entry selected in the same list the adapter was
                // built from, and that list is handed back through setNewData to redraw the
                // selection.
                List<StatusBean> list = stautsDataHelper.changeSelectData(statusBean);
                statusListener.getSelectStatusAndKey(statusBean.getName(), statusBean.getType());
                statusAdater.setNewData(list);
            }
        });
        createEasyPopup(view, statusListener);

    }

     /**
      * getSelectStatusAndKey receives the picked entry's name and its type string; dimiss is
      * called from the popup's dismiss listener whenever the popup closes.
      */
     public interface ChooseStatusListener{
        void getSelectStatusAndKey(String status, String key);
        void dimiss();
    }


    /**
     * Does nothing until showCivilizationStatusPop has created the popup; the popup spans the full
     * width below the anchor with no offset.
     */
    public void showPopuView(View textView) {
        if (easyPopup != null) {
            easyPopup.show(textView, CustomPopup.BELOW, CustomPopup.CENTER, 0, 0);
        }
    }


    /**
     * The dismiss listener is attached here, so it fires for a tap on the space area, for an item
     * pick and for destroy alike.
     */
    protected void createEasyPopup(View view, ChooseStatusListener statusListener) {
        easyPopup = CustomPopup.builder()
                .setContentView(view)
                .setWidth(LinearLayout.LayoutParams.MATCH_PARENT)
                .setFocusable(true)
                .build();
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (statusListener == null) return;
                statusListener.dimiss();
            }
        });
    }


    /**
     * Dismisses only a popup that is currently showing; that dismissal still reaches the dimiss
     * callback.
     */
    public void destroy() {
        if (easyPopup != null && easyPopup.isShowing()) {
            easyPopup.dismiss();
        }
    }

}
