/*
 * Shows the detail of one audio program. initView wires the share, collect and back buttons and
 * reads the program id from the launching intent's "audioID" extra. initData asks the base class
 * for the detail, which arrives as JSON in baseDetailCallBack; the callback parses it into
 * myAudioBean and hands it to the player view. The share and collect handlers read that bean, and
 * the collection callbacks keep its collect id and the button icon in step. onDestroy releases the
 * player.
 */
package com.ixtalor.qingkcloud.mvc.audio;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.AudioBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.liveaudio.MusicMediaPlayerView;

public class AudioDetailActivity extends BaseDetailActivity {

    private final String TAG  = "AudioDetailActivity";
    @BindView(R.id.liveaudio_detail_player_view)
    MusicMediaPlayerView liveaudioDetailPlayerView;
    @BindView(R.id.live_audio_layout)
    RelativeLayout liveAudioLayout;
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.leftTitleTextView)
    TextView leftTitleTextView;
    @BindView(R.id.detail_share)
    ImageButton detailShare;
    @BindView(R.id.detail_collection)
    ImageButton detailCollection;

    private ListDataSource mDataSource;

    private String liveAudioId;

    private AudioBean myAudioBean;

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_audio;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    public void initView() {
        detailShare.setOnClickListener(this);
        detailCollection.setOnClickListener(this);
        backButton.setOnClickListener(this);
        leftTitleTextView.setText("广播点播");
        // programType and programId are base-class fields that initData passes to the detail
        // request, so they have to be set before initData runs.
        programType = "audio";
        programId = getIntent().getStringExtra("audioID");
    }

    @Override
    public void initData() {
        super.getBeanDetailInfoByID(programId, programType, null, baseDetailCallBack);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.detail_share:
                // Both share and collect read myAudioBean, which is null until the detail response
                // has been parsed, so a tap before that is ignored.
                if (myAudioBean == null) break;
                super.shareAction(this,liveAudioLayout,myAudioBean.getAudioName(),
                        myAudioBean.getContentType(),myAudioBean.getAudioImg(),myAudioBean.getPlatformUrl(),"audioDetail");
                break;
            case R.id.detail_collection:
                if (myAudioBean == null) break;
                // An empty collect id means the program is not collected yet, so the tap collects
                // it; otherwise the tap removes the collection that has the stored id.
                if (CommonUtils.isEmpty(myAudioBean.getCollectId())){
                    super.collectionAction(baseDetailCallBack);
                }else{
                    super.removeCollectionAction(myAudioBean.getCollectId(),baseDetailCallBack);
                }
                break;
        }
    }

    /**
     * One callback instance serves the detail request and both collection actions, so the bean it
     * updates is the same one the click handlers read.
     */
    private BaseDetailCallBack baseDetailCallBack = new BaseDetailCallBack(){

        @Override
        public void sendCollectionID(String collectionID) {
            detailCollection.setBackgroundResource(R.mipmap.general_removecollect);
            myAudioBean.setCollectId(collectionID);
        }

        @Override
        public void removeCollectionID() {
            detailCollection.setBackgroundResource(R.mipmap.general_collect);
            // Clearing the id to an empty string sends the next tap on the collect button down the
            // collect branch again.
            myAudioBean.setCollectId("");
        }

        @Override
        public void sendBeanDetailInfo(String beanInfoString) {
            Gson gson = new Gson();
            // Gson maps the detail JSON onto AudioBean; the program type is then overwritten with
            // this activity's "audio" type.
            myAudioBean = gson.fromJson(beanInfoString,AudioBean.class);
            myAudioBean.setProgramType(programType);
            liveaudioDetailPlayerView.setData(myAudioBean, new MusicMediaPlayerView.AfterAudioCompletListener() {
                @Override
                public void onAfterAudioCompletListener(AudioBean ab) {

                }

            },"audio");

        }

        @Override
        public void dealException(String tag, Exception e) {

        }

    };



    @Override
    public void onDestroy() {
        super.onDestroy();
        PrintLog.printDebug(TAG,"onDestroy");
        // The null check and reset make a repeated destroy skip the release, and drop this
        // activity's reference to the player view.
        if(liveaudioDetailPlayerView != null){
            liveaudioDetailPlayerView.release(true);
            liveaudioDetailPlayerView = null;
        }
    }
}
