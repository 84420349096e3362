/*
 * Renders search results of one kind per list, chosen by the tabType passed to the constructor and
 * fixed after that. getView picks a layout for that tabType and fills a ResultViewHolder with the
 * views that layout contains. It then passes the holder and the item's SearchBean to the matching
 * set...View method, and each setter touches only the holder fields its layout filled. Rows are
 * recycled through the tag holder, except for tabType 8, where the layout depends on whether the
 * item has a program image. Tab 7 embeds a horizontal picture strip fed by MallPicAdapter.
 */
package com.ixtalor.qingkcloud.mvc.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.SearchBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.transform.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

public class SearchResultAdapter extends IPullToRefreshListAdapter<SearchBean> {
    private static final String TAG = "SearchResultAdapter";
    /**
     * Selects both the layout inflated in getView and the setter that binds it; a value other than
     * 0 to 8 matches neither.
     */
    private int tabType;

    public SearchResultAdapter(Context context,int tabType){
        super(context);
        this.tabType = tabType;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is read before the recycle check, because for tabType 8 its image decides
        // whether the old row still fits.
        SearchBean searchBean = getItem(position);
        ResultViewHolder holder;
        // report items use two layouts depending on whether an image exists
        boolean reportLayoutChanged = tabType == 8 && convertView != null
                && (((ResultViewHolder) convertView.getTag()).imgView == null) != CommonUtils.isEmpty(searchBean.getProgramImg());
        // Example for tabType 8: a recycled row built from search_result_report_items has imgView
        // null (true), while an item with a non-empty programImg gives isEmpty false; true !=
        // false, so the row is rebuilt from search_result_one. The tabType test comes first, so
        // the tag cast only runs for report rows.
        if(convertView==null || reportLayoutChanged){
            holder = new ResultViewHolder();
            // A tabType outside these cases inflates nothing, so convertView keeps whatever value
            // it had.
            switch (tabType) {
                case 0:
                case 2:
                case 3:
                case 6:
                    // Tabs 0, 2, 3 and 6 share this layout, with image, title, time and app name,
                    // and are all bound by setNewsBlogView.
                    convertView=inflater.inflate(R.layout.search_result_one, null);
                    holder.imgView=(ImageView)convertView.findViewById(R.id.search_imgView);
                    holder.titleView=(TextView)convertView.findViewById(R.id.search_titleView);
                    holder.timeView=(TextView)convertView.findViewById(R.id.search_timeView);
                    holder.appNameView=(TextView)convertView.findViewById(R.id.search_appNameView);
                    convertView.setTag(holder);
                    break;
                case 1:
                    holder = new ResultViewHolder();
                    convertView=inflater.inflate(R.layout.search_result_app, null);
                    holder.imgView=(ImageView)convertView.findViewById(R.id.search_appImgView);
                    holder.titleView=(TextView)convertView.findViewById(R.id.search_appName);
                    holder.descView=(TextView)convertView.findViewById(R.id.search_appDes);
                    convertView.setTag(holder);
                    break;
                case 4:
                    holder = new ResultViewHolder();
                    // Topic rows hold both a circle part and a topic part; setTopiView shows one
                    // of them and hides the other for each item.
                    convertView=inflater.inflate(R.layout.search_result_topic, null);
                    holder.imgView=(ImageView)convertView.findViewById(R.id.search_topicImgView);
                    holder.titleView=(TextView)convertView.findViewById(R.id.search_circleName);
                    holder.descView=(TextView)convertView.findViewById(R.id.search_circleDes);
                    holder.topicCircleNameView=(TextView)convertView.findViewById(R.id.search_topicCircleName);
                    holder.circlePartView=(RelativeLayout)convertView.findViewById(R.id.search_circlePart);
                    holder.topicNameView=(TextView)convertView.findViewById(R.id.search_topicName);
                    holder.topicTimeView=(TextView)convertView.findViewById(R.id.search_topicTime);
                    holder.topicAppNameView=(TextView)convertView.findViewById(R.id.search_topicAppName);
                    holder.topicPartView=(RelativeLayout)convertView.findViewById(R.id.search_topicPart);
                    convertView.setTag(holder);
                    break;
                case 5:
                    holder = new ResultViewHolder();
                    convertView=inflater.inflate(R.layout.result_goods_layout, null);
                    holder.imgView=(ImageView)convertView.findViewById(R.id.search_goodsImgView);
                    holder.titleView=(TextView)convertView.findViewById(R.id.search_goodsName);
                    holder.goodsPriceView=(TextView)convertView.findViewById(R.id.search_goodsPrice);
                    holder.goodsOldPriceView=(TextView)convertView.findViewById(R.id.search_goodsOldPrice);
                    convertView.setTag(holder);
                    break;
                case 7:
                    holder = new ResultViewHolder();
                    convertView = inflater.inflate(R.layout.search_mall_items, null);
                    holder.titleView = (TextView) convertView.findViewById(R.id.mall_titleView);
                    holder.appNameView = (TextView) convertView.findViewById(R.id.mall_tabName);
                    // Each mall row carries its own horizontal picture strip. The layout manager
                    // is set once here, while setMallView attaches a new adapter on every bind.
                    holder.mallRecyclerView = (RecyclerView)convertView.findViewById(R.id.mallPic_recyclerView);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.mallRecyclerView.setLayoutManager(linearLayoutManager);
                    convertView.setTag(holder);
                    break;
                case 8:
                    holder = new ResultViewHolder();
                    // Uses the same emptiness test as setReportView. Rows with an image get
                    // search_result_one; the rest get the report layout, which has no image view,
                    // so imgView stays null, and that null is what reportLayoutChanged checks on
                    // reuse.
                    if(!CommonUtils.isEmpty(searchBean.getProgramImg())){
                        convertView = inflater.inflate(R.layout.search_result_one, null);
                        holder.imgView = (ImageView) convertView.findViewById(R.id.search_imgView);
                        holder.titleView = (TextView) convertView.findViewById(R.id.search_titleView);
                        holder.timeView = (TextView) convertView.findViewById(R.id.search_timeView);
                        holder.appNameView = (TextView) convertView.findViewById(R.id.search_appNameView);
                    }else{
                        convertView = inflater.inflate(R.layout.search_result_report_items, null);
                        holder.titleView = (TextView) convertView.findViewById(R.id.search_reportName);
                        holder.timeView = (TextView) convertView.findViewById(R.id.search_reportTime);
                    }
                    convertView.setTag(holder);
                    break;
            }

        }else{
            // Reuse path: the holder created with this row is read back from its tag.
            holder = (ResultViewHolder)convertView.getTag();
        }
        AutoUtils.autoSize(convertView);

        // This chain mirrors the switch above, so every holder field a setter reads was filled by
        // the layout for the same tabType.
        if(tabType == 0|| tabType == 2|| tabType == 3|| tabType == 6){
           setNewsBlogView(holder, searchBean);
        }else if(tabType == 1){//应用
            setAppView(holder,searchBean);
        }else if(tabType == 4){//话题
            setTopiView(holder,searchBean);
        }else if(tabType == 5){//商品
            setGoodsView(holder,searchBean);
        }else if (tabType == 7){//商城图片
            setMallView(holder,searchBean);
        }else if(tabType == 8){
            setReportView(holder, searchBean);
        }
        return convertView;
    }

