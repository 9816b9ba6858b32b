/*
 * Shows search history and narrows it as the user types. The adapter keeps a private full copy of
 * the history apart from the list it displays. The constructor and setNewData refresh that copy,
 * while the filter only reads it and publishes a subset for display.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.annotation.LayoutRes;
import android.widget.Filter;
import android.widget.Filterable;

import cn.com.torvivex.rlinfoplatform.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史列表；输入时按输入内容过滤显示的历史记录。
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements Filterable {

    /**
     * Full, unfiltered history; every filter pass starts from this list, not from what is
     * currently on screen.
     */
    private List<String> mAllHistory = new ArrayList<>();

    public SearchHistoryAdapter(@LayoutRes int layoutResId, List<String> data) {
        super(layoutResId, data);
        if (data != null) {
            mAllHistory = new ArrayList<>(data);
        }
    }

    @Override
    public void setNewData(List<String> data) {
        // The copy is taken before display so that later filtering cannot shrink the stored
        // history.
        mAllHistory = data == null ? new ArrayList<String>() : new ArrayList<>(data);
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_history_name, item);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<String> filtered = new ArrayList<>();
                // Case-sensitive substring match. A null constraint keeps every entry, and an
                // empty one also matches all, so with ["apple","grape","pear"] the input "ap"
                // leaves ["apple","grape"].
                for (String history : mAllHistory) {
                    if (constraint == null || history.contains(constraint)) {
                        filtered.add(history);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Calls the base setNewData and skips this class's override. The override would
                // replace the full copy with the filtered subset, and clearing the input could
                // then never bring hidden entries back.
                SearchHistoryAdapter.super.setNewData((List<String>) results.values);
            }
        };
    }
}
