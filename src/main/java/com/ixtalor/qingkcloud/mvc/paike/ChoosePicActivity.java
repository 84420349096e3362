/*
 * Lets the user pick images from the device gallery, grouped by folder, and hands the picks back
 * as the activity result. initData sets the limits from the intent, and getImages scans MediaStore
 * on a worker thread that fills dataList, mDirPaths and folderMap. myHandler then builds the
 * PicAdapter on the main thread; onClick checks adapter for null, while the folder-list and
 * preview callbacks expect it to exist. Tapping the title toggles between the image grid and the
 * folder list. The preview button shows the checked images in a BigImgPresenter inside bigPicView,
 * whose callbacks return through changeBigPic, closePic and setSelectPics.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ImgBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.listener.PicBrowseListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FilePathUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.paike.adapter.FolderAdapter;
import com.ixtalor.qingkcloud.mvc.paike.adapter.PicAdapter;
import com.ixtalor.qingkcloud.mvc.paike.adapter.PicAdapter.CheckCallBack;
import com.ixtalor.qingkcloud.mvc.paike.presenter.BigImgPresenter;
import com.ixtalor.qingkcloud.mvc.personal.PersonMessageActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择图片
 * @类名称：ChoosePicActivity
 */
public class ChoosePicActivity extends BaseActivity implements PicBrowseListener {

    @BindView(value = R.id.choosePic_gridView)
    GridView picGridView;//图片列表
    @BindView(value = R.id.pic_yuLan)
    TextView picYuLan; // 预览、下一步
    @BindView(value = R.id.choosePicView)
    RelativeLayout choosePicView;
    /**
     * Holds the BigImgPresenter while previewing; whether it is visible decides what the back
     * button and the title tap do.
     */
    @BindView(value = R.id.bigPicView)
    LinearLayout bigPicView; // 查看大图
    @BindView(value = R.id.choose_backButton)
    ImageView chooseBackButton;
    @BindView(value = R.id.choose_titleView)
    TextView chooseTitleView;
    @BindView(value = R.id.choose_xiaLaImg)
    ImageView chooseXiaLaImg;
    @BindView(value = R.id.choose_more)
    TextView chooseMore;
    @BindView(value = R.id.picFloderListView)
    ListView floderListView;// 文件夹
    @BindView(value = R.id.choose_titleBar)
    RelativeLayout chooseTitleBar; // title区域
    //图片数组
    private List<ImgBean> dataList;//图片数据
    private PicAdapter adapter;
    private FolderAdapter folderAdapter;
    /**
     * Folder names in scan order, with "all" inserted first once the scan ends; this becomes the
     * folder adapter's list.
     */
    private List<String> mDirPaths = new ArrayList<String>();// 图片的所有父文件路径
    /**
     * Maps a folder name to the images in it, and "all" maps to dataList itself. Each ImgBean
     * instance sits in both dataList and its folder list, so a selection flag set through one list
     * shows in the other.
     */
    private Map<String, List<ImgBean>> folderMap = new HashMap<String, List<ImgBean>>();
    /**
     * Read from preferences in initView; -1 switches the title bar to black text and dark icons.
     */
    private int headerColor;// headerColor为-1则为白色
    /**
     * 6 for addWorksPage and 9 for the four topic and circle page types; any other page type
     * leaves it at 0.
     */
    private int maxPicNum;// 设置可选择的图片张数
    /**
     * How many more images may be picked: maxPicNum minus the count the caller already holds.
     */
    private int canSelectNum;
    private String pageType;//页面类型

