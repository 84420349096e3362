/*
 * Shows the header block for one app: icon, name, description, news and fan counts, and a follow
 * toggle. The constructor inflates the layout, binds the views and wires the follow button.
 * setDetailDatas must then be called, because it stores the bean that both click paths read, and
 * only it attaches the icon's click listener. Tapping the follow button asks FollowModel to follow
 * or unfollow; on success, both the button and the stored bean are updated. Tapping the icon opens
 * the app's URL through the webView route.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.discovery.presenters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.AppBean;
import com.ixtalor.qingkcloud.general.listener.StringActionListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.transform.RoundedCornersTransformation;
import com.ixtalor.qingkcloud.mvc.mainstation.discovery.model.FollowModel;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Describe:APP头部信息
 */

public class AppTopPresenter extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "AppTopPresenter";
    @BindView(R.id.info_appIconView)
    ImageView infoAppIconView;
    @BindView(R.id.info_appNameView)
    TextView infoAppNameView;
    @BindView(R.id.info_followImgView)
    ImageView infoFollowImgView;
    @BindView(R.id.info_followStatusView)
    TextView infoFollowStatusView;
    @BindView(R.id.info_followLayout)
    LinearLayout infoFollowLayout;
    @BindView(R.id.info_newsCount)
    TextView infoNewsCount;
    @BindView(R.id.info_fansCount)
    TextView infoFansCount;
    @BindView(R.id.info_desView)
    TextView infoDesView;

    /**
     * Created on the first follow click and reused for every later click.
     */
    private FollowModel followModel;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Bean last passed to setDetailDatas; its attention status is overwritten after each
     * successful follow or unfollow, so it matches the button.
     */
    private AppBean currentBean;

    public AppTopPresenter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        PrintLog.printDebug(TAG, "加载APP页头信息");
        // Inflates into this view itself, so the layout's children become children of this
        // LinearLayout; binding has to come after inflation because it finds the views by id.
        inflater.inflate(R.layout.appinfo_topview, this);
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        infoFollowLayout.setOnClickListener(this);
    }

    /**
     * Fills every header view from the bean and keeps it for the click handlers; calling it again
     * replaces the shown app.
     */
    public void setDetailDatas(AppBean appBean) {
        this.currentBean = appBean;
        infoAppNameView.setText(appBean.getAppName());
        infoDesView.setText("简介：" + appBean.getAppDescription());
        infoNewsCount.setText(appBean.getNewsCount());
        infoFansCount.setText(appBean.getFansCount());
        // Status "1" shows the followed look; any other value, null included, shows the unfollowed
        // one.
        setFollowStatus(appBean.getAttentionStatus());
        if (!CommonUtils.isEmpty(appBean.getAppIcon())) {
            // A non-empty icon URL is loaded with the default circle image shown while loading and
            // on error. Both sides are 180 design units times the width factor, so the icon stays
            // square, and RGB_565 stores no alpha channel, using 2 bytes per pixel instead of 4.
            Picasso.with(context).load(appBean.getAppIcon())
                    .placeholder(R.mipmap.circledefault)
                    .error(R.mipmap.circledefault)
                    .resize((int) (AutoUtils.getPercentWidth1px() * 180), (int) (AutoUtils.getPercentWidth1px() * 180))
                    .centerCrop()
                    .config(Bitmap.Config.RGB_565)
                    //此处设置圆角头像
                    .transform(new RoundedCornersTransformation(16, 0))
                    .into(infoAppIconView);
        } else {
            // Without an icon URL a bundled default image gets the same size, crop, colour format
            // and corner transform, so both cases look alike.
            Picasso.with(context).load(R.mipmap.search_default)
                    .resize((int) (AutoUtils.getPercentWidth1px() * 180), (int) (AutoUtils.getPercentWidth1px() * 180))
                    .centerCrop()
                    .config(Bitmap.Config.RGB_565)
                    .transform(new RoundedCornersTransformation(16, 0))
                    .into(infoAppIconView);
        }
        // The icon becomes clickable only once a bean is set, since its click handler reads the
        // bean's URL.
        infoAppIconView.setOnClickListener(this);
    }

    /**
     * 改变关注状态
     */
    private void changeFollowStatus() {
        PrintLog.printDebug(TAG, "改变关注状态");
        if (followModel == null) {
            followModel = new FollowModel();
        }
        // The direction comes from the button's current text, not from the bean: text "关注" sends a
        // follow, and any other text sends an unfollow. setFollowStatus is what keeps that text in
        // step with the status.
        if ("关注".equals(infoFollowStatusView.getText().toString())) {
            followModel.follow(context, currentBean.getAppId(), new StringActionListener() {
                @Override
                public void onDoneWithValue(String value) {
                    // Only the value callback updates the button and the bean; onDone is empty, so
                    // if only onDone is called the button stays as it was.
                    setFollowStatus("1");
                    currentBean.setAttentionStatus("1");
                }

                @Override
                public void onDone() {
                }
            });
        } else {
            followModel.unFollow(context, currentBean.getAppId(), new StringActionListener() {
                @Override
                public void onDoneWithValue(String value) {
                    setFollowStatus("0");
                    currentBean.setAttentionStatus("0");
                }

                @Override
                public void onDone() {
                }
            });
        }
    }

    /**
     * Switches icon, label and background together; the label it sets is the text
     * changeFollowStatus reads on the next tap.
     */
    private void setFollowStatus(String status) {
        if ("1".equals(status)) {
            infoFollowImgView.setImageResource(R.mipmap.site_qxgzhu);
            infoFollowStatusView.setText("已关注");
            infoFollowLayout.setBackgroundResource(R.drawable.site_qxgz_bg);
        } else {
            infoFollowImgView.setImageResource(R.mipmap.site_guanzhu);
            infoFollowStatusView.setText("关注");
            infoFollowLayout.setBackgroundResource(R.drawable.site_guanzhu_bg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_followLayout:
                // The click stops here when skipLoginPage returns true, and a tap that isFastClick
                // reports as too quick is dropped, so rapid repeats do not each start a request.
                if (CommonUtils.skipLoginPage(context)) return;
                if (CommonUtils.isFastClick()) return;
                changeFollowStatus();
                break;

            case R.id.info_appIconView:
                // A non-empty URL is percent-encoded as UTF-8 and passed as the url parameter of
                // the webView route; an empty or null URL makes the tap do nothing.
                String url = currentBean.getAppUrl();
                HashMap<String, String> paramMap = new HashMap<>();
                try {
                    if (!CommonUtils.isEmpty(url)) {
                            paramMap.put("url", URLEncoder.encode(url, "utf-8"));
                        RouteHelper.buildRouteUrl(context, "webView", paramMap,true);
                    }
                } catch (Exception e) {
                    // An encoding or routing failure is only logged; the user sees nothing.
                    PrintLog.printDebug(TAG,"errorInfo :" + e);
                }
                break;
        }
    }
}
