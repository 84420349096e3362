/*
 * Full-screen image browser view that pages through a list of image urls, shows the position as
 * "n/total", and offers to save the image a page asks about. Construction inflates the layout,
 * binds the views, and builds an ImagePagerAdapter that reports back through the DownLoadPrompt
 * methods. Page changes, close requests and selection counts go on to an optional
 * PicBrowseListener. Saving starts a DownLoadFile whose callbacks post to a Handler, so the result
 * toast is shown on the thread that built this view. Nothing is forwarded until
 * setChangePageCallBack supplies a listener.
 */
package com.ixtalor.qingkcloud.mvc.paike.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.listener.PicBrowseListener;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.DownLoadFile;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.circle.adapter.ImagePagerAdapter;
import com.ixtalor.qingkcloud.mvc.circle.views.ImageShowViewPager;
import com.ixtalor.qingkcloud.mvc.circle.views.TouchImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class BigImgPresenter extends RelativeLayout implements
		View.OnClickListener, DownLoadFile.DownloadFileListener,ImagePagerAdapter.DownLoadPrompt{
	/**
	 * Message codes for handler: downloadCallBack sends DOWNLOAD_FAIL and downComplete sends
	 * DOWNLOAD_SUCCESS.
	 */
	private static final int DOWNLOAD_FAIL = 1;
	private static final int DOWNLOAD_SUCCESS = 0;

	@BindView(R.id.bigpic_viewPager)
	ImageShowViewPager viewPager;
	@BindView(R.id.bigpic_pageNum)
	TextView pageNum;
	@BindView(R.id.bigPic_saveImg)
	TextView bigPicSaveImg;
	@BindView(R.id.bigPic_cancel)
	TextView bigPicCancel;
	@BindView(R.id.bigPic_downLoadPrompt)
	LinearLayout bigPicDownLoadPrompt;

	private LayoutInflater inflater;
	private Context context;
	private static final String TAG = "BigImgPresenter";

	private String pageFrom;
	/**
	 * Zero-based start index kept as text; initView parses it with Integer.parseInt, so it must
	 * hold a plain integer.
	 */
	private String currentNum = "0";
	private List<String> imgsUrl = new ArrayList<String>();

    /**
     * Url of the image named by the latest showPrompt call; the save button downloads this one.
     */
    private String currentImgUrl;

	private PicBrowseListener changePageCallBack;

	public BigImgPresenter(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initView();
	}

	public BigImgPresenter(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initView();
	}

    /**
     * This is the only constructor that sets imgsUrl and currentNum; the two XML constructors
     * reach initView with an empty url list and start index "0".
     */
    public BigImgPresenter(Context context, List<String> imgsUrl, String pageFrom, String currentNum) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.imgsUrl = imgsUrl;
        this.pageFrom = pageFrom;
        this.currentNum = currentNum;
        initView();
    }

    /**
     * The download callbacks only post a message, leaving the toast to handler.
     */
    @Override
    public void downloadCallBack() {
        handler.sendEmptyMessage(DOWNLOAD_FAIL);
    }

    @Override
    public void downFileTotalSizeBack() {

    }

    @Override
    public void downComplete() {
        handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
    }
    /**
     * Created without a Looper, so it is tied to the thread that constructs this view, and
     * handleMessage runs there.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case DOWNLOAD_SUCCESS:
                    PrintLog.printDebug(TAG, "===下载文件成功 ==");
                    ToaskShow.showToast(context,"文件已保存到"+ AppConfig.DEFAULT_SAVE_FILE_PATH+"文件夹中", Toast.LENGTH_SHORT);
                    break;
                case DOWNLOAD_FAIL:
                    PrintLog.printDebug(TAG, "===下载文件失败 ==");
                    ToaskShow.showToast(context,"下载失败,请稍后重试", Toast.LENGTH_SHORT);
                    break;

            }

        }
    };


    private void initView() {
		PrintLog.printDebug(TAG,"初始化布局文件");
		// Inflating with this as root attaches the layout directly, and binding has to follow
		// inflation or the view ids are not found.
		inflater.inflate(R.layout.activity_big_image, this);
		ButterKnife.bind(this);
		AutoUtils.auto(this);

		ImagePagerAdapter adapter = new ImagePagerAdapter(context, imgsUrl);
		adapter.setPageFrom(pageFrom);
		adapter.setDownLoadPrompt(this);

		viewPager.setAdapter(adapter);
		// Shows the one-based position, e.g. currentNum "2" with five urls gives "3/5"; with the
		// empty list of the XML constructors it shows "1/0".
		pageNum.setText((Integer.parseInt(currentNum) + 1) + "/" + imgsUrl.size());
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int arg0)
            {
				pageNum.setText((arg0 + 1) + "/" + imgsUrl.size());
                if(changePageCallBack!=null)
                {
                    changePageCallBack.changeBigPic((arg0 + 1) + "/" + imgsUrl.size());
                }
                // reset the zoom of every loaded page image
                int childCount = viewPager.getChildCount();
                // ViewPager keeps only pages near the current one as children, so only those are
                // reset; each is expected to be a RelativeLayout whose first child is the
                // TouchImageView.
                for(int i=0;i<childCount;i++)
                {
                    View pagerView = viewPager.getChildAt(i);
                    if (pagerView != null)
                    {
                        try {
                            if (pagerView instanceof RelativeLayout) {
                                View view = ((RelativeLayout) pagerView).getChildAt(0);
                                if (view != null && view instanceof TouchImageView) {
                                    TouchImageView touchImageView = (TouchImageView) view;
                                    touchImageView.resetZoom();
                                }
                            }
                        } catch (Exception e) {
                            // A failure on one page is logged and the loop goes on with the rest.
                            PrintLog.printDebug("BigImgPresenter", e.getMessage());
                        }
                    }
                }
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}
		});
		// Runs after the page listener is registered, so a move to the start page can reach
		// onPageSelected and changePageCallBack.
		viewPager.setCurrentItem(Integer.parseInt(currentNum));
		bigPicSaveImg.setOnClickListener(this);
		bigPicCancel.setOnClickListener(this);
	}

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.bigPic_saveImg:
            {

                // Takes the text after the last '/', e.g. a url ending in /img/cat.jpg gives
                // cat.jpg; with no '/' lastIndexOf is -1 and the whole url is used.
                String fileName = currentImgUrl.substring(currentImgUrl.lastIndexOf("/") + 1, currentImgUrl.length());
                DownLoadFile downLoadFile = new DownLoadFile(context, this);
                downLoadFile.downLoadFile(currentImgUrl, fileName);
                // The prompt is hidden at once; the outcome arrives later as a toast through
                // handler.
                bigPicDownLoadPrompt.setVisibility(View.GONE);
            }
                break;
            case R.id.bigPic_cancel:
                bigPicDownLoadPrompt.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

	@Override
	public void showPrompt(String imgUrl) {
		// Stored before the prompt is shown so a later save click knows which image to download.
		this.currentImgUrl =imgUrl;
		bigPicDownLoadPrompt.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideBigPicView() {
		if(changePageCallBack!=null)
			changePageCallBack.closePic();
	}

	@Override
	public void setSelectSize(int size,boolean flag) {
		if(changePageCallBack!=null)
			changePageCallBack.setSelectPics(size,flag);
	}

	public void setShowPageNum(boolean show) {
		if(show){
			pageNum.setVisibility(View.VISIBLE);
		}else{
			pageNum.setVisibility(View.GONE);
		}
	}

	/**
	 * 切换照片
	 * @param changePageCallBack
     */
	public void setChangePageCallBack(PicBrowseListener changePageCallBack) {
		// A null listener is allowed, since every forwarding method checks for it.
		this.changePageCallBack = changePageCallBack;
	}

}
