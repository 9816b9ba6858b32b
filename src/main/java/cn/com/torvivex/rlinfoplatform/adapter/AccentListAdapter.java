/*
 * Binds each dynamic post bean to a list row: the constructor maps the seven item types onto four
 * layouts, and convert fills texts, the like icon, the avatar, the delete button and the image
 * slots. The delete button is shown only when the post's mine ID equals the ID held in
 * MyConfig.accentMineData, so that object must be set before any row binds. The view type reported
 * by the bean decides which layout inflates and how many entries convert reads from getImageUrl.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.app.RLIApplication;
import cn.com.torvivex.rlinfoplatform.beans.AccentListBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * The item's type picks its layout, and the same number tells convert how many images to load,
 * three at most.
 */
public class AccentListAdapter extends BaseMultiItemQuickAdapter<AccentListBean,BaseViewHolder> {

    private final float density;
    public AccentListAdapter(List<AccentListBean> data) {
        super(data);
        density = RLIApplication.getMetrics().density;
        // Each key is the type the bean reports; for example, a row of type 2 inflates
        // item_dynamic_list2.
        addItemType(0, R.layout.item_dynamic_list);
        addItemType(1, R.layout.item_dynamic_list1);
        addItemType(2, R.layout.item_dynamic_list2);
        // Types 3 to 6 all use the three-image layout.
        addItemType(3, R.layout.item_dynamic_list3);
        addItemType(4,R.layout.item_dynamic_list3);
        addItemType(5,R.layout.item_dynamic_list3);
        addItemType(6,R.layout.item_dynamic_list3);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccentListBean item) {
        // Counts are joined to an empty string so setText receives text rather than an int, which
        // it would take as a string resource ID. The listed child views are registered so their
        // taps reach the adapter's child click callback.
        helper.setText(R.id.tv_dynamic_defCreateTime,item.getDefCreateTime())
                .setText(R.id.tv_dynamic_mineName,item.getMineName())
                .setText(R.id.tv_dynamic_content,item.getContent())
                .setText(R.id.tv_dynamic_likeCount,""+item.getLikeCount())
                .setText(R.id.tv_dynamic_commentCount,""+item.getCommentCount())
                .addOnClickListener(R.id.iv_dynamic_like)
                .addOnClickListener(R.id.tv_dynamic_delete)
                .addOnClickListener(R.id.iv_dynamic_reply)
                .addOnClickListener(R.id.iv_dynamic_img1)
                .addOnClickListener(R.id.iv_dynamic_img2)
                .addOnClickListener(R.id.iv_dynamic_img3);//添加子条目的点击事件

        // Only 0 and 1 are handled; any other value sets no icon here.
        int isLike = item.getIsLike();
        if (isLike == 0){
            helper.setImageResource(R.id.iv_dynamic_like,R.mipmap.like_icon_gray);
        }else if (isLike == 1){
            helper.setImageResource(R.id.iv_dynamic_like,R.mipmap.like_icon_red);
        }
        String mineHeadImage = item.getMineHeadImage();
        // A null or empty avatar URL skips Glide and leaves the view's current image.
        if (!TextUtils.isEmpty(mineHeadImage)){
            CircleImageView view = helper.getView(R.id.iv_dynamic_headImg);
            Glide.with(mContext).load(mineHeadImage).into(view);
        }
        List<String> imageUrl = item.getImageUrl();
        String mineID = item.getMineID();
        // The isEmpty check keeps equals from running on a null ID. Visibility is set in both
        // branches so a reused row never keeps the button from an earlier post.
        if (!TextUtils.isEmpty(mineID)&&mineID.equals(MyConfig.accentMineData.getID())){
            helper.setVisible(R.id.tv_dynamic_delete,true);
        }else {
            helper.setVisible(R.id.tv_dynamic_delete,false);
        }
        // Types 1 to 3 read that many URLs, so imageUrl must hold at least as many entries as the
        // type number. Types 4 to 6 show their first three images.
        switch (helper.getItemViewType()){
            // Type 0 has no image views to fill.
            case 0:break;
            case 1:
                ImageView view1 = helper.getView(R.id.iv_dynamic_img1);
                Glide.with(mContext).load(imageUrl.get(0)).into(view1);
                break;
            case 2:
                ImageView view2 = helper.getView(R.id.iv_dynamic_img1);
                Glide.with(mContext).load(imageUrl.get(0)).into(view2);
                ImageView view22 = helper.getView(R.id.iv_dynamic_img2);
                Glide.with(mContext).load(imageUrl.get(1)).into(view22);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                // All three slots load whichever of types 3 to 6 the row has, so these rows need
                // at least three URLs.
                ImageView view3 = helper.getView(R.id.iv_dynamic_img1);
                Glide.with(mContext).load(imageUrl.get(0)).into(view3);
                ImageView view33 = helper.getView(R.id.iv_dynamic_img2);
                Glide.with(mContext).load(imageUrl.get(1)).into(view33);
                ImageView view333 = helper.getView(R.id.iv_dynamic_img3);
                Glide.with(mContext).load(imageUrl.get(2)).into(view333);
                break;
            default:
                break;
        }

    }


}
