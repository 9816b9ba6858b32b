// Stand-in for the unserved com.zhy okhttputils library: the base of its callbacks. The body is
// turned into a result on okhttp3's thread (parseNetworkResponse); onError/onResponse/inProgress
// are called on the Android main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    public void inProgress(float progress, long total, int id) {
    }
}
