/*
 * Adapts the library's string callback so subclasses implement only the one-argument onResponse.
 * The request id is dropped. Every failure is logged and shown as one fixed network-error toast,
 * unless a subclass overrides onError.
 */
package cn.com.torvivex.rlinfoplatform.http;

import com.zhy.http.okhttp.callback.StringCallback;

import cn.com.torvivex.rlinfoplatform.utils.LogUtils;
import cn.com.torvivex.rlinfoplatform.utils.ToastUtils;
import okhttp3.Call;

/**
 * 网络请求回调：只需实现 onResponse(String)，请求失败在这里统一记录并提示。
 */
public abstract class RequestCallback extends StringCallback {

    public abstract void onResponse(String response);

    @Override
    public void onResponse(String response, int id) {
        onResponse(response);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.logi("onError =" + e.toString());
        ToastUtils.showShortToast("网络连接失败，请检查网络后重试");
    }
}
