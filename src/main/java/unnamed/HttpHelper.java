package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * HTTP 请求工具类，用于执行 GET 和 POST 请求，封装日志和客户端构建逻辑。
 */
public final class HttpHelper {

    /**
     * Used for all three timeouts set on the shared client, so each is 15 seconds.
     */
    public static final long TIMEOUT_SECONDS = 15L; // 超时时间（秒）
    @NonNull
    public static final String JSON_MEDIA_TYPE = "application/json; charset=utf-8"; // JSON媒体类型
    /**
     * Both request types route their checks and enqueueing through this single instance, so every
     * request shares one client.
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
        // Network availability is checked before the URL, so with no network even an empty URL
        // reports onNetwork rather than onFailure. Exactly one callback fires when this returns
        // false.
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
    public static final ig httpClient = kg.亾고亾고꾸亾고꾸キ(new ir<uf0>() {
        @Override
        @NonNull
        public uf0 invoke() {
            return new uf0.u4ebeuafb8uafb8uace0uafb8u30aduace0uafb8u30ad()
                    .亾고亾고꾸亾고꾸キ(INSTANCE.getLoggingInterceptor()) // 日志拦截器
                    .キ亾고고고亾(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .キ고キキ亾꾸고고(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .고꾸亾고キキ(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .キキ亾キ꾸亾亾고亾キ(); // 构建
        }
    });

    private uf0 getClient() {
        return (uf0) httpClient.getValue();
    }

    @NonNull
    public static final ig gson = kg.亾고亾고꾸亾고꾸キ(new ir<JsonSerializer>() {
        @Override
        @NonNull
        public JsonSerializer invoke() {
            return new JsonSerializer();
        }
    });

    private JsonSerializer getGson() {
        return (JsonSerializer) gson.getValue();
    }

    /**
     * 创建日志拦截器。
     */
    private sj0 getLoggingInterceptor() {
        sj0 module = new sj0(null, 1, null);
        // BASIC level only; header and body logging are not enabled here.
        module.꾸고고キ고꾸고キキ亾(sj0.u4ebeuafb8uafb8uace0uafb8u30aduace0uafb8u30ad.BASIC);
        return module;
    }

    /**
     * 执行 HTTP 请求并通过回调返回结果。
     */
    private void enqueueRequest(wf0 request, ResultListener listener) {
        getClient().꾸キ亾キキ고キキ꾸(request).고꾸亾고キキ(new ye0() {
            public final void notifyFailure(ResultListener listener) {
                qt.고고꾸亾亾亾고꾸고亾(listener, "$listener");
                listener.onFailure();
            }

            public final void deliverResponse(yf0 response, ResultListener listener) {
                qt.고고꾸亾亾亾고꾸고亾(response, "$response");
                qt.고고꾸亾亾亾고꾸고亾(listener, "$listener");
                HttpHelper.this.handleResponse(response, listener);
            }

            @Override
            public void 亾꾸꾸고꾸キ고꾸キ(@NonNull xe0 call, @NonNull IOException e) {
                qt.고고꾸亾亾亾고꾸고亾(call, "call");
                qt.고고꾸亾亾亾고꾸고亾(e, "e");
                Logger.e(qt.고亾キ꾸꾸亾キ("Network request failed: ", e.getMessage()));
                // Both outcomes are handed to MainThreadExecutor, so listener callbacks and the
                // body read in handleResponse run there, never on the thread that reported the
                // result.
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        notifyFailure(listener);
                    }
                });
            }

