/*
 * Shows a single clickable GIF banner, filled from a list data source. It first reads cached
 * entries and then, when the network is up and a request is wanted, fetches fresh ones. Only the
 * first entry of a list is shown; it becomes currentBean, which the click handler and changeToPage
 * read. Each list result tells the IndexViewListener whether it was empty, and a non-empty one
 * also sends an exposure count. Clicks send a click count and open the entry's URL in a web page
 * or through the app router.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.LinkageBean;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.listener.IndexViewListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import pl.droidsonroids.gif.GifImageView;

/**
 * Describe:百台联动组件，先读取缓存数据，网络可用时再请求接口
 */
public class LinkageView extends LinearLayout{

    private static final String LOG_TAG=LinkageView.class.getSimpleName();

    /**
     * Static, so it is shared by every instance and by addStaticCount. The newest instance built
     * through the three-argument constructor sets it; the AttributeSet constructor never does.
     */
    private static Context context;


    /**
     * 异步获取值的
     */
    ListDataSource<LinkageBean>mDataSource;
    /**
     * Whether getImgPath may ask the server for fresh data once the network is available.
     */
    private Boolean isRequestData;
    /**
     * Receives onLinkageViewReady after each list result. When it is null, no readiness is
     * reported and cached entries are not drawn early.
     */
    private IndexViewListener homePageCompeleteBack;
    @BindView(R.id.linkage_imageView)GifImageView linkageImageView;
    public LinkageBean getCurrentBean() {
        return currentBean;
    }

    /**当前的相关渲染的图片的bean*/
    public LinkageBean currentBean;

    /**
     * The fields must be assigned before initView, because getImgPath reads them during
     * construction.
     */
    public LinkageView(Context context,boolean isRequestData,IndexViewListener homePageCompeleteBack) {
        super(context);
        LinkageView.context =context;
        this.isRequestData=isRequestData;
        this.homePageCompeleteBack=homePageCompeleteBack;
        initView();

    }

    public LinkageView(Context context, AttributeSet attrs) {
        super(context, attrs);
       initView();
    }

