/*
 * Binds the rows of the post feed. Each row gets its text, with clickable topic spans in one group
 * type, plus author name and avatar, like and comment counts, tag chips in a flex layout and a
 * grid of images. convert drives each row and calls initTopic, initTags and initImageView. The
 * styling fields loaded in convert are read by both initTags and initImageView. Image taps come
 * back to onClick, which opens an image viewer, and upDataComment and setAttention change loaded
 * beans and then redraw the whole list.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.activity.ImgListDetailActivity;
import cn.com.torvivex.rlinfoplatform.activity.SearchResultActivity;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.app.RLIApplication;
import cn.com.torvivex.rlinfoplatform.beans.CommunityTagBean;
import cn.com.torvivex.rlinfoplatform.beans.DynamicListBean;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;
import cn.com.torvivex.rlinfoplatform.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DynamicListAdapter
        extends BaseQuickAdapter<DynamicListBean, BaseViewHolder>
        implements View.OnClickListener {

    private final float density = RLIApplication.getMetrics().density;
    /**
     * Styling shared by initTags and initImageView. convert loads these from dimensions only when
     * a row has tags, so they keep the values from the last row that had tags, and they hold 0
     * until then.
     */
    Drawable mVoicePoint;
    int drawablePadding;
    int textSize;
    int paddingTop;
    int paddingLeft;
    int marginRight;
    int marginTop;

    /**
     * The row initImageView is currently filling; a new one replaces it every third image.
     */
    private LinearLayout mImgLayout;

    public DynamicListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, DynamicListBean item) {
        String content = item.getContent();
        TextView contentView = helper.getView(R.id.tv_dynamic_content);
        // Topic spans are built only when the current group's type is "3"; otherwise the content
        // is shown as plain text.
        if ("3".equals(MyConfig.accentGroupData.getGroupType())) {
            SpannableString spannableString = initTopic(content);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setText(spannableString);
        } else {
            contentView.setText(content);
        }

        helper.setText(R.id.tv_dynamic_defCreateTime, item.getCreateTimeStr() + "     " + item.getDeptName())
                .setText(R.id.tv_dynamic_mineName, item.getMineName())
                .setText(R.id.tv_dynamic_likeCount, item.getLikeCount() + "")
                .setText(R.id.tv_dynamic_commentCount, item.getCommentCount() + "")
                .addOnClickListener(R.id.iv_dynamic_headImg)
                .addOnClickListener(R.id.iv_dynamic_like)
                .addOnClickListener(R.id.iv_dynamic_reply)
                .addOnClickListener(R.id.iv_dynamic_more)
                .addOnClickListener(R.id.tv_dynamic_content);

        int isLike = item.getIsLike();
        // Like state 0 and 1 each pick an icon; any other value leaves the icon as it was.
        if (isLike == 0) {
            helper.setImageResource(R.id.iv_dynamic_like, R.mipmap.like_icon_gray);
        } else if (isLike == 1) {
            helper.setImageResource(R.id.iv_dynamic_like, R.mipmap.like_icon_red);
        }

        item.getMineID();

        List<CommunityTagBean> tags = item.getTags();
        FlexboxLayout flexboxLayout = helper.getView(R.id.fbl_dynamic_tags);
        Resources resources = mContext.getResources();
        // getTags must not return null, because isEmpty is called on it.
        if (!tags.isEmpty()) {
            mVoicePoint = resources.getDrawable(R.mipmap.voice_point_red);
            drawablePadding = (int) (resources.getDimension(R.dimen.padding_7));
            textSize = (int) (resources.getDimension(R.dimen.text_size_14));
            paddingTop = (int) (resources.getDimension(R.dimen.dimen_6dp));
            paddingLeft = (int) (resources.getDimension(R.dimen.dimen_15dp));
            marginRight = (int) (resources.getDimension(R.dimen.dimen_20dp));
            marginTop = (int) (resources.getDimension(R.dimen.dimen_10dp));
        }

        // Old chips are removed first because the row may be recycled. Tags whose name equals the
        // current group's name are left out.
        flexboxLayout.removeAllViews();
        for (CommunityTagBean communityTagBean : tags) {
            if (!communityTagBean.getTagName().equals(MyConfig.accentGroupData.getGroupName())) {
                TextView textView = initTags(communityTagBean, resources);
                flexboxLayout.addView(textView);
            }
        }

        // The party-member badge is updated only when MyConfig.isMember is true; otherwise its
        // visibility is left unchanged.
        if (MyConfig.isMember) {
            int isPartyMember = item.getIsPartyMember();
            if (isPartyMember == 1) {
                helper.setVisible(R.id.iv_dynamic_partymember, true);
            } else {
                helper.setVisible(R.id.iv_dynamic_partymember, false);
            }
        }
        //设置头像
        String mineHeadImage = item.getMineHeadImage();
        CircleImageView imageView = helper.getView(R.id.iv_dynamic_headImg);
        if (!TextUtils.isEmpty(mineHeadImage)) {
            ImgLoaderUtils.loadImg(mContext, mineHeadImage, imageView);
        } else {
            int mineSex = item.getMineSex();
            if (mineSex == 1) {
                ImgLoaderUtils.loadImg(mContext, R.mipmap.voice_headicon_woman, imageView);
            } else if (mineSex == 0) {
                ImgLoaderUtils.loadImg(mContext, R.mipmap.voice_headicon_man, imageView);
            }
        }

        List<String> imageUrl = item.getImages();
        LinearLayout imgLayout = helper.getView(R.id.ll_dynamic_imgLayout);
        // Rows from a previous binding are removed before the new grid is built.
        imgLayout.removeAllViews();
        initImageView(imgLayout, imageUrl);
    }

    private void initImageView(LinearLayout imgLayout, List<String> imageUrl) {
        // three images per row
        DisplayMetrics metrics = RLIApplication.getMetrics();
        // The 15dp covers the three 5dp left margins set below, and the remaining width, less
        // padding on both sides, is split in three. For example, at widthPixels 1080, density 3
        // and paddingLeft 45, each image is (1080 - 45 - 90) / 3 = 315 pixels wide.
        int itemWidth = (int) ((metrics.widthPixels - 15 * metrics.density - paddingLeft * 2) / 3);
        // A single LayoutParams object is shared by every image in the grid.
        LinearLayout.LayoutParams imgViewParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        imgViewParams.setMargins((int) (5 * metrics.density), 0, 0, 0);

        for (int i = 0; i < imageUrl.size(); i++) {
            // A new row starts at indices 0, 3, 6 and so on, so seven images make rows of 3, 3 and
            // 1.
            if (i % 3 == 0) {
                mImgLayout = new LinearLayout(mContext);
                mImgLayout.setPadding(0, (int) (5 * metrics.density), 0, 0);
                imgLayout.addView(mImgLayout);
            }

            ImageView img = new ImageView(mContext);
            img.setLayoutParams(imgViewParams);
            // Each image carries the whole URL list and its own index, which onClick reads back to
            // open the viewer at that picture.
            img.setTag(R.id.tag_img_url, imageUrl);
            img.setTag(R.id.tag_img_pos, i);

            img.setOnClickListener(this);
            ImgLoaderUtils.loadImgWithCorners(mContext, imageUrl.get(i), 5, img);
            mImgLayout.addView(img);
        }
    }

    private TextView initTags(CommunityTagBean communityTagBean, Resources resources) {
        String tagName = communityTagBean.getTagName();

        TextView tag = new TextView(mContext);
        tag.setTextColor(resources.getColor(R.color.text_color1));
        tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tag.setText(tagName);
        tag.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
        GradientDrawable voice_tag_bg = new GradientDrawable();
        // Each chip gets its own new rounded background with a 60-pixel radius, so chips do not
        // share drawable state.
        voice_tag_bg.setCornerRadius(60);
        voice_tag_bg.setColor(Color.parseColor("#FFEFE5"));
        tag.setBackground(voice_tag_bg);

        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, marginTop, marginRight, 0);

        tag.setLayoutParams(params);
        // mVoicePoint is drawn left of the text at its intrinsic size, with drawablePadding
        // between it and the text.
        tag.setCompoundDrawablesWithIntrinsicBounds(mVoicePoint, null, null, null);
        tag.setCompoundDrawablePadding(drawablePadding);
        return tag;
    }


    private SpannableString initTopic(String content) {
        // initTopicList gives start and end positions in content. endPos is inclusive, so both the
        // span and the substring end at endPos + 1; for a topic at 4 to 9, characters 4 through 9
        // become clickable.
        List<StringUtils.TopicCount> topicCounts = StringUtils.initTopicList(content);

        SpannableString clickString = new SpannableString(content);
        for (StringUtils.TopicCount topicCount : topicCounts) {
            clickString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        // Tapping a topic opens the search screen with the exact
                                        // topic text as searchContent and a type list holding only
                                        // "Dynamic".
                                        String substring = content.substring(topicCount.startPos, topicCount.endPos + 1);
                                        Log.i("===", "文字被点击" + substring);

                                        Intent intent = new Intent(mContext, SearchResultActivity.class);
                                        ArrayList<String> types = new ArrayList<>();
                                        types.add("Dynamic");
                                        intent.putExtra("type", types);
                                        intent.putExtra("searchContent", substring);
                                        intent.putExtra("boolean", true);
                                        mContext.startActivity(intent);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(Color.parseColor("#6693F7"));
                                        ds.setUnderlineText(false);
                                    }
                                }, topicCount.startPos, topicCount.endPos + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return clickString;
    }


    /**
     * Sets the comment count on the first loaded post whose ID equals id, then redraws the whole
     * list even if nothing matched. count is parsed with Integer.valueOf, so a non-numeric string
     * throws NumberFormatException, and id must be non-null.
     */
    public void upDataComment(String id, String count) {
        List<DynamicListBean> data = getData();
        for (DynamicListBean dynamicListBean : data) {
            String dynamicID = dynamicListBean.getID();
            if (id.equals(dynamicID)) {
                dynamicListBean.setCommentCount(Integer.valueOf(count));
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Flips the follow state on every loaded post by mineId, not just the first: 0 sets 1, 1 sets
     * 0, and any other value changes nothing. mineId must be non-null.
     */
    public void setAttention(int attention, String mineId) {
        List<DynamicListBean> data = getData();
        for (DynamicListBean dynamicListBean : data) {
            String dynamicMineID = dynamicListBean.getMineID();
            if (mineId.equals(dynamicMineID)) {
                if (attention == 0) {
                    dynamicListBean.setIsAttention(1);
                } else if (attention == 1) {
                    dynamicListBean.setIsAttention(0);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The cast requires the list stored by initImageView to be an ArrayList, so getImages must
        // return one. position is the index saved alongside it.
        ArrayList<String> imageUrl = (ArrayList<String>) v.getTag(R.id.tag_img_url);
        int position = (int) v.getTag(R.id.tag_img_pos);
        LogUtils.logi("imageUrl =" + imageUrl);
        Intent intent = new Intent(mContext, ImgListDetailActivity.class);
        intent.putExtra("imgPaths", imageUrl);
        intent.putExtra("imgType", 0);
        intent.putExtra("imgPosition", position);
        mContext.startActivity(intent);
    }


}
