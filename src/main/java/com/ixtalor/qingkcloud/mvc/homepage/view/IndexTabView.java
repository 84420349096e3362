/*
 * Builds one bottom-navigation tab from a BottomNavbar entry, made of an icon TextView and a title
 * TextView inflated from a layout. Construction draws the tab in its unselected state. A click
 * calls changeToPage, which asks the static HomePageActivity instance to switch fragments and then
 * redraws this tab as selected. setTabIcon maps the entry's recommend type to an icon string
 * resource, picks the selected or plain variant, and then colours both texts.
 * HomePageActivity.homePageActivityInstance must be set by the time a tab is clicked.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.BottomNavbar;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Describe: 首页底部导航
 */
public class IndexTabView extends LinearLayout {

    private static final String LOG_TAG=IndexTabView.class.getSimpleName();
    /**
     * The navigation entry this tab represents; its recommend type selects both the icon and the
     * destination page.
     */
    private BottomNavbar tabBar;
    @BindView(R.id.tab_iconView)
    TextView tabIconView;
    @BindView(R.id.tab_nameView)
    TextView tabNameView;
    /***默认图标颜色*/
    private String defaultColorString = "#b2b2b2";
    /**
     * Fixed grey used for the unselected title, while the icon uses defaultColorString instead.
     */
    private String defaultTextColorString = "#999999";

    /**
     * Only the superclass is set up here: no layout is inflated, and tabBar and context stay null.
     */
    public IndexTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Kept for inflating the layout and for the theme colour calls in setTabIcon.
     */
    private Context context;

    public BottomNavbar getTabBar() {
        return tabBar;
    }

    public IndexTabView(Context context, BottomNavbar tabBar) {
        super(context);
        this.context = context;
        this.tabBar = tabBar;
        initView();
    }

    private void initView() {
        PrintLog.printDebug(LOG_TAG,"----实例化底部导航---"+tabBar.getRecommendType());
        // Inflation must come before ButterKnife.bind, which looks up tab_iconView and
        // tab_nameView among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.index_tab_layout, this);
        ButterKnife.bind(this);
        AutoUtils.autoSize(this);
        tabNameView.setText(tabBar.getTitle());
        // New tabs start out drawn as unselected.
        setTabIcon(false);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeToPage();
            }
        });


    }

    /**
     * 转换底部跳转
     */
    public void changeToPage() {
        String position = tabBar.getPosition();
        String position2="http://mall.qingk.cn/".equals(tabBar.getRecommendType())?tabBar.getTargetUrl():position;


        // Reads the static activity instance, so this throws NullPointerException if no
        // HomePageActivity has set it.
        HomePageActivity.homePageActivityInstance.changeToFragment(tabBar.getRecommendType(), position2);
        HomePageActivity.homePageActivityInstance.changeIcon(0);
        // Marking this tab selected comes after both activity calls.
        setTabIcon(true);
    }

    public void setTabIcon(boolean isChecked) {
        // Switching on a String throws NullPointerException when the recommend type is null. A
        // type matching no case leaves the icon text unchanged but still recolours both views
        // below.
        switch (tabBar.getRecommendType()) {
            // Paired labels share one icon pair; for example, duoluzhi and zhibotui both use the
            // live icons.
            case "duoluzhi":
            case "zhibotui":
                if (isChecked) {
                    tabIconView.setText(R.string.indexTab_liveSelected);
                } else {
                    tabIconView.setText(R.string.indexTab_live);
                }
                break;
            case "dianshidian":
            case "dianshidiantui":
                if (isChecked) {
                    tabIconView.setText(R.string.indexTab_videoSelected);
                } else {
                    tabIconView.setText(R.string.indexTab_video);
                }
                break;
            case "fenleivideo":
            case "fenleivideotui":
                if (isChecked) {
                    tabIconView.setText(R.string.indexTab_categoryVideoSelected);
                } else {
                    tabIconView.setText(R.string.indexTab_categoryVideo);
                }
                break;

            case "xinwenzixun":
            case "zixuntuijian":
                if (isChecked) {
                    tabIconView.setText(R.string.indexTab_newsblogSelected);
                } else {
                    tabIconView.setText(R.string.indexTab_newsblog);
                }
                break;
            case "huodongzhuanqu":
                if (isChecked) {
                    tabIconView.setText(R.string.indexTab_campainSelected);
                } else {
                    tabIconView.setText(R.string.indexTab_campain);
                }
                break;
            case "choujiang":
                if (isChecked) {
                    tabIconView.setText(R.string.indexTab_lotterySelected);
                } else {
                    tabIconView.setText(R.string.indexTab_lottery);
                }
                break;
            case "tuwenzhibo":
                if (isChecked) {
                    tabIconView.setText(R.string.indexTab_modernSelected);
                } else {
                    tabIconView.setText(R.string.indexTab_modern);
                }
                break;
            case "jingcai":
                if (isChecked) {
                    tabIconView.setText(R.string.indexTab_subjectSelected);
                } else {
                    tabIconView.setText(R.string.indexTab_subject);
                }
                break;
            case "juhe":
                if (isChecked) {
                    tabIconView.setText(R.string.indexTab_juheSelected);
                } else {
                    tabIconView.setText(R.string.indexTab_juhe);
                }
                break;
            case "http://mall.qingk.cn/":
                if (isChecked) {
                    tabIconView.setText(R.string.indexTab_qkmallSelected);
                } else {
                    tabIconView.setText(R.string.indexTab_qkmall);
                }

                break;

            case "quanzi":
            case "circletui":
                if (isChecked) {
                    tabIconView.setText(R.string.quanzixuanzhong_icon);
                } else {
                    tabIconView.setText(R.string.quanzi_icon);
                }

                break;

            case "zhuzhancircle":

                if (isChecked) {
                    tabIconView.setText(R.string.zhuzhanquanzixuanzhong_icon);
                } else {
                    tabIconView.setText(R.string.zhuzhanquanzi_icon);
                }
                break;

            case "zhuzhanfound":

                if (isChecked) {
                    tabIconView.setText(R.string.zhuzhanfoundxuanzhong_icon);

                } else {
                    tabIconView.setText(R.string.zhuzhanfound_icon);

                }
                break;

            case "zhuzhanshangpin":

                if (isChecked) {
                    tabIconView.setText(R.string.zhuzhanqkmallxuanzhong_icon);
                } else {
                    tabIconView.setText(R.string.zhuzhanqkmall_icon);
                }
                break;
            // baoliao reuses the same string resources as zhuzhanshangpin.
            case "baoliao": {
                if (isChecked) {
                    tabIconView.setText(R.string.zhuzhanqkmallxuanzhong_icon);
                } else {
                    tabIconView.setText(R.string.zhuzhanqkmall_icon);
                }
            }
            break;
        }

        // The selected state takes its colour from the theme through CommonUtils. The unselected
        // state uses fixed greys: #b2b2b2 for the icon and #999999 for the title.
        if (isChecked) {
            CommonUtils.setThemeTextIconBackgroud(context, tabIconView);
            CommonUtils.setThemeTextIconBackgroud(context, tabNameView);
        } else {
            CommonUtils.setThemeTextIconBackgroud(context, tabIconView, Color.parseColor(this.defaultColorString));
            CommonUtils.setThemeTextIconBackgroud(context, tabNameView, Color.parseColor(defaultTextColorString));
        }
    }

}
