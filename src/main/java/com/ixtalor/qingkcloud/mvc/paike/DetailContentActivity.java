/*
 * Full-screen page with a WebView and a close image and no title bar; the close image finishes the
 * activity, and the "content" intent extra is only written to the log.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.helper.CommonUtils;

public class DetailContentActivity extends BaseActivity {

    private static final String TAG = "DetailContentActivity";

    @BindView(R.id.detailContent)
    WebView webView;

    @BindView(R.id.pkxq_delImg)
    ImageView pkxqDelImg;

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_content;
    }

    @Override
    public void initView() {
        // CommonUtils configures the WebView; the close image's clicks go to this activity's own
        // onClick below.
        CommonUtils.setBasicProperties(this,webView);
        pkxqDelImg.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Log.e(TAG,"CONTENT :" + getIntent().getStringExtra("content"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pkxq_delImg:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding follows super.onCreate because ButterKnife resolves the @BindView fields from
        // the activity's window, so the layout must already be set.
        ButterKnife.bind(this);
    }
}