    /**
     * Message code the scan thread sends once dataList, mDirPaths and folderMap are complete.
     */
    private static final int SCAN_OK = 1;

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_pic;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    public void initView() {
        // The loading dialog stays up until the scan either posts its empty-gallery toast or
        // delivers SCAN_OK.
        showLoadingDialog(true);
        // 设置title背景颜色
        CommonUtils.setBackgroundInHeadColor(this, chooseTitleBar);
        headerColor = SharedPreUtils.getPreIntInfo(this, "headerColor");
        if (headerColor == -1) {
            chooseTitleView.setTextColor(Color.BLACK);
            chooseMore.setTextColor(Color.BLACK);
            chooseBackButton.setBackgroundResource(R.mipmap.general_back2);
            chooseXiaLaImg.setImageResource(R.mipmap.ic_quanzi_xiala);
        }

        chooseBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the preview first when it is open, and finishes the activity only
                // when the grid or the folder list is showing.
                if (bigPicView.getVisibility() == View.VISIBLE) {
                    closePic();
                } else {
                    finish();
                }
            }
        });
        chooseMore.setOnClickListener(this);
        picYuLan.setOnClickListener(this);
        chooseTitleView.setOnClickListener(this);
        chooseXiaLaImg.setOnClickListener(this);
        folderAdapter = new FolderAdapter(this);
        floderListView.setAdapter(folderAdapter);
        floderListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scrolls back to the top because the grid is about to show another folder's
                // images.
                picGridView.smoothScrollToPosition(0);
                String selectFolder = (String) parent.getItemAtPosition(position);
                List<ImgBean> curDataList = folderMap.get(selectFolder);
                // 将之前已点击的图片再点击时处于选择状态
                if (!adapter.checkedList.isEmpty()) {
                    // Marks images in the chosen folder whose thumbnail path matches any checked
                    // image, comparing paths rather than objects; the work grows as the checked
                    // count times the folder size.
                    for (int i = 0; i < adapter.checkedList.size(); i++) {
                        ImgBean imgBean2 = adapter.checkedList.get(i);
                        for (int j = 0; j < curDataList.size(); j++) {
                            ImgBean imgBean = curDataList.get(j);
                            if (imgBean.getThumbnails_img().equals(imgBean2.getThumbnails_img())) {
                                imgBean.setSelected(true);
                            }
                        }
                    }
                }
                // The adapter's result list and its URL array both end up pointing at the chosen
                // folder's list.
                adapter.setResultList(curDataList);
                adapter.notifyDataSetChanged();
                adapter.setUrlArray(folderMap.get(selectFolder));
                floderListView.setVisibility(View.GONE);
                choosePicView.setVisibility(View.VISIBLE);
                chooseTitleView.setText(selectFolder);
                // The folder list is closing, so the arrow goes back to its collapsed icon in the
                // colour that matches the header.
                if (headerColor == -1) {
                    chooseXiaLaImg.setImageResource(R.mipmap.ic_quanzi_xiala);
                } else {
                    chooseXiaLaImg.setImageResource(R.mipmap.bt_zptop_xiala);
                }
            }
        });
    }

    /**
     * Toggles the folder list against the image grid and swaps the arrow icon; it does nothing
     * while bigPicView is not GONE, that is, while a preview is open.
     */
    private void choosetFolder() {
        if (View.GONE == bigPicView.getVisibility()) {
            PrintLog.printDebug(TAG, "===显示文件夹===");
            if (floderListView.getVisibility() == View.VISIBLE) {
                floderListView.setVisibility(View.GONE);
                choosePicView.setVisibility(View.VISIBLE);
                if (headerColor == -1) {
                    chooseXiaLaImg.setImageResource(R.mipmap.ic_quanzi_xiala);
                } else {
                    chooseXiaLaImg.setImageResource(R.mipmap.bt_zptop_xiala);
                }
            } else {
                floderListView.setVisibility(View.VISIBLE);
                choosePicView.setVisibility(View.GONE);
                if (headerColor == -1) {
                    chooseXiaLaImg.setImageResource(R.mipmap.ic_quanzi_shouqi);
                } else {
                    chooseXiaLaImg.setImageResource(R.mipmap.bt_zptop_shouqi);
                }
            }
        }
    }

    @Override
    public void initData() {
        dataList = new ArrayList<ImgBean>();
        // Number of images the caller already holds; a negative value is treated as none.
        int selectNum = getIntent().getIntExtra("selectNum", 0);//已经选择了的图片
        pageType = getIntent().getStringExtra("pageType");//页面类型
        if ("addWorksPage".equals(pageType)) {
            maxPicNum = 6;
        } else if ("topicDetailPage".equals(pageType) || "positionTopicDetail".equals(pageType) || "recomTopicList".equals(pageType) || "circleDetailPage".equals(pageType)) {
            maxPicNum = 9;
        }
        // Example: topicDetailPage with selectNum 3 gives maxPicNum 9 and canSelectNum 6, and a
        // selectNum of -1 would give canSelectNum 9.
        if (selectNum < 0) {
            canSelectNum = maxPicNum;
        } else {
            canSelectNum = maxPicNum - selectNum;
        }
        // getImages returns at once, and the grid fills only when SCAN_OK arrives.
        getImages();
    }

    /**
     * 利用ContentProvider扫描手机中的图片，在子线程中完成图片的扫描，并按所在文件夹分组
     */
    private void getImages() {
        // MediaStore is queried off the main thread, and results reach the UI only through
        // myHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = ChoosePicActivity.this.getContentResolver();
                // Only the id and file path columns are read, newest first by the date-taken
                // column.
                Cursor mCursor = MediaStore.Images.Media.query(mContentResolver, mImageUri, new String[]{
                                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, "",
                        null, "datetaken DESC");
                // When the query returns null, nothing is posted to the main thread.
                if (mCursor != null) {
                    // An empty gallery shows a toast on the main thread, closes the loading
                    // dialog and never sends SCAN_OK, so no adapter is created.
                    if (mCursor.getCount() == 0) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToaskShow.showToast(ChoosePicActivity.this, "您的图库中暂无图片", Toast.LENGTH_SHORT);
                                showLoadingDialog(false);
                            }
                        });
                    } else {
                        // Rows arrive newest first, so dataList and every folder list keep that
                        // order.
                        while (mCursor.moveToNext()) {
                            // Both paths read the DATA column, so the thumbnail path stored on the
                            // bean names the same file as the original.
                            String originalPath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            String realPath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            ImgBean imgBean = new ImgBean();
                            imgBean.setImgPath(originalPath);//原图路径
                            imgBean.setThumbnails_img(realPath);//缩略图路径
                            imgBean.setAddFlag(false);
                            imgBean.setUploadComplete(false);
                            imgBean.setSelected(false);
                            //获取图片的大小信息
                            int[] imgSize = FilePathUtils.getPictureSize(originalPath);
                            // Images whose measured width or height is not positive are left out
                            // of every list.
                            if (imgSize[0] > 0 && imgSize[1] > 0) { //过滤图片宽高为0的图片
                                imgBean.setWidth(imgSize[0]);
                                imgBean.setHeight(imgSize[1]);
                                dataList.add(imgBean);
                                // 获取该图片的父路径名
                                File parentFile = new File(originalPath).getParentFile();
                                // An image with no parent directory stays in dataList, and so in
                                // "all", but joins no named folder.
                                if (parentFile == null) {
                                    continue;
                                }
                                // Only the last path segment is the key, so folders with the same
                                // name under different parents share one entry.
                                String dirPath = parentFile.getName();
                                // 已记录的文件夹直接加入其图片列表
                                if (mDirPaths.contains(dirPath)) {
                                    // The existing list is extended in place; the put only stores
                                    // the same list again.
                                    List list = folderMap.get(dirPath);
                                    list.add(imgBean);
                                    folderMap.put(dirPath, list);
                                    continue;
                                } else {
                                    // This is the first image from a new folder, so the name is
                                    // recorded in scan order and a new list is started for it.
                                    mDirPaths.add(dirPath);
                                    // 初始化imageList;
                                    List<ImgBean> mImageList = new ArrayList<ImgBean>();
                                    mImageList.add(imgBean);
                                    folderMap.put(dirPath, mImageList);
                                }
                            } else {
                                continue;
                            }

                        }
                        mCursor.close();
                        // 添加所有文件夹
                        mDirPaths.add(0, "all");
                        // The "all" entry reuses dataList, so it lists every kept image, newest
                        // first.
                        folderMap.put("all", dataList);
                        // 扫描完成后，直接获取dataList中的数据
                        myHandler.sendEmptyMessage(SCAN_OK);
                    }
                }
            }
        }).start();

    }


    /**
     * This field is set while the activity is constructed on the main thread, so the no-argument
     * Handler uses the main looper and handleMessage may touch views.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCAN_OK:
                    // 为View绑定数据
                    adapter = new PicAdapter(ChoosePicActivity.this, pageType, maxPicNum, dataList, picGridView, new CheckCallBack() {

                        // PicAdapter calls this after a check changes; at a count of zero the
                        // preview button is made unclickable and greyed.
                        @Override
                        public void callBack() {
                            //如果选中的为零张图片
                            if (adapter.checkedNum == 0) {
                                chooseMore.setText("下一步");
                                picYuLan.setClickable(false);
                                CommonUtils.setThemeButtonViewBackground(ChoosePicActivity.this, picYuLan, "#d8d8d8");
                            } else {
                                // The number shown leaves out the images held before: with
                                // maxPicNum 9, canSelectNum 6 and checkedNum 5, it shows abs(5 -
                                // 3) = 2.
                                chooseMore.setText("下一步" + "(" + Math.abs(adapter.checkedNum - (maxPicNum - canSelectNum)) + ")");
                                picYuLan.setClickable(true);
                                CommonUtils.setThemeButtonViewBackground(ChoosePicActivity.this, picYuLan, "#ffffff");
                            }
                        }
                    });
                    adapter.setResultList(dataList);
                    // checkedNum starts at the number of images the caller already holds:
                    // selectNum, or 0 when selectNum is negative.
                    adapter.checkedNum = maxPicNum - canSelectNum;
                    picGridView.setAdapter(adapter);
                    // The folder adapter gets the names and the map only here, so the folder list
                    // stays empty until the scan finishes.
                    folderAdapter.setResultList(mDirPaths);
                    folderAdapter.setDataMap(folderMap);
                    folderAdapter.notifyDataSetChanged();
                    showLoadingDialog(false);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_more:
                //点击下一步调用
                if (adapter != null) {
                    //如果选中的为零张图片
                    if (adapter.checkedNum == 0) {
                        ToaskShow.showToast(ChoosePicActivity.this, "您还未选择图片", Toast.LENGTH_SHORT);
                    } else {
                        Intent intent = null;
                        // The intent is only handed back as result data through setResult and is
                        // not started here; its target class differs for personMessagePage.
                        if ("personMessagePage".equals(pageType)) {
                            intent = new Intent(ChoosePicActivity.this, PersonMessageActivity.class);
                        } else {
                            intent = new Intent(ChoosePicActivity.this, JoinActivity.class);
                        }
                        // Only checkedList entries still flagged as selected are returned, because
                        // unchecking in the preview clears the flag without removing the entry.
                        List<ImgBean> checked_list = new ArrayList<ImgBean>();
                        for (int i = 0; i < adapter.checkedList.size(); i++) {
                            ImgBean imgBean = adapter.checkedList.get(i);
                            if (imgBean.isSelected()) {
                                checked_list.add(imgBean);
                            }
                        }
                        intent.putExtra("checked_list", (Serializable) checked_list);
                        setResult(RESULT_OK, intent);
                        PrintLog.printDebug(TAG, "执行完毕 下一步 ");
                        finish();
                    }
                }
                break;
            // Tapping the title text or the arrow both toggle the folder list.
            case R.id.choose_titleView:
            case R.id.choose_xiaLaImg:
                choosetFolder();
                break;
            case R.id.pic_yuLan:
                //预览查看图片的时候调用
                if (adapter != null) {
                    //如果选中的为零张图片
                    if (adapter.checkedNum == 0 || adapter.checkedList.isEmpty()) {
                        ToaskShow.showToast(ChoosePicActivity.this, "您还未选择图片", Toast.LENGTH_SHORT);
                    } else {
                        picYuLan.setClickable(true);
                        //图片宽高用参数传递过去
                        List<ImgBean> list = adapter.checkedList;
                        // Builds one comma-joined string: checked images a.jpg at 800x600 and
                        // b.jpg at 100x200 give
                        // "a.jpg?width=800&height=600,b.jpg?width=100&height=200" once the
                        // trailing comma is cut.
                        String imgUrls = "";
                        for (int i = 0; i < list.size(); i++) {
                            ImgBean imgBean = list.get(i);
                            imgUrls += imgBean.getThumbnails_img() + "?width=" + imgBean.getWidth() + "&height=" + imgBean.getHeight() + ",";
                        }
                        PrintLog.printDebug(TAG, "imgUrls:" + imgUrls);
                        // checkedList is non-empty here, so the string ends in a comma for
                        // substring to drop, and the preview opens at index 0.
                        changeToBigPic(imgUrls.substring(0, imgUrls.length() - 1).trim(), 0);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 切换到查看大图状态
     *
     * @param urls
     */
    private void changeToBigPic(String urls, int selectNum) {
        PrintLog.printDebug(TAG, "==selectNum===" + selectNum);
        ArrayList<String> imgList = new ArrayList<String>();
        // Each comma-separated entry becomes one page of the preview.
        if (!CommonUtils.isEmpty(urls)) {
            String[] picList = urls.split(",");
            for (String pagerpicitemlbean : picList) {
                imgList.add(pagerpicitemlbean);
            }
        }
        // Removes any earlier preview so only one BigImgPresenter sits in bigPicView.
        bigPicView.removeAllViews();
        BigImgPresenter bigImgPresenter = new BigImgPresenter(this, imgList, "choosePicList", Integer.toString(selectNum));
        // Page changes and closing come back through this activity's PicBrowseListener methods.
        bigImgPresenter.setChangePageCallBack(this);
        // The presenter's own page number is hidden because the title bar shows it.
        bigImgPresenter.setShowPageNum(false);
        // selectNum + 1 is added as integers before the strings join, so index 0 with two images
        // reads "1/2".
        chooseTitleView.setText(selectNum + 1 + "/" + imgList.size());
        bigPicView.addView(bigImgPresenter);
        bigPicView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's views; they are null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void changeBigPic(String newPageNum) {
        // The title shows the page text that the preview reports.
        chooseTitleView.setText(newPageNum);
    }

    @Override
    public void closePic() {
        // The preview opens only after adapter exists, so adapter is set whenever this runs from
        // the preview.
        chooseTitleView.setText("选择照片");
        adapter.notifyDataSetChanged();
        bigPicView.setVisibility(View.GONE);
        //移除未选中的图片
        List<ImgBean> newList = new ArrayList<ImgBean>();
        // Prunes checkedList to the entries still selected, so images unchecked during the preview
        // drop out of later previews.
        for (int i = 0; i < adapter.checkedList.size(); i++) {
            ImgBean tempImgBean = adapter.checkedList.get(i);
            if (tempImgBean.isSelected()) {
                newList.add(tempImgBean);
            }
        }
        adapter.checkedList = newList;
    }


    @Override
    public void setSelectPics(int checkIndex, boolean isNoChecked) {
        // True means the image at checkIndex in checkedList was unchecked and is now checked
        // again; the label then shows the raw checkedNum, including any images held before.
        if (isNoChecked) {
            // 如果点击时未选择，也就是将要选中
            ImgBean imgBean = adapter.checkedList.get(checkIndex);
            boolean isSelected = true;
            imgBean.setSelected(isSelected);
            adapter.checkedList.set(checkIndex, imgBean);
            adapter.checkedNum++;
            chooseMore.setText("下一步" + "(" + adapter.checkedNum + ")");
        } else {
            // Unchecking keeps the entry in checkedList and only clears its flag; closePic or the
            // next button filters it out later.
            adapter.checkedList.get(checkIndex).setSelected(false);
            adapter.checkedNum--;
            chooseMore.setText("下一步" + "(" + adapter.checkedNum + ")");
        }
    }

}