    /**
     * 设置report条目内容
     * @param holder
     * @param searchBean
     */
    private void setReportView(ResultViewHolder holder, SearchBean searchBean) {
        // Depends on getView having chosen the layout by this same test; only then are imgView and
        // appNameView non-null.
        if(!CommonUtils.isEmpty(searchBean.getProgramImg())){
            holder.imgView.setVisibility(View.VISIBLE);
            // The program name is parsed as HTML, so tags in it render as styling instead of
            // literal text.
            holder.titleView.setText(Html.fromHtml(searchBean.getProgramName()));
            holder.timeView.setText(searchBean.getCreateTime());
            if("arbscbffdsfasoqaxcvudowoewvwecot".equals("aoduawtvvuqcspcsbdcupprxxpprqbcu")){
                holder.appNameView.setText(searchBean.getAppName());
                holder.appNameView.setVisibility(View.VISIBLE);
            }else{
                holder.appNameView.setVisibility(View.GONE);
            }
            Picasso.with(context).load(searchBean.getProgramImg()).placeholder(R.mipmap.singlepicdefault).error(R.mipmap.singlepicdefault).config(Bitmap.Config.RGB_565).into(holder.imgView);
        }else{
            // The report layout contains only a title and a time, so only those two are set.
            holder.titleView.setText(Html.fromHtml(searchBean.getProgramName()));
            holder.timeView.setText(searchBean.getCreateTime());
        }


    }

