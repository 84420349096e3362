/*
 * Presents one goods section as a LinearLayout. It inflates qkmall_contentlayout into itself,
 * binds titleImg and gridView through ButterKnife, and picks an adapter and title image from
 * goodsType. "goodsTab" uses a four-column HotFollowAdapter; any other type uses a three-column
 * QkListAdapter that receives goodsType as its page type. Tapping a cell URL-encodes the goods
 * link and routes to the "webView" page, and refreshData later pushes a new list into whichever
 * adapter was chosen.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.goods.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.QKGoods;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.mainstation.discovery.adapter.HotFollowAdapter;
import com.ixtalor.qingkcloud.mvc.mainstation.goods.adapter.QkListAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 青客精选用户端内容展示
 */
public class QkMallPresenter extends LinearLayout{

    private static final String TAG = "QkMallPresenter";

    @BindView(R.id.titleImg)
    ImageView titleImg;
    @BindView(R.id.gridViewLayout)
    GridView gridView;
    private List<QKGoods> dataList = new ArrayList<>();
    /**
     * initView creates only one of adapter and listAdapter, chosen by goodsType, and the other
     * stays null. goodsType is assigned only in the constructor, so refreshData's identical test
     * always reaches the created one.
     */
    private HotFollowAdapter adapter;//精选店铺
    private QkListAdapter listAdapter;//其他分类
    private Context context;
    private LayoutInflater inflater;
    private String goodsType;

    public QkMallPresenter(Context context, String goodsType,List<QKGoods> dataList) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.goodsType = goodsType;
        this.dataList = dataList;
        // initView reads context, inflater, goodsType and dataList, so it must run after all four
        // are assigned.
        initView();
    }

    private void initView() {
        // The layout is inflated with this as root and attached, so the bound views become
        // children of this layout. ButterKnife.bind must follow the inflate, or the required views
        // are not found.
        inflater.inflate(R.layout.qkmall_contentlayout, this);
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrintLog.printDebug(TAG,"点击跳转到商品详情页或者商品列表页");
                QKGoods goods = (QKGoods) parent.getItemAtPosition(position);
                Map<String, String> params = new HashMap<String, String>();
                try {
                    String url;
                    // "goodsTab" cells open the shop URL and all others open the goods URL. The
                    // value is UTF-8 encoded before it goes into the route parameters.
                    if("goodsTab".equals(goodsType)){
                        url = URLEncoder.encode(goods.getShopUrl(),"utf-8");
                    }else{
                        url = URLEncoder.encode(goods.getUrl(),"utf-8");
                    }
                    params.put("url", url);
                } catch (UnsupportedEncodingException e) {
                    PrintLog.printDebug(TAG, "Error:" + e);
                }
                RouteHelper.buildRouteUrl(context, "webView", params, true);
            }
        });
        if("goodsTab".equals(goodsType)) {
            adapter = new HotFollowAdapter(context,"goodsTab");
            // The 30 raw pixels of top and bottom padding apply only to the shop grid.
            gridView.setPadding(0, 30, 0, 30);
            gridView.setNumColumns(4);
            gridView.setAdapter(adapter);
            adapter.setResultList(dataList);
            adapter.notifyDataSetChanged();
        }else{
            listAdapter = new QkListAdapter(context,goodsType,gridView);
            gridView.setNumColumns(3);
            gridView.setAdapter(listAdapter);
            listAdapter.setResultList(dataList);
            listAdapter.notifyDataSetChanged();
        }
        setGoodsType();
    }

    /**
     * Any goodsType other than "goodsTab", "0" or "1", including "2", falls through to the
     * chaozhimiaosha image.
     */
    private void setGoodsType(){
        if("goodsTab".equals(goodsType)) {
            this.titleImg.setImageResource(R.mipmap.jingxuandianpu);
        } else if("0".equals(goodsType)){
            this.titleImg.setImageResource(R.mipmap.qingkuaijingxuan);
        }else if("1".equals(goodsType)){
            this.titleImg.setImageResource(R.mipmap.xinpinshangjia);
        }else{
            this.titleImg.setImageResource(R.mipmap.chaozhimiaosha);
        }
    }

    /**
     * This reuses the adapter that initView created, so it is only valid after construction and
     * targets the same branch the constructor chose.
     */
    public void refreshData(List<QKGoods> dataList){
        if("goodsTab".equals(goodsType)){
            adapter.setResultList(dataList);
            adapter.notifyDataSetChanged();
        }else{
            listAdapter.setResultList(dataList);
            listAdapter.notifyDataSetChanged();
        }


    }
}
