/*
 * Shows the user's saved reservations in three grids, for today, tomorrow and later days, using
 * entries read from the "orderInfos" preferences. On every resume, loadData parses each "order_"
 * entry and deletes from storage any entry whose start is less than ten minutes away or already
 * past. It sorts the remaining entries by date and time and splits them into the three sections by
 * comparing date strings. Each section has its own list and OrderTipAdapter, and the adapter holds
 * that same list object, so a long-press cancel can remove an item from storage and from the list
 * and then refresh that one adapter. A tap opens a detail page chosen by the program type.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CustomerTip;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.NoScrollGridView;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.transform.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderActivity extends BaseActivity {

	private static final String TAGS = "OrderActivity";

	/**
	 * The three grid and section pairs stand for today, tomorrow and later; a section's
	 * LinearLayout is shown only while its list has items.
	 */
	@BindView(value = R.id.myOrder_pullListView_today)
	NoScrollGridView todListView;
	@BindView(value = R.id.order_todayPart)
	LinearLayout orderTodayPart;
	@BindView(value = R.id.myOrder_pullListView_tommrow)
	NoScrollGridView tomListView;
	@BindView(value = R.id.order_tomorrowPart)
	LinearLayout orderTomorrowPart;
	@BindView(value = R.id.myOrder_pullListView_latter)
	NoScrollGridView nextListView;
	@BindView(value = R.id.order_laterPart)
	LinearLayout orderLaterPart;
	/**
	 * Empty-state view, made visible by doNoOrderWork when no section has any items.
	 */
	@BindView(value = R.id.order_noContent)
	LinearLayout orderNoContent;
	/**
	 * Container passed to showLoadingView while loadData runs.
	 */
	@BindView(value = R.id.order_layout)
	RelativeLayout orderLayout;

	/**
	 * Backing lists for the three sections. loadData replaces them with new lists on every run,
	 * and each adapter keeps a reference to one of these lists, which showDialog then shrinks in
	 * place.
	 */
	private List<CustomerTip> todayList = new ArrayList<CustomerTip>();
	private List<CustomerTip> tomList = new ArrayList<CustomerTip>();
	private List<CustomerTip> nextList = new ArrayList<CustomerTip>();
	/**
	 * Each adapter is created only when its list is non-empty, so any of them may still be null;
	 * showDialog checks for that before notifying.
	 */
	private OrderTipAdapter adapterToday;
	private OrderTipAdapter adapterTom;
	private OrderTipAdapter adapterNext;

    @Override
    protected int getLayoutId(){
        return R.layout.activity_order;
    }

    @Override
    protected void onBeforeSetContentLayout(){
        pageCode = "usertips";
	}

	@Override
	protected String setTitle() {
        return "我的预约";
	}

	@Override
	public void initView() {
		PrintLog.printError(TAGS, "初始化控件信息");
        // Hides the base screen's toolbar buttons, which this page does not use.
        serachButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);

        // In every grid a tap opens the item's detail page, and a long-press offers to cancel it.
        // The long-press passes the section's list and an index (0 today, 1 tomorrow, 2 later) so
        // that showDialog knows which adapter and section to update.
        todListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                CustomerTip tip = (CustomerTip) parent.getItemAtPosition(position);
                onItemSkip(tip);
            }
        });
        todListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                showDialog(todayList, position, 0);
                return true;
            }
        });

        tomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                CustomerTip tip = (CustomerTip) parent.getItemAtPosition(position);
                onItemSkip(tip);
            }
        });
        tomListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                showDialog(tomList, position, 1);
                return true;
            }
        });

        nextListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                CustomerTip tip = (CustomerTip) parent.getItemAtPosition(position);
                onItemSkip(tip);
            }
        });
        nextListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                showDialog(nextList, position, 2);
                return true;
            }
        });
	}

	/**
	 * Chooses the detail page from the tip's program type. liveVideo and liveAudio open their own
	 * detail pages with videoType set. modern and mixLive open the broadcast page with pageType
	 * set and the same id repeated under liveVidoBroadId. Any other type opens nothing, and
	 * liveVideoID is put into the params in every case.
	 */
	private void onItemSkip(CustomerTip tip) {
		String programType = tip.getProgramType();
		Map<String, String> params = new HashMap<>();
		params.put("liveVideoID", tip.getLiveVideoId());

		if ("liveVideo".equals(programType)) {
			params.put("videoType","liveVideo");
			RouteHelper.openComponent(this, "liveVideoDetail", params, true);
		} else if ("liveAudio".equals(programType)) {
			params.put("videoType","liveAudio");
			RouteHelper.openComponent(this,"liveAudioDetail",params,true);
		} else if ("modern".equals(programType) || "mixLive".equals(programType)) {
			params.put("pageType",programType);
			params.put("liveVidoBroadId",tip.getLiveVideoId());
			RouteHelper.openComponent(this,"liveVideoBroadDetailPage",params,true);
		}
	}

	@Override
	public void initData() {
		// Only logs here; the data is loaded in onResume so that the list is rebuilt each time the
		// screen comes back.
		PrintLog.printError(TAGS, "加载数据开始。。。。");
	}

	/**
	 * Rebuilds all three sections from the preferences. A key "order_<id>" gives the tip id. Its
	 * value holds seven underscore-separated fields in this order: programType, liveTime (HH:mm),
	 * programName, liveVideoName, createTime (the yyyy-MM-dd day), liveVideoId and imgUrl.
	 */
	private void loadData() {
		showLoadingView(true,orderLayout);
		// New list objects on each run, so the adapters built further down are bound to these
		// fresh lists.
		todayList = new ArrayList<CustomerTip>();
		tomList = new ArrayList<CustomerTip>();
		nextList = new ArrayList<CustomerTip>();
		List<CustomerTip> list = new ArrayList<CustomerTip>();
		SharedPreferences sharedPreferences = getSharedPreferences(
				"orderInfos", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		HashMap<String, ?> hashMap = (HashMap<String, ?>) sharedPreferences.getAll();
		Set<? extends Map.Entry<String, ?>> entrys = hashMap.entrySet();
		for (Map.Entry<String, ?> entry : entrys) {
			CustomerTip tip = new CustomerTip();
			String key = entry.getKey().toString();
			String value = entry.getValue().toString();
			PrintLog.printDebug(TAG, "---key :" + key + "\n value :" + value);
			if (key != null && key.length() > 0 && value != null
					&& value.length() > 0) {
				// Only keys containing "order_" are treated as reservations; the tip id is the
				// text after the first underscore.
				if (key.contains("order_")) {
					String customeTipId = key.split("_")[1];
					String programType = value.split("_")[0];
					String liveTime = value.split("_")[1];
					String programName = value.split("_")[2];
					String liveVideoName = value.split("_")[3];
					String createTime = value.split("_")[4];
					String liveVideoId = value.split("_")[5];
					String imgUrl = value.split("_")[6];
					try {
						// t is the time in milliseconds until ten minutes before the start. For a
						// start at 20:00 today with the clock at 19:45, t = 15 min − 10 min =
						// 300000, so the tip is kept. At 19:55, t is negative and the entry is
						// deleted.
						long t = calcuTime(formatTime(createTime, liveTime));
						if (t > 0) {
							tip.setCustomeTipId(customeTipId);
							tip.setLiveVideoName(liveVideoName);
							tip.setProgramName(programName);
							tip.setProgramType(programType);
							tip.setImgUrl(imgUrl);
							tip.setLiveTime(liveTime);
							tip.setLiveVideoId(liveVideoId);
							tip.setCreateTime(createTime);
							list.add(tip);
						} else {
							// Reservations that are within ten minutes of their start, or already
							// past, are removed from storage so they do not come back on the next
							// load.
							editor.remove(key).commit();
						}
					} catch (ParseException e) {
						PrintLog.printDebug(TAGS, e.getMessage());
					}
				}
			}
		}
		if (list.isEmpty()) {
			doNoOrderWork();
		} else {
			orderNoContent.setVisibility(View.GONE);
			// Sorting before the split keeps each section in start order, earliest first.
			Collections.sort(list, new TipTimeComparator());
			// Builds today's and tomorrow's dates as yyyy-MM-dd strings so they match createTime
			// exactly; Calendar months are zero-based, hence the +1.
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DATE);
			// tomorrow may fall into the next month or year
			Calendar tomorrow = (Calendar) calendar.clone();
			tomorrow.add(Calendar.DATE, 1);
			int tomorrowYear = tomorrow.get(Calendar.YEAR);
			int tomorrowMonth = tomorrow.get(Calendar.MONTH) + 1;
			int tomorrowday = tomorrow.get(Calendar.DATE);
			String month2 = null;
			String day2 = null;
			String tomorrowMonth2 = null;
			String tomorrowday2 = null;

			// Pads to two digits: month 3 becomes "03", while day 12 stays "12".
			if (month < 10) {
				month2 = "0" + month;
			} else {
				month2 = Integer.toString(month);
			}
			if (day < 10) {
				day2 = "0" + day;
			} else {
				day2 = Integer.toString(day);
			}

			if (tomorrowMonth < 10) {
				tomorrowMonth2 = "0" + tomorrowMonth;
			} else {
				tomorrowMonth2 = Integer.toString(tomorrowMonth);
			}
			if (tomorrowday < 10) {
				tomorrowday2 = "0" + tomorrowday;
			} else {
				tomorrowday2 = Integer.toString(tomorrowday);
			}
			String today = year + "-" + month2.trim() + "-" + day2.trim();
			String tomDay = tomorrowYear + "-" + tomorrowMonth2.trim() + "-"
					+ tomorrowday2.trim();
			PrintLog.printError(TAGS, "today :" + today + " ------- tomDay ：" + tomDay);
			// Each tip goes into exactly one section: today if createTime equals today, else
			// tomorrow if it equals tomDay. Any other string, including a day written without zero
			// padding, falls to later.
			for (int i = 0; i < list.size(); i++) {
				CustomerTip tip = list.get(i);
				PrintLog.printError(TAGS, "begin :" + tip.getCreateTime());
				if (today.equals(tip.getCreateTime())) {
					todayList.add(tip);
					continue;
				}
				if (tomDay.equals(tip.getCreateTime())) {
					tomList.add(tip);
				} else {
					nextList.add(tip);
				}
			}
			// A section is shown only when it has items; its adapter is rebuilt on each load and
			// is given the list by reference.
			if (!todayList.isEmpty()) {
				orderTodayPart.setVisibility(View.VISIBLE);
				adapterToday = new OrderTipAdapter(this, 0);

				adapterToday.setTips(todayList);
				todListView.setAdapter(adapterToday);
				adapterToday.notifyDataSetChanged();
			} else {
				orderTodayPart.setVisibility(View.GONE);
			}
			if (!tomList.isEmpty()) {
				orderTomorrowPart.setVisibility(View.VISIBLE);
				adapterTom = new OrderTipAdapter(this, 1);
				adapterTom.setTips(tomList);
				tomListView.setAdapter(adapterTom);
				adapterTom.notifyDataSetChanged();
			} else {
				orderTomorrowPart.setVisibility(View.GONE);
			}
			if (!nextList.isEmpty()) {
				orderLaterPart.setVisibility(View.VISIBLE);
				adapterNext = new OrderTipAdapter(this, 2);
				adapterNext.setTips(nextList);
				nextListView.setAdapter(adapterNext);
				adapterNext.notifyDataSetChanged();
			} else {
				orderLaterPart.setVisibility(View.GONE);
			}
		}

		showLoadingView(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume makes entries that were cancelled or have expired since the
		// last visit drop out.
		loadData();
	}

	/**
	 * Returns start time minus now minus ten minutes, in milliseconds; a positive result means
	 * more than ten minutes remain. The input must match yyyy-MM-dd HH:mm:ss, otherwise the
	 * ParseException passes up to loadData.
	 */
	private long calcuTime(String createTime) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		String notifyTime = "10";
		long st = simpleDateFormat.parse(createTime).getTime() - date.getTime()
				- Integer.parseInt(notifyTime) * 60 * 1000;
		return st;
	}

	/**
	 * Joins the day and an HH:mm start time and adds seconds: a day D with "20:00" gives "D
	 * 20:00:00", the form calcuTime parses.
	 */
	private String formatTime(String day, String startTime) {
		return day + " " + startTime + ":00";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @BindView fields. onCreate runs before onResume, so the views exist by the
		// time loadData uses them.
		ButterKnife.bind(this);
	}

	@Override
	public void onClick(View v) {
	}
	/**
	 * Shows the empty view and hides all three sections.
	 */
	private void doNoOrderWork(){
		orderNoContent.setVisibility(View.VISIBLE);
		orderTodayPart.setVisibility(View.GONE);
		orderTomorrowPart.setVisibility(View.GONE);
		orderLaterPart.setVisibility(View.GONE);
	}
	/**
	 * 删除提醒
	 */
	private void showDialog(final List<CustomerTip> tips,
			final int position,final int type) {
		// On "yes" the entry is removed from storage and from tips at that position. type (0, 1 or
		// 2) picks the adapter to notify and the section to hide.
		new AlertDialog.Builder(this).setTitle("取消预约")
				.setMessage("是否取消预约")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences preferences = getSharedPreferences(
								"orderInfos", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						// Both edits target key order_<tip id>, the key loadData reads, and the
						// one commit below applies them together.
						editor.putString(
								"order_"
										+ tips.get(position).getCustomeTipId(),
								"");
						editor.remove("order_"
								+ tips.get(position).getCustomeTipId());
						PrintLog.printError(TAGS, "要删除的想 ："
										+ ("order_" + tips.get(position)
												.getCustomeTipId()));
						editor.commit();
						dialog.dismiss();
						// Runs after the tips.get calls above, which need the item to still be at
						// position. tips is the adapter's own list, so the notify that follows
						// redraws the shortened grid.
						tips.remove(position);
						if (adapterToday != null && type == 0) {
							adapterToday.notifyDataSetChanged();
						} else if (adapterTom != null && type == 1) {
							adapterTom.notifyDataSetChanged();
						} else if (adapterNext != null && type == 2) {
							adapterNext.notifyDataSetChanged();
						}
						// Hides the section once its last item is gone, then shows the empty view
						// when all three sections are hidden.
						if (tips.isEmpty() && type == 0) {
							orderTodayPart.setVisibility(View.GONE);
						} else if (tips.isEmpty() && 1 == type) {
							orderTomorrowPart.setVisibility(View.GONE);
						}else if(tips.isEmpty()&&2==type){
							orderLaterPart.setVisibility(View.GONE);
						}
						if(orderTodayPart.getVisibility()==View.GONE&&orderTomorrowPart.getVisibility()==View.GONE&&orderLaterPart.getVisibility()==View.GONE){
							doNoOrderWork();
						}
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// "No" only closes the dialog and leaves storage untouched.
						dialog.dismiss();
					}
				}).show();
	}

	/***
	 * 自定义排序，根据日期时间进行排序
	 */
	private class TipTimeComparator implements Comparator {

		/**
		 * Raw Comparator: both arguments are cast to CustomerTip, so the list must hold only tips.
		 */
		@Override
		public int compare(Object o1, Object o2) {
			CustomerTip tip1 = (CustomerTip) o1;
            CustomerTip tip2 = (CustomerTip) o2;
			return compareTips(tip1, tip2);
		}

		/**
		 * Parses each tip's createTime day and liveTime together as yyyy-MM-dd HH:mm. Returns 1
		 * when tip1 is later and -1 otherwise, including equal times. Returns 0 when either tip
		 * fails to parse.
		 */
		public int compareTips(CustomerTip tip1, CustomerTip tip2) {
			int i = 0;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			try {
				Date beginTime = simpleDateFormat.parse(tip1.getCreateTime()
						+ " " + tip1.getLiveTime());
				Date endTime = simpleDateFormat.parse(tip2.getCreateTime() + " "
						+ tip2.getLiveTime());
				if (beginTime.after(endTime)) {
					i = 1;
				} else {
					i = -1;
				}

			} catch (ParseException e) {
				PrintLog.printDebug(TAGS, e.getMessage());
				i = 0;
			}
			return i;
		}
	}

	/**
	 * Caches a row's child views; it is stored in the row's tag so that recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		TextView channelTitle;
		TextView time;
		TextView title;
		ImageView image;
		ImageView deleteButton;
		ImageView typeIcon;
		View bottomSpace;
	}

	/**
	 * Grid adapter for one section. type is the section index (0, 1 or 2) given by loadData.
	 * setTips must be called before the grid queries getCount, which loadData does before
	 * setAdapter.
	 */
	class OrderTipAdapter extends BaseAdapter {
		private List<CustomerTip> tips;
		private LayoutInflater inflater;
		private int type;

		private OrderTipAdapter(Context context, int type) {
			this.inflater = LayoutInflater.from(context);
			this.type = type;
		}

		@Override
		public int getCount() {
			return tips.size();
		}

		@Override
		public Object getItem(int position) {
			return tips.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id.
			return position;
		}

		public void setTips(List<CustomerTip> tips) {
			this.tips = tips;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			final CustomerTip tip = tips.get(position);
			// A new row is inflated only when there is no recycled view to reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.myorder_items, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.order_itemName);
				holder.deleteButton = (ImageView) convertView
						.findViewById(R.id.order_del_order);
				holder.image = (ImageView) convertView
						.findViewById(R.id.order_itemImg);
                holder.time = (TextView) convertView.findViewById(R.id.order_itemTime);
                holder.typeIcon = (ImageView) convertView.findViewById(R.id.order_programType);
                holder.channelTitle = (TextView) convertView.findViewById(R.id.channel_title);
                holder.bottomSpace = convertView.findViewById(R.id.bottom_spaceView);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(tip.getLiveVideoName());
			holder.time.setText(tip.getLiveTime());
			// Visibility is reset on every bind because rows are recycled; only liveVideo and
			// liveAudio rows show the programName line.
			holder.channelTitle.setVisibility(View.GONE);
			if("liveVideo".equals(tip.getProgramType())){
				holder.typeIcon.setImageResource(R.mipmap.tga_dianshizhibo);
				holder.channelTitle.setText(tip.getProgramName());
				holder.channelTitle.setVisibility(View.VISIBLE);
			}else if("liveAudio".equals(tip.getProgramType())){
				holder.typeIcon.setImageResource(R.mipmap.tga_guangbozhibo);
				holder.channelTitle.setText(tip.getProgramName());
				holder.channelTitle.setVisibility(View.VISIBLE);
			}else if("modern".equals(tip.getProgramType())){
				holder.typeIcon.setImageResource(R.mipmap.tga_shipinzhibo);
			}else if ("mixLive".equals(tip.getProgramType())){
				holder.typeIcon.setImageResource(R.mipmap.tga_zonghezhibo);
			}
			else{
				holder.typeIcon.setImageResource(R.mipmap.tga_tuwenzhibo);
			}
			// The image is loaded only when the URL is non-empty. Picasso shows singlepicdefault
			// while loading and on error, decodes to RGB_565 and applies the rounded-corner
			// transformation.
			if(!CommonUtils.isEmpty(tip.getImgUrl())){
				Picasso.with(OrderActivity.this).load(tip.getImgUrl())
						.placeholder(R.mipmap.singlepicdefault).
						error(R.mipmap.singlepicdefault).config(
						Bitmap.Config.RGB_565).transform(new RoundedCornersTransformation(16,0)).into(holder.image);
			}
			// The bottom spacer is hidden on the last row only.
			if(position == tips.size()-1){
				holder.bottomSpace.setVisibility(View.GONE);
			}else{
				holder.bottomSpace.setVisibility(View.VISIBLE);
			}

			return convertView;
		}
	}
}
