/*
 * Renders live-feed posts as list rows, reusing each row's views through a LiveImgTextViewHolder
 * kept in the view's tag. Only the first row shows a sort control. Tapping it checks the network,
 * then passes orderStatus and the sort icon to the registered OrderStatusListener. setOrderImg
 * later sets that icon and flips orderStatus between "desc" and "asc". A row with content images
 * or video thumbnails fills its grid through a new LiveImgAdapter built from a comma-separated URL
 * list. Tapping a grid cell opens BigImageActivity for images or VideoPlayActivity for the
 * matching video id.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ImgTextBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.general.commonview.NoScrollGridView;
import com.ixtalor.qingkcloud.general.listener.OrderStatusListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.circle.BigImageActivity;
import com.ixtalor.qingkcloud.mvc.video.VideoPlayActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 直播图文链表Adpater
 *
 */
public class LiveImgTextAdapter extends IPullToRefreshListAdapter<ImgTextBean> {
    private static final String LOG_TAG = "LiveImgTextAdapter";
    /**
     * Value handed to the listener on each tap of the sort icon; it starts as "desc" and only
     * setOrderImg changes it.
     */
    private String orderStatus ="desc";
    private boolean hasNoContent=false;
    /**
     * While this is null, a tap on the sort icon does nothing beyond the network check.
     */
    private OrderStatusListener orderListener;
    public LiveImgTextAdapter(Context context){
    	super(context);
    }
    
    public void isNoContent(boolean hasNoContent){
    	 this.hasNoContent=hasNoContent;
    }

    @Override
    public long getItemId(int position) {
       // Every row reports id 0, so item ids cannot tell rows apart.
       return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveImgTextViewHolder holder=null;
        // A new row looks up its child views once and stores them in the tag; a recycled row reads
        // them back from the tag instead.
        if(convertView==null){
        	holder=new LiveImgTextViewHolder();
            convertView=inflater.inflate(R.layout.live_imgtext_layout,null);
            holder.timeView= (TextView) convertView.findViewById(R.id.live_timeView);
            holder.headImg= (ImageView) convertView.findViewById(R.id.head_imageview);
            holder.nameView= (TextView) convertView.findViewById(R.id.name_view);
            holder.contentView= (TextView) convertView.findViewById(R.id.content_view);
            holder.imgGridView= (NoScrollGridView) convertView.findViewById(R.id.live_imgGridView);
            holder.orderLayout= (RelativeLayout) convertView.findViewById(R.id.list_order);
            holder.orderImg= (ImageView) convertView.findViewById(R.id.orderImg);
            holder.topImg= (ImageView) convertView.findViewById(R.id.zhiBo_zhiDingImg);
            convertView.setTag(holder);
        }else{
        	holder=(LiveImgTextViewHolder)convertView.getTag();
        }


        // Runs on every bind, recycled rows included, so every row gets the AutoUtils sizing.
        AutoUtils.autoSize(convertView);

        // The sort bar belongs to row 0 only; the else branch hides it because a recycled view may
        // come from row 0 with the bar still showing.
        if(position==0){
            holder.orderLayout.setVisibility(View.VISIBLE);
            // A final copy lets the click listener hand this row's icon view to the
            // OrderStatusListener.
            final  LiveImgTextViewHolder orderHolder=holder;
            holder.orderImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrintLog.printDebug(LOG_TAG,"切换排序");
                    // Without a connection the tap only shows a toast and never reaches the
                    // listener.
                    if(!CommonUtils.isNetOk(context)){
                        Toast.makeText(context,"网络链接异常",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(orderListener!=null){
                        orderListener.setOrderStatus(orderStatus,orderHolder.orderImg);
                    }
                }
            });
        }else{
            holder.orderLayout.setVisibility(View.GONE);
        }



        final ImgTextBean bean=getItem(position);
        holder.timeView.setText(bean.getCreateTime());
        holder.nameView.setText(bean.getHeaerName());
        CommonUtils.setUserHeadImg(context,holder.headImg,bean.getHeaerIcon());
        holder.contentView.setText(bean.getContent());
        // Only the exact string "1" shows the pin icon; any other value, null included, hides it.
        if("1".equals(bean.getIsTop())){
            holder.topImg.setVisibility(View.VISIBLE);
        }else{
            holder.topImg.setVisibility(View.GONE);
        }


