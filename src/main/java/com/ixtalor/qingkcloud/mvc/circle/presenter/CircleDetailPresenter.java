/*
 * A header view for a circle's detail page. Each constructor inflates the header layout into this
 * view, binds the fields with ButterKnife and rescales them with AutoUtils. setCircleMessage fills
 * in the name, the description and the topic count. It loads the circle image twice with Picasso,
 * once rounded into the avatar and once blurred into the background, or it uses bundled defaults
 * when the URL is empty. Last, it makes the top layout visible. setRecomData and hasNoRecom both
 * only reveal the spacer.
 */
package com.ixtalor.qingkcloud.mvc.circle.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CircleBean;
import com.ixtalor.qingkcloud.bean.Topic;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.transform.RoundedCornersTransformation;
import com.ixtalor.qingkcloud.mvc.liveaudio.tranformation.BlurTransformation;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * The view can be built from XML or from code. Every constructor ends in initView, so the bound
 * fields are set once construction returns.
 */
public class CircleDetailPresenter extends LinearLayout {
    private static final String TAG = "CircleDetailPresenter";
    private LayoutInflater inflater;
    private Context context;

    @BindView(R.id.cirDetail_imgbg)
    ImageView imgBg ;//圈子详情背景图片
    @BindView(R.id.cirDetail_cirImg)
    ImageView cirImg;//圈子图片
    @BindView(R.id.cirDetail_cirName)
    TextView cirName;
    @BindView(R.id.cirDetail_topicNum)
    TextView topicNum;
    @BindView(R.id.cirDetail_description)
    TextView description;
    /**
     * Spacer that setRecomData and hasNoRecom both make visible.
     */
    @BindView(R.id.cirDetail_spaceView)
    View spaceView;
    /**
     * Top block that setCircleMessage reveals only after every field and image request is set up.
     */
    @BindView(R.id.cirDetail_topLayout)
    LinearLayout cirDetailTopLayout;

    public CircleDetailPresenter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    public CircleDetailPresenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    public CircleDetailPresenter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    /**
     * 初始化加载布局文件
     */
    private void initView(){
        PrintLog.printDebug(TAG, "==圈子详情页头部 初始化布局文件==");
        // Passing this as the root attaches the layout's children directly to this LinearLayout.
        // ButterKnife.bind must come after this step, because it finds the ids among those
        // children.
        inflater.inflate(R.layout.circle_top_layout, this);
        ButterKnife.bind(this);
        AutoUtils.auto(this);
    }

    /**
     * 设置圈子信息显示
     */
    public void setCircleMessage(CircleBean circleBean){

        // Avatar side in pixels is 124 times the AutoUtils width ratio; a ratio of 1.5 gives 186,
        // so the avatar is resized to 186x186.
        int cirImgW = (int) (AutoUtils.getPercentWidth1px() *124);
        // Appending "" turns a null name into the text "null" instead of passing null to setText;
        // the same holds for the description.
        cirName.setText(circleBean.getCircelName() + "");
        description.setText(circleBean.getCircleDescription() + "");

        // A non-empty URL feeds both the rounded avatar and the blurred full-width background from
        // the same picture. Otherwise each slot gets its own bundled default, and the background
        // is still blurred.
        if(!CommonUtils.isEmpty(circleBean.getCircelImg())){
            //圈子头像 圆角
            Picasso.with(context)
                    .load(circleBean.getCircelImg())
                    .placeholder(R.mipmap.circledefault)
                    .error(R.mipmap.circledefault)
                    .transform(new RoundedCornersTransformation(10,0))
                    .resize(cirImgW,cirImgW)
                    .centerCrop()
                    .into(cirImg);
            //圈子头像 高斯模糊
            Picasso.with(context)
                    .load(circleBean.getCircelImg())
                    .transform(new BlurTransformation(50))
                    .placeholder(R.color.pk_title_color)
                    .error(R.color.pk_title_color)
                    .config(Bitmap.Config.RGB_565)
                    .resize(CommonUtils.getScreenWidth(context), (int) (AutoUtils.getPercentHeight1px() * 286))
                    .centerCrop()
                    .into(imgBg);
        }else{
            //默认高斯模糊的背景图片
            Picasso.with(context)
                    .load(R.mipmap.livevideo_videoviewbg)
                    .transform(new BlurTransformation(50))
                    .config(Bitmap.Config.RGB_565)
                    .resize(CommonUtils.getScreenWidth(context), (int) (AutoUtils.getPercentHeight1px() * 286))
                    .centerCrop()
                    .into(imgBg);
            //默认圈子头像
            Picasso.with(context)
                    .load(R.mipmap.pic_quanzi_default)
                    .placeholder(R.mipmap.pic_quanzi_default)
                    .error(R.mipmap.pic_quanzi_default)
                    .transform(new RoundedCornersTransformation(10, 0))
                    .resize(cirImgW, cirImgW)
                    .centerCrop()
                    .into(cirImg);
        }
        // The topic count is appended after a label and two spaces.
        topicNum.setText("话题  " + circleBean.getTopicCount());

        cirDetailTopLayout.setVisibility(VISIBLE);
    }

    /**
     * 设置小编推荐显示
     */
    public void setRecomData(List<Topic> recomList){
        spaceView.setVisibility(VISIBLE);
    }

    /**
     * 加载完数据 没有推荐小编推荐
     */
    public void hasNoRecom(List<Topic> recomList){
        spaceView.setVisibility(VISIBLE);
    }
}
