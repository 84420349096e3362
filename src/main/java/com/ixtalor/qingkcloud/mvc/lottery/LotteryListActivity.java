/*
 * Lottery list screen built on the shared list activity: it shows a back button and sets its page
 * code before the layout is created. initData seeds the base list with an empty list plus the
 * lottery request parameters, then calls getCompenInfo.
 */
package com.ixtalor.qingkcloud.mvc.lottery;

import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.mvc.lottery.model.LotteryListDataModel;

import java.util.ArrayList;

public class LotteryListActivity extends BaseListActivity{


	
	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected void onBeforeSetContentLayout() {
		pageCode = "lottery-list";

	}


	
	@Override
	public void initData() {
		// Set before setPageList, so the base class sees that refreshing is wanted when it
		// receives the list.
		isNeedRefresh = true;
		LotteryListDataModel model = new LotteryListDataModel();
		setPageList(new ArrayList(), model.getListParams());
		getCompenInfo();
	}
	
	
}
