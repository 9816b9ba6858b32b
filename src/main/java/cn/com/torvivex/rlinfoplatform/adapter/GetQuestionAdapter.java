/*
 * Binds each QuestionInfoBean row with its title, publish date and a vote-state label.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.beans.QuestionInfoBean;

/**
 * 投票列表适配器
 */
public class GetQuestionAdapter extends BaseQuickAdapter<QuestionInfoBean, BaseViewHolder> {

    public GetQuestionAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionInfoBean item) {
        // HasSubmit 1 gives 已投票 and any other value gives 未投票. IsRead 0 then adds a prefix, so an
        // unread, unvoted item shows "未读  未投票".
        String state = item.getHasSubmit() == 1 ? "已投票" : "未投票";
        if (item.getIsRead() == 0) {
            state = "未读  " + state;
        }
        helper.setText(R.id.tv_item_title, item.getTitle())
                .setText(R.id.tv_item_date, item.getPublishDate())
                .setText(R.id.tv_item_state, state);
    }
}
