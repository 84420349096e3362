/*
 * Fragment version of the lottery list, with the same initData as the activity version. The
 * two-argument constructor passes the channel name and title view to the base fragment.
 */
package com.ixtalor.qingkcloud.mvc.lottery;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.ixtalor.qingkcloud.general.basefragement.BaseListFragement;
import com.ixtalor.qingkcloud.mvc.lottery.model.LotteryListDataModel;

import java.util.ArrayList;

public class LotteryListFragment extends BaseListFragement{

	/**
	 * Updated only by the two-argument constructor, so it refers to the most recently created
	 * instance of that kind. The no-argument constructor leaves it unchanged.
	 */
	public static LotteryListFragment lotInstance;
	
	public LotteryListFragment(){
	}
	

	/**
	 * The lint check is suppressed because fragments are expected to have only a no-argument
	 * constructor.
	 */
	@SuppressLint("ValidFragment")
	public LotteryListFragment(String chanelName, TextView chanelTitle) {
		super(chanelName, chanelTitle);
		lotInstance = this;
		
	}

	@Override
	public void initData() {
		LotteryListDataModel model = new LotteryListDataModel();
		isNeedRefresh = true;
		setPageList(new ArrayList(), model.getListParams());
		getCompenInfo();
	}


	
    
}
