/*
 * Binds each MemberIndexInfoBean with its title, publish date and a fixed label chosen by the type
 * given at construction.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.beans.MemberIndexBean;

/**
 * 党员中心 两学一做（type 0）/ 三会一课（type 1）横向列表适配器
 */
public class MemberIndexInfoAdapter extends BaseQuickAdapter<MemberIndexBean.MemberIndexInfoBean, BaseViewHolder> {

    private int mType;

    public MemberIndexInfoAdapter(@LayoutRes int layoutResId, int type) {
        super(layoutResId);
        // The type is fixed for the adapter's lifetime. Every row gets the same label.
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberIndexBean.MemberIndexInfoBean item) {
        helper.setText(R.id.tv_item_title, item.Title)
                .setText(R.id.tv_item_date, item.PublishDate)
                .setText(R.id.tv_item_state, mType == 0 ? "两学一做" : "三会一课");
    }
}
