/*
 * Shares a web page with a title, text, link and thumbnail to Weibo and closes itself when the
 * result comes back. onCreate builds the share API, reads the four share extras from the launching
 * intent and sends the message at once. The result arrives through handleWeiboResponse in
 * onNewIntent, or in onCreate after a restore, and onResponse shows the outcome and finishes.
 * isFirst lets onResume finish the activity when the user comes back from Weibo without any result
 * being delivered.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FilePathUtils;
import com.ixtalor.qingkcloud.helper.HttpUtil;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShareActivity extends Activity implements IWeiboHandler.Request,IWeiboHandler.Response {

	private final static String TAG = "WeiboShareActivity";
	/** 微博分享接口实例 */
	private IWeiboShareAPI  mWeiboShareAPI = null;
	/**
	 * True until the first onResume, so the resume that follows creation is skipped and only a
	 * later resume finishes the activity.
	 */
	private boolean isFirst=true;

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		setContentView(R.layout.activity_weibo_share);

		// 创建微博分享接口实例
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI( this, "YOUR_WEIBO_APP_KEY");

		// 注册第三方应用到微博客户端中，注册成功后该应用将显示在微博的应用列表中。
		mWeiboShareAPI.registerApp();


		// A restored instance may be receiving a Weibo result in its intent, so that is handled
		// before the share is sent again below.
		if (savedInstanceState != null) {
			mWeiboShareAPI.handleWeiboResponse(getIntent(),this);
		}
		// 当 Activity 被重新初始化时（该 Activity 处于后台时，可能会由于内存不足被杀掉了），
		// 需要调用 {@link IWeiboShareAPI#handleWeiboResponse} 来接收微博客户端返回的数据。
		// 执行成功，返回 true，并调用 {@link IWeiboHandler.Response# }；
		// 失败返回 false，不调用上述回调

		String shareTitle=getIntent().getStringExtra("shareTitle");
		// Any of these extras may be absent and then be null; only shareImg's emptiness changes
		// the path taken.
		String shareContent=getIntent().getStringExtra("shareContent");
		String shareImg=getIntent().getStringExtra("shareImg");
		String shareUrl=getIntent().getStringExtra("shareUrl");
		PrintLog.printDebug(TAG,"---url ---"+ shareUrl +" \n img :"+shareImg+"  \ntitle :"+shareTitle+"  \n content :"+shareContent);
		// Called on every creation, including a restore, so a restored activity sends the share
		// again.
		sendMultiMessage(shareTitle,shareContent,shareImg,shareUrl);
	}

	@Override
	protected void onNewIntent( Intent intent) {
		super.onNewIntent( intent);
		// 在当前的 Activity 中，如果没有调用 setIntent 方法，那么该 Activity 其实持有的还是旧的 Intent
		// 为避免出现问题，可以将 mWeiboShareAPI.handleWeiboResponse 放在此处进行调用
		mWeiboShareAPI.handleWeiboResponse( intent, this);
	}

	/**
	 * 接收微客户端博请求的数据。
	 * 当微博客户端唤起当前应用并进行分享时，该方法被调用。
	 *
	 * @param baseRequest 微博请求数据对象
	 * @see {@link IWeiboShareAPI#handleWeiboRequest}
	 */
	@Override
	public void onRequest( BaseRequest baseRequest) {
        PrintLog.printDebug(TAG,"---微博返回 --");
	}

	/**
	 * 接收微博客户端返回的分享结果。
	 *
	 * @param baseResp 微博返回数据对象
	 * @see {@link IWeiboShareAPI#handleWeiboResponse}
	 */
	@Override
	public void onResponse( BaseResponse baseResp) {
		// Reset here so that the resume after this callback does not also call finish.
		isFirst=true;
		PrintLog.printDebug(TAG,"--onResponse --");
		// Code 0 adds share score, 1 and 2 only show a toast, and any other code just finishes.
		switch (baseResp.errCode) {
			case 0: // 分享成功
				CommonUtils.shareAddScore(this,true);
				break;
			case 1: // 取消
				Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
				break;
			case 2: // 失败
				Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
				break;
		}
		finish();
	}

	@Override
	protected void onResume() {
        PrintLog.printDebug(TAG,"---onResume--");
		//如果请求结果返回之前就点击后退键，将无法收到分享结果，所以此处添加处理
		super.onResume();
		// Coming back here without onResponse having run means the result will not arrive, so the
		// activity closes itself.
		if(!isFirst){
			finish();
		}else{
			isFirst=false;
		}
	}

	/**
	 * 分享消息到微博
	 *
	 */
	 private void sendMultiMessage(String title,String content,String img,String url) {
		// 1. 初始化微博的分享消息
		 final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();  // 初始化微博的分享消息
		 final WebpageObject mediaObject = new WebpageObject();
		 final ImageObject imageObject=new ImageObject();
		 final SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			mediaObject.identify = Utility.generateGUID();

			mediaObject.title = title;
			mediaObject.description = content;
			mediaObject.actionUrl=url;
			mediaObject.defaultText="新浪微博分享";
		 // With no image URL, the app launcher icon is used as both the thumbnail and the attached
		 // image, and the request is sent on the calling thread.
		 if(CommonUtils.isEmpty(img)){
			 Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
			 mediaObject.setThumbImage(bmp);
			 imageObject.setImageObject(bmp);
			 weiboMessage.mediaObject = mediaObject;
			 weiboMessage.imageObject=imageObject;
			 // 用 transaction 唯一标识一个请求
			 request.transaction = String.valueOf(System.currentTimeMillis());
			 request.multiMessage = weiboMessage;

			 mWeiboShareAPI.sendRequest(this, request);

		 }else{
				 // Downloading and compressing the image happen on a new thread, and the request
				 // is sent from that thread once the bitmap is ready.
				 new Thread(new Runnable() {
					 @Override
					 public void run() {
						 try{
						 Bitmap bmp = HttpUtil.getBitmapFromNet(WeiboShareActivity.this, img);
						 PrintLog.printDebug(TAG,"获取网络图片"+bmp);
						 // comp is applied first and compressImage to its result, so the thumbnail
						 // is made smaller before it is set.
						 bmp=FilePathUtils.compressImage(FilePathUtils.comp(bmp));  //压缩图片
						 mediaObject.setThumbImage(bmp);
						 imageObject.setImageObject(bmp);
						 weiboMessage.mediaObject = mediaObject;
						 weiboMessage.imageObject=imageObject;
						 PrintLog.printDebug(TAG,"设置图片完成 ");
						 // 用 transaction 唯一标识一个请求
						 request.transaction = String.valueOf(System.currentTimeMillis());
						 request.multiMessage = weiboMessage;
						 PrintLog.printDebug(TAG,"发送请求 ");
						 mWeiboShareAPI.sendRequest(WeiboShareActivity.this, request);

						 }catch (Exception e){
							 // Any failure, including a null bitmap from the download, falls back
							 // to the launcher icon as thumbnail. In this path no image object is
							 // attached to the message.
							 PrintLog.printDebug(TAG,"压缩图片出现异常 使用默认图片分享 ");
							 Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
							 mediaObject.setThumbImage(bmp);
							 mediaObject.actionUrl=url;
							 mediaObject.defaultText="新浪微博分享";
							 weiboMessage.mediaObject = mediaObject;
							 // 用 transaction 唯一标识一个请求
							 request.transaction = String.valueOf(System.currentTimeMillis());
							 request.multiMessage = weiboMessage;
							 mWeiboShareAPI.sendRequest(WeiboShareActivity.this, request);
						 }

					 }
				 }).start();


		 }
	}
}
