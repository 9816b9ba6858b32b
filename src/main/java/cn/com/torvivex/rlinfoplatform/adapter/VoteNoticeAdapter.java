/*
 * Binds vote notices to rows with title, publish date and a type label, prefixed with an unread
 * marker when needed.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.beans.NoticeInfoBean;

/**
 * 投票通知/预通知列表适配器
 */
public class VoteNoticeAdapter extends BaseQuickAdapter<NoticeInfoBean, BaseViewHolder> {

    public VoteNoticeAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeInfoBean item) {
        // Calling equals on the literals means a null InfoType counts as a vote notice and a null
        // IsRead as read. For InfoType "Ready" with IsRead "0" the label becomes "未读  预通知".
        String type = "Ready".equals(item.getInfoType()) ? "预通知" : "投票通知";
        helper.setText(R.id.tv_item_title, item.getTitle())
                .setText(R.id.tv_item_date, item.getPublishDate())
                .setText(R.id.tv_item_state, "0".equals(item.getIsRead()) ? "未读  " + type : type);
    }
}
