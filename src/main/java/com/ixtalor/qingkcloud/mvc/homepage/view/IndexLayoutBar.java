/*
 * Builds a home-page grid of tappable cells from a LayoutBar description. It inflates
 * index_gridlayoutbar and sizes its GridLayout from the screen width, the column count, the row
 * count and the page count. Each layout item then becomes a RelativeLayout holding an image, text
 * or both, placed by a comma-separated coordinate string of column, row, column span and row span.
 * With more than one page, the grid widens to screen width times pages, the page indicator is
 * shown and transparent placeholder cells fill all rows × columns slots. Tapping a cell either
 * switches a recommended tab on HomePageActivity or routes to the item's target URL.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.LayoutBar;
import com.ixtalor.qingkcloud.general.commonview.PageView;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.general.pagegridview.MyPageIndicator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义布局
 */

public class IndexLayoutBar extends RelativeLayout{
	private Context context;
    private ViewGroup contentView;
	private LayoutInflater inflater;
	/**
	 * Gap in pixels around cells; initLayoutBarView sets it to 0 for multi-page bars or when
	 * showCellSpace is "1".
	 */
	private int space = 10;
	/**
	 * Appended as the ad_style query parameter to target URLs when a cell is tapped.
	 */
	private String ad_style = "1";

	private List<RelativeLayout> relativeLayoutList = new ArrayList<>();

	public int getTotalHeight() {
		return totalHeight;
	}

	public void setTotalHeight(int totalHeight) {
		this.totalHeight = totalHeight;
	}

	/**
	 * Set by initLayoutBarView to rows × (space + cellHeight), the grid height, so callers can
	 * size the container.
	 */
	private int totalHeight;
	private LayoutBar layoutBar;
	private GridLayout indexLayoutBar;
	private PageView contentGridView;  //ViewPager
	private MyPageIndicator pageindicator; //ViewPager的dot
	/**
	 * Five auto-scaled pixels, used as inner padding of cells when isMargin is true.
	 */
	private int paddingNum;

	public IndexLayoutBar(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initLayoutBarView();
	}

	/**
	 * layoutBar and ad_style must be assigned before initLayoutBarView, which reads both; the
	 * other constructors leave layoutBar null, so only the empty layout appears.
	 */
	public IndexLayoutBar(Context context, LayoutBar layoutBar,String ad_style) {
		super(context);
		this.context = context;
		this.layoutBar = layoutBar;
		this.ad_style = ad_style;
		inflater = LayoutInflater.from(context);
		initLayoutBarView();
	}

    public IndexLayoutBar(Context context,AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
		inflater = LayoutInflater.from(context);
		initLayoutBarView();
    }

	/**
	 * Field initializers run before the constructor bodies that follow super(), so this helper
	 * exists before onMeasure can run.
	 */
	private final AutoLayoutHelper mHelper = new AutoLayoutHelper(this);

