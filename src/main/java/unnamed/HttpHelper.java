/*
 * Wraps OkHttp so callers build a GET or POST with a fluent request object, call send, and get the
 * result back through a ResultListener. send first checks the network and the URL, then builds an
 * OkHttp Request and enqueues it on one shared, lazily built client. The OkHttp callback fully
 * buffers the body on its own thread, then hands the outcome to MainThreadExecutor, where
 * handleResponse turns it into onSuccess with the body text or onFailure. Every request shares the
 * INSTANCE singleton, the lazy client and the lazy Gson.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * HTTP 请求工具类，用于执行 GET 和 POST 请求，封装日志和客户端构建逻辑。
 */
public final class HttpHelper {

    /**
     * Each of the connect, read and write timeouts gets this value separately, so a slow request
     * can run past 15 seconds in total.
     */
    public static final long TIMEOUT_SECONDS = 15L; // 超时时间（秒）
    /**
     * Parsed into a MediaType for JSON bodies; the charset in it makes OkHttp encode the JSON text
     * as UTF-8.
     */
    @NonNull
    public static final String JSON_MEDIA_TYPE = "application/json; charset=utf-8"; // JSON媒体类型
    /**
     * GetRequest and PostRequest are static nested classes, so they reach the private helpers such
     * as checkUrlAndNetwork and enqueueRequest through this instance.
     */
    @NonNull
    public static final HttpHelper INSTANCE = new HttpHelper();

    /**
     * HttpHelper 构造函数，供单例初始化使用。
     */
    private HttpHelper() {
    }

    /**
     * 创建新的 GET 请求实例。
     *
     * @param url 请求 URL
     * @return GET 请求实例
     */
    @JvmStatic
    @NonNull
    public static GetRequest newGetRequest(@NonNull String url) {
        return new GetRequest(url);
    }

    /**
     * 创建新的 POST 请求实例。
     *
     * @param url 请求 URL
     * @return POST 请求实例
     */
    @JvmStatic
    @NonNull
    public static PostRequest newPostRequest(@NonNull String url) {
        return new PostRequest(url);
    }

    /**
     * 校验请求合法性（网络连接和 URL 非空）。
     *
     * @param url      请求 URL
     * @param listener 请求回调
     * @return true 如果请求合法，false 否则
     */
    private boolean checkUrlAndNetwork(String url, ResultListener listener) {
        // The network is checked before the URL, so an offline call with an empty URL reports
        // onNetwork, not onFailure. Both rejections call the listener directly on the caller's
        // thread, and no request is built.
        if (!NetworkUtils.isNetworkAvailable()) {
            listener.onNetwork();
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            Logger.e("请求地址不能为空");
            listener.onFailure();
            return false;
        }
        return true;
    }

    /**
     * 创建带有公共配置的 HTTP 客户端。
     */
    @NonNull
    public static final Lazy<OkHttpClient> httpClient = LazyKt.lazy(new Function0<OkHttpClient>() {
        @Override
        @NonNull
        public OkHttpClient invoke() {
            // Runs once, on the first getValue; Kotlin's lazy is synchronized by default, so all
            // requests share this one client and its connection pool.
            return new OkHttpClient.Builder()
                    .addInterceptor(INSTANCE.getLoggingInterceptor()) // 日志拦截器
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build(); // 构建
        }
    });

    private OkHttpClient getClient() {
        return httpClient.getValue();
    }

    @NonNull
    public static final Lazy<Gson> gson = LazyKt.lazy(new Function0<Gson>() {
        @Override
        @NonNull
        public Gson invoke() {
            // Built on first use by the JSON branch of PostRequest.buildRequest and reused after
            // that.
            return new Gson();
        }
    });

    private Gson getGson() {
        return gson.getValue();
    }

