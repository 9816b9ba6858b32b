/*
 * Shows group members with name, phone number and avatar. When the adapter is built with
 * isNeedSelect, each row also shows a checkbox tied to the member's isSelect flag. Checkbox taps
 * go to the item-child click listener, which can call setItemSelect to store the new state and
 * rebind the list.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.beans.GroupMemberBean;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectGroupMemberAdapter extends BaseQuickAdapter<GroupMemberBean,BaseViewHolder> {
    /**
     * Fixed at construction. When false, convert never touches the checkbox, so it keeps the
     * layout's own visibility.
     */
    private boolean isNeedSelect = false;

    public SelectGroupMemberAdapter(@LayoutRes int layoutResId ,boolean isNeedSelect) {
        super(layoutResId);
        this.isNeedSelect = isNeedSelect;

    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberBean item) {

        // The remark line is always made visible and shows the member's cell phone number.
        helper.setText(R.id.tv_group_name,item.getName())
                .setVisible(R.id.tv_group_remark,true)
                .setText(R.id.tv_group_remark,item.getCellPhoneNumber());

        String mineHeadImage = item.getHeadImage();
        ImageView imageView = helper.getView(R.id.iv_group_image);
        // Avatar fallback: sex 1 gives the woman icon, 0 the man icon, and other values keep the
        // previous image.
        if (!TextUtils.isEmpty(mineHeadImage)){
            ImgLoaderUtils.loadImg(mContext,mineHeadImage ,imageView);
        }else{
            int mineSex = item.getSex();
            if (mineSex == 1){
                ImgLoaderUtils.loadImg(mContext ,R.mipmap.voice_headicon_woman ,imageView);
            }else if (mineSex == 0){
                ImgLoaderUtils.loadImg(mContext ,R.mipmap.voice_headicon_man ,imageView);
            }
        }

        if (isNeedSelect){
            helper.setVisible(R.id.cb_group_isSelect ,true)
                .setChecked(R.id.cb_group_isSelect ,item.getIsSelect())
                .addOnClickListener(R.id.cb_group_isSelect);
        }
    }

    /**
     * position indexes getData() directly, so it must be a data index within the list, not a
     * layout position that counts headers. The full refresh lets convert apply the new checked
     * state.
     */
    public void setItemSelect(int position ,boolean isSelect) {
        List<GroupMemberBean> data = getData();
        GroupMemberBean groupMemberBean = data.get(position);
        groupMemberBean.setIsSelect(isSelect);

        notifyDataSetChanged();

    }
}
