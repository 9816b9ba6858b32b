/*
 * Binds each AccentGroupInfoBean to one row by writing its group name into tv_selectGroup_name,
 * using the row layout passed to the constructor.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.annotation.LayoutRes;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.beans.AccentGroupInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 群组选择面板的列表，一行一个群名。
 */
public class AccentSelectGroupAdapter extends BaseQuickAdapter<AccentGroupInfoBean, BaseViewHolder> {

    public AccentSelectGroupAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccentGroupInfoBean item) {
        helper.setText(R.id.tv_selectGroup_name, item.getGroupName());
    }
}
