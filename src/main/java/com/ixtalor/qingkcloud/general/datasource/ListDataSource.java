package com.ixtalor.qingkcloud.general.datasource;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.callback.LoadCache;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.dialog.WaitDialog;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.general.okhttp.callback.OkHttpResponseCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 数据层：按参数中的 model、method 请求接口，把应答交给 {@link ResultCallback}
 * <ul>
 * <li>单次请求：参数在构造时或每次调用时给出，应答原文交给 loadString；post、submit 类的写操作用 POST</li>
 * <li>列表（带缓存 key 和条目类型构造）：第一页、下一页带 page（从 1 起）和 step（每页条数），
 * loadList 得到至今加载的全部条目，getTotalCount 为应答的 totalCount；ret 不是 100 时交给 retLoad</li>
 * <li>本地缓存：列表加载成功后按 key 保存，构造时即读出；字符串缓存的数据源（IndexFragment）
 * 的缓存原文与 {@link LoadCache#put} 同一存储</li>
 * </ul>
 * 传输失败交给 systemError；请求带 setTag 的标签，OkHttpUtils.getInstance().cancelTag 可取消。
 */
public class ListDataSource<T> implements CacheSource {

    /** 列表缓存的有效期 */
    public static final long CACHE_EXPIRE_TIME = 10 * 60 * 1000;

    protected final Context context;
    protected Map<String, String> params = new HashMap<>();
    private String tag;
    private String cacheKey;
    private boolean cacheEnabled;
    private boolean paged;
    private boolean stringCache;
    private Class<T> itemClass;
    private Type listType;
    /**
     * Default page size, replaced by a step parameter in setParams or by setPageSize.
     */
    private int pageSize = AppContext.PAGE_SIZE;
    private boolean showLoading = true;
    private List<T> dataList = new ArrayList<>();
    private int totalCount;
    private long cacheTime;
    /** 是否已从网络加载过一页（之前的下一页为第一页，并替换缓存的条目） */
    private boolean loaded;

    public ListDataSource(Context context) {
        this(null, context);
    }

    /**
     * A raw map is accepted; toStrings turns its keys and values into strings.
     */
    public ListDataSource(Map params, Context context) {
        this.context = context;
        setParams(params);
    }

    /**
     * 列表数据源
     *
     * @param cacheKey  本地缓存的 key
     * @param useCache  是否使用本地缓存（构造时读出，加载成功后保存）
     * @param paged     是否分页：分页时下一页接在已加载的条目后，否则每次加载整张列表
     * @param itemClass 条目类型，应答 results.list 的每一项按它解析
     * @param listType  列表类型，应答 results.list 按它解析
     */
    public ListDataSource(String cacheKey, boolean useCache, boolean paged, Map params, Context context,
                          Class<T> itemClass, Type listType) {
        this(params, context);
        this.cacheKey = cacheKey;
        this.cacheEnabled = useCache;
        this.paged = paged;
        this.itemClass = itemClass;
        this.listType = listType;
        // The cache is read only here, so getDataList holds the cached items before any request.
        if (useCache) {
            readCache();
        }
    }

    /**
     * 字符串缓存的数据源：getCacheData 为 key 下的缓存原文，saveCache 写入
     */
    public ListDataSource(Map params, Context context, String cacheKey, boolean useCache) {
        this(params, context);
        this.cacheKey = cacheKey;
        this.cacheEnabled = useCache;
        // cacheData then returns the raw string stored under cacheKey instead of dataList.
        this.stringCache = true;
    }

    // ---------- 列表：从第一页重新加载 ----------

    public void refresh(ResultCallback callback) {
        loadPage(false, callback);
    }

    public void refreshData(ResultCallback callback) {
        refresh(callback);
    }

    public void refreshList(ResultCallback callback) {
        refresh(callback);
    }

    public void loadFromNetwork(ResultCallback callback) {
        refresh(callback);
    }

    // ---------- 列表：下一页（没有条目时为第一页；不分页的列表重新加载整张列表） ----------

    public void loadMore(ResultCallback callback) {
        loadPage(paged, callback);
    }

    public void loadNextPage(ResultCallback callback) {
        loadMore(callback);
    }

    public void loadMoreData(ResultCallback callback) {
        loadMore(callback);
    }

    public void loadNext(ResultCallback callback) {
        loadMore(callback);
    }

    public void loadMoreList(ResultCallback callback) {
        loadMore(callback);
    }

    // ---------- 列表数据源加载下一页，单次请求的数据源发出请求 ----------

    public void loadData(ResultCallback callback) {
        // A set itemClass marks a list source; without it, this sends a single request with the
        // source's own params.
        if (itemClass != null) {
            loadMore(callback);
        } else {
            send(false, null, callback);
        }
    }

    public void load(ResultCallback callback) {
        loadData(callback);
    }

    public void loadListData(ResultCallback callback) {
        loadData(callback);
    }

    public void requestList(ResultCallback callback) {
        loadData(callback);
    }

    // ---------- 列表：只交出缓存的条目 ----------

    public void loadCache(ResultCallback callback) {
        // Hands over the same list instance that getDataList returns, without any request.
        callback.loadList(dataList);
    }

    public void loadWithoutNetwork(ResultCallback callback) {
        loadCache(callback);
    }

    // ---------- 单次请求，构造时的参数，应答原文交给 loadString ----------

    public void requestData(ResultCallback callback) {
        send(false, null, callback);
    }

    public void request(ResultCallback callback) {
        requestData(callback);
    }

    public void sendRequest(ResultCallback callback) {
        requestData(callback);
    }

    public void executeRequest(ResultCallback callback) {
        requestData(callback);
    }

    public void requestString(ResultCallback callback) {
        requestData(callback);
    }

    public void loadStringData(ResultCallback callback) {
        requestData(callback);
    }

    public void submit(ResultCallback callback) {
        send(true, null, callback);
    }

    // ---------- 单次请求，本次调用的参数（不改变数据源自己的参数） ----------

    public void requestData(Map params, ResultCallback callback) {
        send(false, params, callback);
    }

    public void load(Map params, ResultCallback callback) {
        requestData(params, callback);
    }

    public void loadData(Map params, ResultCallback callback) {
        requestData(params, callback);
    }

    public void requestWithParams(Map params, ResultCallback callback) {
        requestData(params, callback);
    }

    public void sendRequest(Map params, ResultCallback callback) {
        requestData(params, callback);
    }

    public void request(Map params, ResultCallback callback) {
        requestData(params, callback);
    }

    public void loadWithParams(Map params, ResultCallback callback) {
        requestData(params, callback);
    }

    public void loadDataWithParams(Map params, ResultCallback callback) {
        requestData(params, callback);
    }

    public void getMyData(Map params, ResultCallback callback) {
        requestData(params, callback);
    }

    // ---------- 写操作：POST ----------

    public void postData(Map params, ResultCallback callback) {
        send(true, params, callback);
    }

    public void post(Map params, ResultCallback callback) {
        postData(params, callback);
    }

    public void postRequest(Map params, ResultCallback callback) {
        postData(params, callback);
    }

    public void postStringData(Map params, ResultCallback callback) {
        postData(params, callback);
    }

    public void submit(Map params, ResultCallback callback) {
        postData(params, callback);
    }

    public void submitData(Map params, ResultCallback callback) {
        postData(params, callback);
    }

    // ---------- 状态 ----------

    /** 应答给出的条目总数（读出缓存时为缓存时的总数） */
    public int getTotalCount() {
        return totalCount;
    }

    public int getTotal() {
        return getTotalCount();
    }

    public int getCount() {
        return getTotalCount();
    }

    public int getPages() {
        return getTotalCount();
    }

    /** 缓存的与至今加载的全部条目 */
    public List<T> getDataList() {
        return dataList;
    }

    public List<T> getCacheList() {
        return getDataList();
    }

    public List<T> getCachedList() {
        return getDataList();
    }

    public List<T> getCachedData() {
        return getDataList();
    }

    public List<T> getCache() {
        return getDataList();
    }

    public List<T> getList() {
        return getDataList();
    }

    public List<T> getResultList() {
        return getDataList();
    }

    public List<T> getResults() {
        return getDataList();
    }

    public List<T> getData() {
        return getDataList();
    }

    @Override
    public Object cacheData() {
        return stringCache ? LoadCache.get(context, cacheKey) : dataList;
    }

    public void saveCache(String value) {
        LoadCache.put(context, cacheKey, value);
    }

    /** 没有缓存或缓存已超过有效期 */
    public boolean isExpired() {
        // cacheTime is set only by reading or saving a list cache. While it is 0 the difference is
        // huge, so with no cache this always reports expired. The limit is 600000 ms.
        return System.currentTimeMillis() - cacheTime > CACHE_EXPIRE_TIME;
    }

    public boolean isCacheExpired() {
        return isExpired();
    }

    public boolean isCacheOut() {
        return isExpired();
    }

    public boolean isOutdated() {
        return isExpired();
    }

    public boolean needsRefresh() {
        return isExpired();
    }

    public boolean needRefresh() {
        return isExpired();
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getParameter() {
        return getParams();
    }

    public int getPageSize() {
        return pageSize;
    }

    // ---------- 设置 ----------

    /** 参数中带 step 时即为每页条数 */
    public void setParams(Map params) {
        // Replaces all earlier params rather than merging.
        this.params = toStrings(params);
        if (!CommonUtils.isEmpty(this.params.get("step"))) {
            // step must parse as an int, or Integer.parseInt throws NumberFormatException.
            pageSize = Integer.parseInt(this.params.get("step"));
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setHttpTag(String tag) {
        setTag(tag);
    }

    public void setRequestTag(String tag) {
        setTag(tag);
    }

    /** 请求期间是否显示等待框（默认显示，见 WaitDialog.show(Context)） */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    // ---------- 实现 ----------

    /**
     * 加载一页：next 且已从网络加载过时为已加载条目之后的一页并追加，否则为第一页并替换
     */
    private void loadPage(boolean next, final ResultCallback callback) {
        // Before the first network load, a next-page call still fetches page 1 and replaces cached
        // items, so fresh pages are never appended to cache contents.
        final boolean append = next && loaded;
        // A copy, so page and step never end up in params.
        Map<String, String> map = new HashMap<>(params);
        if (paged) {
            // The page after the loaded items, rounding up. With step 10, 20 items give (20 + 9) /
            // 10 + 1 = 3.
            map.put("page", String.valueOf(append ? (dataList.size() + pageSize - 1) / pageSize + 1 : 1));
            map.put("step", String.valueOf(pageSize));
        }
        execute(false, map, new Answer(callback) {
            @Override
            public void onResponse(Object response) {
                String results = GsonUtils.getNoteJsonString((String) response, "results");
                String ret = GsonUtils.getJsonString(results, "ret");
                // A ret other than 100 leaves dataList, totalCount and the cache unchanged.
                if (!"100".equals(ret)) {
                    callback.retLoad(ret);
                    return;
                }
                // Built as a new list and assigned only after parsing. If parseList throws,
                // dataList stays as it was, and lists handed out earlier are not altered.
                List<T> all = append ? new ArrayList<>(dataList) : new ArrayList<T>();
                all.addAll(parseList(results));
                String total = GsonUtils.getJsonString(results, "totalCount");
                // A missing totalCount falls back to the number of loaded items.
                totalCount = CommonUtils.isEmpty(total) ? all.size() : Integer.parseInt(total);
                dataList = all;
                loaded = true;
                // The cache is saved before the callback, so the callback already sees the updated
                // cacheTime.
                saveListCache();
                callback.loadList(dataList);
            }
        });
    }

    /** results.list 按列表类型解析（没有列表类型时按条目类型） */
    private List<T> parseList(String results) {
        if (listType == null) {
            return GsonUtils.parserJsonToArrayBeans(results, "list", itemClass);
        }
        List<T> list = new Gson().fromJson(GsonUtils.getNoteJsonString(results, "list"), listType);
        // Null results, such as a missing or JSON-null list, become an empty list.
        return list == null ? new ArrayList<T>() : list;
    }

    private void send(boolean post, Map map, final ResultCallback callback) {
        // Without per-call params the source's own params are sent. A per-call map is converted
        // for this request only and not stored.
        execute(post, map == null ? params : toStrings(map), new Answer(callback) {
            @Override
            public void onResponse(Object response) {
                callback.loadString((String) response);
            }
        });
    }

    private void execute(boolean post, Map<String, String> map, final OkHttpResponseCallback answer) {
        // Captured at send time, so each shown dialog is hidden even if setShowLoading changes
        // before the answer.
        final boolean loading = showLoading;
        if (loading) {
            WaitDialog.show(context);
        }
        (post ? OkHttpUtils.post() : OkHttpUtils.get()).tag(tag).params(map).build().execute(new OkHttpResponseCallback() {
            @Override
            public void onResponse(Object response) {
                // The dialog is hidden before the answer runs, on both the success and error
                // paths.
                if (loading) {
                    WaitDialog.hide(context);
                }
                answer.onResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                if (loading) {
                    WaitDialog.hide(context);
                }
                answer.onError(call, e);
            }
        });
    }

    /** 传输失败交给 systemError */
    private abstract static class Answer extends OkHttpResponseCallback {
        private final ResultCallback callback;

        Answer(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onError(Call call, Exception e) {
            // Passes the failed request; e.getMessage() may be null.
            callback.systemError(call.request(), e.getMessage(), e);
        }
    }

    private void readCache() {
        String cache = LoadCache.get(context, cacheKey);
        if (CommonUtils.isEmpty(cache)) {
            return;
        }
        // Expects the shape written by saveListCache: time, totalCount and list. parseList reads
        // the list key from it.
        JsonObject json = JsonParser.parseString(cache).getAsJsonObject();
        cacheTime = json.get("time").getAsLong();
        totalCount = json.get("totalCount").getAsInt();
        dataList = parseList(cache);
    }

    private void saveListCache() {
        // With the cache disabled or no key, nothing is stored and cacheTime stays as it was.
        if (!cacheEnabled || cacheKey == null) {
            return;
        }
        cacheTime = System.currentTimeMillis();
        JsonObject json = new JsonObject();
        json.addProperty("time", cacheTime);
        json.addProperty("totalCount", totalCount);
        json.add("list", new Gson().toJsonTree(dataList));
        LoadCache.put(context, cacheKey, json.toString());
    }

    private static Map<String, String> toStrings(Map params) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                // Null values stay null; others go through String.valueOf, e.g. Integer 10 becomes
                // "10".
                map.put(String.valueOf(key), value == null ? null : String.valueOf(value));
            }
        }
        return map;
    }
}
