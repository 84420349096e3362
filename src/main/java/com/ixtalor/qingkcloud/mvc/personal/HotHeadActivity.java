/*
 * Grid of twelve bundled avatar images to choose from. initData turns the resource array into
 * ImgBean items with ids "1" to "12" in array order and hands them to HotHeadAdapter, together
 * with the preselected id from the "select_hot_img" extra. The toolbar's more button, relabelled
 * as confirm, returns the adapter's currentCheck under "checked_view" with RESULT_OK. With nothing
 * selected it shows a toast instead. joinExitButton finishes without setting a result.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ImgBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.personal.adapter.HotHeadAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotHeadActivity extends BaseActivity {
    private static final String TAGS = "HotHeadActivity";

    @BindView(R.id.hotHead_gridView)
    GridView picGridView;

    private HotHeadAdapter adapter;

    /**
     * setDatas appends to this list rather than replacing it.
     */
    private List<ImgBean> dataList = new ArrayList<ImgBean>();

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_head;
    }

    @Override
    protected String setTitle() {
        return "选择头像";
    }

    @Override
    protected boolean hasBackButton() {
        // No back button; joinExitButton serves as the close action.
        return false;
    }

    @Override
    public void initView() {
        showLoadingDialog(true);
        serachButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        feedBackButton.setVisibility(View.GONE);

        // moreButton is hidden along with the others, then relabelled and shown again as the
        // confirm button.
        moreButton.setText("确定");
        moreButton.setVisibility(View.VISIBLE);
        joinExitButton.setVisibility(View.VISIBLE);

        joinExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotHeadActivity.this.finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null currentCheck only shows a toast and the screen stays open. If the adapter
                // doesn't exist yet, the click does nothing.
                if(adapter != null && adapter.currentCheck == null){
                    ToaskShow.showToast(HotHeadActivity.this, "您尚未选中头像",0 );
                }else if(adapter != null){
                    Intent intent = new Intent(HotHeadActivity.this, PersonMessageActivity.class);
                    // The Intent goes back through setResult, so PersonMessageActivity is not
                    // started here; the caller reads "checked_view" from it.
                    intent.putExtra("checked_view", adapter.currentCheck);
                    setResult(RESULT_OK, intent);
                    PrintLog.printDebug(TAGS, "执行完毕 下一步 ");
                    HotHeadActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        // 热门头像资源，为资源文件夹的ID
        int[] headResourceIds = {R.mipmap.head_img_11, R.mipmap.head_img_6, R.mipmap.head_img_10,R.mipmap.head_img_5,
                R.mipmap.head_img_12, R.mipmap.head_img_7,R.mipmap.head_img_13,R.mipmap.head_img_8,
                R.mipmap.head_img_14, R.mipmap.head_img_9,R.mipmap.head_img_0,R.mipmap.head_img_1};
        setDatas(headResourceIds);
        // selectId is null when the extra is absent and is handed to the adapter as is.
        String selectId = getIntent().getStringExtra("select_hot_img");
        adapter = new HotHeadAdapter(this, selectId);
        adapter.setResultList(dataList);
        picGridView.setAdapter(adapter);

        showLoadingDialog(false);

    }

    @Override
    public void onClick(View v) {

    }

    private void setDatas(int[] headResourceIds) {
        int length = headResourceIds.length;
        for (int i = 0; i < length; i++) {
            ImgBean bean = new ImgBean();
            // Ids are 1-based positions in the array: head_img_11 at index 0 gets "1", and
            // head_img_1 at index 11 gets "12".
            bean.setImage_id(Integer.toString(i + 1));
            bean.setDrawableId(headResourceIds[i]);
            dataList.add(bean);
        }
    }

}
