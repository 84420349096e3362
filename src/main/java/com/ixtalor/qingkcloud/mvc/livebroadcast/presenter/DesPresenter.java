/*
 * Shows a live broadcast's introduction. The constructor inflates the news detail layout into this
 * RelativeLayout, binds its views with ButterKnife and sets up the web view. setContent then fills
 * the title and, when there is body text, renders it in the web view in place of the empty-state
 * layout. The hasSetData flag lets a caller fill the page once and skip later calls.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.presenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.JavaScriptInterface;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Describe:直播介绍Presenter
 */
public class DesPresenter extends RelativeLayout {

    private Context context;

    public DesPresenter(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    @BindView(R.id.newsblog_content)
    BaseWebView webView;

    @BindView(R.id.list_zanWuLayout)
    LinearLayout zanWuLayout;

    @BindView(R.id.liveBro_titleView)
    TextView titleView;

    @BindView(R.id.newsblog_detailLayout)
    RelativeLayout rootLayout;

    /**
     * Becomes true on the first setContent call, even when the content is empty, so a caller that
     * checks it will not fill the page again.
     */
    private boolean hasSetData = false;

    public boolean isHasSetData() {
        return hasSetData;
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.activity_news_blog_detail, this);
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        CommonUtils.setBasicProperties(context, webView);
        webView.setPageType("mixLive");
        rootLayout.setBackgroundColor(Color.WHITE);
    }

    /**
     * 设置正文内容
     *
     * @param content
     */
    public void setContent(String content, String title) {
        hasSetData = true;
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
        if (!CommonUtils.isEmpty(content)) {
            // The body is framed by the web view's own HTML prefix and the closing body and html
            // tags, so content is expected to be an HTML fragment.
            String html = webView.stringToHtml() + content + "" +
                    "</body>\n" +
                    "</html>";
            webView.loadHtml(webView, html);
            webView.addJavascriptInterface(new JavaScriptInterface(context), "imagelistner");
            webView.setVisibility(VISIBLE);
            // When content is empty the web view and empty-state layout keep their current
            // visibility, and only the title changes.
            zanWuLayout.setVisibility(GONE);
        }
    }
}
