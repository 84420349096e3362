/*
 * Drives the search landing screen: it shows stored search history and hot keywords as two
 * SearchPresenter blocks inside searchContentPart, lets the user type or pick a keyword, and then
 * routes to a results page. History is kept as one comma-joined string in shared preferences under
 * KEY_TAG. addToHistory moves or prepends the keyword, redraws the history block, clears the input
 * and builds the route with the keyword, a site flag and the chosen time. Hot keywords come from a
 * ListDataSource, and hotListCallBack fills them in or adds a retry layout. The scan button opens
 * CustomScanActivity, and onActivityResult opens scanned http(s) links.
 */
package com.ixtalor.qingkcloud.mvc.search;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CustomerSearch;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.StatusBarCompat;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.search.views.SearchPresenter;
import com.ixtalor.qingkcloud.mvc.search.views.TimePopupDialog;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 搜索首页
 */
public class SearchActivity extends BaseActivity implements TextWatcher {

    private static final String TAGS="SearchActivity";
    private SearchPresenter historyPresenter;//搜索历史
    private SearchPresenter hotPresenter;//热门搜索关键词

    @BindView(R.id.search_button)
    RelativeLayout searchButton;
    @BindView(R.id.search_textView)
    TextView searchText;//搜索前后的状态文字
    @BindView(R.id.search_inputView)
    AutoCompleteTextView searchInputView;//搜索框 搜索内容
    @BindView(R.id.search_delInputImg)
    ImageView searchDelInputImg;//清除输入
    @BindView(R.id.search_inputPart)
    RelativeLayout searchInputPart; //搜索框整体
    @BindView(R.id.searchContentPart)
    LinearLayout searchContentPart; //内容+分割线部分

    @BindView(R.id.saoYiSao)
    View erWeiMa;
    @BindView(R.id.search_timeView)
    TextView searchTimeView;

    @BindView(R.id.search_souSuoImg)
    ImageView searchJianTou;
    @BindView(R.id.search_timePart)
    LinearLayout searchTimePart;
    /**
     * Created on the first click on the time part and reused after that; onResume resets it only
     * once it exists.
     */
    private TimePopupDialog dialog;
    /**
     * The retry layout currently added to searchContentPart, or null when none is shown; both
     * callbacks check it before removing.
     */
    private NetErrorLayout netErrorView;

    private InputMethodManager imm;