    /**
     * 创建日志拦截器。
     */
    private HttpLoggingInterceptor getLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request line and the response status line with timing, not headers
        // or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return interceptor;
    }

    /**
     * 执行 HTTP 请求并通过回调返回结果。
     */
    private void enqueueRequest(Request request, ResultListener listener) {
        // enqueue returns at once; OkHttp calls onFailure or onResponse later on one of its
        // dispatcher threads.
        getClient().newCall(request).enqueue(new Callback() {
            // Helpers called from the Runnables posted below, so the listener is only touched
            // inside MainThreadExecutor.
            public final void notifyFailure(ResultListener listener) {
                Intrinsics.checkNotNullParameter(listener, "$listener");
                listener.onFailure();
            }

            public final void deliverResponse(Response response, ResultListener listener) {
                Intrinsics.checkNotNullParameter(response, "$response");
                Intrinsics.checkNotNullParameter(listener, "$listener");
                HttpHelper.this.handleResponse(response, listener);
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(e, "e");
                Logger.e(Intrinsics.stringPlus("Network request failed: ", e.getMessage()));
                // Both outcomes are handed to MainThreadExecutor, so listener callbacks run there,
                // never on the thread that reported the result.
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        notifyFailure(listener);
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // If buffering fails, the response is closed here and the failure path is reused;
                // the return keeps deliverResponse from also being posted.
                try {
                    // The body is read into memory here, off the main thread; handleResponse then
                    // reads it from that buffer.
                    if (response.body() != null) response.body().source().request(Long.MAX_VALUE);
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        deliverResponse(response, listener);
                    }
                });
            }
        });
    }

    /**
     * 处理 HTTP 响应。
     */
    private void handleResponse(Response response, ResultListener listener) {
        // Only a 2xx status with a readable body reaches onSuccess. A non-2xx status, a null body
        // or a read error falls through to onFailure. The finally block closes the response on
        // every path, including after onSuccess returns.
        try {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                // string() decodes the buffered bytes using the charset from the response
                // Content-Type, or UTF-8 if there is none.
                String string = body == null ? null : body.string();
                if (string != null) {
                    listener.onSuccess(string);
                    return;
                } else {
                    Logger.e("Response body is null");
                }
            } else {
                Logger.e(Intrinsics.stringPlus("Request failed with code: ", response.code()));
            }
            listener.onFailure();
        } catch (IOException e) {
            Logger.e(Intrinsics.stringPlus("Error reading response: ", e.getMessage()));
            listener.onFailure();
        } finally {
            response.close();
        }
    }

    /**
     * GET 请求类，用于构建和执行 GET 请求。
     */
    public static final class GetRequest {
        /**
         * Left null when setParams is never called; buildRequest then adds no query parameters.
         */
        @Nullable
        public Map<String, String> params;
        @NonNull
        public final String url;

        /**
         * GetRequest 构造函数。
         *
         * @param url 请求 URL
         */
        public GetRequest(@NonNull String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            this.url = url;
        }

        /**
         * 设置追加到 URL 的查询参数。
         *
         * @param params 查询参数键值对
         * @return GetRequest 实例
         */
        @NonNull
        public GetRequest setParams(@NonNull Map<String, String> params) {
            Intrinsics.checkNotNullParameter(params, "params");
            this.params = params;
            return this;
        }

        /**
         * 发送 GET 请求。
         *
         * @param listener 请求回调
         */
        public void send(@NonNull ResultListener listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            // On a failed check the listener has already been notified, so returning here avoids a
            // second callback.
            if (!INSTANCE.checkUrlAndNetwork(this.url, listener)) return;

            try {
                Request request = buildRequest();
                INSTANCE.enqueueRequest(request, listener);
            } catch (Exception e) {
                Logger.e(Intrinsics.stringPlus("GET request failed: ", e.getMessage()));
                listener.onFailure();
            }
        }

        /**
         * 构建 GET 请求。
         */
        private Request buildRequest() {
            // parse returns null for anything that is not an absolute http or https URL, for
            // example a string with no scheme.
            HttpUrl httpUrl = HttpUrl.Companion.parse(this.url);
            HttpUrl.Builder urlBuilder = httpUrl == null ? null : httpUrl.newBuilder();
            if (urlBuilder == null)
                throw new IllegalArgumentException(Intrinsics.stringPlus("Invalid URL: ", this.url));
            if (this.params != null) {
                for (Map.Entry<String, String> entry : this.params.entrySet()) {
                    // Parameters are appended after any query already in the URL and are
                    // percent-encoded. For example, an existing "q=1" plus {p: "a b"} gives
                    // "q=1&p=a%20b".
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            return new Request.Builder()
                    .url(urlBuilder.build())
                    .build();
        }
    }

    /**
     * POST 请求类，用于构建和执行 POST 请求。
     */
    public static final class PostRequest {
        @Nullable
        public Map<String, String> params;
        @Nullable
        public MultipartBody.Part part;
        @NonNull
        public final String url;
        /**
         * An unset field stays at its default of 0, so a request without setBodyType sends JSON.
         */
        public int bodyType;

        /**
         * PostRequest 构造函数。
         *
         * @param url 请求 URL
         */
        public PostRequest(@NonNull String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            this.url = url;
        }

        /**
         * 设置请求参数。
         *
         * @param params 请求参数键值对
         * @return PostRequest 实例
         */
        @NonNull
        public PostRequest setParams(@NonNull Map<String, String> params) {
            Intrinsics.checkNotNullParameter(params, "params");
            this.params = params;
            return this;
        }

        /**
         * 设置请求体类型。
         *
         * @param bodyType 请求体类型（0 为 JSON，1 为表单，2 为 multipart）
         * @return PostRequest 实例
         */
        @NonNull
        public PostRequest setBodyType(int bodyType) {
            // Nothing is checked here; a value other than 0, 1 or 2 only fails later in
            // buildRequest.
            this.bodyType = bodyType;
            return this;
        }

        /**
         * 设置 multipart 请求部分。
         *
         * @param part multipart 请求部分
         * @return PostRequest 实例
         */
        @NonNull
        public PostRequest setPart(@NonNull MultipartBody.Part part) {
            // Only one part is kept; a second call replaces the first.
            Intrinsics.checkNotNullParameter(part, "part");
            this.part = part;
            return this;
        }

        /**
         * 发送 POST 请求。
         *
         * @param listener 请求回调
         */
        public void send(@NonNull ResultListener listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            if (!INSTANCE.checkUrlAndNetwork(this.url, listener)) return;

            try {
                Request request = buildRequest();
                INSTANCE.enqueueRequest(request, listener);
            } catch (Exception e) {
                Logger.e(Intrinsics.stringPlus("POST request failed: ", e.getMessage()));
                listener.onFailure();
            }
        }

        /**
         * 构建 POST 请求。
         */
        private Request buildRequest() {
            // Stays null unless one of the three cases matches.
            RequestBody requestBody = null;
            switch (this.bodyType) {
                case 1: // 表单
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    if (this.params != null) {
                        for (Map.Entry<String, String> entry : this.params.entrySet()) {
                            // FormBody URL-form-encodes each pair into an
                            // application/x-www-form-urlencoded body.
                            formBuilder.add(entry.getKey(), entry.getValue());
                        }
                    }
                    requestBody = formBuilder.build();
                    break;

                case 0: // JSON
                    // When params is null, the value from MapsKt.emptyMap() is serialized in its
                    // place.
                    String json = INSTANCE.getGson().toJson(this.params == null ? MapsKt.emptyMap() : this.params);
                    MediaType mediaType = MediaType.Companion.parse(JSON_MEDIA_TYPE);
                    // Throws if Gson returned null, and send turns that into onFailure.
                    Intrinsics.checkNotNullExpressionValue(json, "jsonBody");
                    requestBody = RequestBody.Companion.create(mediaType, json);
                    break;

                case 2: // multipart
                    MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
                    // FORM makes the body multipart/form-data; MultipartBody.Builder would
                    // otherwise default to multipart/mixed.
                    multipartBuilder.setType(MultipartBody.FORM);
                    if (this.params != null) {
                        for (Map.Entry<String, String> entry : this.params.entrySet()) {
                            multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                        }
                    }
                    // The part is added after all the params fields, so it is always the last
                    // section of the body.
                    if (this.part != null) {
                        Intrinsics.checkNotNull(this.part);
                        multipartBuilder.addPart(this.part);
                    }
                    // build() throws IllegalStateException if no parts were added, that is, with
                    // no params and no part, and send reports onFailure.
                    requestBody = multipartBuilder.build();
                    break;
            }
            Request.Builder requestBuilder = new Request.Builder()
                    .url(this.url);
            // With any bodyType outside 0 to 2, requestBody is still null, so this throws. send
            // catches it, logs "POST request failed" and calls onFailure without sending anything.
            Intrinsics.checkNotNull(requestBody);
            return requestBuilder.post(requestBody).build();
        }
    }
}
