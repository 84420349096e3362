/*
 * A full-screen page that renders an HTML snippet, passed in the "paike_content" intent extra,
 * inside a web view, with a close image that finishes the activity. There is no toolbar. On KitKat
 * and later the status bar is made translucent, and a bar view sized to the status bar height
 * fills the space beneath it. When the extra is missing or empty, the web view is hidden and a
 * placeholder layout is shown instead.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

/**
 * Title: LiveDetailContentActivity</p>
 * Description:   转播直播的详情页面
 */
public class LiveDetailContentActivity extends BaseActivity {

    @BindView(R.id.detailLine_bar)
    View detailLineBar;
    @BindView(R.id.ann_delImg)
    ImageView annDelImg;
    @BindView(R.id.ann_content)
    BaseWebView webView;
    @BindView(R.id.list_zanWuLayout)
    LinearLayout zanWuLayout;
    @Override
    protected boolean hasToolBar()
    {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KitKat), so older versions keep the
        // normal status bar.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_detail_content;
    }

    @Override
    public void onClick(View v) {
        if (R.id.ann_delImg==v.getId()){
            finish();
        }
    }

    @Override
    public void initView() {
        annDelImg.setOnClickListener(this);
        CommonUtils.setBasicProperties(LiveDetailContentActivity.this,webView);
        setStatusBar();
    }
    /**
     * 设置statusBar
     */
    protected void setStatusBar()
    {

        // Uses the same version check as the translucent flag, so the spacer appears only when the
        // status bar would otherwise overlap the content.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT)
        {
            detailLineBar.setVisibility(View.VISIBLE);
            int height=CommonUtils.getStatusBarHeight(this);
            ViewGroup.LayoutParams params= detailLineBar.getLayoutParams();
            params.height=height;
            detailLineBar.setLayoutParams(params);
            detailLineBar.setBackgroundResource(R.color.detail_bgColor);
        }

    }

    @Override
    public void initData() {
        String  content=getIntent().getStringExtra("paike_content");
        if(!CommonUtils.isEmpty(content)) {
            // The snippet is placed between the prefix from webView.stringToHtml() and the closing
            // body and html tags to form a whole page.
            String html = webView.stringToHtml() + content + "</body>\n" +
                    "</html>";
            PrintLog.printDebug(TAG, "html:" + html);
            webView.loadHtml(webView, html);
        }else {
            webView.setVisibility(View.GONE);
            zanWuLayout.setVisibility(View.VISIBLE);
        }
    }
}
