/*
 * Binds rows of a comment-reply list: commentator name, time, avatar and reply text.
 * setReplyDetail builds the text by appending to the TextView. A reply that answers someone other
 * than the parent set through setParentID gets a prefix: "回复", then the replied-to user's name as
 * a clickable span, then "：". Tapping that name opens UserDynamicActivity for that user, with
 * isMineDynamic set to false. The avatar and reply button are registered as child-click views for
 * the adapter's listener.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.activity.UserDynamicActivity;
import cn.com.torvivex.rlinfoplatform.beans.CommentReplyBean;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReplyListAdapter extends BaseQuickAdapter<CommentReplyBean ,BaseViewHolder>{
    /**
     * Context used to start UserDynamicActivity from span clicks. It is passed in at construction.
     */
    private Context mContext;
    /**
     * ID of the thread parent. Replies whose ParentID equals it get no "回复" prefix. It starts
     * empty until setParentID is called.
     */
    private String mParentID = "";

    public ReplyListAdapter(Context context ,@LayoutRes int layoutResId) {
        super(layoutResId);
        this.mContext = context;
    }
    public void setParentID(String parentID){
        LogUtils.logi("parentID =" + parentID);
        this.mParentID = parentID;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentReplyBean item) {
        // The avatar and reply button are only registered here. Their clicks go to the adapter's
        // item-child click listener.
        helper.setText(R.id.tv_comment_name,item.getCommentator_Name())
                .setText(R.id.tv_comment_createTime,item.getDefCreateTimeStr())
                .addOnClickListener(R.id.iv_comment_headImg)
                .addOnClickListener(R.id.iv_comment_replyBtn);

        String mineHeadImage = item.getCommentator_HeadImage();
        CircleImageView imageView = helper.getView(R.id.iv_comment_headImg);
        // A non-empty URL is loaded directly. Otherwise sex 1 gives the woman icon, 0 the man
        // icon, and other values keep the previous image.
        if (!TextUtils.isEmpty(mineHeadImage)){
            ImgLoaderUtils.loadImg(mContext,mineHeadImage ,imageView);
        }else{
            int mineSex = item.getCommentator_Sex();
            if (mineSex == 1){
                ImgLoaderUtils.loadImg(mContext ,R.mipmap.voice_headicon_woman ,imageView);
            }else if (mineSex == 0){
                ImgLoaderUtils.loadImg(mContext ,R.mipmap.voice_headicon_man ,imageView);
            }
        }

        setReplyDetail(helper ,R.id.tv_comment_content ,mParentID ,item);

        // Only the row at layout position 1 hides its divider. Layout positions count any header
        // rows the adapter holds.
        if (helper.getLayoutPosition() == 1){
            helper.setVisible(R.id.v_comment_line,false);
        }else{
            helper.setVisible(R.id.v_comment_line,true);
        }

    }

    private void setReplyDetail(BaseViewHolder helper ,int viewId ,String parentId,CommentReplyBean commentReplyBean) {
        commentReplyBean.getCommentator_Name();
        TextView reply = helper.getView(viewId);
        // Clears the text a recycled row may hold, because everything below is appended.
        reply.setText("");
        reply.setMovementMethod(LinkMovementMethod.getInstance());

        String parentID = commentReplyBean.getParentID();//设置回复谁的名字
        String commentatorByName = "";
        if (!TextUtils.isEmpty(parentID)){
            // For example, with mParentID "A" and a reply whose ParentID is "B", the text becomes
            // "回复" + name + "：" + content. With ParentID "A", or an empty ParentID, only the
            // content is shown.
            if (!parentId.equals(parentID)){
                commentatorByName = commentReplyBean.getCommentatorBy_Name();

                reply.append("回复");

                reply.append(initClickableSpan(commentatorByName ,commentReplyBean ,false));

                reply.append("：");
            }
        }

        reply.append(commentReplyBean.getContent());

    }

    /**
     * Makes the whole userName clickable. useCommentator chooses whether the tap opens the
     * commentator's ID or the replied-to user's ID; setReplyDetail passes false, so it opens the
     * replied-to user.
     */
    private SpannableString initClickableSpan(final String userName, final CommentReplyBean replyBean, final boolean useCommentator) {

        SpannableString clickString = new SpannableString(userName);
        clickString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                LogUtils.logi("文字被点击");
                Intent intent = new Intent(mContext,UserDynamicActivity.class);
                intent.putExtra("isMineDynamic",false);
                if (useCommentator){
                    intent.putExtra("ID",replyBean.getCommentator_ID());
                }else{
                    intent.putExtra("ID",replyBean.getCommentatorBy_ID());
                }
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#6693F7"));
                ds.setUnderlineText(false);
            }
        }, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        return clickString;
    }

}