    //老的状态栏
    @BindView(R.id.searchLine_bar)
    View searchLineBar;
    //保存搜索历史
    private static final String KEY_TAG = "qkSearchHistory_arbscbffdsfasoqaxcvudowoewvwecot";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "search";
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    /**
     * Rebuilds the history block from the stored string by splitting on commas and dropping empty
     * pieces, so "b,,a,c" shows b, a, c. On first use the stored value holds no keywords, every
     * piece is dropped, and the block is hidden.
     */
    private void getHistoryList() {
        String[] huoLiList = SharedPreUtils.getPreStringInfo(this, KEY_TAG).split(",");
        List<CustomerSearch> dataList = new ArrayList<CustomerSearch>();
        for (String str : huoLiList) {
            if (str != null && !"".equals(str)) {
                CustomerSearch searchK = new CustomerSearch();
                searchK.setHotWords(str);
                searchK.setGrade("-2");
                dataList.add(searchK);
            }
        }
        //有搜索历史则显示
        if (!dataList.isEmpty()) {
            // Index 0 here and 1 for the hot block line up with the history and hot cases in
            // myItemClickListener.
            historyPresenter.setData(0, dataList, true, myItemClickListener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 48 is in design pixels, scaled to the screen by AutoUtils' per-pixel height
            // factor.
            params.bottomMargin = (int) (AutoUtils.getPercentHeight1px() * 48);
            historyPresenter.setLayoutParams(params);
            historyPresenter.setVisibility(View.VISIBLE);
        } else {
            historyPresenter.setVisibility(View.GONE);
        }
    }

    /**
     * Handles hot-keyword results. Only loadList and systemError act here; each clears the loading
     * view once it has run.
     */
    private ResultCallback<CustomerSearch> hotListCallBack = new ResultCallback<CustomerSearch>() {
        @Override
        public void loadList(List<CustomerSearch> list) {
            // A success clears any earlier retry layout, so a retry that works leaves only the
            // keyword blocks.
            PrintLog.printError(TAGS,"网络获取数据返回结果 ");
            if (netErrorView != null) {
                searchContentPart.removeView(netErrorView);
                netErrorView = null;
            }
            if(list.isEmpty()){
                hotPresenter.setVisibility(View.GONE);
            }else{
                List<CustomerSearch> hotList = new ArrayList<>();
                for (int i= 0 ; i < list.size() ; i++){
                    CustomerSearch searchK = list.get(i);
                    // Each hot item gets the same grade "-2" that history items get before they
                    // are handed to the presenter.
                    searchK.setGrade("-2");
                    hotList.add(searchK);
                }
                hotPresenter.setData(1, hotList, true, myItemClickListener);
                hotPresenter.setVisibility(View.VISIBLE);
            }
            showLoadingView(false);
        }

        @Override
        public void loadString(String data) {

        }

        @Override
        public void retLoad(String data) {

        }

        @Override
        public void systemError(Request request, String msg, Exception e) {
            try {
                // Retrying calls initData, which reruns getHotKeyList with this same callback.
                // A previously shown error layout is removed before a new one is added.
                if (netErrorView != null) {
                    searchContentPart.removeView(netErrorView);
                }
                NetErrorLayout networkErrorPresenter = new NetErrorLayout(SearchActivity.this, new RefreshListener() {
                    @Override
                    public void refresh() {
                        initData();
                    }
                });
                // Kept so that the next success or failure can remove exactly this layout.
                netErrorView = networkErrorPresenter;
                searchContentPart.addView(networkErrorPresenter);
                showLoadingView(false);
            }catch (Exception ex){
                // A failure while building the retry view is only logged, and the loading view may
                // then stay up.
                PrintLog.printError(TAGS,ex.getMessage());
            }

        }
    };

    /*
        获取热门搜索列表
     */
    private void getHotKeyList() {
        // Hot keywords are cached under a key built from model, method and a fixed suffix. When
        // the cache has items they are shown at once and refreshed through the same callback,
        // which then replaces them. Otherwise the data is loaded and the loading view stays until
        // the callback runs.
        PrintLog.printError(TAGS,"获取热门搜索数据");
        HashMap<String, String> reqData = new HashMap<String, String>();
        reqData.put("model", "search");
        reqData.put("method", "hotWords");
        Type type = new TypeToken<List<CustomerSearch>>() {}.getType();
        ListDataSource<CustomerSearch> listDataSource = new ListDataSource<CustomerSearch>(reqData.get("model")+reqData.get("method")+"searchListarbscbffdsfasoqaxcvudowoewvwecot", false, false, reqData, this, CustomerSearch.class, type);
        PrintLog.printError(TAGS,"list:"+listDataSource.getCacheList().size()+"是否过期 ："+listDataSource.isExpired());
        if (listDataSource.getCacheList() != null && !listDataSource.getCacheList().isEmpty() ) {
            // Raw cast: the cached list is expected to be an ArrayList of CustomerSearch.
            ArrayList<CustomerSearch> hotList = (ArrayList)listDataSource.getCacheList();
            showLoadingView(false);
            List<CustomerSearch> hotLists = new ArrayList<>();
            for(int i = 0 ;i<hotList.size();i++){
                CustomerSearch searchK = hotList.get(i);
                searchK.setGrade("-2");
                hotLists.add(searchK);
            }
            hotPresenter.setData(1, hotLists, true, myItemClickListener);
            listDataSource.refresh(hotListCallBack);
        } else {
            //没有缓存；则加载网络数据
            listDataSource.loadData(hotListCallBack);
        }
    }

    @Override
    public void initView() {
        // The loading view covers searchContentPart until hotListCallBack or the cached path hides
        // it.
        showLoadingView(true,searchContentPart);

        //状态栏适应
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            // Only on API 19 (KITKAT and below KITKAT_WATCH) is this placeholder view shown, sized
            // to the status bar height and given the theme background.
            searchLineBar.setVisibility(View.VISIBLE);
            int statusBarHeight1 = CommonUtils.getStatusBarHeight(this);
            ViewGroup.LayoutParams params = searchLineBar.getLayoutParams();
            params.height = statusBarHeight1;
            searchLineBar.setLayoutParams(params);
            CommonUtils.setThemeBackground(this,searchLineBar);
        }

        int statusColor = SharedPreUtils.getPreIntInfo(this,"statusColor");
        // A stored colour of 0 counts as unset, so the default status bar style is used.
        if(statusColor!=0){
            StatusBarCompat.compat(this, statusColor);
            searchInputPart.setBackgroundColor(statusColor);
        }else {
            StatusBarCompat.compat(this);
        }

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        searchButton.setOnClickListener(this);
        searchInputView.addTextChangedListener(this);
        searchDelInputImg.setOnClickListener(this);
        searchInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //键盘搜索键，等同点击搜索按钮
                    SearchActivity.this.onClick(findViewById(R.id.search_button));
                    return true;
                }
                return false;
            }
        });
        erWeiMa.setOnClickListener(this);
        historyPresenter = new SearchPresenter(this);
        hotPresenter = new SearchPresenter(this);
        // Adding order sets the layout: history above hot keywords, with any retry layout appended
        // after both.
        searchContentPart.addView(historyPresenter);
        searchContentPart.addView(hotPresenter);
        searchTimePart.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //初始化热门搜索信息
        getHotKeyList();
    }

    /**
     * Shared by both presenters and the time dialog. An ImageView click clears the whole history
     * and hides its block. A TextView click is handled by its position: history and hot items
     * search directly, and position 2 sets the time label and searches with the typed keyword if
     * there is one.
     */
    private
    ItemClickListener myItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (view instanceof ImageView) {
                PrintLog.printDebug(TAG, "==删除搜索历史=postion===");
                if(historyPresenter!=null){
                    historyPresenter.setVisibility(View.GONE);
                    SharedPreUtils.setStringToPre(SearchActivity.this, KEY_TAG, "");
                }
            } else {
                // Any view that is not an ImageView is cast to TextView, so presenters must report
                // text views for item clicks.
                TextView textView = (TextView) view;
                PrintLog.printDebug(TAG, "===postion===" + position + "---" + textView.getText());
                CharSequence text = textView.getText();
                if (text == null || CommonUtils.isEmpty(text.toString())) {
                    return;
                }
                switch (position) {
                    case 0: { //搜索历史
                        PrintLog.printDebug(TAG, "===点击搜索历史=直接跳转==");
                        addToHistory(text.toString());
                        break;
                    }
                    case 1: {
                        PrintLog.printDebug(TAG, "===点击热门===");
                        addToHistory(text.toString());
                        break;
                    }
                    case 2: { //日期切换，执行搜索
                        PrintLog.printDebug(TAG, "===点击日期===");
                        searchTimeView.setText(text);
                        CharSequence key = searchInputView.getText();
                        if (key != null && !CommonUtils.isEmpty(key.toString())) {
                            String keyword = key.toString().trim();
                            // The dialog is dismissed in both branches; without a typed keyword
                            // only the time label changes.
                            dialog.dismiss();
                            addToHistory(keyword);
                        }else {
                            dialog.dismiss();
                        }
                        break;
                    }
                }
            }
        }
    };

    /**
     * 页面恢复的时候，刷新页面的搜索历史
     */
    @Override
    protected void onResume() {
        // History is reread on every resume so that searches made before leaving the page show up,
        // and the time filter goes back to its first tab and the label 全部.
        PrintLog.printError(TAGS,"执行onResume....获取搜索历史");
        super.onResume();
        getHistoryList();
        //重置时间选择框
        if(dialog!=null){
            dialog.resetTabStyle("0");
            searchTimeView.setText("全部");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button: {
                // The label reads 取消 only while the input is empty (see afterTextChanged), so the
                // same button either closes the page or searches.
                if ("取消".equals(searchText.getText().toString())) {
                    //返回
                    finish();
                } else {
                    CharSequence text = searchInputView.getText();
                    // Input made only of spaces counts as empty and shows a toast instead of
                    // searching.
                    if (text == null || text.toString().trim().length() <= 0) {
                        ToaskShow.showToast(SearchActivity.this, "请输入搜索关键词", 0);
                    } else {
                        String keyword = text.toString().trim();
                        addToHistory(keyword);
                    }
                }
                break;
            }
            case R.id.saoYiSao: {
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                integrator.setPrompt("将二维码/条码放入框内，即可自动扫描");
                integrator.setOrientationLocked(false);
                // Scans in CustomScanActivity; the result comes back through onActivityResult.
                integrator.setCaptureActivity(CustomScanActivity.class);
                integrator.initiateScan();
                break;
            }
            case R.id.search_delInputImg:
                searchInputView.getEditableText().clear();
                break;
            case R.id.search_timePart:
                PrintLog.printDebug(TAG, "===search_timePart====");
                if (dialog == null) {
                    dialog = new TimePopupDialog(this, myItemClickListener);
                    dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            searchJianTou.setImageResource(R.mipmap.ic_quanzi_xiala);
                        }
                    });
                }
                int statusBarHeight = CommonUtils.getStatusBarHeight(this);
                // The popup sits below the status bar plus 61 design pixels; the arrow icon flips
                // here and flips back in the dismiss listener.
                int topMargins = (int) (statusBarHeight + AutoUtils.getPercentHeight1px() * 61);
                dialog.showAtLocation(searchLineBar, Gravity.TOP, 0, topMargins);
                searchJianTou.setImageResource(R.mipmap.ic_quanzi_shouqi);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text in the input shows the clear icon and the label 搜索; an empty input hides the icon
        // and shows 取消.
        if (!CommonUtils.checkIsNull(this, searchInputView, null)) {
            searchDelInputImg.setVisibility(View.VISIBLE);
            searchText.setText("搜索");
        } else {
            searchText.setText("取消");
            searchDelInputImg.setVisibility(View.GONE);
        }
    }

    /**
     * 添加到搜索历史
     */
    private void addToHistory(String keyword) {
        //搜索结果页面
        PrintLog.printError(TAG, "添加搜索历史记录  跳转页面");
        // Worked cases: stored "a,b,c" with keyword "b" builds ",a", then "b,,a", then "b,,a,c",
        // which getHistoryList shows as b, a, c. A new keyword "d" gives "d,a,b,c". The empty
        // pieces this leaves are dropped when the list is read.
        String huoLis = SharedPreUtils.getPreStringInfo(SearchActivity.this, KEY_TAG);
        String news = "";
        if (huoLis != null && Arrays.asList(huoLis.split(",")).contains(keyword)) {
            String[] stringList = huoLis.split(",");
            for (String aStringList : stringList) {
                if (aStringList.equals(keyword)) { // 已存在的关键词移到最前
                    news = aStringList + "," + news;
                } else {
                    news = news + "," + aStringList;
                }
            }
        } else {
            news = keyword + "," + huoLis;
        }

        SharedPreUtils.setStringToPre(this, KEY_TAG, news);

        // 刷新搜索历史
        getHistoryList();
        // Clearing the input fires afterTextChanged, which switches the button label back to 取消
        // before the route opens.
        imm.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);
        searchInputView.getEditableText().clear();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyword);

        //是否为主站
        if ("arbscbffdsfasoqaxcvudowoewvwecot".equals("aoduawtvvuqcspcsbdcupprxxpprqbcu")) {
            params.put("isZhuZhan", "1");
        } else {
            params.put("isZhuZhan", "0");
        }

        // The time filter is sent only when its label holds text; onResume resets it to 全部.
        CharSequence text = searchTimeView.getText();
        if (text != null && !CommonUtils.isEmpty(text.toString())) {
            params.put("time",text.toString());
        }
        RouteHelper.
                buildRouteUrl(SearchActivity.this, "searchResultPage", params,true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields through SearchActivity_ViewBinding once super.onCreate
        // has run.
        ButterKnife.bind(this);
    }

    /*
    * 二维码了结果返回处理
     */
    @Override
    public
    void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for request codes that are not the scanner's, and those
        // go to super. A cancelled scan has null contents and does nothing.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() != null) {
                String content = result.getContents();
                PrintLog.printDebug(TAG, "==二维码内容===" + content);
                if (!CommonUtils.isEmpty(content) && (content.startsWith("http://") || content.startsWith("https://"))) {
                    // changeToActivity returns true when it opened a native page for the URL;
                    // otherwise the URL is encoded and opened in CommonWebActivity with the
                    // searchList style.
                    if(CommonUtils.changeToActivity(SearchActivity.this, content)){
                        //这里跳转了原生页面
                        PrintLog.printDebug(TAG, "直接跳转到了原生页面");
                    }else{
                        PrintLog.printDebug(TAG, "跳转到webview打开连接地址");
                        try {
                            Intent intentWeb = new Intent(SearchActivity.this, CommonWebActivity.class);
                            intentWeb.putExtra("url", URLEncoder.encode(content, "utf-8"));
                            intentWeb.putExtra("page_style", "searchList");
                            startActivity(intentWeb);
                        } catch (UnsupportedEncodingException ex) {
                            PrintLog.printDebug(TAGS, ex.getMessage());
                        }
                    }
                } else {
                    PrintLog.printDebug(TAG, "非法的跳转地址");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
