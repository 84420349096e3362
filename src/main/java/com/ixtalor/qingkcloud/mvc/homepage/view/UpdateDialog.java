/*
 * Shows a non-cancelable update prompt, downloads a new APK on a worker thread, and reports
 * progress in the dialog and optionally in a notification. The constructors build the layout. The
 * "update now" button creates a DownLoadFile whose listener posts messages 0, 1 and 2 to the
 * handler, which reads the downloader's shared size and description fields to update the views.
 * The background button creates or refreshes a notification and sends the user to the home screen.
 * On completion the downloaded file is opened and the process ends, while the exit button ends the
 * app through AppManager.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CheckUpdateBean;
import com.ixtalor.qingkcloud.general.appmanage.AppManager;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.DownLoadFile;
import com.ixtalor.qingkcloud.helper.OpenFile;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;

/**
 * 自定义一个对话框显示设置的内容
 *
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

	private static final String TAG = "UpdateDialog";
	private LayoutInflater inflater;
	private TextView exitButton,updateNowView,backStageUpdateView;
	/**
	 * Points at the most recently built dialog; assigned in initView.
	 */
	public  static UpdateDialog updateDialog;
	private TextView contentView;//内容
	private TextView titleView;//标题版本
	private Activity context;//上下文
	private ProgressBar progressBar;//进度条
	private DownLoadFile downLoadFile;//下载类
	private String loadUrl;
	private CheckUpdateBean updateBean;
	Notification notify;
	/**
	 * Every notify and cancel uses this same id, so each update replaces the single progress
	 * notification.
	 */
	private static int NOTIFICATIONID=1;
	NotificationManager manager;
	Notification.Builder builder;
	String channelId="update";
	String channelName="升级";

	/**
	 * Receives the download thread's messages: 0 when the total size is known, 1 for each progress
	 * step, and 2 when the download is complete.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (Thread.currentThread().isInterrupted()) {				return;
			}
			switch (msg.what) {
				case 0:
					progressBar.setMax((int)downLoadFile.totalSize);
					PrintLog.printError(TAG, "文件长度--->>"+progressBar.getMax());
					break;
				case 1:
					progressBar.setProgress((int) downLoadFile.downLoadFileSize);
					contentView.setText(downLoadFile.downDescription);
					// The builder stays null until the user picks background update, so until then
					// progress shows only in the dialog.
					if(null!=builder){
						// Percent done modulo 10, so the notification refreshes only at whole
						// multiples of ten percent: with totalSize 2000, 600 bytes gives 30 % 10 =
						// 0 and an update, while 500 bytes gives 25 % 10 = 5 and none.
						long factor = downLoadFile.downLoadFileSize*100/downLoadFile.totalSize % 10;
						if(factor==0){
							PrintLog.printError(TAG, "更新notification......");
							builder.setContentText("已完成："+ downLoadFile.downDescription);
							builder.setContentTitle(context.getResources().getString(R.string.app_name)+"下载中"+downLoadFile.downDescription);
							manager.notify(NOTIFICATIONID, builder.getNotification());
						}
					}
					break;
				case 2:
					Toast.makeText(context, "下载完成", Toast.LENGTH_LONG).show();
					if(null!=builder){
						builder.setContentText("下载完成");
						manager.notify(NOTIFICATIONID, builder.getNotification());
						// Right after posting the completion text, all of this app's notifications
						// are removed.
						manager.cancelAll();
					}
					dismiss();
					// Opens the downloaded file, then ends the process.
					new OpenFile(context).openFile(downLoadFile.updateFile);
					System.exit(0);
					android.os.Process.killProcess(android.os.Process.myPid());
					context.finish();
					break;
			}
		}
	};

	/**
	 * 自定义的Dialog
	 * @param context
	 * @param loadUrl
	 */
	public UpdateDialog(Activity context, String loadUrl) {
		// Used when only a URL is known; the title and description keep their layout defaults.
		super(context);
		this.context = context;
		this.loadUrl = loadUrl;
		inflater = LayoutInflater.from(context);
		initView();
	}
	/**
	 * Takes the URL from the bean and later uses its version and description for the title and
	 * text.
	 */
	public UpdateDialog(Activity context,CheckUpdateBean updateBean) {
		super(context);
		this.context = context;
		this.updateBean=updateBean;
		this.loadUrl = updateBean.getUrl();
		inflater = LayoutInflater.from(context);
		initView();
	}
	private void initView(){
		PrintLog.printError(TAG, "加载布局文件开始... 。");
		// Back and outside taps cannot close the prompt; only its buttons do.
		setCancelable(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets only the inflated layout's own appearance show.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		View view = inflater.inflate(R.layout.update_dialog_layout, null);
		this.setContentView(view);
		contentView = (TextView) view.findViewById(R.id.updateDialog_content);
		progressBar = (ProgressBar) view.findViewById(R.id.updateDialog_progressBar);
		exitButton = (TextView) view.findViewById(R.id.updateDialog_exitButton);
		exitButton.setOnClickListener(this);
		updateNowView = (TextView) view.findViewById(R.id.updateDialog_rightNow);
		updateNowView.setOnClickListener(this);
		backStageUpdateView = (TextView) view.findViewById(R.id.updateDialog_backstageUpdate);
		backStageUpdateView.setOnClickListener(this);
		updateDialog=this;
		titleView=(TextView)view.findViewById(R.id.updateDialog_title);
		if(null!=updateBean){
			titleView.setText("发现新版本"+updateBean.getVersion());
			contentView.setText(updateBean.getDescript());
		}
	}
	@Override
	public void onClick(View view) {
		PrintLog.printError(TAG, "设置按钮的点击事件。。。。");
		switch (view.getId()) {
			case R.id.updateDialog_exitButton:
				PrintLog.printError(TAG, "点击退出按钮  退出应用");
				// Removes the progress notification, if one was posted, before leaving the app.
				if(null!=manager&&null!=notify){
					manager.cancel(NOTIFICATIONID);
				}
				dismiss();
				PrintLog.printError(TAG, "dialog已关闭 ");
				AppManager.getAppManager().AppExit(context);
				PrintLog.printError(TAG, "退出应用成功");
				break;
			case R.id.updateDialog_rightNow:
				PrintLog.printError(TAG, "立即更新应用 显示加载进度条 下载apk");
				// Switches the dialog into download mode: shows the bar, relabels the exit button,
				// hides this button and offers background update instead.
				progressBar.setVisibility(View.VISIBLE);
				titleView.setText("下载新版本"+(null!=updateBean?updateBean.getVersion():""));
				exitButton.setText("退出应用");
				updateNowView.setVisibility(View.GONE);
				backStageUpdateView.setVisibility(View.VISIBLE);
				contentView.setText("");
				// A final copy is needed so the download thread below can read the URL.
				final String url = loadUrl;
				PrintLog.printError(TAG, "下载地址 ：" + url);
				// Only URLs ending in lowercase "apk" start a download; an empty or any other URL
				// closes the dialog and exits the app.
				if (!CommonUtils.isEmpty(url) && url.endsWith("apk") && !url.endsWith("APK")) {
					downLoadFile = new DownLoadFile();
					// These callbacks run on the download thread, so each posts a message and
					// leaves all view changes to the handler.
					downLoadFile.setDownloadFileListener(new DownLoadFile.DownloadFileListener() {
						@Override
						public void downloadCallBack() {
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						}
						@Override
						public void downFileTotalSizeBack() {
							Message msg = new Message();
							msg.what = 0;
							handler.sendMessage(msg);
						}
						@Override
						public void downComplete() {
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						}
					});
					// The download runs on its own thread so the UI thread stays free to handle
					// the progress messages.
					new Thread() {
						public void run() {
							downLoadFile.download(url);
						}
					}.start();
				}else{
					dismiss();
					PrintLog.printError(TAG, "dialog已关闭 ");
					AppManager.getAppManager().AppExit(context);
				}
				break;
			case R.id.updateDialog_backstageUpdate:
				// The first press builds the channel and notification; later presses only refresh
				// the title with the current progress text.
				if(builder==null){
					createNofication();
				}else{
					builder.setContentTitle(context.getResources().getString(R.string.app_name)+"下载中"+downLoadFile.downDescription);
					manager.notify(1, builder.getNotification());
				}
				PrintLog.printError(TAG, "后台下载apk");
				// If every byte has already arrived, the file is installed at once instead of
				// continuing in the background.
				if(downLoadFile.downLoadFileSize==downLoadFile.totalSize){
					dismiss();
					new OpenFile(context).openFile(downLoadFile.updateFile);
					System.exit(0);
					android.os.Process.killProcess(android.os.Process.myPid());
                	context.finish();
                	manager.cancel(1);
				}else{
					// Otherwise the user is sent to the home screen while the download continues
					// and the notification tracks it.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					context.startActivity(intent);
				}

				break;
			default:
				break;
		}
	}

	/**
	 * 后台更新
	 *
	 * @param channelId
	 * @param channelName
	 * @param importance
	 */

	@TargetApi(Build.VERSION_CODES.O)
	private void createNotificationChannel(String channelId, String channelName, int importance) {
		// Registers the channel that Android 8.0 and later require before a notification can be
		// posted, and keeps the manager for later notify calls.
		LogUtils.d("UpdateDialog","后台更新-createNotificationChannel() called with: --context--=["+context+"]--channelId = [" + channelId + "], channelName = [" + channelName + "], importance = [" + importance + "]");
		NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(channel);
	}

	private void createNofication(){
		PrintLog.printError(TAG, "后台更新 。。创建通知栏事件");
		// Channels exist only from API 26, so older versions just fetch the manager.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			createNotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
		}else{
			manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Intent intent=new Intent(context,HomePageActivity.class);
		// Tapping the notification opens the home page, reusing it if it is already on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi=PendingIntent.getActivity(context, 0, intent, 0);
		builder = new Notification.Builder(context)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setTicker("更新任务进行中")
				.setContentTitle(context.getResources().getString(R.string.app_name) + "下载中" + downLoadFile.downDescription)
				.setAutoCancel(true)
				.setContentIntent(pi);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			// On API 26 and later the notification must name its channel, or it is not shown.
			builder.setChannelId(channelId);
		}
		// The stored notification lets the exit button know there is one to cancel.
		notify = builder.getNotification();
		manager.notify(NOTIFICATIONID, notify);
	}
}
