/*
 * A centered, short Toast built on a custom layout with an image and a message. getTipsToastView
 * creates one shared instance on first use and returns it afterwards. showToast fills the message
 * and picks the image before showing the toast.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.CommonUtils;

/**
 * Description:
 * 弹窗提示View
 */
public class TipsToastView extends Toast {
    private ImageView passImg;
    private TextView msgView;
    private Context context;
    private static final String LOG_TAG = "TipsToastView";
    /**
     * Holds the first context passed to getTipsToastView for as long as the class keeps this
     * reference. Later contexts are ignored.
     */
    public static TipsToastView tipsToastView;

    public TipsToastView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.toast_layout, null);
        this.passImg = (ImageView) view.findViewById(R.id.pass_tipsImg);
        this.msgView = (TextView) view.findViewById(R.id.pass_tipsMsg);

        this.setGravity(Gravity.CENTER, 0, 0);
        this.setDuration(Toast.LENGTH_SHORT);
        this.setView(view);
    }

    public static TipsToastView getTipsToastView(Context context) {
        if (null == tipsToastView) {
            tipsToastView = new TipsToastView(context);
        }
        return tipsToastView;
    }

    /**
     * Description: 显示弹窗提示消息
     */
    public void showToast(String msg) {
        // An empty or null message skips both updates, so the previous text and image are shown
        // again.
        if(!CommonUtils.isEmpty(msg)){
            this.msgView.setText(msg);
            // A message containing either of the two marker substrings gets ic_wrong; any other
            // message gets ic_shape.
            if(msg.contains("正确") || msg.contains("失败")){
                this.passImg.setImageResource(R.mipmap.ic_wrong);
            }else {
                this.passImg.setImageResource(R.mipmap.ic_shape);
            }
        }
        this.show();
    }

}
