/*
 * BaseAdapter that shows AppealInfosBean rows for a ListView, each with title, creation time and a
 * status label prefixed for unread items. setData replaces the list and addNewData appends a
 * further page. GuideListAdapter reuses this getView and mList.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.beans.AppealInfosBean;

/**
 * 我为群众办实事列表适配器（XListView）
 */
public class AppealListAdapter extends BaseAdapter {

    /**
     * setData stores the caller's list object itself, so a later addNewData appends into that same
     * object.
     */
    protected List<AppealInfosBean> mList = new ArrayList<>();

    public void setData(List<AppealInfosBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void addNewData(List<AppealInfosBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public AppealInfosBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only a missing view is inflated. Every field below is
        // rewritten on each bind, so stale text cannot remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appeal_list, parent, false);
        }
        AppealInfosBean item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_item_date)).setText(item.getCreateTime());
        TextView state = (TextView) convertView.findViewById(R.id.tv_item_state);
        // An IsRead of 0 with status X shows "未读 X". Any other IsRead value shows X alone.
        state.setText(item.getIsRead() == 0 ? "未读 " + item.getStatusName() : item.getStatusName());
        return convertView;
    }
}
