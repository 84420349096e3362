/*
 * Binds ranking entries to rows showing name, cover, served hours, activity count and person
 * count. The top three rows also get a crown and a colored cover frame. Each item's show flag
 * decides whether the three statistics appear, and the type set through setType hides the person
 * count for "person" rankings. Row position drives the crown, the frame and the bottom divider.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.RankActBean;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.general.image.ImageLoaderProxy;
import com.ixtalor.qingkcloud.helper.EmptyUtils;

import java.util.List;

public class RankListAdapter extends BaseQuickAdapter<RankActBean, BaseViewHolder> {

    /**
     * Any value other than "person" keeps the person count governed by the show flag alone.
     */
    private String type = "org";
    boolean isPerson = false;

    public RankListAdapter(List<RankActBean> data) {
        super(R.layout.item_rank_list, data);
    }

    /**
     * Returns this adapter so the call can be chained after construction.
     */
    public RankListAdapter setType(String type) {
        this.type = type;

        return RankListAdapter.this;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankActBean item) {
        helper.setText(R.id.tv_orgian_name, item.getOrgName());
        //已服务时长
        StringBuilder serverTime = new StringBuilder();
        // Values that EmptyUtils judges empty render as "0". For example, an empty duration gives
        // "已服务时长0小时".
        serverTime.append("已服务时长").append(EmptyUtils.isEmpty(item.getOrgServiceDuration()) ? "0" : item.getOrgServiceDuration() + "").append("小时");
        helper.setText(R.id.tv_server_time, serverTime.toString());

        StringBuilder site = new StringBuilder();
        site.append(EmptyUtils.isEmpty(item.getOrgActivityNum()) ? "0" : item.getOrgActivityNum()).append("场");
        helper.setText(R.id.tv_site, site.toString());

        StringBuilder person = new StringBuilder();
        person.append(EmptyUtils.isEmpty(item.getOrgPersonNum()) ? "0" : item.getOrgPersonNum()).append("人");
        helper.setText(R.id.tv_person_num, person.toString());

        RoundImageView v = helper.getView(R.id.riv_cover);
        ImageLoaderProxy.INSTANCE.loadRoundedWithPlaceholder(mContext, v, item.getLogoUrl(), R.mipmap.qkz_default, R.mipmap.qkz_default, 4);

        int position = helper.getLayoutPosition();

        String crownColor = "#FF0000";
        int crownID = R.mipmap.crown1;
        int coverbg = 0;
        TextView tvCrown = helper.getView(R.id.tv_crown);
        ImageView coverFlag = helper.getView(R.id.tv_cover_flag);

        //是否显示详细
        boolean isHide = TextUtils.equals("1", item.getShowFlag());

        helper.setGone(R.id.tv_server_time, isHide);
        helper.setGone(R.id.tv_site, isHide);
        helper.setGone(R.id.tv_person_num, isHide);

        // For "person" rankings the person count is always hidden: person rows carry no count.
        if (type.equals("person")) {
            isPerson=true;
            helper.setGone(R.id.tv_person_num, false);
        }

        // Positions 0, 1 and 2 show the crown and frame, and later rows hide them. The switch
        // below still assigns hidden rows the red frame.
        if (position < 3) {
            helper.setGone(R.id.tv_crown, true);
            helper.setGone(R.id.tv_cover_flag, true);
        } else {
            helper.setGone(R.id.tv_crown, false);
            helper.setGone(R.id.tv_cover_flag, false);
        }
        // Each of the top three positions picks its own crown image, frame drawable and color.
        // Position 3 and beyond keep crown1.
        switch (position) {
            case 0:
                crownColor = "#FF0000";
                crownID = R.mipmap.crown1;
                coverbg = R.drawable.shape_red_strike_4r;
                break;
            case 1:
                crownColor = "#FCD126";
                coverbg = R.drawable.shape_strike_yellow_4r;
                crownID = R.mipmap.crown2;
                break;
            case 2:
                crownColor = "#D6912E";
                coverbg = R.drawable.shape_strike_hese_4r;
                crownID = R.mipmap.crown3;
                break;
            default:
                coverbg = R.drawable.shape_red_strike_4r;
                break;
        }
        Log.d(TAG, "convert: --position--" + position + "--crownColor--" + crownColor);
        tvCrown.setBackgroundResource(crownID);
        coverFlag.setImageResource(coverbg);

        // Hides the divider on the last row only. In a list of 10, only position 9 hides it.
        helper.setGone(R.id.line, position == mData.size() - 1 ? false : true);
    }
}
