/*
 * Holds one Volley RequestQueue for the whole app. It is created on the first getInstance call
 * from the application context, so no activity is kept alive by it. Requests are queued with
 * sendReqeust and cancelled by tag.
 */
package cn.com.torvivex.rlinfoplatform.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Volley 请求队列（单例）。
 */
public class HttpRequest {

    private static HttpRequest sInstance;
    private final RequestQueue mRequestQueue;

    private HttpRequest(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized HttpRequest getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HttpRequest(context);
        }
        return sInstance;
    }

    public <T> void sendReqeust(Request<T> request) {
        mRequestQueue.add(request);
    }

    public void cancelRequest(Object tag) {
        mRequestQueue.cancelAll(tag);
    }
}
