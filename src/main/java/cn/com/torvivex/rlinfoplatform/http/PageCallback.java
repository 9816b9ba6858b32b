/*
 * Handles one page of a paged list. The response is parsed as JsonCommonBeanV2, TotalRows is
 * reported through onTotal, and the Data array is appended to the adapter. The adapter is then
 * told whether more pages can load. Subclasses supply onTotal.
 */
package cn.com.torvivex.rlinfoplatform.http;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBeanV2;

/**
 * 分页列表一页的回调：ReturnData 的 Data 加入适配器，TotalRows 交给 onTotal，
 * 还有没加载的就可以继续加载更多；失败时提示 Message。
 */
public abstract class PageCallback<T> extends RequestCallback {

    private final Context mContext;
    private final BaseQuickAdapter<T, ?> mAdapter;
    private final Class<T> mType;

    public PageCallback(Context context, BaseQuickAdapter<T, ?> adapter, Class<T> type) {
        mContext = context;
        mAdapter = adapter;
        mType = type;
    }

    /**
     * 服务器给出的总条数
     */
    protected abstract void onTotal(int total);

    @Override
    public void onResponse(String response) {
        JsonCommonBeanV2 jsonCommonBeanV2 = JSONObject.parseObject(response, JsonCommonBeanV2.class);
        if (jsonCommonBeanV2.IsSuccess) {
            int total = jsonCommonBeanV2.ReturnData.getIntValue("TotalRows");
            onTotal(total);
            mAdapter.addData(JSONObject.parseArray(jsonCommonBeanV2.ReturnData.getString("Data"), mType));
            // Compares every row held so far with the total. For example, 20 of 45 calls
            // loadMoreComplete, while 45 of 45 ends loading.
            if (mAdapter.getData().size() < total) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {
            // On failure the adapter is left as it was; only Message is shown.
            Toast.makeText(mContext, jsonCommonBeanV2.Message, Toast.LENGTH_SHORT).show();
        }
    }
}
