/*
 * Binds playback videos into list rows showing a title and a rounded cover image. The row whose
 * video id equals curProgramID gets a themed background, an overlay and a play icon. Items are
 * read from viewList by casting, because the class extends the raw adapter type.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.LiveBroadPlayBackVideo;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.transform.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 直播点播回看
 * 
 */
public class PlayBackAdapter extends IPullToRefreshListAdapter {
	/**
	 * Id of the highlighted video; null highlights nothing. The setter only stores the value, so
	 * rows change on their next getView.
	 */
	private String curProgramID;
	public String getCurProgramID() {
		return curProgramID;
	}

	public PlayBackAdapter(Context context) {
		super(context);
	}

	@Override
	public long getItemId(int position) {
		// Unlike the other adapters, the item id here is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlayBackViewHolder holder;
		if (convertView == null) {
			// Passing parent with false applies the parent's layout params without attaching the
			// row.
			convertView = inflater.inflate(R.layout.playback_listlayout, parent, false);
			holder = new PlayBackViewHolder();
			holder.rightImg = (ImageView) convertView.findViewById(R.id.tvDemand_rightImg);
			holder.coverBackground = (ImageView) convertView.findViewById(R.id.zhezhaoBackground);
			holder.playIcon = (TextView) convertView.findViewById(R.id.play_button_icon);
			holder.title = (TextView) convertView.findViewById(R.id.playBackTitle);
			convertView.setTag(holder);
		} else {
			holder = (PlayBackViewHolder) convertView.getTag();
		}
		AutoUtils.autoSize(convertView);
		// Each viewList element must be a LiveBroadPlayBackVideo, or this cast throws
		// ClassCastException.
		LiveBroadPlayBackVideo playBackVideo = (LiveBroadPlayBackVideo) viewList.get(position);
		
		holder.title.setText(playBackVideo.getVideoName());
		// An empty cover URL loads the default resource, so a recycled row never keeps another
		// video's cover.
		if(!CommonUtils.isEmpty(playBackVideo.getModernImg())){
			Picasso.with(context).load(playBackVideo.getModernImg()).placeholder(R.mipmap.singlepicdefault).error(R.mipmap.singlepicdefault).transform(new RoundedCornersTransformation(10, 0)).into(holder.rightImg);
		}else{
			Picasso.with(context).load(R.mipmap.singlepicdefault).placeholder(R.mipmap.singlepicdefault).error(R.mipmap.singlepicdefault).transform(new RoundedCornersTransformation(10, 0)).into(holder.rightImg);
		}
		
		// Matching uses equals on the ids, so a null curProgramID never highlights a row.
		if(curProgramID != null && curProgramID.equals(playBackVideo.getVideoId())){
			CommonUtils.setThemeLayoutViewBackground(context, holder.rightImg);
			holder.playIcon.setText(context.getResources().getString(R.string.videoplay_icon));
			holder.coverBackground.setVisibility(View.VISIBLE);
			holder.playIcon.setVisibility(View.VISIBLE);
			CommonUtils.setThemeTextIconBackgroud(context,holder.playIcon);
		}else{
			// The non-current branch resets the overlay, the icon and the "#fafafa" background,
			// because a recycled view may have been the highlighted row.
			holder.coverBackground.setVisibility(View.GONE);
			holder.playIcon.setVisibility(View.GONE);
			CommonUtils.setThemeLayoutViewBackground(context, holder.rightImg,"#fafafa");
		}
		return convertView;
	}

	public void setCurProgramID(String curProgramID) {
		this.curProgramID = curProgramID;
	}


	/**
	 * Child views of one playback row, cached in the row's tag.
	 */
	static class PlayBackViewHolder {
		TextView title;
		ImageView rightImg;
		ImageView coverBackground;
		TextView playIcon;
	}

}
