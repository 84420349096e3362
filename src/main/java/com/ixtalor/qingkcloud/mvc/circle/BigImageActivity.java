/*
 * Shows images full screen without a toolbar. initData reads three intent extras: a
 * comma-separated list of image URLs, the current number, and the source page. It splits the URLs
 * and removes empty entries. It then builds a BigImgPresenter, which is itself a View, and adds it
 * to the bound parent layout. onClick and initView do nothing here.
 */
package com.ixtalor.qingkcloud.mvc.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.paike.presenter.BigImgPresenter;

import java.util.ArrayList;

public class BigImageActivity  extends BaseActivity{

    private static final String TAGS="BigImageActivity";

    @BindView(value = R.id.bigPic_parentView)
    LinearLayout bigPicParentView;

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.big_pic_layout;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding sets bigPicParentView, which initData needs when it adds the presenter view.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        PrintLog.printDebug(TAGS,"加载图片数据");
        ArrayList<String> urls=new ArrayList<>();
        String  imgurl=getIntent().getStringExtra("imgurl");
        String  currentNum=getIntent().getStringExtra("currentNum");
        String  pageFrom = getIntent().getStringExtra("pageFrom");
        // If imgurl is empty, urls stays empty, but the presenter is still built and added.
        if(!CommonUtils.isEmpty(imgurl)){
        String[] temp = imgurl.split(",");
            for(int m=0,size=temp.length;m<size;m++){
                // For example, "a.jpg,,b.jpg" splits into "a.jpg", "" and "b.jpg", and this check
                // keeps only a.jpg and b.jpg.
                if(!CommonUtils.isEmpty(temp[m])){
                    urls.add(temp[m]);
                }
            }
        }
        // currentNum and pageFrom are passed as raw strings, unparsed and possibly null.
        BigImgPresenter bigPicView= new BigImgPresenter(this,urls,pageFrom,currentNum);

        bigPicParentView.addView(bigPicView);


    }
}