        // The grid is hidden only when both image strings are empty; when both are present,
        // content images take priority over video.
        if(CommonUtils.isEmpty(bean.getContentImg())&&CommonUtils.isEmpty(bean.getVideoImg())) {
            holder.imgGridView.setVisibility(View.GONE);
        }else{

            String imgUrl="";
            // Each bind creates a fresh grid adapter, so no grid state carries over between rows.
            final LiveImgAdapter imgAdapter = new LiveImgAdapter(context);
            holder.imgGridView.setAdapter(imgAdapter);
            if(!CommonUtils.isEmpty(bean.getContentImg())){
                imgUrl=bean.getContentImg();
                imgAdapter.setPageType("img");
            }else if(!CommonUtils.isEmpty(bean.getVideoImg())){
                imgUrl=bean.getVideoImg();
                imgAdapter.setPageType("video");
            }
            // Drops one trailing comma, so "a.jpg,b.jpg," becomes "a.jpg,b.jpg". The cleaned
            // string is also what BigImageActivity receives.
            if(imgUrl.endsWith(",")){
                imgUrl=imgUrl.substring(0,imgUrl.length()-1);
            }
            final String imgUrls=imgUrl;
            List<String> results=  Arrays.asList(imgUrls.split(","));
            // Column count by URL count: 1 URL, or any video row, gives 1 column; 2 URLs give 2; 3
            // or more give 3. For example, "a,b,c,d" lays out 3 columns over two rows.
            if(results.size()==1||"video".equals(imgAdapter.getPageType())){
                holder.imgGridView.setNumColumns(1);
            }else if(results.size()==2){
                holder.imgGridView.setNumColumns(2);
            }else{
                holder.imgGridView.setNumColumns(3);
            }
            imgAdapter.setResultList(results);
            imgAdapter.notifyDataSetChanged();

            holder.imgGridView.setVisibility(View.VISIBLE);
            // The cell position doubles as the index of the tapped item. For video rows, the same
            // index selects from the comma-split getVideoId() list.
            holder.imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if(!CommonUtils.isEmpty(bean.getContentImg())){
                        changeToBigPic(imgUrls, position);
                    }else{
                        String[] videoId=bean.getVideoId().split(",");
                        Intent intent=new Intent(context,VideoPlayActivity.class);
                        intent.putExtra("videoId",videoId[position]);
                        context.startActivity(intent);
                    }

                }
            });

        }

        return convertView;
    }

    /**
     * Callers must register the listener here for the sort icon to have any effect.
     */
    public void setOrderListener(OrderStatusListener listener){
        this.orderListener=listener;
    }
    /**
     * The full URL list goes to the viewer, and the tapped index travels as a string, so index 2
     * becomes "2".
     */
    private void changeToBigPic(String imgUrls, int num) {
        PrintLog.printDebug(LOG_TAG, "==selectNum===" + num);
        Intent intent=new Intent(context,BigImageActivity.class);
        intent.putExtra("imgurl",imgUrls);
        intent.putExtra("currentNum",Integer.toString(num));
        context.startActivity(intent);
    }

    /**
     * The icon follows the status passed in, and orderStatus becomes its opposite. With "desc",
     * the icon becomes bt_zhibo_zhengxu and the next tap sends "asc". Any other value, null
     * included, sets bt_zhibo_daoxu and stores "desc". A null orderImg skips the icon but still
     * flips the status.
     */
    public void setOrderImg(String status,ImageView orderImg){
        PrintLog.printDebug("adapter","status :"+status);
        if(orderImg!=null){
            if("desc".equals(status)){
                orderImg.setImageResource(R.mipmap.bt_zhibo_zhengxu);
            }else{
                orderImg.setImageResource(R.mipmap.bt_zhibo_daoxu);
            }
        }

        if("desc".equals(status)){
            orderStatus ="asc";
        }else{
            orderStatus ="desc";
        }
    }

    /**
     * Child views of one row, cached in the row's tag so getView avoids repeated lookups.
     */
    static class LiveImgTextViewHolder{
    	TextView timeView;
        TextView nameView;
        TextView contentView;
        ImageView headImg;
        ImageView topImg;
        NoScrollGridView imgGridView;
        RelativeLayout orderLayout;
        ImageView orderImg;
    }
}
