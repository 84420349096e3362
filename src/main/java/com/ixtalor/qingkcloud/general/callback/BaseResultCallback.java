/*
 * Turns one server reply into a typed result and passes it to subclass hooks. loadString reads the
 * "results" node and branches on its "ret" code. On success it parses "body" with Gson into the
 * class given by setEntityClass and calls handleData; otherwise it calls handleError and may show
 * a toast or open the login page. systemError sends transport failures to handleError as code 500.
 */
package com.ixtalor.qingkcloud.general.callback;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonSyntaxException;
import com.ixtalor.qingkcloud.general.appmanage.AppManager;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.ToastUtils;

import okhttp3.Request;

/*
 * 统一回调进行regcode的管理
 */
public abstract class BaseResultCallback<T> implements ResultCallback {
	
	/**
	 * Raw "ret" value of the last reply parsed by loadString.
	 */
	private String retCode;
	/**
	 * Target type for "body"; when null, a success reply calls handleData(null) instead of
	 * parsing.
	 */
	private Class<T> entityClass;
	private T data;
	private int statusCode;
	/**
	 * When false, error replies other than 201 and 500 show no toast.
	 */
	private boolean showErrorToast=true;
	private ListDataSource requestConfig;
	public ListDataSource getRequestConfig() {
		return requestConfig;
	}
	public void setRequestConfig(ListDataSource requestConfig) {
		this.requestConfig = requestConfig;
	}
	public void setDataSource(ListDataSource dataSource) {
		setRequestConfig(dataSource);
	}
	public void setTotalCount(int totalCount) {
		// Stores the value in statusCode, the same field setStatusCode writes.
		setStatusCode(totalCount);
	}
	public void setStatusCode(int statusCode){
		this.statusCode=statusCode;
	}
	public int getStatusCode(){
		return statusCode;
	}
	public  BaseResultCallback<T> setShowErrorToast(boolean showErrorToast){
		this.showErrorToast=showErrorToast;
		return this;
	}
	
	public  String getRetCode(){
		return this.retCode;
	}
	
	public BaseResultCallback<T> setEntityClass(Class<T> entityClass) {
		this.entityClass = entityClass;
		return this;
	}
	
	public T getData(){
		return data;
	}

	@Override
	public void retLoad(String code) {
		LogUtils.d("--retLoad--code--"+code);
	}

	@Override
	public void systemError(Request request, String errorInfo, Exception e) {
		LogUtils.d("--systemError--errorInfo--"+errorInfo);
		e.printStackTrace();
		// Code 500 makes subclasses handle transport failures like server errors.
		handleError(500, errorInfo);
	}

	@Override
	public void loadString(String jsonData) {
		LogUtils.d("--loadString--"+jsonData);
		try{
			// The lookups for ret, msg and body below read from this "results" node, not the whole
			// reply.
			jsonData=GsonUtils.getNoteJsonString(jsonData, "results");
			retCode=GsonUtils.getNoteJsonString(jsonData, "ret");;
			String msg=GsonUtils.getNoteJsonString(jsonData, "msg").replaceAll("\"", "").replaceAll("\"", "");
			LogUtils.d("--loadString--tClass--"+entityClass);
			// For example, ret "100" with a non-empty body and a set entityClass becomes data.
			if(retCode.equals("100")){
				String bodyData=GsonUtils.getNoteJsonString(jsonData, "body");;
				if(EmptyUtils.isNotEmpty(bodyData) && entityClass !=null){
					
					data=new com.google.gson.Gson().fromJson(bodyData, entityClass);
					handleData(data);
				}else{
					handleData(null);
					ToastUtils.showShort(msg);
				}
			}else {
				// A ret that is not an integer throws NumberFormatException here, so handleError
				// is not reached.
				handleError(Integer.valueOf(retCode), msg);
			    // Code 500 gets neither a toast nor a redirect; 201 opens the login page and
			    // closes the current activity.
			    if(!retCode.equals("500")) {
					// 201: 需要重新登录
					if (retCode.equals("201")) {
						RouteHelper.buildRouteUrl(AppManager.currentActivity(),"loginPage", null, true);
						AppManager.currentActivity().finish();
					} else if (showErrorToast) {
						ToastUtils.showShort(msg);
					}
				}
			}
			
		}catch(JsonSyntaxException e){
			// A JSON syntax error is only logged, and no handler runs after the throw.
			e.printStackTrace();
			LogUtils.d("JsonSyntaxException");
		}catch(NumberFormatException e){
			e.printStackTrace();
			LogUtils.d("NumberFormatException");
		}
		
		
	}
	
	
	
	public abstract void handleError(int retCode,String msg);

	public abstract void handleData(T data);

}
