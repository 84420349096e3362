/*
 * Shows a home-page advertising bar for one ADBar position, either as a single image ad or as an
 * endlessly swipeable, auto-advancing carousel. Each constructor calls initAdsView, which sets up
 * the views for the ADBar's single-ad flag and style and then calls getAdList. getAdList loads a
 * cached list and, if allowed, a network list, and both results go through setAdsList. setAdsList
 * notifies the listeners, fills the pager or the single image, and starts the Handler timer.
 * PageChangeListener maps each pager position back to an ad index, which the touch handler uses to
 * report the click and open the ad's link.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ADBar;
import com.ixtalor.qingkcloud.bean.TopAdItem;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.IndexViewListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.ChildViewPager;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.listeners.AdOnClickListener;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import pl.droidsonroids.gif.GifImageView;

/**广告封装类
 * 主要是负责广告img的展示和点击等交互
 */
public class IndexAdsBar extends RelativeLayout {
    private ViewGroup contentView;
    private ChildViewPager viewPager;
    private TextView adTitle;
    private TextView totalPageNum;
    private LinearLayout dotContainer;
    private RelativeLayout footer;
    private GifImageView singleImageView;
    /**
     * Set while a finger is down or moving on the pager; while it is true, the timer runnable
     * skips its page advance but keeps rescheduling.
     */
    private boolean isUserScroll = false;
    /**
     * Created on the constructing thread's looper; it runs the auto-advance runnable and is
     * cleared in refreshData.
     */
    private Handler mHandler = new Handler() {
    };
    /**
     * Written by onPageSelected and read by the single-touch handler, which uses it as an index
     * into the received ad list.
     */
    private int currentItem = 0;//当前的索引页
    private List<ImageView> dotList;
    private LayoutInflater inflater;
    private Context ctx;
    /**
     * Set by setAdsList when the server returned exactly two or one carousel ads; indicator and
     * page-change code use them to show the real ad count rather than the padded one.
     */
    private Boolean twoAds = false;
    private Boolean oneAds = false;

    private IndexViewListener homePageCompeleteBack;//当data和view都完成时，回调
    /**
     * Read by getAdList; when false, or when the network is down, only the cached list is shown
     * and no request is sent.
     */
    private Boolean isRequestData;//是否需要刷新数据

    /**
     * For one or two carousel ads this holds padded copies, so its size can be larger than the
     * number of distinct ads.
     */
    public List<TopAdItem> adsList = new ArrayList<>();

