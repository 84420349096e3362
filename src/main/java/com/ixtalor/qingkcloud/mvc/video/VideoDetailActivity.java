/*
 * Detail screen for an on-demand TV video: views are bound with ButterKnife, the video id comes
 * from the "liveVideoID" intent extra, and the base class is asked for the detail with a callback
 * that switches the collect button's icon. initData uses programId and programType set in
 * initView, so initView must run first. The back button finishes the screen, and the play button
 * hides the overlay controls and gives the VideoView an empty path.
 */
package com.ixtalor.qingkcloud.mvc.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.helper.PrintLog;

public class VideoDetailActivity extends BaseDetailActivity {

    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.broadCastPlay)
    ImageButton broadCastPlay;
    @BindView(R.id.detail_collection)
    ImageButton detailCollection;
    @BindView(R.id.detail_share)
    ImageButton detailShare;
    @BindView(R.id.detail_seekbar_layout)
    RelativeLayout detailSeekbarLayout;
    @BindView(R.id.livevideoview)
    VideoView livevideoview;
    @BindView(R.id.livevideoviewBackground)
    ImageView livevideoviewBackground;
    @BindView(R.id.leftTitleTextView)
    TextView leftTitleTextView;

    /**
     * 分享收藏点击回调接口
     */
    private BaseDetailCallBack baseDetailCallBack = new BaseDetailCallBack() {

        @Override
        public void sendCollectionID(String strCollectionID) {
            // Once a collection id is reported the button shows the remove icon;
            // removeCollectionID switches it back.
            detailCollection.setBackgroundResource(R.mipmap.general_removecollect);
        }

        @Override
        public void sendBeanDetailInfo(String beanDetailInfo) {

        }

        @Override
        public void removeCollectionID() {
            detailCollection.setBackgroundResource(R.mipmap.general_collect);
        }

        @Override
        public void dealException(String exceptionDescription, Exception e) {

        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    public void initData() {
        leftTitleTextView.setText("电视点播");
        // The third argument is null; programId and programType come from initView.
        super.getBeanDetailInfoByID(programId, programType, null, baseDetailCallBack);
    }

    @Override
    public void initView() {
        // This activity handles all four clicks, but its switch only acts on back and play; share
        // and collection ids reach default and do nothing in this method.
        detailShare.setOnClickListener(this);
        detailCollection.setOnClickListener(this);
        backButton.setOnClickListener(this);
        broadCastPlay.setOnClickListener(this);
        programId = getIntent().getStringExtra("liveVideoID");
        PrintLog.printInfor("VideoDetailActivity:", programId + getIntent().getStringExtra("liveVideoType") + getIntent().getStringExtra("liveVideoIMG"));
        // The type is always "video" here, whatever extras the intent carries.
        programType = "video";
    }

    @Override
    public void replayAction(CommentBean comment) {
        PrintLog.printDebug("LiveVideoDetailActivity:", "点击了回复。");
    }

    /**
     * Hides every overlay control and the poster image, then gives the VideoView an empty path.
     */
    private void prePlay() {
        detailCollection.setVisibility(View.GONE);
        detailShare.setVisibility(View.GONE);
        broadCastPlay.setVisibility(View.GONE);
        detailSeekbarLayout.setVisibility(View.GONE);
        livevideoviewBackground.setVisibility(View.GONE);
        leftTitleTextView.setVisibility(View.GONE);
        livevideoview.setVideoPath("");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.broadCastPlay:
                prePlay();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound after super.onCreate returns, so fields annotated with BindView are set
        // only from this point on.
        ButterKnife.bind(this);
    }
}
