/*
 * Hosts a MyInfoFragement declared in the layout, with no toolbar and, on API 19 and above, a
 * translucent status bar. initView looks the fragment up by id, and on each resume the activity
 * asks CommonUtils whether unread messages exist and tells the fragment to show or hide its
 * indicator.
 */
package com.ixtalor.qingkcloud.mvc.homepage;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.listener.ShowHideListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.MyInfoFragement;

public class MyInfoActivity extends BaseActivity {



    private MyInfoFragement fragment;

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Sets the inherited pageCode before the content layout is applied.
        pageCode="usercenter";
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older versions skip it.
        if(Build.VERSION.SDK_INT >= 19){
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_myinfo;
    }


    @Override
    public void initView() {
        // The fragment comes from the layout; onResume's listener calls into this field, so it
        // relies on initView having run.
        fragment = (MyInfoFragement) getFragmentManager().findFragmentById(R.id.myInfoFragement);

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the indicator follows messages read elsewhere.
        CommonUtils.isHasUnreadMessage(MyInfoActivity.this, new ShowHideListener() {
            @Override
            public void onShow() {
                fragment.setShowXiaoXi(true);
            }

            @Override
            public void onHide() {
                fragment.setShowXiaoXi(false);
            }
        });

    }
}
