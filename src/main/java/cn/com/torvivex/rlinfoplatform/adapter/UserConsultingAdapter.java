/*
 * Lists legal questions with their date and a status line whose wording depends on the mode fixed
 * when the adapter is built.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.beans.LegalAdviceInfo;

/**
 * 法律咨询列表适配器：isPublic 为 0 时是我的咨询（显示是否已答复），否则为经典问答
 */
public class UserConsultingAdapter extends BaseQuickAdapter<LegalAdviceInfo, BaseViewHolder> {

    private int mIsPublic;

    public UserConsultingAdapter(@LayoutRes int layoutResId, int isPublic) {
        super(layoutResId);
        mIsPublic = isPublic;
    }

    @Override
    protected void convert(BaseViewHolder helper, LegalAdviceInfo item) {
        String state;
        // Mode 0 only reports whether a reply exists; any other value shows the reply text itself,
        // so Reply "可以" gives "答：可以". TextUtils.isEmpty treats null and "" alike, so an unanswered
        // item shows "待答复" or a blank line.
        if (mIsPublic == 0) {
            state = TextUtils.isEmpty(item.Reply) ? "待答复" : "已答复";
        } else {
            state = TextUtils.isEmpty(item.Reply) ? "" : "答：" + item.Reply;
        }
        helper.setText(R.id.tv_item_title, item.Question)
                .setText(R.id.tv_item_date, item.CreateTime)
                .setText(R.id.tv_item_state, state);
    }
}
