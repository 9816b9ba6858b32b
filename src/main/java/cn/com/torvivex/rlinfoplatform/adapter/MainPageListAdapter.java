/*
 * Binds home-page content entries to list rows showing author, time, text, department, comment and
 * like counts, a like icon and a rounded first image. Clicks on the two counts are registered as
 * child clicks for the adapter's listener to handle. upDataComment changes one entry's comment
 * count in the backing list, then rebinds every row so the new number shows.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.beans.UserHomePageBean;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MainPageListAdapter extends BaseQuickAdapter<UserHomePageBean.ContentListBean,BaseViewHolder> {

    public MainPageListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserHomePageBean.ContentListBean item) {
        helper.setText(R.id.tv_main_mineName,item.MineName)
                .setText(R.id.tv_main_createTime,item.CreateTimeStr)
                .setText(R.id.tv_main_content,item.Content)
                .setText(R.id.tv_main_commentCount,""+item.CommentCount)
                .setText(R.id.tv_main_likeCount,""+item.LikeCount)
                .setText(R.id.tv_main_deptName,item.DeptName)
                .addOnClickListener(R.id.tv_main_commentCount)
                .addOnClickListener(R.id.tv_main_likeCount);

        TextView likeCount = helper.getView(R.id.tv_main_likeCount);
        ImageView img = helper.getView(R.id.iv_main_img);
        // IsLike 0 shows the gray icon and 1 the red one; any other value leaves whatever drawable
        // the view already had.
        if (item.IsLike==0)
            likeCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.like_icon_gray,0,0,0);
        else if (item.IsLike==1)
            likeCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.like_icon_red,0,0,0);

        if (TextUtils.isEmpty(item.FirstImage)){
            ImgLoaderUtils.loadImgWithCorners(mContext,null,5,img);
        }else {
            ImgLoaderUtils.loadImgWithCorners(mContext,item.FirstImage,5,img);
        }
    }

    public void upDataComment(String id, String count) {
        List<UserHomePageBean.ContentListBean> data = getData();
        for (UserHomePageBean.ContentListBean contentListBean : data) {
            if (id.equals(contentListBean.ID)){
                // Throws NumberFormatException if count is not a whole number, and a null id
                // throws on equals; when no entry matches, nothing changes but all rows are still
                // rebound.
                contentListBean.CommentCount = Integer.valueOf(count);
                break;
            }
        }
        notifyDataSetChanged();
    }
}
