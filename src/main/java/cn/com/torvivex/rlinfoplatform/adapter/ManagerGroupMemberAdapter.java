/*
 * Binds group members to management rows with a name, an avatar, a marker on the logged-in user's
 * own row and an optional delete icon. showDeleteIcon and hideDeleteIcon flip a single flag shared
 * by all rows and rebind the whole list, so the icons switch on or off together. Clicks on the
 * delete icon are forwarded as child clicks.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.GroupMemberBean;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ManagerGroupMemberAdapter extends BaseQuickAdapter<GroupMemberBean,BaseViewHolder>{

    private boolean isNeedDelete = false;

    public ManagerGroupMemberAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberBean item) {
        helper.setText(R.id.tv_group_name,item.getName())
                .addOnClickListener(R.id.iv_group_delete);
        String mineHeadImage = item.getHeadImage();
        ImageView imageView = helper.getView(R.id.iv_group_image);
        // An empty or null URL uses a default icon: sex 1 the woman icon, sex 0 the man icon, and
        // any other value loads nothing.
        if (!TextUtils.isEmpty(mineHeadImage)) {
            ImgLoaderUtils.loadImg(mContext, mineHeadImage, imageView);
        } else {
            int mineSex = item.getSex();
            if (mineSex == 1)
                ImgLoaderUtils.loadImg(mContext, R.mipmap.voice_headicon_woman,imageView );
            else if (mineSex == 0)
                ImgLoaderUtils.loadImg(mContext, R.mipmap.voice_headicon_man,imageView);
        }

        String mineID = item.getMineID();
        // A null id becomes empty so the equals calls below cannot throw on it.
        if (mineID==null)
            mineID = "";
        if (mineID.equals(MyConfig.userLogin.MineID)){
            helper.setVisible(R.id.tv_group_mine,true);
        }else{
            helper.setVisible(R.id.tv_group_mine,false);
        }

        // The user's own row never shows the delete icon: with the flag on and the ids equal, the
        // icon stays hidden.
        if (isNeedDelete&&!mineID.equals(MyConfig.userLogin.MineID))
            helper.setVisible(R.id.iv_group_delete,true);
        else
            helper.setVisible(R.id.iv_group_delete,false);
    }

    public void showDeleteIcon(){
        isNeedDelete = true;
        notifyDataSetChanged();
    }

    public void hideDeleteIcon(){
        isNeedDelete = false;
        notifyDataSetChanged();
    }
}
