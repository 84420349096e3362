/*
 * A dropdown navigation dialog, pinned to the top right of the screen, that jumps to the home page
 * or to the personal page. The constructor inflates the layout and wires the listeners once.
 * Callers then get the dialog through getInstance, may hand it the running audio player and the
 * unread-message flag, and call showDialog. Both navigation handlers release the attached player,
 * dismiss the dialog and start the target activity. The static instance is shared by all callers,
 * is rebuilt when a different Context asks for it, and is cleared when the personal entry is
 * tapped.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.homepage.MyInfoActivity;
import com.ixtalor.qingkcloud.mvc.liveaudio.MusicMediaPlayerView;
import com.zhy.autolayout.utils.AutoUtils;

public class NavigaView extends Dialog implements View.OnClickListener{
    private Context context;
    private RelativeLayout toIndex;
    private RelativeLayout toQuanzi;
    private RelativeLayout toMycenter;
    private TextView myinfoIcon;//我的图标
    private TextView indexIcon;//主页图标
    private ImageView xiaoXiView;//未读消息图片

    /**
     * Kept only so a navigation tap can call release(true) on it. It is set through
     * setLiveaudioDetailPlayerView and nulled after each navigation.
     */
    private MusicMediaPlayerView liveaudioDetailPlayerView;//播放器控制台

    public NavigaView(Context context) {
        super(context);
        this.context = context;
        initWindow();
    }

    //单例模式
    public static NavigaView  instance;
    /**
     * Returns the shared dialog. A new one is built with the given theme when none exists or when
     * the caller passes a different Context object, compared by reference. When the existing
     * instance is reused, the style argument has no effect.
     */
    public static synchronized NavigaView getInstance(Context context,int style) {
      if(instance==null || instance.context!=context){
          instance = new NavigaView(context,style);
      }
        return instance;
    }

    public NavigaView(Context context, int theme){
        super(context, theme);
        this.context = context;
        initWindow();
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * 初始化窗口
     */
    private void initWindow() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.navigation_pop_layout,null);
        // The inflated view goes through AutoUtils.autoSize before its children are looked up and
        // before it becomes the content view.
        AutoUtils.autoSize(view);
        toIndex = (RelativeLayout) view.findViewById(R.id.to_index);
        toQuanzi = (RelativeLayout) view.findViewById(R.id.to_quanzi);
        toMycenter = (RelativeLayout) view.findViewById(R.id.to_mycenter);
        indexIcon = (TextView) view.findViewById(R.id.index_icon);
        myinfoIcon = (TextView) view.findViewById(R.id.myinfo_icon);
        xiaoXiView = (ImageView) view.findViewById( R.id.navigation_xiaoXi );


        setContentView(view);

        // Both icons are tinted through the same helper with one fixed grey.
        CommonUtils.setThemeTextIconBackgroud(context,myinfoIcon, Color.parseColor("#888888"));
        CommonUtils.setThemeTextIconBackgroud(context,indexIcon, Color.parseColor("#888888"));

        //跳转到首页
        toIndex.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PrintLog.printError("NavigaView", "点击跳转到首页");
                // The attached player is released first and the reference dropped, so a later tap
                // finds null and skips the release.
                if(liveaudioDetailPlayerView!=null){
                    liveaudioDetailPlayerView.release(true);
                }
                liveaudioDetailPlayerView = null;
                dismiss();
                Intent intent = new Intent();
                intent.setClass(context, HomePageActivity.class);
                context.startActivity(intent);

                // startActivity only queues the launch, so an existing home page object is also
                // switched to its first tab directly here.
                if(HomePageActivity.homePageActivityInstance!=null){
                    HomePageActivity.homePageActivityInstance.switchIndexShouYe();
                }
            }
        } );

        toMycenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrintLog.printError("NavigaView", "点击跳转到我的页面");

                dismiss();
                // Clearing the shared instance makes the next getInstance call build a fresh
                // dialog, even for the same Context.
                instance = null;
                if(liveaudioDetailPlayerView!=null){
                    liveaudioDetailPlayerView.release(true);
                }
                liveaudioDetailPlayerView = null;

                // The target depends on the static flag HomePageActivity.isLiveCircle. When it is
                // set, the personal section is a tab inside the home page; otherwise
                // MyInfoActivity is started.
                if(HomePageActivity.isLiveCircle){
                    // 是直播间展示主页面
                    if(HomePageActivity.homePageActivityInstance!=null){
                        dismiss();
                        //当主页已经实例化的时候
                        Intent intent = new Intent();
                        intent.setClass(NavigaView.this.context, HomePageActivity.class);
                        context.startActivity(intent);
                        HomePageActivity.homePageActivityInstance.switchIndexMy();
                    }else{
                        // 当主页没有实例化的时候(直播间被手机系统回收)
                        Intent intent = new Intent(NavigaView.this.context, HomePageActivity.class);
                        // With no home page object to switch, a boolean preference is written
                        // under a fixed key before the home page is started. That preference is
                        // the only signal this path leaves for picking the personal tab.
                        SharedPreUtils.setBooleanToPre(NavigaView.this.context,"toIndexMy_arbscbffdsfasoqaxcvudowoewvwecot",true);
                        context.startActivity(intent);
                    }
                }else{
                    // 不是直播间展示我的页面
                    Intent intent = new Intent();
                    intent.setClass(context, MyInfoActivity.class);
                    context.startActivity(intent);
                }

            }
        });
        // A tap outside the dialog dismisses it.
        setCanceledOnTouchOutside(true);
    }

    /**
     * 初始弹窗位置
     */
    public void showDialog() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With TOP|RIGHT gravity, lp.y is an offset down from the top edge. Width and offset are
        // given in dp and converted by CommonUtils.dip2px.
        lp.gravity = Gravity.TOP | Gravity.RIGHT;  //显示在右上角
        lp.width = CommonUtils.dip2px(context, 120);
        lp.y = CommonUtils.dip2px(context, 40);
        lp.alpha = 1.0f;  //设置本身透明度
        window.setAttributes(lp); //将属性设置给窗体
        // A dim amount of 0 leaves the Activity behind at full brightness.
        window.setDimAmount(0f);  //设置背景昏暗度
        getWindow().setAttributes(lp);

        // The Context is cast to Activity, so the dialog must be built with an Activity. Showing
        // is skipped while that Activity is finishing, so no window is attached to an Activity
        // that is going away.
        if(!((Activity)context).isFinishing()){ show();}
    }

    public void setLiveaudioDetailPlayerView(MusicMediaPlayerView liveaudioDetailPlayerView) {
        this.liveaudioDetailPlayerView = liveaudioDetailPlayerView;
    }

    /**
     * 设置消息图片
     * @param showXiaoXi 是否显示未读消息图片
     */
    public void setShowXiaoXi(boolean showXiaoXi){
        // The badge uses GONE rather than INVISIBLE, so it takes no space when hidden.
        if(showXiaoXi){
            xiaoXiView.setVisibility( View.VISIBLE );
        } else{
            xiaoXiView.setVisibility( View.GONE );
        }
    }

}
