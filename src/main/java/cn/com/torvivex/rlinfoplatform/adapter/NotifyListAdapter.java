/*
 * Binds like or comment notifications to list rows with a new-item dot, sender name, time, avatar
 * and an optional rounded image. The mode set through setType decides whether a row shows the like
 * marker or the comment text. setNotifyRead and setAllNotifyRead clear the new flag in the backing
 * data, then rebind every row so the dots disappear.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.beans.VoiceNotifyBean;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NotifyListAdapter extends BaseQuickAdapter<VoiceNotifyBean, BaseViewHolder> {
    private int mType = 0;// 1: like notifications, 2: comment notifications

    public NotifyListAdapter(@LayoutRes int layoutResId ) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceNotifyBean item) {
        int isNewNotify = item.getIsNewNotify();

        // Only a flag of exactly 1 shows the dot; any other value hides it, so a recycled row
        // drops a stale dot.
        if (isNewNotify == 1)
            helper.setVisible(R.id.iv_notify_isNewNotify,true);
        else
           helper.setVisible(R.id.iv_notify_isNewNotify,false);
        helper.setText(R.id.tv_notify_name,item.getMineName())
                .setText(R.id.tv_notify_defCreateTime,item.getDefCreateTimeStr());
        String mineHeadImage = item.getMineHeadImage();
        ImageView headImg = helper.getView(R.id.iv_notify_headImg);
        if (!TextUtils.isEmpty(mineHeadImage)) {
            ImgLoaderUtils.loadImg(mContext, mineHeadImage, headImg);
        } else {
            int mineSex = item.getMineSex();
            if (mineSex == 1)
                ImgLoaderUtils.loadImg(mContext, R.mipmap.voice_headicon_woman, headImg);
            else if (mineSex == 0)
                ImgLoaderUtils.loadImg(mContext, R.mipmap.voice_headicon_man, headImg);
        }

        String firstImage = item.getFirstImage();
        ImageView img = helper.getView(R.id.iv_notify_img);
        if (!TextUtils.isEmpty(firstImage)){
            ImgLoaderUtils.loadImgWithCorners(mContext,firstImage,5,img);
            // A view hidden for an entry with no image is shown again when the recycled row is
            // bound to one that has an image.
            if (img.getVisibility() == View.GONE){
                img.setVisibility(View.VISIBLE);
            }
        }else {
            img.setVisibility(View.GONE);
        }

        // With the default mode 0 neither branch runs, and both views keep whatever visibility
        // they last had.
        if (mType == 1)
            helper.setVisible(R.id.tv_notify_like,true)
                    .setVisible(R.id.tv_notify_content,false);
        else if (mType==2)
            helper.setVisible(R.id.tv_notify_like,false)
                    .setVisible(R.id.tv_notify_content,true)
                    .setText(R.id.tv_notify_content,item.getContent());
    }

    public void setNotifyRead(int position) {
        List<VoiceNotifyBean> data = getData();
        // The position indexes the data list directly, so a value outside it throws.
        data.get(position).setIsNewNotify(0);
        notifyDataSetChanged();
    }

    public void setAllNotifyRead() {
        List<VoiceNotifyBean> data = getData();
        for (VoiceNotifyBean bean : data) {
            bean.setIsNewNotify(0);
        }
        notifyDataSetChanged();
    }

    public void setType(int type){
        // Does not rebind, so rows already on screen keep the old mode until they are bound again.
        this.mType = type;
    }
}
