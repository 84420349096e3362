/*
 * Pager adapter for a full-screen image viewer with two modes chosen by pageFrom. In
 * "choosePicList" mode each entry is a local file path, and each page shows a check mark whose
 * state is kept in selectList and reported through DownLoadPrompt. In any other mode entries are
 * network addresses, and a long press reports the address. Before loading, instantiateItem strips
 * a "width=…&height=…" query from the entry and clamps that size to the screen. A single tap hides
 * the viewer through the prompt and, outside choose mode, finishes the hosting Activity.
 */
package com.ixtalor.qingkcloud.mvc.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.circle.views.TouchImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private static final String TAG = "ImagePagerAdapter";

    /**
     * selectList runs parallel to imgsUrl, and every entry starts as "true", so all images begin
     * selected; imgsUrl must be non-null here.
     */
    public ImagePagerAdapter(Context context, List<String> imgsUrl) {
        this.context = context;
        this.imgsUrl = imgsUrl;
        selectList = new ArrayList<>();
        for (int i = 0; i < imgsUrl.size(); i++) {
            selectList.add(i, "true");
        }
    }

    public int getCount() {
        return imgsUrl == null ? 0 : imgsUrl.size();
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return arg0 == arg1;
    }

    private Context context;
    private List<String> imgsUrl;
    /**
     * Read both while building a page and inside the tap handler, so it should be set before the
     * pager creates its first pages.
     */
    private String pageFrom;
    /**
     * Optional; every call through it is guarded by a null check.
     */
    private DownLoadPrompt downLoadPrompt;


    /**
     * Holds selection states as the strings "true" and "false", indexed by page position.
     */
    private ArrayList<String> selectList;

    @SuppressWarnings("deprecation")
    public Object instantiateItem(ViewGroup container, final int position) {
        final View view = LayoutInflater.from(context).inflate(R.layout.bigpic_layout, container, false);
        final TouchImageView imageViews = (TouchImageView) view.findViewById(R.id.bigpic_imgView);
        RelativeLayout selectLayout = (RelativeLayout) view.findViewById(R.id.bigPic_selectLayout);
        final ImageView checkView = (ImageView) view.findViewById(R.id.bigPic_checkView);

        // The unmodified entry is kept for the long-press callback, so the prompt receives it with
        // its query intact.
        final String url = imgsUrl.get(position);
        int width = 0;
        int height = 0;
        String realUrl = url;
        // The size may be given in the url query as width=...&height=...
        if (!CommonUtils.isEmpty(url) && url.contains("?") && url.contains("width=") && url.contains("height=")) {
            // The "?" is escaped because split takes a regular expression; realUrl becomes the
            // part before it.
            String[] tempArry = url.split("\\?");
            realUrl = tempArry[0];

            if (tempArry.length > 1) {
                String sizeStr = tempArry[1];
                String[] sizeArry = sizeStr.split("&");
                // Only width as the first pair and height as the second pair are recognised; a
                // pair in another position leaves that value at 0, which later selects the unsized
                // loading path.
                String key1 = sizeArry[0].split("=")[0];
                if ("width".equals(key1)) {
                    width = Integer.parseInt(sizeArry[0].split("=")[1]);
                }
                String key2 = sizeArry[1].split("=")[0];
                if ("height".equals(key2)) {
                    height = Integer.parseInt(sizeArry[1].split("=")[1]);
                }
                int sWidth = CommonUtils.getScreenWidth(context);
                // Height is capped at a fixed 1920 pixels, while the width limit comes from the
                // real screen width.
                int sHeight = 1920;
                int tempWidth = width;
                int tempHeight = height;
                // Scales down proportionally to the screen width; for example, 2160x3840 on a
                // 1080-wide screen becomes 1080x1920, which then passes the height check
                // unchanged.
                if (tempWidth > sWidth) {
                    height = sWidth * tempHeight / tempWidth;
                    width = sWidth;
                }

                // For example, 1000x4000 on a 1080-wide screen skips the width step, then becomes
                // 480x1920 here.
                if (height > sHeight) {
                    width = sHeight * width / height;
                    height = sHeight;
                }
            }
        }
        if ("choosePicList".equals(pageFrom)) {
            loadUrlFromStorage(realUrl, width, height, imageViews);

            PrintLog.printDebug(TAG, "设置选中====图片的尺寸的大小");
            // The check mark is sized to 55 design units on each axis and centered.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (AutoUtils.getPercentWidth1px() * 55), (int) (AutoUtils.getPercentHeight1px() * 55));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            checkView.setLayoutParams(params);
            selectLayout.setVisibility(View.VISIBLE);
            // The icon is taken from selectList, so a page that is destroyed and rebuilt shows the
            // selection made earlier.
            if ("true".equals(selectList.get(position))) {
                checkView.setImageDrawable(context.getResources().getDrawable(R.mipmap.zt_paike_checked));
                CommonUtils.setThemeCheckViewBackground(context, checkView);
            } else {
                checkView.setImageDrawable(context.getResources().getDrawable(R.mipmap.bt_paike__unchecked));
                CommonUtils.setThemeCheckViewBackground(context, checkView, 0);
            }

            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the stored state, updates the icon and theme background, and reports
                    // the new state for this position to the prompt.
                    if ("true".equals(selectList.get(position))) {
                        CommonUtils.setThemeCheckViewBackground(context, checkView,0);
                        checkView.setImageDrawable(context.getResources().getDrawable(R.mipmap.bt_paike__unchecked));
                        selectList.set(position, "false");
                        if (null != downLoadPrompt)
                            downLoadPrompt.setSelectSize(position, false);
                    } else {
                        checkView.setImageDrawable(context.getResources().getDrawable(R.mipmap.zt_paike_checked));
                        CommonUtils.setThemeCheckViewBackground(context, checkView);
                        selectList.set(position, "true");
                        if (null != downLoadPrompt)
                            downLoadPrompt.setSelectSize(position, true);
                    }

                }
            });
        } else {
            loadUrlFromNet(realUrl, width, height, imageViews);

            imageViews.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // The long press is consumed even when no prompt is set.
                    if (null != downLoadPrompt)
                        downLoadPrompt.showPrompt(url);
                    return true;
                }
            });

        }

        imageViews.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            // Outside choose mode the context is cast to Activity, so the adapter must be built
            // with an Activity there.
            public boolean onSingleTapConfirmed(final MotionEvent e) {
                if (null != downLoadPrompt)
                    downLoadPrompt.hideBigPicView();
                if (!"choosePicList".equals(pageFrom))
                    ((Activity) context).finish();
                return false;
            }

            public boolean onDoubleTap(final MotionEvent e) {
                return false;
            }

            public boolean onDoubleTapEvent(final MotionEvent e) {
                return false;
            }
        });

        // The page has to be added to the container here, and destroyItem removes it again.
        container.addView(view);
        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setDownLoadPrompt(DownLoadPrompt downLoadPrompt) {
        this.downLoadPrompt = downLoadPrompt;
    }

    /**
     * hideBigPicView is called on single tap, showPrompt on long press in network mode, and
     * setSelectSize whenever a choose-mode check mark is toggled.
     */
    public interface DownLoadPrompt {
        public void hideBigPicView();

        public void showPrompt(String url);

        public void setSelectSize(int position, boolean isAdd);

    }

    private void loadUrlFromNet(String url, int width, int height, final ImageView imageViews) {
        PrintLog.printDebug(TAG, "==url:==" + url);
        if (!CommonUtils.isEmpty(url)) {

            // When a size came from the query, the image is resized to that size in scaled pixels
            // and center-cropped; otherwise the transformation below limits the decoded bitmap.
            if (width > 0 && height > 0) {
                Picasso.with(context).load(url).placeholder(R.mipmap.singlepicdefault).error(R.mipmap.singlepicdefault)
                        .resize((int) (AutoUtils.getPercentWidth1px() * width), (int) (AutoUtils.getPercentHeight1px() * height)).centerCrop().config(Bitmap.Config.RGB_565).into(imageViews, new Callback() {
                    @Override
                    public void onSuccess() {
                        PrintLog.printDebug(TAG, "==加载网络图片成功   ==");
                    }

                    @Override
                    public void onError() {
                        PrintLog.printDebug(TAG, "==加载网络图片失败  ==");
                    }
                });
            } else {
                Picasso.with(context).load(url).placeholder(R.mipmap.singlepicdefault).error(R.mipmap.singlepicdefault).transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        int targetWidth = 400;
                        int targetHeight = 600;
                        int width = 400;
                        int height = 600;
                        int sWidth = CommonUtils.getScreenWidth(context);
                        int sHeight = CommonUtils.getScreenHeight(context);
                        // Guards the aspect-ratio divisions below against a zero dimension.
                        if (source.getWidth() == 0 || source.getHeight() == 0) {
                            return source;
                        }

                        // A landscape image is kept as is when it is shorter than the screen
                        // height and at most twice the screen width. For example, 3000x1000 on a
                        // 1080x1920 screen fails the width test, gets ratio 3.0, gives 5760x1920,
                        // and is then capped to 400x133.
                        if (source.getWidth() > source.getHeight()) {
                            if (source.getHeight() < sHeight) {
                                if (source.getWidth() <= sWidth * 2) {
                                    return source;
                                }
                            }
                            double multiple = (double) source.getWidth() / (double) source.getHeight();
                            targetWidth = (int) ((double) sHeight * multiple);
                            targetHeight = sHeight;

                            if (targetWidth > width) {
                                targetHeight = (int) ((double) width / multiple);
                                targetWidth = width;
                            }
                        } else {
                            // A portrait image is kept as is when it is narrower than the screen
                            // and at most twice the screen height. For example, 500x5000 on a
                            // 1080x1920 screen gets ratio 10, gives 1080x10800, and is then capped
                            // to 60x600.
                            if (source.getWidth() < sWidth) {
                                if (source.getHeight() <= sHeight * 2) {
                                    return source;
                                }
                            }
                            double multiple = (double) source.getHeight() / (double) source.getWidth();
                            targetHeight = (int) ((double) sWidth * multiple);
                            targetWidth = sWidth;
                            if (targetHeight > height) {
                                targetWidth = (int) ((double) height / multiple);
                                targetHeight = height;
                            }
                        }

                        // Integer truncation can produce zero, which createScaledBitmap does not
                        // accept, so the source is returned instead.
                        if (targetWidth == 0 || targetHeight == 0) {
                            return source;
                        }

                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        // Picasso's transformation contract requires the source to be recycled
                        // whenever a different bitmap is returned.
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    }

                    @Override
                    public String key() {
                        // Picasso adds this string to the request's memory-cache key.
                        return "desiredWidth desiredHeight";
                    }
                }).config(Bitmap.Config.RGB_565).into(imageViews, new Callback() {
                    @Override
                    public void onSuccess() {
                        PrintLog.printDebug(TAG, "==加载网络图片成功   ==");
                    }

                    @Override
                    public void onError() {
                        PrintLog.printDebug(TAG, "==加载网络图片失败  ==");
                    }
                });
            }
        }
    }

    /**
     * Treats the entry as a local file path; it uses the same known-size resize as the network
     * path but has no downscaling transformation when the size is unknown.
     */
    private void loadUrlFromStorage(String url, int width, int height, ImageView imageViews) {
        File file = new File(url);
        if (width > 0 && height > 0) {

            Picasso.with(context).load(file).placeholder(R.mipmap.singlepicdefault).error(R.mipmap.singlepicdefault).resize((int) (AutoUtils.getPercentWidth1px() * width),
                    (int) (AutoUtils.getPercentHeight1px() * height)).centerCrop().config(Bitmap.Config.RGB_565).into(imageViews, new Callback() {
                @Override
                public void onSuccess() {
                    PrintLog.printDebug(TAG, "==加载本地图片成功   ==");
                }

                @Override
                public void onError() {
                    PrintLog.printDebug(TAG, "==加载本地图片失败 ==");
                }
            });
        } else {
            Picasso.with(context).load(file).placeholder(R.mipmap.singlepicdefault).error(R.mipmap.singlepicdefault).
                    config(Bitmap.Config.RGB_565).into(imageViews, new Callback() {
                @Override
                public void onSuccess() {
                    PrintLog.printDebug(TAG, "==加载本地图片成功   ==");
                }

                @Override
                public void onError() {
                    PrintLog.printDebug(TAG, "==加载本地图片失败 ==");
                }
            });
        }
    }

    /**
     * Only "choosePicList" is compared against; null or any other value selects network mode.
     */
    public void setPageFrom(String pageFrom) {
        this.pageFrom = pageFrom;
    }
}
