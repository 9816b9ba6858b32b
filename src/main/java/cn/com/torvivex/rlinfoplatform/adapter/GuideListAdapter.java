/*
 * Adds an action view to each AppealListAdapter row. It is shown only when TypeCode is 1, and a
 * tap forwards the row item's ID and title to the registered OnInterViewClick.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.beans.AppealInfosBean;

/**
 * 我的办事列表适配器：办事指南（TypeCode 1）的条目带“回访评价”按钮
 */
public class GuideListAdapter extends AppealListAdapter {

    /**
     * Optional callback. While it is null, taps on the action view do nothing.
     */
    private OnInterViewClick mOnInterViewClick;

    public interface OnInterViewClick {
        void toInterView(String id, String title);
    }

    public void setOnInterViewClick(OnInterViewClick onInterViewClick) {
        mOnInterViewClick = onInterViewClick;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final AppealInfosBean item = getItem(position);
        TextView interView = (TextView) view.findViewById(R.id.tv_item_action);
        // Visibility is set on every bind because recycled rows may carry the state of another
        // item.
        interView.setVisibility(item.getTypeCode() == 1 ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so it always captures the item of the row
        // currently shown.
        interView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnInterViewClick != null) {
                    mOnInterViewClick.toInterView(item.getID(), item.getTitle());
                }
            }
        });
        return view;
    }
}
