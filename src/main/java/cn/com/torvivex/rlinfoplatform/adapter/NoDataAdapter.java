/*
 * Fills a placeholder list in which each item is a plain string of hint text.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.com.torvivex.rlinfoplatform.R;

/**
 * 无数据时的占位列表：每项显示一行提示文字
 */
public class NoDataAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NoDataAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string is shown unchanged, so the row layout given to the constructor must contain
        // tv_item_title.
        helper.setText(R.id.tv_item_title, item);
    }
}
