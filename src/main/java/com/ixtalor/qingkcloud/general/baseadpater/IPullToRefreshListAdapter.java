package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类只需实现 getView。
 * showNoContent 时列表中只有一个占位项，子类将它画成高度为 noContentViewHeight 的“暂无内容”。
 */
public abstract class IPullToRefreshListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    public List<T> viewList = new ArrayList<>();
    /**
     * 是否还有下一页（最后一行据此显示底部提示）
     */
    protected boolean isHaveMore = true;
    /**
     * 是否是分页列表页面
     */
    protected boolean isListPage = false;
    protected boolean showNoContent = false;
    protected int noContentViewHeight;
    /**
     * 显示字段："位置_字段名"，如 "firstName_videoName"、"img_videoImg"
     */
    protected List<String> keyList = new ArrayList<>();

    public IPullToRefreshListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setResultList(List<T> resultList) {
        // A null list becomes an empty one; any other list is used directly, so outside changes
        // appear only after the next notify.
        this.viewList = resultList == null ? new ArrayList<T>() : resultList;
        notifyDataSetChanged();
    }

    public List<T> getResultList() {
        return viewList;
    }

    public void setIsHaveMore(boolean isHaveMore) {
        this.isHaveMore = isHaveMore;
    }

    public void setListPage(boolean isListPage) {
        this.isListPage = isListPage;
    }

    public void setShowNoContent(boolean showNoContent) {
        this.showNoContent = showNoContent;
    }

    public void setNoContentViewHeight(int noContentViewHeight) {
        this.noContentViewHeight = noContentViewHeight;
    }

    public void setKeyList(List<String> keyList) {
        // This does not call notifyDataSetChanged; visible rows keep their old fields until they
        // are redrawn.
        this.keyList = keyList == null ? new ArrayList<String>() : keyList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public T getItem(int position) {
        return viewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private String getFieldName(String position) {
        for (String key : keyList) {
            // The first matching key wins. For example, "img" matches "img_videoImg" and gives
            // "videoImg"; "first" does not match "firstName_videoName", because the "_" must
            // follow directly.
            if (key.startsWith(position + "_")) {
                return key.substring(position.length() + 1);
            }
        }
        return null;
    }

    /**
     * 取 keyList 中某个位置对应字段的值（通过 get/is 方法），未配置或为空时返回 ""
     */
    protected String getKeyValue(Object bean, String position) {
        String field = getFieldName(position);
        if (field == null || bean == null || field.isEmpty()) {
            return "";
        }
        // For example, "videoImg" becomes "VideoImg", and getVideoImg is tried before isVideoImg.
        String name = Character.toUpperCase(field.charAt(0)) + field.substring(1);
        for (String prefix : new String[]{"get", "is"}) {
            try {
                // getMethod finds only public methods that take no arguments; a missing,
                // non-public or throwing getter moves on to the next prefix.
                Method method = bean.getClass().getMethod(prefix + name);
                Object value = method.invoke(bean);
                // Non-string values go through String.valueOf, so a boolean true becomes "true".
                return value == null ? "" : String.valueOf(value);
            } catch (Exception e) {
                // 换下一个前缀
            }
        }
        return "";
    }
}
