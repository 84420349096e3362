package com.ixtalor.qingkcloud.general.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.okhttp.callback.OkHttpResponseCallback;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求入口：请求是一个含 model、method 与业务参数的 Map，地址为
 * {@link AppConfig#BASE_URL} + model + "/" + method，并带上公共参数。
 * 结果在主线程回调。
 * <p>
 * 系统属性 {@code qingk.backend}（如 http://127.0.0.1:8080）把本应用自己的主机（*.example）
 * 指到这台机器；未设置时请求代码中写明的主机。
 */
public class OkHttpUtils {

    /**
     * The value must be a full URL. HttpUrl.get throws IllegalArgumentException for a malformed
     * one, on every request it would redirect.
     */
    public static final String BACKEND_PROPERTY = "qingk.backend";
    private static final String TAG = "OkHttpUtils";
    private static OkHttpUtils instance;

    private OkHttpClient client;
    private boolean debug;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 已结束、结果尚在等主线程送出的请求（取消时一并取消） */
    private final Set<Call> posted = Collections.synchronizedSet(new HashSet<Call>());

    /**
     * AppContext and its cookie store must exist before the first getInstance, because the jar is
     * bound here once.
     */
    private OkHttpUtils() {
        client = new OkHttpClient.Builder()
                .addInterceptor(new BackendInterceptor())
                .cookieJar(AppContext.getInstance().getMyCookieStore())
                .build();
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public OkHttpUtils setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * Replaces the client. newBuilder shares the dispatcher, so cancelTag still sees calls made
     * with the older client.
     */
    public OkHttpUtils setConnectTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().connectTimeout(timeout, unit).build();
        return this;
    }

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    /**
     * 取消带此标签的请求
     */
    public void cancelTag(Object tag) {
        // 排队中的、结果待送出的、进行中的
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(posted);
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            // A null tag never matches, so cancelTag(null) cancels nothing. Tags are compared with
            // equals, not identity.
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 公共参数：appid、os、terminal、v、timestamp、udid、token
     */
    public static Map<String, String> commonParams() {
        // Insertion order puts the common params first in the form or query; caller params with
        // the same key overwrite them in build().
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appid", AppContext.appid());
        params.put("os", "android");
        params.put("terminal", "1");
        params.put("v", AppContext.version());
        params.put("timestamp", AppContext.timestamp());
        params.put("udid", AppContext.uid());
        params.put("token", AppContext.token());
        return params;
    }

    /**
     * 由参数中的 model、method 得到接口地址
     */
    public static String buildUrl(Map<String, String> params) {
        // A missing model or method becomes the literal "null" in the path.
        return AppConfig.BASE_URL + params.get("model") + "/" + params.get("method");
    }

    public static class RequestBuilder {
        private final boolean post;
        private Object tag;
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        RequestBuilder(boolean post) {
            this.post = post;
        }

        public RequestBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder params(Map<String, String> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public RequestCall build() {
            Map<String, String> all = commonParams();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null caller value is skipped, so the common value under that key is kept
                // rather than replaced.
                if (entry.getValue() != null) {
                    all.put(entry.getKey(), entry.getValue());
                }
            }
            // An explicit url wins over model/method. Otherwise model and method are also sent as
            // ordinary fields.
            String target = url != null ? url : buildUrl(params);
            Request.Builder builder = new Request.Builder().tag(tag);
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : all.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
                builder.url(target).post(form.build());
            } else {
                // Both branches throw IllegalArgumentException on the caller's thread when target
                // is not a valid http(s) URL.
                HttpUrl.Builder query = HttpUrl.get(target).newBuilder();
                for (Map.Entry<String, String> entry : all.entrySet()) {
                    query.addQueryParameter(entry.getKey(), entry.getValue());
                }
                builder.url(query.build());
            }
            return new RequestCall(builder.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final OkHttpResponseCallback callback) {
            // Reads the singleton's current client, so a later setConnectTimeout applies to calls
            // made afterwards.
            final OkHttpUtils utils = getInstance();
            if (utils.debug) {
                PrintLog.printDebug(TAG, request.method() + " " + request.url());
            }
            utils.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    // 按标签取消的请求不再回调
                    if (call.isCanceled()) {
                        return;
                    }
                    // Registered before posting so that cancelTag in the gap before the main
                    // thread runs can still cancel it; run() re-checks isCanceled.
                    utils.posted.add(call);
                    utils.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            utils.posted.remove(call);
                            if (callback != null && !call.isCanceled()) {
                                callback.onError(call, e);
                            }
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    final String body;
                    try {
                        if (!response.isSuccessful()) {
                            // A non-2xx reply goes to onError as IOException "HTTP <code>", and
                            // its body is never read.
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        // Reads the whole body into memory. The finally block closes the response
                        // on every path, including the early returns.
                        body = response.body().string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    } finally {
                        response.close();
                    }
                    utils.posted.add(call);
                    utils.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            utils.posted.remove(call);
                            // 按标签取消的请求不再回调（应答可能在取消前已送出）
                            if (callback != null && !call.isCanceled()) {
                                callback.onResponse(body);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 设置了 qingk.backend 时，把 *.example 主机的请求改发到该地址
     */
    static class BackendInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String backend = System.getProperty(BACKEND_PROPERTY);
            if (backend != null && !backend.isEmpty() && request.url().host().endsWith(".example")) {
                HttpUrl to = HttpUrl.get(backend);
                HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
                request = request.newBuilder().url(url).build();
            }
            // This is an application interceptor, so the cookie jar later sees the rewritten host
            // and stores cookies under it.
            return chain.proceed(request);
        }
    }
}