            @Override
            public void 꾸キ亾キキ고キキ꾸(@NonNull xe0 call, @NonNull yf0 response) {
                qt.고고꾸亾亾亾고꾸고亾(call, "call");
                qt.고고꾸亾亾亾고꾸고亾(response, "response");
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
    private void handleResponse(yf0 response, ResultListener listener) {
        try {
            if (response.キキ亾キ고꾸キ꾸꾸고()) {
                zf0 body = response.亾キキ꾸キ꾸();
                String string = body == null ? null : body.string();
                if (string != null) {
                    listener.onSuccess(string);
                    return;
                } else {
                    Logger.e("Response body is null");
                }
            } else {
                Logger.e(qt.고亾キ꾸꾸亾キ("Request failed with code: ", response.고고亾꾸꾸キ()));
            }
            listener.onFailure();
        } catch (IOException e) {
            Logger.e(qt.고亾キ꾸꾸亾キ("Error reading response: ", e.getMessage()));
            listener.onFailure();
        } finally {
            response.close();
        }
    }

    /**
     * GET 请求类，用于构建和执行 GET 请求。
     */
    public static final class GetRequest {
        @Nullable
        public Map<String, String> headers;
        @NonNull
        public final String url;

        /**
         * GetRequest 构造函数。
         *
         * @param url 请求 URL
         */
        public GetRequest(@NonNull String url) {
            qt.고고꾸亾亾亾고꾸고亾(url, "url");
            this.url = url;
        }

        /**
         * 设置追加到 URL 的查询参数。
         *
         * @param params 查询参数键值对
         * @return GetRequest 实例
         */
        @NonNull
        public GetRequest setHeaders(@NonNull Map<String, String> params) {
            qt.고고꾸亾亾亾고꾸고亾(params, "params");
            this.headers = params;
            return this;
        }

        /**
         * 发送 GET 请求。
         *
         * @param listener 请求回调
         */
        public void send(@NonNull ResultListener listener) {
            qt.고고꾸亾亾亾고꾸고亾(listener, "listener");
            // A failed check has already notified the listener, so send just returns without
            // enqueueing.
            if (!INSTANCE.checkUrlAndNetwork(this.url, listener)) return;

            // Errors thrown while building, such as an unparsable URL, are reported through
            // onFailure on the calling thread, before anything is enqueued.
            try {
                wf0 request = buildRequest();
                INSTANCE.enqueueRequest(request, listener);
            } catch (Exception e) {
                Logger.e(qt.고亾キ꾸꾸亾キ("GET request failed: ", e.getMessage()));
                listener.onFailure();
            }
        }

        /**
         * 构建 GET 请求。
         */
        private wf0 buildRequest() {
            of0 httpUrl = of0.亾꾸꾸고꾸キ고꾸キ.고고キ고キ亾(this.url);
            of0.u4ebeuafb8uafb8uace0uafb8u30aduace0uafb8u30ad urlBuilder = httpUrl == null ? null : httpUrl.고고亾꾸キ꾸キ();
            // The URL failed to parse; the exception message includes the URL and is caught in
            // send.
            if (urlBuilder == null)
                throw new IllegalArgumentException(qt.고亾キ꾸꾸亾キ("Invalid URL: ", this.url));
            if (this.headers != null) {
                for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                    urlBuilder.キ亾亾亾亾亾キキ고キ(entry.getKey(), entry.getValue());
                }
            }
            return new wf0.u4ebeuafb8uafb8uace0uafb8u30aduace0uafb8u30ad()
                    .고亾キ꾸고キ(urlBuilder.キキ亾キ())
                    .꾸キ亾キキ고キキ꾸();
        }
    }

    /**
     * POST 请求类，用于构建和执行 POST 请求。
     */
    public static final class PostRequest {
        @Nullable
        public Map<String, String> params;
        @Nullable
        public rf0.u4ebeuace0u4ebeuace0uafb8u4ebeuace0uafb8u30ad part;
        @NonNull
        public final String url;
        /**
         * Defaults to 0, so a request with no setBodyType call is sent as JSON.
         */
        public int bodyType;

