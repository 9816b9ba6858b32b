// Stand-in for the unserved com.zhy okhttputils library: the request builders the app calls
// (get()/post()/postString(), url, addParams, content, build, connTimeOut, readTimeOut, execute).
// Requests run on okhttp3's dispatcher; callbacks are delivered on the Android main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient sClient;

    static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static Builder get() {
        return new Builder("GET");
    }

    /** POST of the added params as a form body. */
    public static Builder post() {
        return new Builder("POST");
    }

    /** POST of {@link Builder#content(String)} as a JSON body. */
    public static Builder postString() {
        return new Builder("JSON");
    }

    public static class Builder {
        private final String mMethod;
        private String mUrl;
        private String mContent = "";
        private final Map<String, String> mParams = new LinkedHashMap<>();

        Builder(String method) {
            mMethod = method;
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder addParams(String key, String value) {
            mParams.put(key, value);
            return this;
        }

        public Builder content(String content) {
            mContent = content;
            return this;
        }

        public RequestCall build() {
            Request.Builder rb = new Request.Builder();
            if ("GET".equals(mMethod)) {
                HttpUrl url = HttpUrl.get(mUrl);
                if (!mParams.isEmpty()) {
                    HttpUrl.Builder ub = url.newBuilder();
                    for (Map.Entry<String, String> e : mParams.entrySet()) {
                        ub.addQueryParameter(e.getKey(), e.getValue());
                    }
                    url = ub.build();
                }
                rb.url(url).get();
            } else if ("POST".equals(mMethod)) {
                FormBody.Builder fb = new FormBody.Builder();
                for (Map.Entry<String, String> e : mParams.entrySet()) {
                    fb.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                rb.url(mUrl).post(fb.build());
            } else {
                rb.url(mUrl).post(RequestBody.create(JSON_TYPE, mContent == null ? "" : mContent));
            }
            return new RequestCall(rb);
        }
    }

    public static class RequestCall {
        private final Request.Builder mRequest;
        private long mConnTimeOut;
        private long mReadTimeOut;

        RequestCall(Request.Builder request) {
            mRequest = request;
        }

        public RequestCall connTimeOut(long millis) {
            mConnTimeOut = millis;
            return this;
        }

        public RequestCall readTimeOut(long millis) {
            mReadTimeOut = millis;
            return this;
        }

        public <T> void execute(final Callback<T> callback) {
            OkHttpClient client = client();
            if (mConnTimeOut > 0 || mReadTimeOut > 0) {
                OkHttpClient.Builder cb = client.newBuilder();
                if (mConnTimeOut > 0) cb.connectTimeout(mConnTimeOut, TimeUnit.MILLISECONDS);
                if (mReadTimeOut > 0) cb.readTimeout(mReadTimeOut, TimeUnit.MILLISECONDS);
                client = cb.build();
            }
            final int id = 0;
            client.newCall(mRequest.build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sendError(call, e, callback, id);
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            sendError(call, new IOException("request failed, response's code is : "
                                    + response.code()), callback, id);
                            return;
                        }
                        final T result = callback.parseNetworkResponse(response, id);
                        mainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, id);
                            }
                        });
                    } catch (Exception e) {
                        sendError(call, e, callback, id);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private static void sendError(final Call call, final Exception e, final Callback<?> callback,
                                      final int id) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e, id);
                }
            });
        }
    }
}
