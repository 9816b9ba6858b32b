/*
 * Shows a list with two row kinds, chosen by item type. Type 1 shows a comment with its author
 * avatar and up to two nested replies; type 2 shows a user from the like list with name and
 * avatar. Each nested reply line is built by setReplyDetail, which joins clickable name spans from
 * initClickableSpan with plain text. Tapping a name calls the listener given to
 * setOnUserClickListener, so that listener must be set before any name can be tapped.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.beans.CommentReplyBean;
import cn.com.torvivex.rlinfoplatform.beans.DynamicDetailTypeBean;
import cn.com.torvivex.rlinfoplatform.beans.DynamicInfoLikeBean;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentListAdapter
        extends BaseMultiItemQuickAdapter<DynamicDetailTypeBean, BaseViewHolder> {
    /**
     * Receives name taps from reply lines; it is null until setOnUserClickListener is called.
     */
    private iOnUserClick iOnUserClick;

    public CommentListAdapter(List<DynamicDetailTypeBean> data) {
        super(data);
        // The item type selects the layout here, and convert switches on the same two values to
        // decide which fields to fill.
        addItemType(1, R.layout.item_dynamic_comment);
        addItemType(2, R.layout.item_my_group);
    }

    public void setOnUserClickListener(CommentListAdapter.iOnUserClick clickListener) {
        iOnUserClick = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicDetailTypeBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Type 1 rows read the item's reply field, and type 2 rows read dynamicLike
                // instead.
                CommentReplyBean replyBean = item.reply;
                String content = replyBean.getContent();
                helper.setText(R.id.tv_comment_name, replyBean.getCommentator_Name())
                        .setText(R.id.tv_comment_content, content)
                        .setText(R.id.tv_comment_createTime, replyBean.getDefCreateTimeStr())
                        .addOnClickListener(R.id.iv_comment_headImg)
                        .addOnClickListener(R.id.iv_comment_replyBtn);

                //设置头像
                String mineHeadImage = replyBean.getCommentator_HeadImage();
                CircleImageView imageView = helper.getView(R.id.iv_comment_headImg);
                if (!TextUtils.isEmpty(mineHeadImage)) {
                    ImgLoaderUtils.loadImg(mContext, mineHeadImage, imageView);
                } else {
                    // With no avatar URL, sex 1 and sex 0 each pick a bundled image; any other
                    // value loads nothing.
                    int mineSex = replyBean.getCommentator_Sex();
                    if (mineSex == 1) {
                        ImgLoaderUtils.loadImg(mContext, R.mipmap.voice_headicon_woman, imageView);
                    } else if (mineSex == 0) {
                        ImgLoaderUtils.loadImg(mContext, R.mipmap.voice_headicon_man, imageView);
                    }
                }

                List<CommentReplyBean> children = replyBean.getChildren();
                if (children != null && !children.isEmpty()) {
                    helper.setVisible(R.id.ll_comment_replyLayout, true);
                    int size = children.size();
                    String parentId = replyBean.getID();

                    // Only the first two children are drawn. Index 0 fills the first reply line,
                    // and index 1 fills the second and ends the loop, so a list of five children
                    // still uses two lines.
                    for (int i = 0; i < size; i++) {
                        if (i == 0) {
                            CommentReplyBean commentReplyBean = children.get(0);
                            setReplyDetail(helper, R.id.tv_comment_reply1, parentId, commentReplyBean);
                        }
                        if (i == 1) {
                            CommentReplyBean commentReplyBean = children.get(1);
                            setReplyDetail(helper, R.id.tv_comment_reply2, parentId, commentReplyBean);
                            break;
                        }
                    }

                    // The total comes from the bean, not from the list size. With childrenCount 5
                    // the link shows 5 even if only two children were sent, and a count of 2 or
                    // less hides it.
                    int childrenCount = replyBean.getChildrenCount();
                    if (childrenCount > 2) {
                        helper.setVisible(R.id.tv_comment_replyCount, true)
                                .setText(R.id.tv_comment_replyCount, "查看全部" + childrenCount + "条评论" + " >");
                    } else {
                        helper.setVisible(R.id.tv_comment_replyCount, false);
                    }
                    // With one child the second reply line is hidden, so text from a previously
                    // bound row cannot stay visible there.
                    if (size == 1) {
                        helper.setVisible(R.id.tv_comment_reply2, false);
                    } else if (size == 2) {
                        helper.setVisible(R.id.tv_comment_reply2, true);
                    }

                } else {
                    helper.setVisible(R.id.ll_comment_replyLayout, false);
                }

                int layoutPosition = helper.getLayoutPosition();
                // Only the row at layout position 1 hides the divider line; every other position
                // shows it.
                if (layoutPosition == 1) {
                    helper.setVisible(R.id.v_comment_line, false);
                } else {
                    helper.setVisible(R.id.v_comment_line, true);
                }
                break;
            case 2:
                DynamicInfoLikeBean dynamicLike = item.dynamicLike;
                helper.setText(R.id.tv_group_name, dynamicLike.getName());
                String headImage = dynamicLike.getHeadImage();
                CircleImageView headImgView = helper.getView(R.id.iv_group_image);
                if (!TextUtils.isEmpty(headImage)) {
                    ImgLoaderUtils.loadImg(mContext, headImage, headImgView);
                } else {
                    int mineSex = dynamicLike.getSex();
                    if (mineSex == 1) {
                        ImgLoaderUtils.loadImg(mContext, R.mipmap.voice_headicon_woman, headImgView);
                    } else if (mineSex == 0) {
                        ImgLoaderUtils.loadImg(mContext, R.mipmap.voice_headicon_man, headImgView);
                    }
                }

                break;
        }

    }

    /**
     * Builds one reply line: the author name, then the reply marker and the target name when the
     * child answers another reply, then a full-width colon and the content. A direct answer to the
     * top comment reads as author, colon, text. parentId must be non-null, because equals is
     * called on it.
     */
    private void setReplyDetail(BaseViewHolder helper, int viewId, String parentId, CommentReplyBean commentReplyBean) {
        String userName = commentReplyBean.getCommentator_Name();
        TextView reply = helper.getView(viewId);
        // Clears text left by a recycled view before the appends below; without this the lines
        // would keep growing on each bind.
        reply.setText("");
        // LinkMovementMethod lets the TextView pass taps to its ClickableSpans; without it the
        // names would not respond.
        reply.setMovementMethod(LinkMovementMethod.getInstance());
        reply.append(initClickableSpan(userName, commentReplyBean, true));
        String parentID = commentReplyBean.getParentID();
        // An empty parentID, or one equal to the top comment's ID, means the child answers the top
        // comment, so no target name is added.
        if (!TextUtils.isEmpty(parentID) && !parentId.equals(parentID)) {
            String commentatorByName = commentReplyBean.getCommentatorBy_Name();
            reply.append("回复");
            reply.append(initClickableSpan(commentatorByName, commentReplyBean, false));
            reply.append("：");
        } else {
            reply.append("：");
        }
        reply.append(commentReplyBean.getContent());
    }

    /**
     * The whole name is colored, without underline, and reports the given reply bean and flag on tap.
     * userName must be non-null.
     */
    private SpannableString initClickableSpan(String userName, CommentReplyBean replyBean, boolean flag) {
        SpannableString clickString = new SpannableString(userName);
        clickString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // flag tells the author's name (true) from the target's (false).
                                    iOnUserClick.onUserClick(replyBean, flag);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // Color and underline are set after the default drawing state,
                                    // so they override the link color and underline that
                                    // ClickableSpan applies.
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#6693F7"));
                                    ds.setUnderlineText(false);
                                }
                            }, 0, userName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return clickString;
    }


    public interface iOnUserClick {

        /**
         * Receives the bean of the reply line that holds the tapped name.
         */
        void onUserClick(CommentReplyBean replyBean, boolean isAuthor);
    }
}
