package com.ixtalor.qingkcloud.general.navigation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.CompenInfo;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.ConfigHelpers;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.login.LoginActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

/**
 * 抽取路由的公共方法类
 */
public class RouteHelper {
    private static String tag="RouteSkip";

    /**
     * 客户端路由方法
     *
     * @param context
     * @param path    格式为 协议名://路由地址?参数=参数值
     */
    public static void skip(Context context, String path) {
        // Always routes as an activity, so no FLAG_ACTIVITY_NEW_TASK is added; a caller holding a
        // non-activity context needs routeTo with false.
        routeTo(context, path, true);
    }

    /**
     * 路由跳转方法具体实现实现
     *
     * @param context
     * @param path
     */
    public static void routeTo(Context context, String path, Boolean isActivity) {

        String appId = AppConfig.getAppID(context);

        // A path without :// is only logged and nothing starts.
        if (path != null && path.contains("://")) {
            String protocol = path.substring(0, path.indexOf("://") + 2);
            String params = path.substring(path.indexOf("://") + 3, path.length());

            if (protocol != null) {
                // A web link keeps its whole text behind webView?url=, so the webView route
                // receives the link, including any query, as its url.
                skipLocalApp(context, path.toLowerCase().startsWith("http") || path.toLowerCase().startsWith("https") ? "webView" + "?" + "url=" + path : params, isActivity);
            }
        } else {
            PrintLog.printError(tag, "path合法性校验失败");
        }
    }

    /**
     * 构造路由地址
     *
     * @param context
     * @param host      模块路由名称
     * @param map       传参
     * @param isConnect 是否连接该地址进入该模块
     */
    public static String buildRouteUrl(Context context, String host, Map<String, ?> map, Boolean isConnect) {
        StringBuilder urlBuilder = new StringBuilder("qk" + AppConfig.getAppID(context) + "://" + host);
        if (map != null) {
            urlBuilder.append("?");
            Set<String> keys = map.keySet();
            for (String key : keys) {
                // Keys and values are appended unencoded in the map's iteration order; a value
                // holding & or = would be split differently when skipLocalApp parses it.
                urlBuilder.append(key + "=" + map.get(key) + "&");
            }
            urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        }

        String routeUrl = urlBuilder.toString();

        // isConnect is unboxed here, so passing null throws NullPointerException.
        if (isConnect) {
            skip(context, routeUrl);
        }

        return routeUrl;
    }

    /**
     * 打开模块：同 {@link #buildRouteUrl}
     */
    public static String openComponent(Context context, String host, Map<String, String> map, Boolean isConnect) {
        return buildRouteUrl(context, host, map, isConnect);
    }

    /**
     * 由参数表构造路由地址：同 {@link #buildRouteUrl}
     */
    public static String urlParamsMapBuildRoute(Context context, String host, Map<String, String> map, Boolean isConnect) {
        return buildRouteUrl(context, host, map, isConnect);
    }

    /**
     * 打开对应的uri
     *
     * @param context
     * @param uri
     */
    private static void openUri(Context context, String uri) {
        // Uses the implicit VIEW action, so the system picks whichever app handles the uri.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uriData = Uri.parse(uri);
        intent.setData(uriData);
        context.startActivity(intent);
    }

