/*
 * Displays rows of raw JSON objects, reading the title and subtitle from the keys given to the
 * constructor, so one adapter serves lists with different field names.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.com.torvivex.rlinfoplatform.R;

/**
 * 服务模块通用列表适配器：条目是服务器返回的 JSON 对象，显示标题字段和副标题字段
 */
public class ServiceItemAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    private String mTitleKey;
    private String mSubKey;

    public ServiceItemAdapter(String titleKey, String subKey) {
        super(R.layout.item_service_text);
        mTitleKey = titleKey;
        mSubKey = subKey;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // When mSubKey is null the subtitle is set to an empty string and no second lookup is
        // made.
        helper.setText(R.id.tv_item_title, item.getString(mTitleKey))
                .setText(R.id.tv_item_date, mSubKey == null ? "" : item.getString(mSubKey));
    }
}
