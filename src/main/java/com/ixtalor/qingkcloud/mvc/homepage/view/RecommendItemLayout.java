/*
 * Builds one tile of a recommendation grid: a picture, a title and, depending on the program type,
 * an update time, a live icon with the current broadcast, or shop prices. The four-argument
 * constructor stores the bean, program type and column count, then initView inflates the tile,
 * binds its views and hides the optional parts. A switch on the program type then reveals the
 * parts that type needs and picks the image URL. Next the image is sized from the screen width
 * split into numColumns, the title and time are filled, and Picasso loads the image with a
 * placeholder chosen by type. All filling happens once, during construction.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.RecommendContentBean;
import com.ixtalor.qingkcloud.general.commonview.RecyclableImageView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.TypeFaceFont;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

public class RecommendItemLayout extends LinearLayout {
    /**图片*/
    @BindView(R.id.two_pic_imgView)
    RecyclableImageView twoPicImgView;
    /**时间*/
    @BindView(R.id.two_pic_updateTime)
    TextView twoPicUpdateTime;
    /**活动图片*/
    @BindView(R.id.two_pic_campaignImg)
    RecyclableImageView twoPicCampaignImg;
    /**秒杀标识*/
    @BindView(R.id.msshow)
    ImageView msshow;
    /**图片*/
    @BindView(R.id.pic_layout)
    LinearLayout twoPicImgLayout;
    /**名称*/
    @BindView(R.id.two_pic_firstNameView)
    TextView twoPicFirstNameView;
    /**间隔*/
    @BindView(R.id.two_pic_spaceView)
    View twoPicSpaceView;

    /**青客商城价格视图*/
    @BindView(R.id.two_qingkmall_view)
    RelativeLayout qkMallRelayout;
    /**青客商城价格*/
    @BindView(R.id.demand_qkmallPrice)
    TextView demandQkmallPrice;
    /**青客名义商城价格*/
    @BindView(R.id.qkmallNominalPrice)
    TextView qkmallNominalPrice;


    /**分隔线*/
    @BindView(R.id.clearLine)
    View clearLine;
    /**底部直播图标*/
    @BindView(R.id.two_pic_live_iconImg)
    TextView twoPicLiveIconImg;
    /**节目描述，直播品目单*/
    @BindView(R.id.two_pic_secondNameView)
    TextView twoPicSecondNameView;
    /**暂无图片*/
    @BindView(R.id.twoPic_zanwiImg)
    ImageView twoPicZanwiImg;
    /**节目回看图片为空布局*/
    @BindView(R.id.twoPic_zanWuLayout)
    LinearLayout twoPicZanWuLayout;
    /**总RelatieveLayout*/
    @BindView(R.id.columnTotalLayout)
    RelativeLayout columnTotalLayout;


    /**上下文*/
    private Context mContext;
    /**栏目实体类*/
    private RecommendContentBean recommendContentBean;
    private LayoutInflater inflater;
    /**节目类型*/
    private String programType,imgUrl;
    /**列数*/
    private int numColumns;


    /**
     * This path never sets programType or the bean, so initView only inflates and binds the
     * layout and leaves its content unfilled.
     */
    public RecommendItemLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.mContext=context;
        initView();
    }

    /**
     * All three values must be assigned before initView runs, because it reads them. When
     * programType is non-null, the bean must be non-null and numColumns positive; otherwise
     * filling throws a NullPointerException, or an ArithmeticException from the width division.
     */
    public RecommendItemLayout(Context context, RecommendContentBean recommendContentBean,
                               String programType,int numColumns) {
        super(context);
        this.mContext=context;
        this.recommendContentBean=recommendContentBean;
        this.programType=programType;
        this.numColumns=numColumns;
        initView();
    }


    /**
     * Only stores the two values. The views are filled by initView, which runs only from the
     * constructors, so a tile that is already built keeps its earlier content.
     */
    public void  setRecommendBeanType(RecommendContentBean recommendContentBean,String programType){
        this.recommendContentBean=recommendContentBean;
        this.programType=programType;
    }

    private void initView(){
        inflater=LayoutInflater.from(mContext);
        inflater.inflate(R.layout.two_pic_layout,this);
        AutoUtils.auto(this);
        // Binding must follow inflation because the bound fields are looked up among the children
        // just inflated; before this line all of them are null.
        ButterKnife.bind(this);

        // Every optional part starts hidden and the name starts as one line. The switch below
        // reveals only what its type needs; a type outside the switch keeps these defaults and
        // leaves imgUrl null, so no image is loaded for it.
        twoPicLiveIconImg.setVisibility(GONE);
        twoPicUpdateTime.setVisibility(GONE);
        twoPicSecondNameView.setVisibility(GONE);
        twoPicFirstNameView.setSingleLine(true);
        twoPicCampaignImg.setVisibility(GONE);

        // A switch on a String throws on null, so without a programType the content is left unfilled.
        if(programType==null){
            return;
        }
        switch (programType){
            case "liveList"://直播节目回看
                twoPicSecondNameView.setVisibility(GONE);
                twoPicSpaceView.setVisibility(VISIBLE);
                twoPicLiveIconImg.setTypeface(TypeFaceFont.getInstance(mContext).getIconfont());
                // The constant sits on the left, so a null type from the bean picks the video icon
                // instead of throwing.
                if("liveAudio".equals(recommendContentBean.getProgramType())){
                    twoPicLiveIconImg.setText(mContext.getResources().getString(R.string.audio_icon));
                }else{
                    twoPicLiveIconImg.setText(mContext.getResources().getString(R.string.video_icon));
                }


                // A stored value of 0 counts as unset and leaves the icon's layout color
                // unchanged.
                int tintcolor=SharedPreUtils.getPreIntInfo(mContext,"statusColor");
                if(tintcolor!=0){
                    twoPicLiveIconImg.setTextColor(tintcolor);
                }

                // The icon and the broadcast line are shown together only when the bean has a
                // non-empty current broadcast and its show flag is on; in every other case both
                // stay hidden.
                if(recommendContentBean.getNowBroadcast()!=null && !"".equals(recommendContentBean.getNowBroadcast())){
                    if(recommendContentBean.getIsShow()){
                        twoPicSecondNameView.setVisibility(VISIBLE);
                        twoPicSecondNameView.setText(recommendContentBean.getNowBroadcast());
                        twoPicLiveIconImg.setVisibility(VISIBLE);
                    }else{
                        twoPicLiveIconImg.setVisibility(GONE);
                        twoPicSecondNameView.setVisibility(GONE);
                    }
                }else{
                    twoPicLiveIconImg.setVisibility(GONE);
                    twoPicSecondNameView.setVisibility(GONE);
                }

                imgUrl=recommendContentBean.getFlagImg();


                break;
            case "newsList"://最新列表
            case "categoryVideo"://视频列表（推荐位为视频栏目）
            case "videoColumnList"://视频栏目列表
            case "audioColumnList"://音频栏目列表
            case "categoryVideoList"://视频栏目列表
                // Only these list types make the time label visible, and it is hidden again
                // further down when the formatted time is empty.
                twoPicUpdateTime.setVisibility(VISIBLE);
                twoPicFirstNameView.setSingleLine(false);
                twoPicFirstNameView.setMaxLines(2);
                twoPicFirstNameView.setTextSize(14);
                imgUrl=recommendContentBean.getProgramImg();

                break;
            case "shangpintui":
                twoPicImgView.setVisibility(VISIBLE);
                // Only the string "1" shows the seckill badge; any other value leaves the badge at
                // its layout visibility.
                if(recommendContentBean.getIsSeckill()!=null && "1".equals(recommendContentBean.getIsSeckill())){
                    msshow.setVisibility(VISIBLE);
                }

                // The name view gets new RelativeLayout parameters, which only hold while its
                // parent is a RelativeLayout: full width, a height of dip2px(mContext,38) and
                // placed below the image layout. setMargins takes pixels, so 14, 10 and 6 are not
                // scaled the way the height is.
                RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        CommonUtils.dip2px(mContext,38));
                layoutParams.setMargins(0,14,10,6);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.two_pic_imgLayout);
                twoPicFirstNameView.setLayoutParams(layoutParams);
                twoPicFirstNameView.setTextSize(14);
                twoPicFirstNameView.setSingleLine(false);
                twoPicFirstNameView.setMaxLines(2);
                twoPicSecondNameView.setVisibility(GONE);
                qkMallRelayout.setVisibility(VISIBLE);
                demandQkmallPrice.setText("¥ "+recommendContentBean.getPrice());
                // The nominal price is written only when it is non-empty; otherwise the label
                // keeps its layout text.
                if(!CommonUtils.isEmpty(recommendContentBean.getMprice())){
                    qkmallNominalPrice.setText("¥ "+recommendContentBean.getMprice());
                }
                imgUrl=recommendContentBean.getImages();


                break;
            case "daohangtui":
                twoPicImgView.setVisibility(VISIBLE);
                twoPicFirstNameView.setSingleLine(false);
                twoPicFirstNameView.setMaxLines(2);
                // A navigation tile shows the app icon with the app name centred beneath it over
                // up to two lines.
                imgUrl=recommendContentBean.getAppIcon();

                twoPicFirstNameView.setVisibility(VISIBLE);
                twoPicFirstNameView.setText(recommendContentBean.getAppName());
                twoPicFirstNameView.setGravity(Gravity.CENTER);
                break;
        }

        //设置图片大小
        ViewGroup.LayoutParams params=twoPicImgView.getLayoutParams();
        // The column width is the screen width, minus one gap more than the number of columns,
        // split evenly. For example, if getScreenWidth gives 1080 and dip2px gives 72 for two
        // columns, width is (1080-72)/2 = 504. Shop tiles then get a 504 square, navigation tiles
        // a 504 square frame around a 302 icon (504*0.6, truncated), and every other type 504 by
        // 504*5/7 = 360.
        int width=(CommonUtils.getScreenWidth(mContext)-CommonUtils.dip2px(mContext,(numColumns+1)*8))/numColumns;
        if(programType.equals("shangpintui")){

            params.width = width;
            params.height = width;
            twoPicImgView.setLayoutParams(params);

        }else if(programType.equals("daohangtui")) {

            // The frame is given RelativeLayout parameters, so it must sit inside a RelativeLayout
            // for the square size to apply.
            RelativeLayout.LayoutParams layoutParams2=new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.width = width;
            layoutParams2.height =width;

            twoPicImgLayout.setLayoutParams(layoutParams2);

            params.width = (int)(width*0.6);
            params.height = (int)(width*0.6);
            twoPicImgView.setLayoutParams(params);
        }else{

            params.width = width;
            params.height = params.width * 5 / 7;
            twoPicImgView.setLayoutParams(params);
        }
        //图片覆盖视图颜色
        twoPicUpdateTime.setTextColor(Color.WHITE);


        // The title source follows the type. For liveList the broadcast text is set even when that
        // line stays hidden.
        if("liveList".equals(programType)){
            twoPicFirstNameView.setText(recommendContentBean.getLiveVideoName());
            twoPicSecondNameView.setText(recommendContentBean.getNowBroadcast());
        }else if("shangpintui".equals(programType)){
            twoPicFirstNameView.setText(recommendContentBean.getName());
        }else if("daohangtui".equals(programType)){
            twoPicFirstNameView.setText(recommendContentBean.getAppName());
        }else{
            twoPicFirstNameView.setText(recommendContentBean.getProgramName());
        }


        // This only sets or hides the time and never makes it visible, so the label appears only
        // for the list types that revealed it in the switch.
        String time= CommonUtils.formatTime(recommendContentBean.getPublishTime(),programType);

        if(CommonUtils.isEmpty(time)){
            twoPicUpdateTime.setVisibility(GONE);
        }else{
            twoPicUpdateTime.setText(time);
        }

        // An empty URL skips loading and leaves the image view as laid out. Each type has its own
        // placeholder, which is also shown on error. RGB_565 decodes without alpha, at two bytes
        // per pixel.
        if(!CommonUtils.isEmpty(imgUrl)){
            if("shangpintui".equals(programType)){//商品推荐
                Picasso.with(mContext).load(imgUrl)
                        .placeholder(R.mipmap.double_qkmall)
                        .error(R.mipmap.double_qkmall)
                        .config(Bitmap.Config.RGB_565)
                        .into(twoPicImgView);
            }else      if("daohangtui".equals(programType)){//导航推荐
                Picasso.with(mContext).load(imgUrl)
                        .placeholder(R.mipmap.qkz_default)
                        .error(R.mipmap.qkz_default)
                        .config(Bitmap.Config.RGB_565)
                        .into(twoPicImgView);
            }
            else{
                Picasso.with(mContext).load(imgUrl)
                        .placeholder(R.mipmap.twopicdefault)
                        .error(R.mipmap.twopicdefault)
                        .config(Bitmap.Config.RGB_565)
                        .into(twoPicImgView);
            }
        }


    }
}
