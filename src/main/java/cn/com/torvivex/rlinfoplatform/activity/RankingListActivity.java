/*
 * Shows the points ranking for the week, month or year. Three tabs are added in the same order as
 * TYPES, and selecting a tab requests the ranking for the TYPES entry at that tab's position. The
 * response array replaces the adapter's rows as RankingListBean objects. The weekly list is
 * requested directly at start.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.RankingListAdapter;
import cn.com.torvivex.rlinfoplatform.beans.RankingListBean;
import cn.com.torvivex.rlinfoplatform.common.BaseServiceDetailActivity;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;

/**
 * 党员积分排行榜：本周 / 本月 / 本年
 */
public class RankingListActivity extends BaseServiceDetailActivity {

    /**
     * The indexes must line up with the tab order: position 0 is "Week", 1 is "Month" and 2 is
     * "Year". A tab added without a matching entry here would throw ArrayIndexOutOfBoundsException
     * when selected.
     */
    private static final String[] TYPES = {"Week", "Month", "Year"};
    private RankingListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        initToolbar("排行榜");
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_ranking_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RankingListAdapter(R.layout.item_ranking_list);
        list.setAdapter(mAdapter);
        TabLayout tabs = (TabLayout) findViewById(R.id.tl_ranking_tabs);
        tabs.addTab(tabs.newTab().setText("本周"));
        tabs.addTab(tabs.newTab().setText("本月"));
        tabs.addTab(tabs.newTab().setText("本年"));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // onTabReselected does nothing, so tapping the current tab does not reload it.
                getRankingList(TYPES[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Needed because addTab selects the first tab before the listener is attached, so no
        // selection event fires for it.
        getRankingList(TYPES[0]);
    }

    private void getRankingList(String type) {
        String params = String.format(RLIapi.GET_RANKING_LIST_PARAMS, type);
        request(RLIapi.HOST_PORT.concat(RLIapi.GET_RANKING_LIST).concat(params), new OnData() {
            @Override
            public void onData(JSONObject object) {
                // Replaces the whole list with the ReturnData array parsed as RankingListBean
                // objects.
                mAdapter.setNewData(JSON.parseArray(object.getString("ReturnData"), RankingListBean.class));
            }
        });
    }
}
