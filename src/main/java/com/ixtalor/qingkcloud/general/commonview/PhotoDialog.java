/*
 * A dialog offering three image sources: the camera, an in-app album picker, or a list of popular
 * avatars. Each is launched with startActivityForResult on the owning Activity under its own
 * request code, so that Activity's result callback can tell them apart. For the camera, the target
 * file path and Uri are stored in static fields before the intent is sent, so the caller can find
 * the photo once the result arrives. The setters pass the album's selection limit, the page type
 * and the current avatar to the launched activities, and must be called before the user taps.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.FileProvider;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.permission.PermissionHelper;
import com.ixtalor.qingkcloud.mvc.paike.ChoosePicActivity;
import com.ixtalor.qingkcloud.mvc.personal.HotHeadActivity;

import java.io.File;

/**
 * 拍照或者 图片选择窗口
 */
public class PhotoDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "PhotoDialog";
    private Activity context;
    private LayoutInflater mInflater;
    //请求码打开相册
    public static final int CHOOSE_PIC_CODE = 1;
    //请求码拍照
    public static final int TAKE_PHOTOS = 2;
    //请求码热门头像
    public static final int HOT_HEAD_IMG = 3;

    /**
     * These fields are static, so the name, Uri and path of the last capture outlive this dialog
     * and are shared by all instances. Each camera tap overwrites them.
     */
    public static String fileName;
    public static Uri dataBaseUri;

    public static String path; //路径
    private TextView hotHeadView;
    private PermissionHelper permissionHelper;
    String[] cameraPermission = new String[]{ Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String[] photePermission = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Passed to the album picker as selectNum. It stays 0 unless setSelectNum is called.
     */
    private int selectNum = 0; //拍摄页面最多上传图片数量

    private String customerImg; //选择头像页面 当前所用头像
    private String type; //页面类型
    public void setCustomerImg(String customerImg) {
        this.customerImg = customerImg;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join_paiZhao:
                dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // This local path shadows the static field, which is assigned explicitly through
                // PhotoDialog.path below.
                String path = AppConfig.DEFAULT_SAVE_IMAGE_PATH;
                // When external storage is not mounted, the sdcard0 segment of the configured path
                // is replaced with sdcard1. A path without that segment is left unchanged.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    path = path.replace("sdcard0", "sdcard1");
                }
                // Naming by millisecond timestamp gives each capture a new file unless two taps
                // land in the same millisecond.
                fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file2 = new File(file, fileName);
                PhotoDialog.path = file2.getPath();
                PrintLog.printDebug(TAG,"自定义的路径存储临时图片"+path+"path的路径是："+PhotoDialog.path);

                if (Build.VERSION.SDK_INT >= 24) {
                    dataBaseUri = FileProvider.getUriForFile(context,"com.qingk.arbscbffdsfasoqaxcvudowoewvwecot.android7.fileprovider",file2);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    dataBaseUri = Uri.fromFile(file2);
                }
                intent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
                // EXTRA_OUTPUT makes the camera write the full image to this Uri instead of
                // returning a thumbnail.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,dataBaseUri);
                // Started from the Activity, so the result returns to that Activity with request
                // code TAKE_PHOTOS.
                context.startActivityForResult(intent, TAKE_PHOTOS);
                break;
            case R.id.join_xiangCe:
                dismiss();
                Intent picturesIntent = new Intent(context, ChoosePicActivity.class);
                // The picker receives the selection limit and the page type under the extra keys
                // selectNum and pageType.
                picturesIntent.putExtra("selectNum", selectNum);
                picturesIntent.putExtra("pageType", type);
                context.startActivityForResult(picturesIntent, CHOOSE_PIC_CODE);
                break;
            case R.id.join_hotHeadImg:  // 加载热门头像
                PrintLog.printDebug(TAG, "打开热门头像");
                dismiss();
                Intent headIntent = new Intent(context, HotHeadActivity.class);
                // The current avatar is passed under select_hot_img, and the result comes back
                // with HOT_HEAD_IMG.
                headIntent.putExtra("select_hot_img", customerImg);
                context.startActivityForResult(headIntent, HOT_HEAD_IMG);
                break;
            case R.id.join_cancel:
                dismiss();
                break;
            default:
                break;
        }

    }


    public PhotoDialog(Activity context) {
        super(context);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public PhotoDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    protected PhotoDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }


    private void initView() {
        //Dialog所绑定的页面

        View view = mInflater.inflate(R.layout.dialog_paike, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        //绑定注解

        ButterKnife.bind(context);
        view.findViewById(R.id.join_paiZhao).setOnClickListener(this);
        view.findViewById(R.id.join_xiangCe).setOnClickListener(this);
        hotHeadView = (TextView) view.findViewById(R.id.join_hotHeadImg);
        hotHeadView.setOnClickListener(this);
        view.findViewById(R.id.join_cancel).setOnClickListener(this);

    }

    /**
     * 控制热门头像是否隐藏
     * @param flag true 显示
     */
    public void showHotImg(boolean flag){
        // GONE removes the popular-avatar entry from the layout, not just from view.
        if(flag){
            hotHeadView.setVisibility( View.VISIBLE );
        }else {
            hotHeadView.setVisibility( View.GONE );
        }

    }

}
