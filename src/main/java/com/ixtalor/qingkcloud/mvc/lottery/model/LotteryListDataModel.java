/*
 * Builds the request and display settings shared by the lottery list activity and fragment. One
 * call returns a new ListParamsBean with the model and method request values. It also carries the
 * Gson type for a list of LotteryBean, the item class, the page and mode types, and display keys
 * that each join two names with an underscore.
 */
package com.ixtalor.qingkcloud.mvc.lottery.model;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.LotteryBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LotteryListDataModel {
	/**
	 * Builds new map, list and bean objects on every call, so callers never share or modify each
	 * other's parameters.
	 */
	public ListParamsBean getListParams(){
		HashMap<String, String> map = new HashMap<>();
		map.put("model", "lottery");
		map.put("method", "list");
		Type mType = new TypeToken<List<LotteryBean>>() {}.getType();
		List<String> keyList = new ArrayList<>();
		keyList.add("firstName_title");
		keyList.add("secondName_status");
		keyList.add("thirdName_beginTime");
		keyList.add("fourName_endTime");
		keyList.add("img_flagImg");
		ListParamsBean bean = new ListParamsBean();
		bean.setmType(mType);
		bean.setModeType("Default");
		bean.setPageType("lotteryList");
		bean.setKeyList(keyList);
		bean.setDataMap(map);
		bean.setClazz(LotteryBean.class);
		return bean;
	}
}
