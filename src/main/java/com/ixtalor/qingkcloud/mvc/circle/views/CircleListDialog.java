/*
 * Shows a dialog listing circles and fills it from a network model. Construction inflates the list
 * layout, attaches an adapter, installs a click handler and sets the content view. It then starts
 * a load through `CircleListModel`, passing itself as the callback, and sizes the window relative
 * to the screen. The adapter starts empty and is filled only when `loadDataSuccess` is called
 * back. Tapping a row toasts the circle's name and closes the dialog.
 */
package com.ixtalor.qingkcloud.mvc.circle.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CircleBean;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.circle.adapter.DialogListAdapter;
import com.ixtalor.qingkcloud.mvc.circle.model.CircleListModel;

import java.util.List;

/**
 * Acts as the load callback for its own data, so the model reports results straight into this
 * dialog's adapter.
 */
public class CircleListDialog extends Dialog implements DataLoadCallback {
    private ListView listView;
    private LayoutInflater inflater;
    private DialogListAdapter adapter;
    private static final String TAG="CircleListDialog";
    private Context context;

    /**
     * Both constructors store the context and inflater before `initView`, which depends on both.
     */
    public CircleListDialog(Context context, int theme) {
        super(context, theme);
        this.context =context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    public CircleListDialog(Context context) {
        super(context);
        this.context =context;
        inflater = LayoutInflater.from(context);
        initView();
    }
    private void initView(){
        PrintLog.printDebug(TAG, "===加载布局文件  ===");
        // Inflated with no parent, because `setContentView` attaches the view to the dialog's
        // window later.
        View view = inflater.inflate(R.layout.circlelist_dialoglayout, null);
        listView= (ListView)view.findViewById(R.id.circleListView);
        adapter = new DialogListAdapter(context);
        listView.setAdapter(adapter);
        // A color of 0 is fully transparent, so tapped rows show no highlight.
        listView.setSelector(new ColorDrawable(0));

       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               PrintLog.printDebug(TAG, "==选择圈子 =");
               // The adapter's item at the tapped position is cast to `CircleBean`. The list
               // passed to `setResultList` must therefore hold `CircleBean` objects, or this
               // throws a `ClassCastException`.
               CircleBean circleBean=(CircleBean)parent.getItemAtPosition(position);
               String circelName=circleBean.getCircelName();
               ToaskShow.showToast(context,"====="+circelName,0);
               dismiss();
           }
       });

        this.setTitle("请选择圈子：");
        this.setContentView(view);

        //请求数据
        new CircleListModel(context,this).loadListData(false);

        // The window takes 80% of the screen width and 60% of its height. On a 1080×1920 screen
        // that is (int)(1080×0.8)=864 by (int)(1920×0.6)=1152 pixels.
        Window w =getWindow();
        WindowManager.LayoutParams lp =w.getAttributes();
        double heightPercent = 0.6;
        double widthPercent = 0.8;
        lp.width =(int)(CommonUtils.getScreenWidth(context)*widthPercent);
        lp.height = (int)(CommonUtils.getScreenHeight(context) * heightPercent);
        w.setAttributes(lp);
    }

    /**
     * On failure only a log line is written. The list stays empty and the dialog stays open.
     */
    @Override
    public void loadDataError(Boolean isClear) {
        PrintLog.printDebug(TAG, "未获取到圈子列表数据");
    }

    @Override
    public void loadDataSuccess(List resultList, int loadtag) {
        PrintLog.printDebug(TAG, "加载数据成功");
        adapter.setResultList(resultList);
        adapter.notifyDataSetChanged();
    }
}
