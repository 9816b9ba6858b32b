/*
 * Binds each group row with its name, its member count in full-width parentheses, and its image,
 * or a default group image when none is set.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.beans.MyGroupBean;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VoiceMyGroupAdapter extends BaseQuickAdapter<MyGroupBean,BaseViewHolder> {

    public VoiceMyGroupAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupBean item) {
        helper.setText(R.id.tv_group_name,item.getGroupName())
                .setText(R.id.tv_group_memberCount,"（"+item.getMemberCount()+"）");

        String groupImage = item.getGroupImage();
        ImageView img = helper.getView(R.id.iv_group_image);
        // An empty or null image URL falls back to the bundled group icon.
        if (TextUtils.isEmpty(groupImage)){
            ImgLoaderUtils.loadImg(mContext, R.mipmap.voice_group_img,img);
        }else{
            ImgLoaderUtils.loadImg(mContext ,groupImage ,img);
        }


    }
}