    private String TAG = getClass().getSimpleName();
    private ADBar myADBar;
    /**
     * Created by getAdList or refreshData; its cache key is built from the ADBar position.
     */
    private ListDataSource mDataSource;
    //刷新数据，重新load数据回调
    private void setAdsList(List<TopAdItem> list){
        // With a listener present, an empty or null list reports an empty bar and returns at once,
        // leaving the previous views untouched; with no listener it falls through to the hiding
        // branches below.
        if (list == null || list.size()== 0){
            if (homePageCompeleteBack != null) {
                homePageCompeleteBack.onAdsBarReady(IndexAdsBar.this,true,isRequestData);
                return;
            }
        }else {
            if (homePageCompeleteBack != null) {
                homePageCompeleteBack.onAdsBarReady(IndexAdsBar.this,false,isRequestData);
            }
        }
        // adsList now refers to the same list object as list, so the appends below lengthen the
        // received list itself and list.get(i) later sees the padded entries too.
        adsList = list;
        if (listCallBack != null) {
            listCallBack.callBack(this);
        }
        // The single-ad mode uses only the first item, drawn into the GifImageView with its own
        // click listener and no footer.
        if (myADBar.getSingleAd()) { //单图广告
            singleImageView.setVisibility(VISIBLE);
            if (list != null && list.size()>0) {
                TopAdItem item = list.get(0);
                CommonUtils.setGifImgView(ctx, item.getAdvImg(), singleImageView);
                setFooterHide(true);
                singleImageView.setOnClickListener(new AdOnClickListener<TopAdItem>(ctx, item));
            }else{
                setFooterHide(true);
                singleImageView.setVisibility(View.GONE);
            }
        }else{  //轮播广告
            // Padding the list gives the pager more separate ImageViews, because instantiateItem
            // moves a view out of its old parent before adding it and neighbouring pages would
            // otherwise share one view.
            if (list != null && list.size() == 2) {
                twoAds = true;
                adsList.addAll(list);
            } else {
                twoAds = false;
            }

            // This runs after the two-ad check, and after that padding a two-item list no longer
            // has size one, so at most one of the two branches pads the list.
            if (list != null && list.size() == 1) {
                oneAds = true;
                adsList.addAll(list);
                adsList.addAll(list);
            } else {
                oneAds = false;
            }
            if (list != null && list.size()!=0) {
                viewPager.setVisibility(VISIBLE);//图片容器可见
                if (list.size() != 0) {
                    setFooterHide(false);
                    if (twoAds) {
                        // Dot count follows the real ad count, for example 2 for a padded two-ad
                        // list, otherwise the list size with dot 0 marked current.
                        showIndicator(2, 0);
                    } else {
                        if (oneAds) {
                            showIndicator(1, 0);

                        } else {
                            showIndicator(list.size(), 0);
                        }
                    }

                    adTitle.setText(list.get(0).getAdvName());
                    totalPageNum.setText(list.get(0).getAdvName());
                }
                final List<ImageView> images = new ArrayList<>();

                // Builds one ImageView per entry of the padded list, loaded with RGB_565 so each
                // pixel takes two bytes instead of four.
                for (int i = 0; i < adsList.size(); i++) {
                    ImageView iv = new ImageView(ctx);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    String img = list.get(i).getAdvImg();
                    Picasso.with(ctx).load(img).config(Bitmap.Config.RGB_565).into(iv);
                    images.add(iv);
                }
                // A single tap opens the ad on the page currently shown; the listener is replaced
                // on every call so it always reads the latest list.
                viewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
                    @Override
                    public void onSingleTouch() {

                        TopAdItem adItem = list.get(currentItem);
                        PrintLog.printError(TAG,"当前广告为数："+currentItem+"-----"+adItem.getClientUrl());
                        // The click is reported first, whether or not the link can be opened.
                        addCount(adItem);
                        if (!CommonUtils.isEmpty(adItem.getClientUrl())){
                            // Links starting with http (checked case-insensitively, so https also
                            // matches) or www open in CommonWebActivity marked as an ad page;
                            // links starting with qk go to RouteHelper; anything else is only
                            // counted.
                            if (adItem.getClientUrl().toLowerCase().startsWith("http")||adItem.getClientUrl().startsWith("https")||adItem.getClientUrl().startsWith("www")){
                                Intent intent = new Intent();

                                intent.putExtra("url",adItem.getClientUrl());
                                intent.putExtra("page_style","ad");
                                intent.setClass(ctx,CommonWebActivity.class);
                                ctx.startActivity(intent);
                            }else if (adItem.getClientUrl().startsWith("qk")){
                                RouteHelper.skip(ctx,adItem.getClientUrl());
                            }

                        }
                    }
                });
                // The adapter reports an almost endless page count, so starting at item 0 only
                // forward paging wraps around.
                ImagePagerAdapter2 adapter2 = new ImagePagerAdapter2(images);
                viewPager.setAdapter(adapter2);
                // Any list that reaches here starts the timer; beginAutoChange may be called again
                // on a later load, and the runnable collapses repeated posts.
                if (adsList.size() == 1) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(0);
                    beginAutoChange();
                }
            } else {
                // No ads and no listener: the pager, title and footer are hidden but keep their
                // space.
                viewPager.setVisibility(View.INVISIBLE);
                setTitleHide(true);
                setFooterHide(true);
                if (myADBar.getSingleAd()) {
                    singleImageView.setVisibility(View.GONE);
                    setFooterHide(true);
                }
            }
        }

    }
    /**
     * Only loadList has an effect; on any other outcome the bar keeps whatever cached list was
     * shown before.
     */
    private ResultCallback<TopAdItem> callBackListener = new ResultCallback<TopAdItem>() {

        @Override
        public void loadString(String json) {

        }

        @Override
        public void loadList(List<TopAdItem> list) {
            setAdsList(list);
        }

        @Override
        public void retLoad(String json) {
        }

        @Override
        public void systemError(Request request, String msg, Exception e) {

        }
    };
    /**
     * Constructors without an ADBar only find the views; the ADBar constructors also store the
     * listeners and start loading.
     */
    public IndexAdsBar(Context context) {
        super(context);
        this.ctx = context;
        inflater = LayoutInflater.from(context);
        initAdsView();
    }

    public IndexAdsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        inflater = LayoutInflater.from(context);
        initAdsView();
    }

    public IndexAdsBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.ctx = context;
        inflater = LayoutInflater.from(context);
        initAdsView();
    }

    public IndexAdsBar(Context context, ADBar adBar, IndexViewListener indexViewCompeleteBack, Boolean isRequestData) {
        super(context);
        this.ctx = context;
        this.myADBar = adBar;
        this.homePageCompeleteBack = indexViewCompeleteBack;
        this.isRequestData = isRequestData;
        inflater = LayoutInflater.from(context);
        initAdsView();
    }

    /**
     * listCallBack is stored before initAdsView because getAdList may call setAdsList right away
     * with cached data, which invokes it.
     */
    public IndexAdsBar(Context context, ADBar adBar, IndexViewListener indexViewCompeleteBack, Boolean isRequestData,ListCallBack listCallBack) {
        super(context);
        this.ctx = context;
        this.myADBar = adBar;
        this.homePageCompeleteBack = indexViewCompeleteBack;
        this.isRequestData = isRequestData;
        this.listCallBack = listCallBack;
        inflater = LayoutInflater.from(context);
        initAdsView();
    }

    private final void initAdsView() {
        // Clears any earlier content so calling initAdsView again does not stack layouts.
        removeAllViews();
        contentView = (ViewGroup) inflater.inflate(R.layout.ads_view_layout, null);
        addView(contentView);
        adTitle = (TextView) contentView.findViewById(R.id.ads_view_title);
        footer = (RelativeLayout) contentView.findViewById(R.id.ads_view_footer);
        // The footer stays invisible until setAdsList has ads to show.
        footer.setVisibility(View.INVISIBLE);
        totalPageNum = (TextView) contentView.findViewById(R.id.ad_view_pageNum);
        singleImageView = (GifImageView) contentView.findViewById(R.id.single_ad_imageView);
        viewPager = (ChildViewPager) contentView.findViewById(R.id.adsViewPager);
        dotContainer = (LinearLayout) contentView.findViewById(R.id.ads_view_dot_container);
        // A bar created without an ADBar (for example inflated from a layout) shows and loads nothing.
        if (myADBar == null) {
            return;
        }
        PrintLog.printDebug(TAG,"---myADBar-"+myADBar+"===="+myADBar.getStyle());
        // Only the carousel mode needs the page-change and touch listeners; the single-ad mode
        // hides the pager instead.
        if (!myADBar.getSingleAd()) {//轮播图
            singleImageView.setVisibility(View.GONE);

            viewPager.addOnPageChangeListener(new PageChangeListener());
            viewPager.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                        case MotionEvent.ACTION_DOWN:
                            // 停止自动切换
                            isUserScroll = true;
                            break;
                        case MotionEvent.ACTION_UP:
                            // 开始自动切换
                            isUserScroll = false;
                            break;
                    }
                    // Returning false lets the pager still handle the gesture, so this listener
                    // only watches for user scrolling.
                    return false;
                }
            });

            // Style "1" shows title and dots, style "2" shows dots aligned left plus the page
            // text, and any other style shows only dots on a footer background image.
            if ("1".equals(myADBar.getStyle())) {
                adTitle.setVisibility(View.VISIBLE);
                dotContainer.setVisibility(View.VISIBLE);
            } else if ("2".equals(myADBar.getStyle())) {
                dotContainer.setVisibility(View.VISIBLE);
                adTitle.setVisibility(GONE);
                totalPageNum.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams dotParams = (RelativeLayout.LayoutParams) dotContainer.getLayoutParams();
                // A 30-unit left margin scaled by the screen-width ratio, so it keeps its
                // proportion on other screen sizes.
                dotParams.leftMargin = (int) (30 * AutoUtils.getPercentWidth1px());
                dotContainer.setLayoutParams(dotParams);
                dotContainer.setGravity(Gravity.LEFT);
            } else {
                adTitle.setVisibility(View.GONE);
                dotContainer.setVisibility(View.VISIBLE);
                footer.setBackgroundResource(R.mipmap.index_banner_bottom);
            }
        }else{//单图广告
            viewPager.setVisibility(View.GONE);
            singleImageView.setVisibility(View.VISIBLE);
            contentView.setBackgroundResource(R.mipmap.indexad_bg);
            setBackgroundColor(ctx.getResources().getColor(R.color.white));
            setTitleHide(true);
            setFooterHide(true);
        }
        // Loading starts as soon as the views are ready, so the bar fills without any extra call
        // from its owner.
        getAdList();
    }
    public void setTitleHide(boolean flag){//标题标题显示
        // For styles other than "3" the flag toggles the title; for style "3" or a null style the
        // flag is ignored and the title is hidden only in single-ad mode.
        if (myADBar.getStyle() != null && !myADBar.getStyle().equals("3")){
            if (flag) {
                adTitle.setVisibility(View.INVISIBLE);
            }else{
                adTitle.setVisibility(View.VISIBLE);
            }
        }else{
            if (myADBar.getSingleAd()) {
                adTitle.setVisibility(View.INVISIBLE);
            }
        }

    }
    public void setFooterHide(boolean flag) {
        if (flag) {
            footer.setVisibility(View.INVISIBLE);
        } else {
            footer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 首页广告条网络请求获取广告列表
     */
    public void getAdList() {
        // The request asks for the ad list of this component position; adv_type picks single-image
        // or carousel ads from the ADBar flag.
        Map<String, String> param = new HashMap();
        param.put("model", "ad");
        param.put("method", "list");
        param.put("componentId", myADBar.getPosition());
        if (myADBar != null && myADBar.getSingleAd()) {
            param.put("adv_type","dantu");
        }else{
            param.put("adv_type","lunbo");
        }
        Type type = new TypeToken<List<TopAdItem>>() {
        }.getType();

        // The cache key joins model, method and position, for example position "5" gives
        // "adlist5announcementDetail", so each bar position has its own cached list.
        mDataSource = new ListDataSource<TopAdItem>(param.get("model")+param.get("method")+myADBar.getPosition()+"announcementDetail",true,true,param,ctx,TopAdItem.class, type);
        List<TopAdItem> list = mDataSource.getCacheList();

        // With network and a refresh request, a non-empty cache is shown first only when a page
        // listener exists, and the network result then arrives through callBackListener; otherwise
        // the cache, possibly empty, is the only data shown.
        if(CommonUtils.isNetOk(ctx) && isRequestData){
            if (list != null && !list.isEmpty()&&homePageCompeleteBack!=null) {
                setAdsList(list);
            }
            mDataSource.requestList(callBackListener);
        }else {
            setAdsList(list);
        }
        //在获取新数据过程中，显示原来的缓存数据
    }

    /**
     * 根据资源id，更新图标资源
     *
     * @param totalSize    总数
     * @param currentIndex 当前索引
     */
    public void showIndicator(int totalSize, int currentIndex) {
        // Rebuilds every dot from scratch and keeps them in dotList for changeIndicator.
        dotContainer.removeAllViews();
        dotList = new ArrayList<>();
        for (int i = 0; i < totalSize; i++) {
            View view = inflater.inflate(R.layout.ads_dot, null);
            ImageView dot = (ImageView) view.findViewById(R.id.ads_view_dot);
            dotList.add(dot);
            // The current dot is twice as wide as the others; every dot gets a right margin equal
            // to one dot width.
            if (currentIndex == i) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DOT_WIDTH * 2, DOT_HEIGHT);
                lp.rightMargin = DOT_WIDTH;
                dot.setLayoutParams(lp);
                dot.setImageResource(R.mipmap.scrollpagecurhelp);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DOT_WIDTH, DOT_HEIGHT);
                lp.rightMargin = DOT_WIDTH;
                dot.setLayoutParams(lp);
                dot.setImageResource(R.mipmap.scrollpagenormalhelp);
            }
            dotContainer.addView(view);
        }
    }

    /*广告信息请求*/
    private void addCount(TopAdItem adItem) {
        // Reports a click for the ad's id; the response and any failure are only logged and do not
        // affect navigation.
        PrintLog.printDebug(TAG,"添加广告统计数据"+adItem.getAdvertisementId());
        Map<String, String> param = new HashMap<>();
        param.put("model", "ad");
        param.put("method", "click");
        param.put("adId", adItem.getAdvertisementId() + "");

        ListDataSource<String> ds = new ListDataSource<String>(param,ctx);
        ds.requestString(new ResultCallback() {
            @Override
            public void loadString(String json) {
                PrintLog.printDebug(TAG, "广告点击========事件回调 " + json);

            }

            @Override
            public void loadList(List list) {
            }

            @Override
            public void retLoad(String json) {
            }

            @Override
            public void systemError(Request request, String msg, Exception e) {
                PrintLog.printDebug(TAG,"广告统===============计失败");
            }
        });

    }

    private class PageChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Maps the pager position to an ad index, for example position 5 with two ads gives 5
            // % 2 = 1, and with three ads position 7 gives 1.
            if (adsList.size() == 0) {
                return;
            }
            int arr = 0;
            if (twoAds) {
                arr = position % 2;
            } else {
                arr = position % adsList.size();
            }
            // Dots are updated only when visible, so styles that hide them skip the work.
            if (dotContainer.getVisibility()==View.VISIBLE){
                changeIndicator(arr);
            }
            // Errors while reading the ad name are caught and logged so a bad entry does not stop
            // the page change.
            try {
                if (adTitle.getVisibility()==View.VISIBLE) {
                    adTitle.setText(adsList.get(arr).getAdvName());
                }
                if (totalPageNum.getVisibility() == View.VISIBLE) {
                    totalPageNum.setText(adsList.get(arr).getAdvName());
                }
            }catch(Exception e){
                PrintLog.printDebug(TAG,"errorInfo" +e);
            }

            if (adsList != null && adsList.size() != 0) {
                // arr is already below adsList.size(), so this keeps it unchanged; in the padded
                // one-ad case it can be 0 to 3, all the same ad.
                currentItem = arr % adsList.size();
            }
        }
    }

    public void beginAutoChange() {
        // A stored interval of 900 ms or less, including a missing one, falls back to 5000 ms.
        int time = SharedPreUtils.getPreIntInfo(ctx,"adLunBoTime");
        if (time<=900){
            time = 5000;
        }
        if (myADBar != null && !CommonUtils.isEmpty(myADBar.getTime())){
            // The ADBar time is in seconds, for example "3" gives 3000 ms, and it is stored as the
            // new default for later bars.
            time = Integer.parseInt(myADBar.getTime())*1000;
            SharedPreUtils.setIntToPre(ctx,"adLunBoTime",time);
        }
        mHandler.postDelayed(run, time);
    }
    public interface ListCallBack{
        /**
         * Called by setAdsList after adsList is replaced with a non-empty list, or with an empty
         * one when no page listener is set.
         */
        public void callBack(IndexAdsBar bar);
    }

    public void setListCallBack(ListCallBack callBack){
        this.listCallBack =callBack;
    }

    private ListCallBack listCallBack;
    /**
     * Reads the data source's cached list, which does not include the carousel padding held in
     * adsList.
     */
    public List<TopAdItem> getDataSourceAdList(){
        return mDataSource.getCacheList();
    }

    /**
     * 重新请求广告列表
     */
    public void refreshData() {
        // Does nothing until a data source exists; otherwise it stops the timer, clears adsList
        // and requests fresh data from the network without showing the cache first.
        if (mDataSource != null) {
            mHandler.removeCallbacks(run);
            adsList = new ArrayList<>();
            Map<String, String> param = new HashMap();
            param.put("model", "ad");
            param.put("method", "list");
            if (myADBar != null && myADBar.getSingleAd()) {
                param.put("adv_type","dantu");
            }else{
                param.put("adv_type","lunbo");
            }
            param.put("componentId", myADBar.getPosition());
            Type type = new TypeToken<List<TopAdItem>>() {
            }.getType();

            mDataSource = new ListDataSource<TopAdItem>(param.get("model")+param.get("method")+myADBar.getPosition()+"announcementDetail",true,true,param,ctx,TopAdItem.class, type);
            mDataSource.requestList(callBackListener);
        }
    }
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            // Moves one page forward without animation unless the user is touching the pager.
            if (!isUserScroll) {
                int max = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(max, false);
            }
            // Removing pending copies before rescheduling means that if beginAutoChange was called
            // twice, for the cached and then the network list, the next tick leaves a single timer
            // running.
            mHandler.removeCallbacks(this);
            beginAutoChange();
        }
    };
    /**
     * Dot size is 8 units scaled by the screen ratio; these initializers run before any
     * constructor body, so showIndicator sees the final values.
     */
    private int DOT_WIDTH = (int)(8 * AutoUtils.getPercentWidth1px());
    private int DOT_HEIGHT = (int)(8 * AutoUtils.getPercentHeight1px());

    class ImagePagerAdapter2 extends PagerAdapter {
        private List<ImageView> images;

        public ImagePagerAdapter2(List<ImageView> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // A near-endless count lets the user keep swiping forward, while positions wrap onto
            // the image list with a modulo.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Pages are never removed here; instantiateItem instead moves an already attached
         * ImageView to the new position.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view can have only one parent, so an image still attached elsewhere is first
            // removed from that parent and then added at this page.
            if (images.get(position % images.size()).getParent() == null) {
                ((ViewPager) container).addView(images.get(position
                        % images.size()), 0);
            } else {
                ((ViewGroup) images.get(position % images.size()).getParent()).removeView(images.get(position % images.size()));
                ((ViewPager) container).addView(images.get(position
                        % images.size()), 0);
            }
            return images.get(position % images.size());
        }

    }
    /**
     * 根据资源id，更新图标资源
     *
     * @param arr 当前索引
     */
    public void changeIndicator(int arr) {
        // All dots are first reset to normal size and image, so only one dot ends up marked
        // current.
        for (int i = 0; i < dotList.size(); i++) {
            ImageView dot = dotList.get(i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DOT_WIDTH, DOT_HEIGHT);
            lp.rightMargin = DOT_WIDTH;
            dot.setLayoutParams(lp);
            dot.setImageResource(R.mipmap.scrollpagenormalhelp);
        }
        // With one padded ad, the single dot stays current whatever page is selected.
        if (oneAds) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DOT_WIDTH * 2, DOT_HEIGHT);
            dotList.get(0).setLayoutParams(lp);
            dotList.get(0).setImageResource(R.mipmap.scrollpagecurhelp);
        } else {

            // An index outside the dot list leaves every dot unmarked instead of failing.
            if (arr <= dotList.size() - 1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DOT_WIDTH * 2, DOT_HEIGHT);
                lp.rightMargin = DOT_WIDTH;
                dotList.get(arr).setLayoutParams(lp);
                dotList.get(arr).setImageResource(R.mipmap.scrollpagecurhelp);
            }
        }

    }

    /**
     * Returns the live list, including carousel padding for one or two ads.
     */
    public List<TopAdItem> getAdsList() {
        return adsList;
    }

    private void clickListener(final TopAdItem adItem) {
        // Binds the pager's tap handler to one fixed ad, with the same link routing as setAdsList
        // but without click reporting.
        viewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch() {

                if (!CommonUtils.isEmpty(adItem.getClientUrl())){
                    if (adItem.getClientUrl().toLowerCase().startsWith("http")||adItem.getClientUrl().startsWith("https")||adItem.getClientUrl().startsWith("www")){
                        Intent intent = new Intent();

                        intent.putExtra("url",adItem.getClientUrl());
                        intent.putExtra("page_style","ad");
                        intent.setClass(ctx,CommonWebActivity.class);
                        ctx.startActivity(intent);
                    }else if (adItem.getClientUrl().startsWith("qk")){
                        RouteHelper.skip(ctx,adItem.getClientUrl());
                    }

                }
            }
        });
    }
}
