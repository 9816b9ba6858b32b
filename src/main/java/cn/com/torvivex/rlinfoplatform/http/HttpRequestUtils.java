/*
 * Starts GET and JSON-body POST requests through OkHttpUtils with the same connect and read
 * timeouts, logging each URL first. Both methods return at once; results reach the given callback.
 */
package cn.com.torvivex.rlinfoplatform.http;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

/**
 * OkHttpUtils 请求的统一入口。
 */
public class HttpRequestUtils {

    /**
     * In milliseconds, as connTimeOut and readTimeOut take it, so 15 seconds.
     */
    private static final long TIME_OUT = 15000;

    /** GET 请求 */
    public static void okHttpUtilsRequest(String url, RequestCallback callback) {
        LogUtils.logi("GET " + url);
        OkHttpUtils.get()
                .url(url)
                .build()
                .connTimeOut(TIME_OUT)
                .readTimeOut(TIME_OUT)
                .execute(callback);
    }

    /** POST 请求，请求体为 JSON 字符串 */
    public static void okHttpUtilsRequest(String url, String json, StringCallback callback) {
        LogUtils.logi("POST " + url);
        OkHttpUtils.postString()
                .url(url)
                .content(json)
                .build()
                .connTimeOut(TIME_OUT)
                .readTimeOut(TIME_OUT)
                .execute(callback);
    }
}
