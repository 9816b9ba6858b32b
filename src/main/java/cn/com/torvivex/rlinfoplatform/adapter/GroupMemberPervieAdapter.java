/*
 * Binds each group member to a small preview cell showing the name and a circular avatar, loading
 * the member's head image URL when present and otherwise a default icon chosen by sex.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.beans.GroupMemberBean;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupMemberPervieAdapter extends BaseQuickAdapter<GroupMemberBean, BaseViewHolder> {

    public GroupMemberPervieAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberBean item) {
        helper.setText(R.id.tv_addMember_selected, item.getName());
        CircleImageView headImg = helper.getView(R.id.iv_addMember_selected);
        String mineHeadImage = item.getHeadImage();
        // An empty or null URL falls to the default icon: sex 1 picks the woman icon, sex 0 the
        // man icon, and any other value loads no image at all.
        if (!TextUtils.isEmpty(mineHeadImage)) {
            ImgLoaderUtils.loadImg(mContext, mineHeadImage, headImg);
        } else {
            int mineSex = item.getSex();
            if (mineSex == 1)
                ImgLoaderUtils.loadImg(mContext, R.mipmap.voice_headicon_woman, headImg);
            else if (mineSex == 0)
                ImgLoaderUtils.loadImg(mContext, R.mipmap.voice_headicon_man, headImg);
        }
    }
}