    private void initView()
    {
        PrintLog.printDebug(LOG_TAG,"初始化百台联动组件");
        LayoutInflater.from(context).inflate(R.layout.linkage_layout,this);
        ButterKnife.bind(this);
        AutoUtils.autoSize(this);
        // The banner is full screen width, with height width / 4.43 truncated; for example, a
        // 1080-pixel width gives 243.8, so 243 pixels.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(CommonUtils.getScreenWidth(context),(int)(CommonUtils.getScreenWidth(context)/4.43));
        linkageImageView.setLayoutParams(layoutParams);
        // Data loading starts after the image view has its size and before the click listener is
        // attached.
        getImgPath();
        linkageImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)
            {
                //增加点击量
                String linkageId = currentBean == null ? "" : currentBean.getLinkageId();
                // A click is counted with type 2 even before any data has arrived, in which case
                // the linkage ID is empty.
                addStaticCount(linkageId, "2");
                // A click before any data has arrived does not open a page.
                if (currentBean != null) {
                    changeToPage();
                }
            }
        });

    }

    /**
     * 查询数据，初始化列表
     */
    private void getImgPath() {
        // The parameters ask the linkage model for its detail method; the type token makes the
        // data source parse the reply as a list of LinkageBean.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("model", "linkage");
        map.put("method", "detail");
        Type type = new com.google.gson.reflect.TypeToken<List<LinkageBean>>() {}.getType();
        mDataSource = new ListDataSource<LinkageBean>("homeLinkageDetailarbscbffdsfasoqaxcvudowoewvwecot", true,true,map, context,
                LinkageBean.class, type);
        // Cached entries are read synchronously here, before any network request.
        List<LinkageBean> cacheList = mDataSource.getCacheList();
        //如果网络可用才请求另外的数据
        if (CommonUtils.isNetOk(context)&&isRequestData) {
            // On the online path, and only when a listener is present, the first cached entry is
            // drawn at once as a placeholder, without counting an exposure or reporting readiness.
            // The server result replaces it later through setAdsList.
            if (cacheList != null && !cacheList.isEmpty() && homePageCompeleteBack!=null) {
                currentBean = cacheList.get(0);
                String linkageImg = currentBean.getLinkageImg();
                if(!CommonUtils.isEmpty(currentBean.getLinkageImg()))
                {
                    CommonUtils.setGifImgView(context, linkageImg, linkageImageView);
                }
            }
            // 如果网络没有问题，就进行查询
            mDataSource.requestList(callBackListener);
        } else {// 直接从缓存里面拿取
            // When offline, or when no request is wanted, the cached list goes straight through
            // setAdsList, so exposure and readiness come from the cache.
            setAdsList(cacheList);
        }
    }

    /**
     * 将结果集设置组件的具体字段
     */
    private void setAdsList(List<LinkageBean> mList)
    {
        // Only index 0 is used. The second argument to onLinkageViewReady is true when the list is
        // null or empty, and in that case currentBean keeps its previous value.
        if (mList != null && !mList.isEmpty()) {
            currentBean = mList.get(0);
            String linkageImg = currentBean.getLinkageImg();
            if(!CommonUtils.isEmpty(currentBean.getLinkageImg()))
            {
                CommonUtils.setGifImgView(context, linkageImg, linkageImageView);
            }

            if(homePageCompeleteBack!=null) {
                homePageCompeleteBack.onLinkageViewReady(this, false,isRequestData);
            }

            // Exposure is counted with type 1, once for each non-empty result that reaches this
            // method.
            PrintLog.printDebug(LOG_TAG, "---增加曝光量---" );
            //增加曝光量
            addStaticCount(currentBean.getLinkageId(), "1");
        } else {
            if(homePageCompeleteBack!=null) {
                homePageCompeleteBack.onLinkageViewReady(this, true,isRequestData);
            }

        }
    }

    /**
     * 进入到指定页面
     */
    private void changeToPage(){
        String targetUrl=currentBean.getLinkageUrl();
        if(!CommonUtils.isEmpty(targetUrl)) {
            if((targetUrl.toLowerCase().startsWith("http")) || targetUrl.startsWith("https") || targetUrl.startsWith("www")) {
                Intent intent = new Intent();
                intent.putExtra("url", targetUrl);
                intent.putExtra("page_style", "linkageView");
                intent.putExtra("linkageId",currentBean.getLinkageId());
                intent.setClass(context, CommonWebActivity.class);
                context.startActivity(intent);
            }
            else {
                if (targetUrl.startsWith("qk"))
                {
                    //如果是内部的网页就进行解析
                    RouteHelper.skip(context,targetUrl);
                }
            }
        }

    }

    /**
     * 数据返回时候预览图片的返回
     */
    private ResultCallback<LinkageBean> callBackListener = new ResultCallback<LinkageBean>() {

        // Server results take the same path as cached ones.
        @Override
        public void loadList(List<LinkageBean> mList)
        {
            setAdsList(mList);
        }

        @Override
        public void loadString(String result) {

        }

        @Override
        public void retLoad(String methodType) {

        }

        @Override
        public void systemError(Request request, String errInfo, Exception e)
        {
            // An error is handled as an empty result, so the listener still hears that the view is
            // ready, with the empty flag set to true.
            setAdsList(null);
        }
    };

    /**
     * 增加浏览量或者点击量
     */
    public static void addStaticCount(String linkageId,String type) {
        // Sends the count only when AppConfig.APP_ISEXAMINE is false. The request is
        // fire-and-forget: the reply is only logged and errors are ignored. It builds its data
        // source with the shared static context.
        if(!AppConfig.APP_ISEXAMINE) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("model", "linkage");
            map.put("method", "click");
            map.put("linkageId", linkageId);
            map.put("type", type);
            ListDataSource<String> dataSource = new ListDataSource<String>(map, context);
            dataSource.requestString(new ResultCallback() {
                @Override
                public void retLoad(String methodType) {

                }

                @Override
                public void loadList(List list) {

                }

                @Override
                public void loadString(String result) {
                    PrintLog.printDebug("LinkageView", "result:" + result);
                }

                @Override
                public void systemError(Request request, String errInfo, Exception e) {

                }
            });
        }

    }


}
