/*
 * Binds each dynamic-post row of the list: the post text with clickable topics, plus the author,
 * time, like and comment counts, tag, badges and avatar. initTopic turns the topic ranges found by
 * StringUtils.initTopicList into clickable spans. Each span opens CommunityVoiceSearchActivity
 * with the topic text. Row buttons are registered as child-click views, so taps go to the
 * adapter's item-child click listener and are not handled here. upDataComment and setAttention
 * change beans in getData() in place, then call notifyDataSetChanged so visible rows rebind from
 * the updated data.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.LayoutRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.activity.CommunityVoiceSearchActivity;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.app.RLIApplication;
import cn.com.torvivex.rlinfoplatform.beans.IdentityBean;
import cn.com.torvivex.rlinfoplatform.beans.OldDynamicListBean;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;
import cn.com.torvivex.rlinfoplatform.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OldDynamicListAdapter extends BaseQuickAdapter<OldDynamicListBean , BaseViewHolder> {

    /**
     * Screen density, read once from RLIApplication's metrics, used to turn dp values into pixels
     * (1 dp becomes density pixels).
     */
    private final float density;

    public OldDynamicListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
        DisplayMetrics metrics = RLIApplication.getMetrics();
        density = metrics.density;
    }

    /**
     * Runs for every bound row, and recycled rows keep their old view state. A view that is set
     * only in some branches keeps whatever an earlier item left in it.
     */
    @Override
    protected void convert(BaseViewHolder helper, OldDynamicListBean item) {

        String content = item.getContent();
        SpannableString spannableString = initTopic(content);
        TextView contentView = helper.getView(R.id.tv_dynamic_content);
        // A ClickableSpan only receives touches when the TextView has a link movement method.
        // Without it, topics would be coloured but would not respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(spannableString);

        // Counts are ints, so they are concatenated with "" to reach the String overload of
        // setText.
        helper
                .setText(R.id.tv_dynamic_defCreateTime ,item.getDefCreateTime())
                .setText(R.id.tv_dynamic_mineName ,item.getMineName())
                .setText(R.id.tv_dynamic_likeCount ,item.getLikeCount() + "")
                .setText(R.id.tv_dynamic_commentCount ,item.getCommentCount() + "")
                .addOnClickListener(R.id.iv_dynamic_headImg)
                .addOnClickListener(R.id.iv_dynamic_like)
                .addOnClickListener(R.id.iv_dynamic_reply)
                .addOnClickListener(R.id.iv_dynamic_img1)
                .addOnClickListener(R.id.iv_dynamic_img2)
                .addOnClickListener(R.id.iv_dynamic_img3)
                .addOnClickListener(R.id.iv_dynamic_more);

        //0 未点赞 1 点赞…
        int isLike = item.getIsLike();
        // An isLike of 0 shows the gray icon and 1 shows the red icon. Any other value leaves the
        // icon the recycled row already had.
        if (isLike == 0){
            helper.setImageResource(R.id.iv_dynamic_like,R.mipmap.like_icon_gray);
        }else if (isLike == 1){
            helper.setImageResource(R.id.iv_dynamic_like,R.mipmap.like_icon_red);
        }

        String mineID = item.getMineID();
        // Hides the more button on the current user's own posts by comparing the author ID with
        // the ID in MyConfig.accentMineData. Every other author's post shows it.
        if (MyConfig.accentMineData.getID().equals(mineID)){
            helper.setVisible(R.id.iv_dynamic_more,false);
        }else{
            helper.setVisible(R.id.iv_dynamic_more ,true);
        }

        int isSelf = item.getIsSelf();
        if (isSelf == 0){

            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(5);
            drawable.setStroke((int) (1 * density), Color.parseColor("#FF6828"));

        }

        // Only the first tag is displayed. An empty list hides the tag view.
        List<String> tagName = item.getTagName();
        if (tagName.isEmpty()){
            helper.setVisible(R.id.tv_dynamic_tag,false);
        }else{
            helper.setVisible(R.id.tv_dynamic_tag,true).setText(R.id.tv_dynamic_tag ,tagName.get(0));
        }

        IdentityBean identity = item.getIdentity();

        //管理员
        switch (identity.IsGroupHolder){
            case 0:
                helper.setVisible(R.id.iv_dynamic_admin,false);
                break;
            case 1:
                helper.setVisible(R.id.iv_dynamic_admin,true);
                break;
        }

        //党员
        if (identity.Political == 3){
            helper.setVisible(R.id.iv_dynamic_partymember,true);
        }else{
            helper.setVisible(R.id.iv_dynamic_partymember,false);
        }


        //头像
        String mineHeadImage = item.getMineHeadImage();
        CircleImageView imageView = helper.getView(R.id.iv_dynamic_headImg);
        // A non-empty head image URL is loaded directly. Otherwise a default avatar is picked by
        // sex: 1 gets the woman icon, 0 the man icon, and any other value keeps the previous
        // image.
        if (!TextUtils.isEmpty(mineHeadImage)){
            ImgLoaderUtils.loadImg(mContext,mineHeadImage ,imageView);
        }else{
            int mineSex = item.getMineSex();
            if (mineSex == 1){
                ImgLoaderUtils.loadImg(mContext ,R.mipmap.voice_headicon_woman ,imageView);
            }else if (mineSex == 0){
                ImgLoaderUtils.loadImg(mContext ,R.mipmap.voice_headicon_man ,imageView);
            }
        }
        List<String> imageUrl = item.getImageUrl();

        //动态图片
        FrameLayout imgLayout = helper.getView(R.id.ll_dynamic_imgLayout);
        LayoutInflater.from(mContext);
        View inflate = null;
        imgLayout.removeAllViews();
        switch (imageUrl.size()){
            case 1:
                ImageView img1 = inflate.findViewById(R.id.iv_dynamic_img1);

                ImgLoaderUtils.loadImgWithCorners(mContext ,imageUrl.get(0) ,5,img1);

                imgLayout.addView(inflate);
                break;
            case 2:
                ImageView img2f = inflate.findViewById(R.id.iv_dynamic_img1);
                ImgLoaderUtils.loadImgWithCorners(mContext ,imageUrl.get(0) ,5,img2f);

                ImageView img2s = inflate.findViewById(R.id.iv_dynamic_img2);
                ImgLoaderUtils.loadImgWithCorners(mContext ,imageUrl.get(1) ,5,img2s);

                imgLayout.addView(inflate);

                break;
            case 3:
                ImageView img3f = inflate.findViewById(R.id.iv_dynamic_img1);
                ImgLoaderUtils.loadImgWithCorners(mContext ,imageUrl.get(0) ,5,img3f);

                ImageView img3s = inflate.findViewById(R.id.iv_dynamic_img2);
                ImgLoaderUtils.loadImgWithCorners(mContext ,imageUrl.get(1) ,5,img3s);

                ImageView img3t = inflate.findViewById(R.id.iv_dynamic_img3);
                ImgLoaderUtils.loadImgWithCorners(mContext ,imageUrl.get(2) ,5,img3t);

                imgLayout.addView(inflate);
                break;

        }

    }

    /**
     * Builds a SpannableString over the whole content and adds one clickable span per topic range.
     * Each listener captures its own TopicCount, so a tap searches for that topic's text only.
     */
    private SpannableString initTopic(final String content) {

        List<StringUtils.TopicCount> topicCounts = StringUtils.initTopicList(content);
        SpannableString clickString = new SpannableString(content);
        for (final StringUtils.TopicCount count:topicCounts) {
            // endPos is inclusive, so the span end is endPos + 1. For example, a topic at startPos
            // 0 and endPos 4 covers characters 0 through 4, which is five characters.
            clickString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // Rebuilds the topic text from the same inclusive range the span covers, and
                    // sends it as searchContent with type set to false.
                    String substring = content.substring(count.startPos, count.endPos + 1);
                    Log.i("===" ,"文字被点击" + substring);
                    Intent intent = new Intent(mContext, CommunityVoiceSearchActivity.class);
                    intent.putExtra("type",false);
                    intent.putExtra("searchContent",substring);
                    mContext.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws topics in a fixed blue and removes the default link underline.
                    ds.setColor(Color.parseColor("#6693F7"));
                    ds.setUnderlineText(false);
                }
            }, count.startPos, count.endPos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return clickString;
    }

    /**
     * Finds the first post whose ID matches and stores the new comment count; the loop stops
     * there. Integer.valueOf throws NumberFormatException if commentCount is not a decimal
     * integer. The list is refreshed even when no ID matches.
     */
    public void upDataComment(String id ,String commentCount){
        List<OldDynamicListBean> data = getData();
        for (OldDynamicListBean dynamicListBean : data){
            if (id.equals(dynamicListBean.getID())){
                dynamicListBean.setCommentCount(Integer.valueOf(commentCount));
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * attention is the author's current state, and the method flips it: 0 becomes 1 and 1 becomes
     * 0. There is no break, so every post by that author (matched on MineID) is updated. Other
     * values change nothing.
     */
    public void setAttention(int attention,String id) {
        List<OldDynamicListBean> data = getData();
        for(OldDynamicListBean dynamicListBean:data){
            if (id.equals(dynamicListBean.getMineID())){
                if (attention == 0) {
                    dynamicListBean.setAttention(1);
                } else if (attention == 1) {
                    dynamicListBean.setAttention(0);
                }
            }
        }
        notifyDataSetChanged();
    }

}