    /**
     * 打开自己app的页面
     *
     * @param context
     * @param params
     */
    private static void skipLocalApp(final Context context, String params, Boolean isActivity) {
        if (params == null) {
            PrintLog.printError(tag, "params合法性校验失败 没有对应的跳转参数");
            return;
        }
        final Intent intent = new Intent();

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context.
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Map<String, String> skipMap = new HashMap<>();

        PrintLog.printError(tag, "localAPPSkip() called with: " + "context = [" + context + "], params = [" + params + "], isActivity = [" + isActivity + "]");

        // Without ? the whole string is the model and no extras are added.
        if (params.contains("?")) {
            String model = params.substring(0, params.indexOf("?"));
            String listParams = params.substring(params.indexOf("?") + 1, params.length());
            // A trailing ? with nothing after it also leaves just the model.
            if (listParams != null && !listParams.equals("")) {
                String[] listsParams = listParams.split("&");
                // webView routes carrying url= take their own branch so the url is not cut at its
                // own & signs.
                if (model != null && model.equals("webView") && listParams.contains("url=")) {

                    // For an info-page url the host is swapped for one chosen by which server name
                    // the configured API base string contains, with a test host when
                    // AppConfig.APP_ISEXAMINE is set.
                    if (listParams.contains("media-one.example/infopage")) {
                        String localServerHost = "";
                        if ("http://api.media-one.example/platform/v1/".contains("api.media-two.example") || "http://api.media-one.example/platform/v1/".contains("apitest.media-one.example")) {
                            localServerHost = "media-two.example";
                        } else if ("http://api.media-one.example/platform/v1/".contains("api.media-three.example")) {
                            localServerHost = "media-three.example";
                        } else if ("http://api.media-one.example/platform/v1/".contains("api.media-one.example")) {
                            localServerHost = "media-one.example";
                        } else {
                            localServerHost = "media-one.example";
                        }
                        if (AppConfig.APP_ISEXAMINE && "http://api.media-one.example/platform/v1/".contains("api.media-one.example")) {
                            listParams = listParams.replace("media-one.example/infopage", "mediatest.example/infopage");
                        } else {
                            if (AppConfig.APP_ISEXAMINE) {
                                listParams = listParams.replace("media-one.example/infopage", "test." + localServerHost + "/infopage");
                            } else {
                                listParams = listParams.replace("media-one.example/infopage", localServerHost + "/infopage");
                            }
                        }
                    }

                    // Everything after the first url= becomes the url extra, e.g.
                    // webView?url=P?x=1&y=2 yields P?x=1&y=2; pairs placed before url= are
                    // dropped.
                    intent.putExtra("url", listParams.substring(listParams.indexOf("url=") + 4, listParams.length()));
                    PrintLog.printError(tag, "url : " + listParams.substring(listParams.indexOf("url=") + 4, listParams.length()));

                    // The bare route name webView is what startByModel then resolves.
                    params = model;

                } else {
                    // Each pair is split on its first "="; a pair with no "=" is skipped.
                    // Pairs read before an "isNeedLogin" pair are already on the intent when the
                    // login screen opens.
                    for (int i = 0; i < listsParams.length; i++) {
                        String paramStr = listsParams[i];
                        // The match is on the text anywhere in the pair, so isNeedLogin=0 also
                        // triggers it; a logged-in user falls through and the pair is added as an
                        // ordinary extra.
                        if (paramStr.contains("isNeedLogin")) {
                            PrintLog.printDebug(tag, "isNeedLogin:" + CommonUtils.isLogin(context));
                            if (!CommonUtils.isLogin(context)) {
                                // The same intent, with the extras gathered so far, is redirected
                                // to LoginActivity; an activity context gets request code 1000 for
                                // the login result, and the original route never starts.
                                intent.setClass(context, LoginActivity.class);
                                if (context instanceof Activity) {
                                    ((Activity) context).startActivityForResult(intent, 1000);
                                } else {
                                    context.startActivity(intent);
                                }
                                return;
                            }
                        }
                        if (!paramStr.contains("=")) {
                            continue;
                        }
                        // Splits on the first =, so a=b=c gives key a and value b=c; a repeated
                        // key keeps its last value, and every extra is a string.
                        intent.putExtra(paramStr.substring(0, paramStr.indexOf("=")), paramStr.substring(paramStr.indexOf("=") + 1, paramStr.length()));
                        skipMap.put(paramStr.substring(0, paramStr.indexOf("=")), paramStr.substring(paramStr.indexOf("=") + 1, paramStr.length()));

                        PrintLog.printError(tag, "key :" + paramStr.substring(0, paramStr.indexOf("=")) + " >>>>>>>>>> value : " + paramStr.substring(paramStr.indexOf("=") + 1, paramStr.length()));
                    }

                    params = model;
                }
            } else {
                params = model;
            }

        }

        PrintLog.printError(tag, "model :" + params);
        // Route extras are already on the intent, so any per-model extra set in startByModel
        // overwrites a route pair with the same key.
        startByModel(context, intent, params);   //启动相应Activity
    }

