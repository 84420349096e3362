/*
 * Renders a recommendation bar: a title row with a "more" icon, a horizontally scrolling block of
 * content tiles below it, and a thin divider at the bottom. Every constructor builds this fixed
 * skeleton through initRecommendBarsView. setRecommendDatas then sets the title and splits the
 * bar's content into one or two rows of IndexCodeContentItem tiles, held in a TableLayout inside
 * the scroll view.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixtalor.qingkcloud.bean.RecommendBar;
import com.ixtalor.qingkcloud.helper.CommonUtils;

import java.util.List;

/**
 * 推荐栏-推荐内容
 */
@SuppressLint("NewApi") public class IndexCodeRecommendBar extends RelativeLayout implements
                                                                    android.view.View.OnClickListener {
  private RelativeLayout indexRecommendbar;
  private RelativeLayout recommendContentTitle;
  private TextView contentTextView;
  private HorizontalScrollView contentScrollView;
  private Context context;
  /**
   * Only set by the (Context, int) constructor and handed to every IndexCodeContentItem for tile
   * sizing.
   */
  private int screenWidth;
    /**
     * Upper bound for the two-row layout: two rows of three tiles.
     */
    private final int line_num = 6;

  public IndexCodeRecommendBar(Context context) {
    super(context);
    this.context = context;
    initRecommendBarsView();
  }

  public IndexCodeRecommendBar(Context context, int screenWidth) {
    super(context);
    this.context = context;
    this.screenWidth = screenWidth;
    initRecommendBarsView();
  }

  public IndexCodeRecommendBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context=context;
    initRecommendBarsView();
  }

  @SuppressLint("NewApi") public IndexCodeRecommendBar(Context context, AttributeSet attrs,
                                                   int defStyle) {
    super(context, attrs, defStyle);
    this.context=context;
    initRecommendBarsView();
  }

  /**
   * The local ids 2 and 3 let later children be placed BELOW the title row and the scroll view.
   * margin_bottom (10dp) serves as all four margins of the title row and as the side margins of
   * the scroll view and divider.
   */
  private final void initRecommendBarsView() {
    indexRecommendbar = new RelativeLayout(context);
    LayoutParams rpm =
        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    indexRecommendbar.setLayoutParams(rpm);
    indexRecommendbar.setBackgroundColor(Color.WHITE);

    recommendContentTitle = new RelativeLayout(context);
    recommendContentTitle.setLayoutParams(
        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    recommendContentTitle.setId(2);
    int margin_bottom = CommonUtils.dip2px(context, 10);
    android.widget.RelativeLayout.LayoutParams recommendContentTitleLp =
        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    recommendContentTitleLp.topMargin = margin_bottom;
    recommendContentTitleLp.bottomMargin = margin_bottom;
    recommendContentTitleLp.leftMargin = margin_bottom;
    recommendContentTitleLp.rightMargin = margin_bottom;
    recommendContentTitleLp.addRule(RelativeLayout.START_OF);

    contentTextView = new TextView(context);
    contentTextView.setLayoutParams(new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    contentTextView.setTextColor(Color.parseColor("#4c4c4c"));
    contentTextView.setTextSize(14f);
    contentTextView.setGravity(Gravity.CENTER_VERTICAL);
    recommendContentTitle.addView(contentTextView);

    ImageView moreView = new ImageView(context);
    android.widget.RelativeLayout.LayoutParams more_rmp =
        new android.widget.RelativeLayout.LayoutParams(new LayoutParams(
                CommonUtils.dip2px(context, 20f), CommonUtils.dip2px(context, 20f)));
    // The more icon is pinned to the right edge of the title row.
    more_rmp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    moreView.setImageBitmap(CommonUtils.getImageFromAssetsFile(context,"ic_more_more2.png"));
    recommendContentTitle.addView(moreView, more_rmp);

    indexRecommendbar.addView(recommendContentTitle, recommendContentTitleLp);


    contentScrollView = new HorizontalScrollView(context);
    contentScrollView.setId(3);
    RelativeLayout.LayoutParams scrollViewRp = new RelativeLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    scrollViewRp.leftMargin = margin_bottom;
    scrollViewRp.rightMargin = margin_bottom;
    scrollViewRp.addRule(RelativeLayout.BELOW, 2);
    contentScrollView.setHorizontalScrollBarEnabled(false);
    indexRecommendbar.addView(contentScrollView, scrollViewRp);

    // A one-pixel grey line under the scroll view, inset by the same side margins.
    ImageView dividerDown =new ImageView(context);
    android.widget.RelativeLayout.LayoutParams dividerRP =
            new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
    dividerRP.leftMargin = margin_bottom;
    dividerRP.rightMargin = margin_bottom;
    dividerRP.addRule(RelativeLayout.BELOW, 3);
    dividerDown.setBackgroundColor(Color.parseColor("#dfdfdf"));
    indexRecommendbar.addView(dividerDown, dividerRP);
    addView(indexRecommendbar);
  }



  private void getRequestData() {

  }

  /**
   * Call once per instance: a HorizontalScrollView accepts a single direct child, so a second call
   * would throw when adding another TableLayout. With a null or empty content list, only the title
   * is set.
   */
  public void setRecommendDatas(RecommendBar recommendBar) {
    contentTextView.setText(recommendBar.getTitle());
    List<RecommendBar.Content> mData = recommendBar.getContentList();
    if (mData == null || mData.size() <= 0) {
      return;
    }
      List<RecommendBar.Content> firstLineList = null;
      List<RecommendBar.Content> secondLineList = null;
      // From six items up, an odd count drops its last item, which also shortens the caller's
      // list, e.g. 7 becomes 6.
      if (mData.size() >= line_num ) {
          if(mData.size() % 2 != 0){
              mData.remove(mData.size()-1);
          }
      }
      // Only counts from 4 to 6 are split into two rows: 5 gives rows of 3 and 2, and 6 gives 3
      // and 3. Any other count, e.g. 2 or 8, goes whole into the first row. subList returns views
      // backed by mData.
      if(mData.size()<=line_num&&mData.size()>3 ) {
          firstLineList = mData.subList(0, 3);
          secondLineList = mData.subList(3, mData.size());
      }else {
          firstLineList = mData;
          secondLineList = mData;
      }
      IndexCodeContentItem<RecommendBar.Content> topGridView = new IndexCodeContentItem<RecommendBar.Content>(context,firstLineList,screenWidth);
      IndexCodeContentItem<RecommendBar.Content> downGridView = new IndexCodeContentItem<RecommendBar.Content>(context,secondLineList,screenWidth);

      TableLayout tableLayout = new TableLayout(context);
      TableRow tableRow = new TableRow(context);
      tableRow.addView(topGridView);
      tableLayout.addView(tableRow);
      // Same range test as above, so the second row is attached only when the list was split. Its
      // 40-pixel top padding separates the two rows.
      if(mData.size()<=line_num&&mData.size()>3 ) {
          TableRow tableRow2 = new TableRow(context);
          tableRow2.addView(downGridView);
          tableRow2.setPadding(0, 40, 0, 0);
          tableLayout.addView(tableRow2);
      }

      contentScrollView.addView(tableLayout);

  }

  @Override
  public void onClick(View v) {

  }
}
