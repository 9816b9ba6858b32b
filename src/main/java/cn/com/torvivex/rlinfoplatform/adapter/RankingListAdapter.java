/*
 * Binds each ranking entry to a row showing its rank, its name and its points with a "分" suffix.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.beans.RankingListBean;

/**
 * 党员积分排行榜适配器
 */
public class RankingListAdapter extends BaseQuickAdapter<RankingListBean, BaseViewHolder> {

    public RankingListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingListBean item) {
        // The rank goes through String.valueOf so setText receives text rather than a number.
        // Points are concatenated, so an integral of 85 shows as "85分".
        helper.setText(R.id.tv_item_state, String.valueOf(item.getRanking()))
                .setText(R.id.tv_item_title, item.getName())
                .setText(R.id.tv_item_date, item.getIntegral() + "分");
    }
}