    /**
     * 根据客户端的路由地址跳转到相应的页面
     *
     * @param model
     */
    private static void startByModel(Context context, Intent intent, String model) {
        try {
            // Maps route model names to activity class names, read below through
            // ConfigHelpers.GetValue.
            Map<String, Object> map = CommonUtils.getConfig(context);
            // Models not listed here get no extra and go straight to the class lookup.
            switch (model) {
                case "videoDetail": //视频详情
                    // E.g. videoDetail?videoType=x ends up with videoType video, because this put
                    // comes after the route's extras.
                    intent.putExtra("videoType", "video");
                    break;
                case "categoryVideoDetail": //系列视频
                    intent.putExtra("videoType", "categoryVideo");
                    break;
                case "audioDetail":      //音频详情
                    intent.putExtra("videoType", "audio");
                    break;
                case "newsPicDetail":
                    intent.putExtra("pageType", "newsPicDetail");
                    break;
                case "liveVideoDetail": //视频直播详情
                    intent.putExtra("videoType", "liveVideo");
                    break;
                case "liveAudioDetail": //音频直播详情
                    intent.putExtra("videoType", "liveAudio");
                    break;
                case "campaignDetail": //话题详情
                    intent.putExtra("pageType", "campaignDetail");
                    break;
                case "thirdParty":
                    intent.putExtra("web_page_style", "facilitateList");
                    break;
                // Both lottery route names open with the same pageType.
                case "lotteryDetail": //抽奖详情
                    intent.putExtra("pageType", "lotteryDetailPage");
                    break;
                case "lotteryDetailPage": //抽奖详情
                    intent.putExtra("pageType", "lotteryDetailPage");
                    break;
                case "singleLiveVideo": //单个直播点播视频
                    intent.putExtra("videoType", "liveVideo");
                    break;
                case "singleLiveAudio": //单个直播点播音频
                    intent.putExtra("videoType", "liveAudio");
                    break;
                case "volunteeredit": //志愿者信息修改页面
                    // Fills in 0 only when the route did not supply volunteerInfoRoute itself.
                    if (EmptyUtils.isEmpty(intent.getStringExtra("volunteerInfoRoute")))
                        intent.putExtra("volunteerInfoRoute", "0");
                    break;
                case "mixLive":
                    PrintLog.printDebug(tag, "==直接跳转到新闻资讯==");
                    intent.putExtra("pageType", "mixLive");
                    break;

            }
            // The config value must be a fully qualified class name; otherwise Class.forName
            // throws, the catch below prints the stack trace, and nothing starts.
            String value = ConfigHelpers.GetValue(model, map);
            PrintLog.printError(tag, "跳转地址：" + value);
            intent.setClass(context, Class.forName(value));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开对应应用的主页
     *
     * @param context     上下文
     * @param params      参数
     * @param packageName 对应的包名
     */
    private static void launchPackageHome(Context context, String params, String packageName) {
        // The argument order differs: params becomes the path extra and packageName the target.
        startPackageHome(context, packageName, params);

    }

    /**
     * 判断是不是context是不是当前的app
     *
     * @param context
     * @param packageName
     * @return
     */
    private static Context contextForPackage(Context context, String packageName) {

        Context otherContext = context;
        // The app's own package reuses the given context; another package gets a package context,
        // or null when it is not installed, which makes startPackageHome return false.
        if (!context.getPackageName().equals(packageName)) {
            try {
                otherContext = otherContext.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                otherContext = null;
            }
        }
        return otherContext;
    }

    /**
     * 打开对应应用的主页
     *
     * @param context     上下文
     * @param packageName 对应的包名
     * @return
     */
    private static boolean startPackageHome(Context context, String packageName, String path) {
        Context otherContext = contextForPackage(context, packageName);
        Intent intent = buildHomeIntent(context, packageName, path);
        if (otherContext != null && intent != null) {
            // Starts through the other package's context; the intent already has
            // FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs.
            otherContext.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 构造打开对应应用主页的Intent
     *
     * @param context     上下文
     * @param packageName 对应的包名
     * @return
     */
    private static Intent buildHomeIntent(Context context, String packageName, String path) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        intent.putExtra("path", path);

        // The class name is fixed, so the target package must contain that exact home activity;
        // the route travels in the path extra.
        intent.setComponent(new ComponentName(packageName, "com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity"));
        return intent;
    }

    /**
     * 获取路由地址
     *
     * @param context
     * @param path
     */
    public static String extractPath(Context context, String path) {
        String appId = AppConfig.getAppID(context);
        if (path != null && path.contains("://")) {

            String toPath = path.split("://")[1];
            if (toPath.contains("?")) {
                toPath = toPath.split("\\?")[0];  //截取参数之前的路由
            }
            return toPath;
        } else {
            PrintLog.printError(tag, "path合法性校验失败");
            return null;
        }
    }

    /**
     * 有componentId时根据组件样式跳转到对应的列表页面
     *
     * @param context
     * @param componentId
     */
    private static void openComponent(Context context, String componentId, final Intent intent, final Map<String, Object> map) {
        ListDataSource<String> request = null;
        Map<String, String> pramsMap = new HashMap<>();
        pramsMap.put("model", "appComponent");
        pramsMap.put("method", "detail");
        pramsMap.put("componentId", componentId);
        request = new ListDataSource<String>(pramsMap, context);
        request.executeRequest(new ResultCallback<String>() {
            @Override
            public void loadString(String s) {
                String resultData = GsonUtils.getJsonString(s, "results");
                String code = GsonUtils.getJsonString(resultData, "ret");
                // A missing or non-numeric ret makes Integer.parseInt throw inside the callback;
                // any code other than 100 starts nothing.
                if (100 == Integer.parseInt(code)) {
                    String body = GsonUtils.getJsonString(resultData, "body");
                    Gson gson = new Gson();
                    CompenInfo compenInfo = gson.fromJson(body, CompenInfo.class);
                    String channelStyle = compenInfo.getChannelStyle();
                    String model = "";
                    // Double and Three styles both open newsProgramList with columns set to Double
                    // plus the component id and view style; any other style opens newsList with no
                    // added extras.
                    if ("Double".equals(channelStyle) || "Three".equals(channelStyle)) {
                        intent.putExtra("componentId", componentId);
                        intent.putExtra("columns", "Double");
                        intent.putExtra("viewStyle", compenInfo.getViewStyle());
                        model = "newsProgramList";
                    } else {
                        model = "newsList";
                    }
                    // Resolved through the same config map as startByModel.
                    String value = ConfigHelpers.GetValue(model, map);
                    PrintLog.printError(tag, "真正的跳转地址：" + value);
                    Class<?> c = null;
                    try {
                        c = Class.forName(value);
                    } catch (ClassNotFoundException e1) {
                        e1.printStackTrace();
                    }
                    intent.setClass(context, c);
                    context.startActivity(intent);
                }
            }

            @Override
            public void retLoad(String s) {

            }

            @Override
            public void loadList(List<String> list) {

            }

            @Override
            public void systemError(Request request, String s, Exception e) {

            }
        });

    }
}
