package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.GroupMemberBean;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

import java.util.List;

/**
 * Binds group-member rows; the swipe-to-reveal and follow-icon parts only run when the matching
 * constructor flag is set.
 */
public class GroupMemberAdapter extends BaseQuickAdapter<GroupMemberBean, BaseViewHolder> {

    /**
     * Position of the row whose swipe was released last, so the next release can close it.
     */
    private int swipePosition;
    private boolean showSwipe = false;
    private boolean showAttention = false;

    public GroupMemberAdapter(@LayoutRes int layoutResId,boolean showSwipe,boolean showAttention) {
        super(layoutResId);
        this.showSwipe = showSwipe;
        this.showAttention = showAttention;
    }

    @Override
    protected void convert(final BaseViewHolder helper, GroupMemberBean item) {
        StringBuilder deptNameAndFansCount = new StringBuilder();
        String deptName = item.getDeptName();
        if (deptName == null)
            deptName = "";
        else {
            // Two spaces separate the department from the fans label, e.g. "Sales" and "12" give
            // "Sales  粉丝：12"; a null department gives just "粉丝：12".
            deptName = deptName + "  ";
        }
        String fansCount = item.getFansCount();
        if (fansCount == null)
            fansCount = "";
        deptNameAndFansCount.append(deptName).append("粉丝：").append(fansCount);
        helper.setText(R.id.tv_groupMember_name, item.getName())
                .setText(R.id.tv_groupMember_deptNameAndFansCount, deptNameAndFansCount)
        .addOnClickListener(R.id.iv_groupMember_headImg)
        .addOnClickListener(R.id.tv_groupMember_delete);
        String headImage = item.getHeadImage();
        ImageView headImg = helper.getView(R.id.iv_groupMember_headImg);
        // With no head image URL, the avatar falls back by sex: 1 loads the woman icon, any other
        // value the man icon, so a recycled row never keeps the previous member's avatar.
        if (!TextUtils.isEmpty(headImage)) {
            ImgLoaderUtils.loadImg(mContext, headImage, headImg);
        } else {
            int mineSex = item.getSex();
            if (mineSex == 1)
                ImgLoaderUtils.loadImg(mContext, R.mipmap.voice_headicon_woman, headImg);
            else
                ImgLoaderUtils.loadImg(mContext, R.mipmap.voice_headicon_man, headImg);
        }

        if (showSwipe) {
            SwipeLayout swipeLayout = helper.getView(R.id.sl_groupMember_layout);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // A recycled row keeps the one listener it was given first, which reads the row's
            // position when released.
            if (swipeLayout.getTag() == null) swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                    super.onHandRelease(layout, xvel, yvel);
                    // The previous row must be closed before the new position is stored; recording
                    // first would make this call close the row just released, so only one row
                    // stays open. The row just released is never the one closed.
                    if (swipePosition != helper.getLayoutPosition()) closeSwipe();
                    swipePosition = helper.getLayoutPosition();
                }
            });
            swipeLayout.setTag(helper);

        }
        // The follow icon is never shown on the logged-in user's own row.
        if (showAttention&&!MyConfig.userLogin.MineID.equals(item.getMineID())){
            helper.setVisible(R.id.iv_groupMember_attention,true)
                    .addOnClickListener(R.id.iv_groupMember_attention);
            ImageView attention = helper.getView(R.id.iv_groupMember_attention);
            // A flag of 1 means the member is already followed, so the unfollow icon is shown; any
            // other value shows the follow icon.
            if (item.getIsAttention() == 1)
                attention.setImageResource(R.mipmap.voice_unsubscribe_icon);
            else
                attention.setImageResource(R.mipmap.voice_subscribe_icon);
        } else {
            // Hidden again, as the layout starts it, when a recycled row is bound to such an entry.
            helper.getView(R.id.iv_groupMember_attention).setVisibility(View.GONE);
        }
    }

    /**
     * attention is the state before the toggle: 0 stores 1 and 1 stores 0, while other values
     * change nothing. Only the first member with this mineId is updated, and the list is refreshed
     * even when none matches.
     */
    public void setAttention(int attention,String mineId){
        List<GroupMemberBean> data = getData();
        for (GroupMemberBean groupMemberBean : data) {
            if (mineId.equals(groupMemberBean.getMineID())){
                if (attention == 0){
                    groupMemberBean.setIsAttention(1);
                }else if (attention == 1){
                    groupMemberBean.setIsAttention(0);
                }
                // Stops after the first match, since each member's id is expected once in the
                // list.
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void deleteItem(String mingID){
        List<GroupMemberBean> data = getData();
        for (GroupMemberBean groupMemberBean : data) {
            if (mingID.equals(groupMemberBean.getMineID())){
                LogUtils.logi("删除粉丝");
                data.remove(groupMemberBean);
                // Leaving the loop right after remove is required; iterating further over the
                // modified list would throw ConcurrentModificationException.
                break;
            }
        }
        notifyDataSetChanged();
    }

    private void closeSwipe() {
        // Returns null when no row view is found for the position; then nothing is closed.
        SwipeLayout swipeLayout = getViewByPosition(swipePosition, R.id.sl_groupMember_layout);
        if (swipeLayout != null) {
            LogUtils.logi("swipePosition =" + swipePosition);
            swipeLayout.close(true);
        }
    }

}