    private void setMallView(ResultViewHolder holder, SearchBean searchBean) {
        // A new adapter is built on every bind, so a recycled row never shows the previous item's
        // pictures. Its click listener only writes a log line.
        MallPicAdapter adapter = new MallPicAdapter(context, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Log.e(TAG, "onItemClick: " );
            }
        });
        holder.mallRecyclerView.setAdapter(adapter);
        String imgs = searchBean.getProgramImg();
        // Example: "a.jpg,b.jpg" gives two pictures. ",b.jpg" gives an empty first entry, which
        // MallPicAdapter draws as the default picture. A trailing comma adds nothing, because
        // split drops trailing empty strings. With no images, the adapter's array stays null and
        // the strip stays empty.
        if(!CommonUtils.isEmpty(imgs)){
            String[] imgArrays = imgs.split(",");
            adapter.setDataString(imgArrays);
            // Needed because the data is set after the adapter is attached, and setDataString does
            // not notify.
            adapter.notifyDataSetChanged();
        }
        holder.appNameView.setText(searchBean.getShopType());
        holder.titleView.setText(Html.fromHtml(searchBean.getProgramName()));
    }

    /**
     * Binds a goods row. The price text is shown exactly as getPrice returns it, with no
     * formatting here.
     */
    private void setGoodsView(ResultViewHolder holder,SearchBean searchBean){
        holder.titleView.setText(Html.fromHtml(searchBean.getProgramName()));
        holder.goodsPriceView.setText(searchBean.getPrice());
        // goodsOldPriceView is filled with the shop name.
        holder.goodsOldPriceView.setText(searchBean.getShopName());
        if(!CommonUtils.isEmpty(searchBean.getProgramImg())){
            Picasso.with(context).load(searchBean.getProgramImg()).placeholder(R.mipmap.search_default).error(R.mipmap.search_default).config(Bitmap.Config.RGB_565).into(holder.imgView);
        }else{
            holder.imgView.setImageResource(R.mipmap.search_default);
        }
    }

    /**
     * 设置新闻博客内容
     * @param holder
     * @param searchBean
     */
    private void setNewsBlogView(ResultViewHolder holder,SearchBean searchBean){
        // The image view is made visible on every bind; it then shows either the item's programImg
        // or the default picture.
        holder.imgView.setVisibility(View.VISIBLE);
        holder.titleView.setText(Html.fromHtml(searchBean.getProgramName()));
        holder.timeView.setText(searchBean.getCreateTime());
        if("arbscbffdsfasoqaxcvudowoewvwecot".equals("aoduawtvvuqcspcsbdcupprxxpprqbcu")){
            holder.appNameView.setText(searchBean.getAppName());
            holder.appNameView.setVisibility(View.VISIBLE);
        }else{
            holder.appNameView.setVisibility(View.GONE);
        }
        if(!CommonUtils.isEmpty(searchBean.getProgramImg())){
            Picasso.with(context).load(searchBean.getProgramImg()).placeholder(R.mipmap.singlepicdefault).error(R.mipmap.singlepicdefault).config(Bitmap.Config.RGB_565).into(holder.imgView);
        }else{
            holder.imgView.setImageResource(R.mipmap.singlepicdefault);
        }
    }
    /**
     * 设置应用内容
     * @param holder
     * @param searchBean
     */
    private void setAppView(ResultViewHolder holder, SearchBean searchBean) {
        // App rows show the name and description next to a rounded-corner icon.
        holder.titleView.setText(Html.fromHtml(searchBean.getProgramName()));
        holder.descView.setText(searchBean.getProgramDesc());
        if(!CommonUtils.isEmpty(searchBean.getProgramImg())){
            Picasso.with(context).load(searchBean.getProgramImg()).placeholder(R.mipmap.search_default).error(R.mipmap.search_default).config(Bitmap.Config.RGB_565).transform(new RoundedCornersTransformation(16, 0)).into(holder.imgView);
        }else{
            // Even without an image, the default goes through Picasso so that it gets the same
            // rounded-corner transform as loaded pictures.
            Picasso.with(context).load(R.mipmap.search_default).config(Bitmap.Config.RGB_565).transform(new RoundedCornersTransformation(16, 0)).into(holder.imgView);
        }
    }
    /**
     * 设置话题的内容
     * @param holder
     * @param searchBean
     */
    private void setTopiView(ResultViewHolder holder, SearchBean searchBean) {
        // Items whose programType equals "circel" show the circle part with an image; any other
        // type, null included, shows the topic part without one. Both parts' visibility is set
        // every time, so a recycled row switches cleanly between the two modes.
        if ("circel".equals(searchBean.getProgramType())) {
            if (!CommonUtils.isEmpty(searchBean.getProgramImg())) {
                Picasso.with(context).load(searchBean.getProgramImg()).placeholder(R.mipmap.search_default).error(R.mipmap.search_default).config(Bitmap.Config.RGB_565).transform(new RoundedCornersTransformation(16, 0)).into(holder.imgView);
            } else {
                Picasso.with(context).load(R.mipmap.search_default).config(Bitmap.Config.RGB_565).transform(new RoundedCornersTransformation(16, 0)).into(holder.imgView);
            }
            holder.imgView.setVisibility(View.VISIBLE);
            holder.circlePartView.setVisibility(View.VISIBLE);
            holder.topicPartView.setVisibility(View.GONE);
            if("arbscbffdsfasoqaxcvudowoewvwecot".equals("aoduawtvvuqcspcsbdcupprxxpprqbcu")){
                holder.topicCircleNameView.setText(searchBean.getAppName());
                holder.topicCircleNameView.setVisibility(View.VISIBLE);
                holder.descView.setVisibility(View.GONE);
            }else{
                holder.descView.setText(searchBean.getProgramDesc());
                holder.descView.setVisibility(View.VISIBLE);
                holder.topicCircleNameView.setVisibility(View.GONE);
            }
            holder.titleView.setText(Html.fromHtml(searchBean.getProgramName()));
        } else {
            holder.imgView.setVisibility(View.GONE);
            holder.circlePartView.setVisibility(View.GONE);
                holder.topicPartView.setVisibility(View.VISIBLE);
                holder.topicNameView.setText(Html.fromHtml(searchBean.getProgramName()));
                holder.topicTimeView.setText(searchBean.getCreateTime());
                if("arbscbffdsfasoqaxcvudowoewvwecot".equals("aoduawtvvuqcspcsbdcupprxxpprqbcu")){
                    holder.topicAppNameView.setText(searchBean.getAppName());
                    holder.topicAppNameView.setVisibility(View.VISIBLE);
                }
        }
    }
    /**
     * One holder type serves every layout. Each layout fills only its own fields and leaves the
     * rest null, so a field should be read only by the setter for the same tabType.
     */
    static class ResultViewHolder{
        ImageView imgView;
        TextView titleView;
        TextView timeView;
        TextView appNameView;

        RelativeLayout circlePartView;
        RelativeLayout topicPartView;

        TextView topicCircleNameView;
        TextView topicNameView;
        TextView topicTimeView;
        TextView topicAppNameView;

        TextView descView;
        TextView goodsPriceView;
        TextView goodsOldPriceView;
        RecyclerView mallRecyclerView;
    }
}
