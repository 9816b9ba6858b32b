/*
 * Shows InfoPublicBean items as rows with a title and publish date on alternating backgrounds,
 * recycling row views through a ViewHolder kept in each view's tag. Data enters through the list
 * constructor, setData, which replaces the list, addData, which appends, or addNewData, which puts
 * one item first. setData and addData call notifyDataSetChanged; addNewData does not, so its
 * caller must refresh the view.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.RLIApplication;
import cn.com.torvivex.rlinfoplatform.beans.InfoPublicBean;

import java.util.ArrayList;
import java.util.List;

public class MyHomeAdapter extends BaseAdapter {

    /**
     * Starts empty, so the no-argument constructor gives zero rows. setData and the list
     * constructor keep the caller's own list, not a copy, so later changes to that list show here.
     */
    List<InfoPublicBean> mList=new ArrayList<>();

    public void addData(List<InfoPublicBean> lists) {
        mList.addAll(lists);
        notifyDataSetChanged();
    }

    public void setData(List<InfoPublicBean> lists) {
        mList = lists;
        notifyDataSetChanged();
    }

    public MyHomeAdapter() {
    }

    public MyHomeAdapter(List<InfoPublicBean> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public InfoPublicBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the ID, so an item's ID shifts whenever one is inserted before it.
        return position;
    }

    private final double TITLE_WIDTH_SCALE = 0.85;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates and finds its views; a recycled row reads them back from its
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_party_member, parent, false);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.rl_member_layout);
            holder.title_layout = (LinearLayout) convertView.findViewById(R.id.ll_member_title);
            holder.title = (TextView) convertView.findViewById(R.id.tv_member_title);
            holder.date = (TextView) convertView.findViewById(R.id.tv_member_date);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Even positions get one color and odd positions the other, so neighbouring rows always
        // differ.
        if (position %2 ==0){
            holder.layout.setBackgroundColor(Color.parseColor("#FFE9E5B9"));
        }else{
            holder.layout.setBackgroundColor(Color.parseColor("#FFFFFDCD"));
        }
        InfoPublicBean infoPublicBean = mList.get(position);
        // The title block is resized on every bind to 85 percent of the screen width; on a
        // 1080-pixel screen that is (int)(1080 * 0.85) = 918 pixels.
        holder.title_layout.setLayoutParams(new LinearLayout.LayoutParams((int) (RLIApplication.getMetrics().widthPixels*TITLE_WIDTH_SCALE), ViewGroup.LayoutParams.WRAP_CONTENT));

        infoPublicBean.getIsGreenChannel();
        holder.title.setText(infoPublicBean.getTitle());
        holder.date.setText(infoPublicBean.getPublishDate());
        infoPublicBean.getInfoType();

        return convertView;
    }

    /**
     * Matching relies on InfoPublicBean's equals.
     */
    public boolean contains(InfoPublicBean infoPublicBean) {
        return mList.contains(infoPublicBean);
    }

    public void addNewData(InfoPublicBean infoPublicBean) {
        // Index 0 puts the item at the top of the list.
        mList.add(0,infoPublicBean);
    }

    private class ViewHolder {
        LinearLayout layout;
        LinearLayout title_layout;
        TextView title;
        TextView date;

    }
}