        /**
         * PostRequest 构造函数。
         *
         * @param url 请求 URL
         */
        public PostRequest(@NonNull String url) {
            qt.고고꾸亾亾亾고꾸고亾(url, "url");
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
            // The map is stored as given; changes made to it before send are reflected in the
            // body.
            qt.고고꾸亾亾亾고꾸고亾(params, "params");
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
        public PostRequest setPart(@NonNull rf0.u4ebeuace0u4ebeuace0uafb8u4ebeuace0uafb8u30ad part) {
            qt.고고꾸亾亾亾고꾸고亾(part, "part");
            this.part = part;
            return this;
        }

        /**
         * 发送 POST 请求。
         *
         * @param listener 请求回调
         */
        public void send(@NonNull ResultListener listener) {
            qt.고고꾸亾亾亾고꾸고亾(listener, "listener");
            if (!INSTANCE.checkUrlAndNetwork(this.url, listener)) return;

            try {
                wf0 request = buildRequest();
                INSTANCE.enqueueRequest(request, listener);
            } catch (Exception e) {
                Logger.e(qt.고亾キ꾸꾸亾キ("POST request failed: ", e.getMessage()));
                listener.onFailure();
            }
        }

        /**
         * 构建 POST 请求。
         */
        private wf0 buildRequest() {
            xf0 requestBody = null;
            // Only 0, 1 and 2 set a body; any other bodyType leaves requestBody null.
            switch (this.bodyType) {
                case 1: // 表单
                    lf0.u4ebeuafb8uafb8uace0uafb8u30aduace0uafb8u30ad formBuilder = new lf0.u4ebeuafb8uafb8uace0uafb8u30aduace0uafb8u30ad(null, 1, null);
                    if (this.params != null) {
                        for (Map.Entry<String, String> entry : this.params.entrySet()) {
                            formBuilder.亾꾸꾸고꾸キ고꾸キ(entry.getKey(), entry.getValue());
                        }
                    }
                    requestBody = formBuilder.亾고亾고꾸亾고꾸キ();
                    break;

                case 0: // JSON
                    // When params is null, the value from fl.꾸キ꾸꾸고キ亾꾸亾고() is serialized in its
                    // place.
                    String json = INSTANCE.getGson().toJson(this.params == null ? fl.꾸キ꾸꾸고キ亾꾸亾고() : this.params);
                    xf0.u4ebeuafb8uafb8uace0uafb8u30aduace0uafb8u30ad companion = xf0.Companion;
                    qf0 mediaType = qf0.亾꾸꾸고꾸キ고꾸キ.꾸고고キ고꾸고キキ亾(JSON_MEDIA_TYPE);
                    qt.キ고キ꾸キ꾸고亾(json, "jsonBody");
                    requestBody = companion.꾸고고キ고꾸고キキ亾(mediaType, json);
                    break;

                case 2: // multipart
                    rf0.u4ebeuafb8uafb8uace0uafb8u30aduace0uafb8u30ad multipartBuilder = new rf0.u4ebeuafb8uafb8uace0uafb8u30aduace0uafb8u30ad(null, 1, null);
                    // The multipart type must be set on the builder before any parts are added.
                    multipartBuilder.キ亾亾亾亾亾キキ고キ(rf0.キ亾亾亾亾亾キキ고キ);
                    if (this.params != null) {
                        for (Map.Entry<String, String> entry : this.params.entrySet()) {
                            multipartBuilder.亾꾸꾸고꾸キ고꾸キ(entry.getKey(), entry.getValue());
                        }
                    }
                    // The extra part is added after the params fields and only if one was set.
                    if (this.part != null) {
                        qt.キ亾キ亾고꾸キ亾亾(this.part);
                        multipartBuilder.꾸고고キ고꾸고キキ亾(this.part);
                    }
                    requestBody = multipartBuilder.キキ亾キ꾸亾亾고亾キ();
                    break;
            }
            wf0.u4ebeuafb8uafb8uace0uafb8u30aduace0uafb8u30ad requestBuilder = new wf0.u4ebeuafb8uafb8uace0uafb8u30aduace0uafb8u30ad()
                    .亾キ꾸キ亾꾸(this.url);
            qt.キ亾キ亾고꾸キ亾亾(requestBody);
            return requestBuilder.고꾸亾꾸고꾸(requestBody).꾸キ亾キキ고キキ꾸();
        }
    }
}
