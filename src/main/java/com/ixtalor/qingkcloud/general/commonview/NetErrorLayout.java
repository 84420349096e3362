/*
 * An overlay shown when a page fails to load, with a retry button and, when there is no
 * connection, a shortcut to Wi-Fi settings. Construction inflates the layout into this view, binds
 * fields with ButterKnife, and chooses the message from the current connectivity. A retry tap
 * waits 200 ms and then looks for an active network. If one is found, it calls the host's
 * RefreshListener and hides the overlay; otherwise it shows a toast and keeps the overlay visible.
 * Hosts can also change the message, hide the retry icon, switch to a disabled-app state, and set
 * or query visibility.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseApplication;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 网络请求错误调用控制加载数据(使用ButterKnife注解，注意removeAllViews();)
 */
public class NetErrorLayout extends RelativeLayout {
    private LayoutInflater inflater;
    private Context myContext;
    /**
     * This must be set before a retry finds a network, because the retry handler calls refresh()
     * on it with no null check.
     */
    private RefreshListener refreshListener;
    public NetErrorLayout(Context context) {
        super(context);
        myContext = context;
        initView();
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NetErrorLayout instance; //声明成 volatile

    /**
     * 配置单例模式
     * @return
     */
    public static NetErrorLayout getInstance() {
        // The outer check skips locking once the instance exists. The inner check, under the class
        // lock, stops two threads from each building one.
        if(instance == null) {
            synchronized (NetErrorLayout.class) {
                if(instance == null) {
                    // The instance is built on the application Context, so the settings button on
                    // this instance has to add FLAG_ACTIVITY_NEW_TASK.
                    instance = new NetErrorLayout(BaseApplication.context());
                }
            }
        }
        return instance;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    //注解控件************
    @BindView(R.id.netError_img)
    ImageView netErrorImg;
    @BindView(R.id.netError_tips)
    TextView netErrorTips;
    @BindView(R.id.load_img)
    ImageView loadImg;
    @BindView(R.id.set_network)
    ImageView setNetwork;
    @BindView(R.id.netError_layout)
    RelativeLayout netErrorLayout;


    public NetErrorLayout(Context context, RefreshListener refreshListener){
        super(context);
        myContext = context;
        this.refreshListener = refreshListener;
        initView();
    }

    /**
     * Field initializers run before constructor bodies, so this is already true when initView runs
     * from either constructor.
     */
    private boolean isAuto = true;


    private void initView() {
        inflater = LayoutInflater.from(myContext);
        // Inflating with this view as root attaches the layout as its children, which
        // ButterKnife.bind(this) then searches by id. Binding must come after inflation, or the
        // required views are not found.
        inflater.inflate(R.layout.request_error, this);
        ButterKnife.bind(this);

        if(isAuto){
            AutoUtils.auto(this);
        }

        //根据网络状况判断网络连接错误
        if (CommonUtils.isNetOk(myContext)) {
            netErrorImg.setBackgroundResource(R.mipmap.loaddata_error);
            netErrorTips.setText("页面加载失败，请重新加载");
            setNetwork.setVisibility( View.GONE );
        }

        loadImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The Handler is tied to the current thread's Looper, so the delayed check and the
                // UI changes run on the thread that handled the click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 获取ConnectivityManager
                        ConnectivityManager conMgr = (ConnectivityManager) myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        // 获取NetworkInfo对象
                        if (conMgr.getActiveNetworkInfo() != null) {
                            refreshListener.refresh();
                            setShowErrorView(false);
                        } else {
                            ToaskShow.showToast(myContext, "网络连接失败，请检查网络后重新加载", 0);
                            setShowErrorView(true);
                        }
                    }
                },200 );
            }
        });

        setNetwork.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // Starting an Activity from a non-Activity Context requires
                // FLAG_ACTIVITY_NEW_TASK; the application Context used by getInstance is such a
                // case.
                if (!(myContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                myContext.startActivity(intent);
            }
        });

        // Returning true consumes every touch, so taps do not reach the views underneath the
        // overlay.
        netErrorLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    /**
     * 修改错误提示内容
     * @param errorMsg
     */
    public void setErrorTips(String errorMsg) {
    	if(null!=netErrorTips){
    		netErrorTips.setText(errorMsg);
    	}
        // If the message equals the no-content string resource, the view switches to a plain empty
        // state with neither the retry nor the settings button. errorMsg must be non-null, because
        // equals is called on it.
        if (errorMsg.equals(myContext.getResources().getString( R.string.nocontent_zixun ))) {
            hiddLoadImg();
            if(setNetwork != null){
                setNetwork.setVisibility( View.GONE );
            }
        }
    }

    /**
     * app 停用处理
     */
    public void setAPPStop() {
        // Only the image, the retry icon and the text change. The settings button and the
        // overlay's visibility stay as they were.
        if (netErrorImg != null) {
            netErrorImg.setBackgroundResource( R.mipmap.nocontent );
        }
        if (loadImg != null) {
            loadImg.setVisibility( View.GONE );
        }
        if (netErrorTips != null) {
            netErrorTips.setText( "应用已停用，无法访问" );
        }
    }

    /**
     * 隐藏载入图标
     */
    public void hiddLoadImg(){
        if (loadImg != null) {
            loadImg.setVisibility( View.GONE );
        }
    }

    /**
     * 设置错误视图是否显示
     * @param showError
     */
    public void setShowErrorView(boolean showError) {
        if(null!=netErrorLayout){
            if (showError) {
                netErrorLayout.setVisibility(View.VISIBLE);
            } else {
                netErrorLayout.setVisibility(View.GONE);
            }
        }



    }

    /**
     * 错误视图是否显示
     */
    public boolean isShowErrorView() {
        // Returns false when binding has not set the layout, as well as when the overlay is
        // hidden.
        return null != netErrorLayout && netErrorLayout.getVisibility()==View.VISIBLE;
    }

}
