/*
 * Binds goods rows with the row binding from CollctionGoodsListAdapter, then hides the
 * cancel-collection view.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.annotation.LayoutRes;

import cn.com.torvivex.rlinfoplatform.R;

import com.chad.library.adapter.base.BaseViewHolder;

import cn.com.torvivex.rlinfoplatform.beans.GoodsListBean;

/**
 * 特产列表适配器：与收藏列表同样显示价格和状态，不带“取消收藏”按钮
 */
public class GoodsListAdapter extends CollctionGoodsListAdapter {

    public GoodsListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean item) {
        super.convert(helper, item);
        // Runs after super.convert, so this call overrides whatever visibility the parent binding
        // set for that view.
        helper.setVisible(R.id.tv_goodsList_cancelCollction, false);
    }
}