	@Override
	public AutoRelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Returns auto-layout params so children inflated from XML carry the attributes that
		// AutoLayoutHelper rescales in onMeasure.
		return new AutoRelativeLayout.LayoutParams(getContext(), attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Rescaling is skipped in the layout editor; it must happen before super.onMeasure so the
		// adjusted sizes are measured.
		if (!isInEditMode()) {
			mHelper.adjustChildren();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Builds the whole grid from layoutBar. Without a layoutBar only the empty layout is inflated. The grid
	 * keeps id 11110 and item views take the ids after it.
	 */
	private void initLayoutBarView() {
		// Inflating with this as root attaches the layout and returns this view, so contentView is
		// this bar itself.
		contentView = (ViewGroup) inflater.inflate(
				R.layout.index_gridlayoutbar, this);
		AutoUtils.auto(this);
		this.indexLayoutBar = (GridLayout)contentView.findViewById(R.id.index_gridlayout);
		this.pageindicator = (MyPageIndicator) contentView.findViewById(R.id.pageindicator);
		this.contentGridView = (PageView) contentView.findViewById(R.id.contentGridView);
		if (layoutBar == null) {
			return;
		}
		WindowManager window = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		this.indexLayoutBar.setColumnCount(layoutBar.getColumns());
		this.indexLayoutBar.setRowCount(layoutBar.getRows());
		this.indexLayoutBar.setOrientation(GridLayout.HORIZONTAL);
		this.indexLayoutBar.setId(11110);
		this.indexLayoutBar.setBackgroundColor(Color.WHITE);
		// Five pixels scaled by the auto-layout width ratio.
		paddingNum = (int)(AutoUtils.getPercentWidth1px() * 5);
		int totalpage = 1;
		PrintLog.printDebug("--indexlayoutbar--","totalpage:"+layoutBar.getTotalpage());
		try {
			// A non-numeric page count throws in parseInt and lands in the catch, which falls back
			// to a single page; for example, "2" gives a two-dot indicator and removes the cell
			// gap.
			if(!CommonUtils.isEmpty(layoutBar.getTotalpage())) {
				totalpage = Integer.parseInt(layoutBar.getTotalpage());
			}
			if(totalpage>1){
				contentGridView.setPageIndicator(pageindicator);
				isLiangping=true;
				space=0;
				pageindicator.setVisibility(VISIBLE);
				pageindicator.initIndicator(totalpage);
			}else{
				isLiangping=false;
				pageindicator.setVisibility(GONE);
			}
		}catch (Exception e){
			totalpage = 1;
			isLiangping=false;
			e.printStackTrace();
			pageindicator.setVisibility(GONE);
            PrintLog.printError("IndexLayoutBar",e.getMessage());
		}

		// Grid width is the screen width, multiplied by the page count for multi-page bars; for
		// example, 1080 px and 2 pages gives 2160.
		RelativeLayout.LayoutParams fields = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		//如果是轮播的，则宽度等于屏幕宽度 × 页数,否则等于屏幕宽度
		if(isLiangping){
			fields.width =CommonUtils.getScreenWidth(context)*totalpage;
		}else{
			fields.width = CommonUtils.getScreenWidth(context);
		}

		// showCellSpace "1" removes gaps; otherwise a multi-page bar, whose space is already 0,
		// uses padding inside each cell instead of margins.
		if(!CommonUtils.isEmpty(layoutBar.getShowCellSpace()) && "1".equals(layoutBar.getShowCellSpace())){
			space = 0;
		}else if(isLiangping){
			isMargin = true;
		}

		// Example with a 1080 px screen and space 10: one column gives 1070 × 360; two columns
		// give (1080 − 30) / 2 = 525 wide and 1050 / 3 = 350 high; four columns give (1080 − 50) /
		// 4 = 257 square. Above three columns, the divisor stays 4 whatever the count.
		int cellWidth=0, cellHeight=0;
		if(layoutBar.getColumns() == 1){
			//列数为1
			cellWidth = fields.width - space;
			cellHeight = fields.width /3;
		}else if(layoutBar.getColumns() <= 3){
			//列数不大于3，宽度使用动态计算
			cellWidth = (fields.width - (layoutBar.getColumns()+1) * space) / layoutBar.getColumns();
			cellHeight = (fields.width - (layoutBar.getColumns()+1) * space) / 3;
		}else{
			//列数大于3，宽度取屏幕宽度(减去间距)的1/4
			if(isLiangping) {
				// For multi-page bars, the columns per page (columns / totalpage) set the gap
				// count; with space 0, this is just screen width / 4.
				cellWidth = (CommonUtils.getScreenWidth(context) - (layoutBar.getColumns()/totalpage+1) * space)/4;
			}else {
				cellWidth = (CommonUtils.getScreenWidth(context) - (layoutBar.getColumns() + 1) * space) / 4;
			}

			cellHeight = cellWidth;
		}

		fields.setMargins(0,0,0,0);
		// Each row takes one gap plus one cell height; for example, 2 rows of 350 with space 10
		// gives 720.
		fields.height = (space+cellHeight)*layoutBar.getRows();

		totalHeight = fields.height;

		this.indexLayoutBar.setLayoutParams(fields);

		//轮播页加底色单元格
		if(isLiangping) {
			// Fills every row × column slot with a transparent cell, so empty slots still keep
			// their size across all pages.
			for (int i = 0; i < layoutBar.getRows(); i++) {
				for (int j = 0; j < layoutBar.getColumns(); j++) {
					GridLayout.LayoutParams params = new GridLayout.LayoutParams();
					params.width = cellWidth;
					params.height = cellHeight;
					params.columnSpec = GridLayout.spec(j, 1);
					params.rowSpec = GridLayout.spec(i, 1);
					params.setMargins(space, space, space, space);
					params.setGravity(Gravity.FILL);
					RelativeLayout layout_pagecell = new RelativeLayout(context);
					layout_pagecell.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
					if(isMargin){
						layout_pagecell.setPadding(paddingNum,paddingNum,paddingNum,paddingNum);
					}
					layout_pagecell.setBackgroundColor(Color.parseColor("#00ffffff"));
					indexLayoutBar.addView(layout_pagecell, params);
				}
			}
		}
		if(layoutBar.getLayoutList() != null){
			// Each item consumes two ids counting up from the grid's 11110: the image gets the
			// first and the text the second (11111 and 11112 for the first item), so the text can
			// be placed below the image by id.
			int id = 11110;
			for (final LayoutBar.Layout layoutItem : layoutBar.getLayoutList()) {
				id += 1;
				// Indexes 0 and 1 give the starting column and row, and indexes 2 and 3 the spans;
				// fewer than four parts or a non-number throws here, and nothing in this method
				// catches it.
				String[] coordinates = layoutItem.getCoordinate().split(",");
				final int x_k = Integer.parseInt(coordinates[2]);//单元格的宽
				int y_k = Integer.parseInt(coordinates[3]);//单元格的高
				//初始图标的RelativeLayout
				RelativeLayout relativeLayout;
				relativeLayout = new RelativeLayout(context);
				relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				//图标name的相对布局
				RelativeLayout testRelatvie = new RelativeLayout(context);
				testRelatvie.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
				if(layoutItem.getLayoutBgcolor() != null && !"".equals(layoutItem.getLayoutBgcolor())){
					// parseColor throws on an unparsable color string, and nothing here catches
					// it.
					testRelatvie.setBackgroundColor(Color.parseColor(layoutItem.getLayoutBgcolor()));
				}

				//添加图标的相对布局
				relativeLayout.addView(testRelatvie);

				ImageView imgview = new ImageView(context);

				RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				mp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				imgview.setId(id);
				// Picasso loads asynchronously; fit() waits for the view's measured size, and
				// RGB_565 halves memory against ARGB_8888.
				Picasso.with(context).load(layoutItem.getImg())
						.config(Bitmap.Config.RGB_565)
						.fit()
						.into(imgview);

				TextView textview = new TextView(context);
				RelativeLayout.LayoutParams MP_TITEL = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
				MP_TITEL.addRule(RelativeLayout.BELOW, imgview.getId());
				//图标名称单行显示，超出部分省略
				textview.setSingleLine(true);
				textview.setEllipsize(TextUtils.TruncateAt.END);
				textview.setLines(1);
				textview.setText(layoutItem.getName());

				// Fractional sizes are cut at the dot ("13.5" becomes 13), and an empty size
				// becomes 14. If parsing fails, fontSize is reset to "14" so the later parseInt
				// calls in the picText branch succeed. Gravity is set only when namePosition is
				// non-empty.
				String fontSize = layoutItem.getFontSize();
				//判断名称位置和字体大小值
				try {
					if (!CommonUtils.isEmpty(layoutItem.getNamePosition())) {
						if ("left".equals(layoutItem.getNamePosition())) {
							textview.setGravity(Gravity.LEFT
									| Gravity.CENTER_VERTICAL);
						} else if ("right".equals(layoutItem.getNamePosition())) {
							textview.setGravity(Gravity.RIGHT
									| Gravity.CENTER_VERTICAL);
						} else {
							textview.setGravity(Gravity.CENTER);
						}
					}
					if (!CommonUtils.isEmpty(fontSize)) {
						if (fontSize.contains(".")) {
							fontSize = fontSize.split("\\.")[0];
						}
					} else {
						fontSize = "14";
					}
					textview.setTextSize(Integer.parseInt(fontSize));
				}catch (Exception e){
					fontSize = "14";
					e.printStackTrace();
				}

				id += 1;

				textview.setId(id);

				// The listener goes on the inner layout, which fills the cell, so the whole cell
				// area responds to taps.
				testRelatvie.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String targetUrl = layoutItem.getTargetUrl();
                        HomePageActivity homePageActivity = ((HomePageActivity)context);
                        String type = "";
                        // type is the part of the URL before the first '?', used below to
                        // recognise webView routes.
                        if(!CommonUtils.isEmpty(targetUrl) && targetUrl.split("\\?").length > 0) {
                            type = targetUrl.split("\\?")[0];
                        }
                        PrintLog.printDebug("--indexlayoutbar-","---targetUrl---"+targetUrl);
                        PrintLog.printDebug("--indexlayoutbar-","---点击进入---"+type);
						// In live-circle mode, the flag and, for liveCircle URLs, the cell name
						// are saved to preferences. The first recommended tab whose position
						// equals the URL's componentId parameter, and whose recommendType occurs
						// in the URL, is switched to; the listener then returns without routing.
						if(homePageActivity.getLiveCircle()) {
                            SharedPreUtils.setBooleanToPre(context, "arbscbffdsfasoqaxcvudowoewvwecot_hasLiveModel", homePageActivity.getLiveCircle());
                            if (!CommonUtils.isEmpty(targetUrl) && targetUrl.contains("liveCircle")) {
                                SharedPreUtils.setStringToPre(context, "arbscbffdsfasoqaxcvudowoewvwecot_liveCircleName", layoutItem.getName());
                            }
							List<IndexTabView> tableList = homePageActivity.getRecomTabList();
							for (int index = 0; index < tableList.size(); index++) {
								IndexTabView tabView = tableList.get(index);
								String componentId = tabView.getTabBar().getPosition();
								String key = tabView.getTabBar().getRecommendType();
                                PrintLog.printDebug("----indexlayoutbar---", "--组件ID---" + componentId + "-类型：--" + tabView.getTabBar().getRecommendType());
								if (componentId.equals(CommonUtils.getValueByName(targetUrl, "componentId")) && targetUrl.contains(key)) {
										tabView.changeToPage();
                                    return;
								}
							}
						}
						if(!CommonUtils.isEmpty(targetUrl)
                                && targetUrl.contains("sitenavigation") && "arbscbffdsfasoqaxcvudowoewvwecot".equals("aoduawtvvuqcspcsbdcupprxxpprqbcu")){
							((HomePageActivity)context).switchIndexFound();
						}else {
							// Non-webView targets get targetName and ad_style appended, with '&'
							// if the URL already has a query; for example, "goodsList?cat=3"
							// becomes "goodsList?cat=3&targetName=Shoes&ad_style=1".
							if(!type.endsWith("webView")){
								//判断处理URL中的参数
								if (layoutItem.getTargetUrl().contains("?")) {
									targetUrl = layoutItem.getTargetUrl() + "&targetName=" + layoutItem.getName() + "&ad_style=" + ad_style;
								} else {
									targetUrl = layoutItem.getTargetUrl() + "?targetName=" + layoutItem.getName() + "&ad_style=" + ad_style;
								}
							}
                            PrintLog.printError("IndexLayoutBar","跳转地址2222："+targetUrl);
                            RouteHelper.skip(context, targetUrl);
						}
					}
				});

				// Only "pic", "text" and "picText" add content; any other style leaves an empty
				// but still clickable cell.
				if(layoutItem.getStyle().equals("pic")){
					RelativeLayout.LayoutParams RL_PIC = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					RL_PIC.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					testRelatvie.addView(imgview, RL_PIC);
				}else if(layoutItem.getStyle().equals("text")){
					if(!CommonUtils.isEmpty(layoutItem.getFontColor())) {
						textview.setTextColor(Color.parseColor(layoutItem.getFontColor()));
					}
					textview.setSingleLine(true);
					testRelatvie.addView(textview, MP_TITEL);
				}else if(layoutItem.getStyle().equals("picText")){
					try {
						if(!CommonUtils.isEmpty(layoutItem.getFontColor())) {
							textview.setTextColor(Color.parseColor(layoutItem.getFontColor()));
						}
					}catch (Exception e){
						PrintLog.printError("IndexLayout:",e.getMessage());
						e.printStackTrace();
					}
					RelativeLayout tmp_layout = new RelativeLayout(context);
					RelativeLayout.LayoutParams RL_PIC = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// The height given to the constructor is replaced at once. Both sides are
					// shrunk by (fontSize / 2 + 29) dp to leave room for the label; for example,
					// font 14 gives 36 dp less than the spanned cell size.
					RelativeLayout.LayoutParams RL_PIC_PIC = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cellWidth *y_k - CommonUtils.dip2px(context,32-5*y_k));
					RL_PIC_PIC.height = cellHeight*y_k - CommonUtils.dip2px(context,(Integer.parseInt(fontSize)/2+8+1+32-12));
					RL_PIC_PIC.width = cellWidth*x_k - CommonUtils.dip2px(context,(Integer.parseInt(fontSize)/2+8+1+32-12));
					RL_PIC_PIC.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

					imgview.setScaleType(ImageView.ScaleType.FIT_XY);
					tmp_layout.addView(imgview,RL_PIC_PIC);
					// The label sits below the image with a 15-pixel scaled gap, and its box is
					// fontSize + 4 dp tall.
					MP_TITEL.topMargin = (int)(AutoUtils.getPercentHeight1px() * 15);
					MP_TITEL.height = CommonUtils.dip2px(context, Integer.parseInt(fontSize) + 4);
					textview.setSingleLine();
					textview.setEllipsize(TextUtils.TruncateAt.END);
					textview.setLines(1);
					tmp_layout.addView(textview, MP_TITEL);
					RL_PIC.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					testRelatvie.addView(tmp_layout, RL_PIC);
				}
				//添加相对布局到网格布局
				GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();

				//设置宽度 如果跨列大于1，则在计算单元格宽度不仅需要加上之间的空白网格，还需要加上中间列的margin值
				if (x_k <= 1) {
					layoutParams.width = cellWidth * x_k + (x_k-1)*space;
				}else{
					layoutParams.width = cellWidth * x_k + space*x_k;
				}
				//设置高度
				layoutParams.height = cellHeight * y_k;

				layoutParams.columnSpec = GridLayout.spec(
						Integer.parseInt(coordinates[0]), x_k);

				layoutParams.rowSpec = GridLayout.spec(
						Integer.parseInt(coordinates[1]), y_k);
				//只有一个单元格时按列位置设置左边距，position从0开始计算
				if(layoutBar.getLayoutList().size()==1&&Integer.parseInt(coordinates[0]) > 0){
					layoutParams.setMargins((cellWidth + space) * Integer.parseInt(coordinates[0])+space/2,space/2, space/2, space/2);
				}else {
					layoutParams.setMargins(space/2, space/2, space/2, space/2);
				}
				//轮播单元格需设置padding值
				if(isLiangping) {
					if (isMargin) {
						relativeLayout.setPadding(paddingNum, paddingNum, paddingNum, paddingNum);
					}
				}
				// Single-slot items are centred in their slot, while spanning items stretch to
				// fill the spanned area.
				if(x_k <=1 && y_k <=1){
					layoutParams.setGravity(Gravity.CENTER);
				}else{
					layoutParams.setGravity(Gravity.FILL);
				}
				this.indexLayoutBar.addView(relativeLayout,layoutParams);
			}
		}
	}
	
	/**
	 * Names the three style strings that the cell-building code compares against each item's
	 * style.
	 */
	public static enum Style{
		PIC("pic"),TEXT("text"),PICTEXT("picText");
		
		private final String styleString;  
		  
		Style(String s) {  
		    this.styleString = s;  
		}
	}
	
	/**
	 * True only when the parsed page count is above 1; it drives the wider grid, the placeholders
	 * and the indicator.
	 */
	private Boolean isLiangping = false;
	/**
	 * True for multi-page bars unless showCellSpace is "1"; cells then get paddingNum padding.
	 */
	private Boolean isMargin = false;
}
