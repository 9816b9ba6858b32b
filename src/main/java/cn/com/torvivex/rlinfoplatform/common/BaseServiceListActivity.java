/*
 * Base for service list pages built on the shared refresh-list parent. initList creates the
 * adapter, divider and refresh wiring and loads the first page. Subclasses implement getListData
 * by building a path and calling loadPage. Each row shows the two JSON fields named by titleKey
 * and subKey, and a tap passes that item's JSON to onListItemClick. Search pages call
 * initSearchList, which reuses the same list and loads results once a keyword is entered.
 */
package cn.com.torvivex.rlinfoplatform.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.ServiceItemAdapter;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.DividerItemDecoration;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

/**
 * 服务模块的简单分页列表页（布局 activity_service_list）：子类给出请求地址和条目点击
 */
public abstract class BaseServiceListActivity extends BaseListRefreshCompatActivity<JSONObject> {

    protected SwipeRefreshLayout mRefreshLayout;
    protected RecyclerView mList;

    /**
     * 搜索页的关键字，点搜索后才有；没有关键字时子类的 getListData 不请求
     */
    protected String mKeyword = "";

    /**
     * 初始化标题和列表，条目显示 titleKey、subKey 两个字段，然后加载第一页
     */
    protected void initList(String title, String titleKey, String subKey) {
        initToolbar(title);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_service_list);
        mList = (RecyclerView) findViewById(R.id.rv_service_list);
        // The adapter is created here, so the inherited mAdapter stays null until initList runs.
        mAdapter = new ServiceItemAdapter(titleKey, subKey);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onListItemClick((JSONObject) mAdapter.getItem(position));
            }
        });
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mList.setAdapter(mAdapter);
        initRecyclerView(mList, mRefreshLayout);
        // Flags the first load as a pull refresh and shows the spinner before requesting, the same
        // steps the search button takes.
        isPullRefresh = true;
        mRefreshLayout.setRefreshing(true);
        getListData();
    }

    /**
     * 搜索页（布局 activity_service_search）：点搜索以输入内容为关键字从第一页重新加载
     */
    protected void initSearchList(String titleKey, String subKey) {
        final EditText input = (EditText) findViewById(R.id.et_search_input);
        findViewById(R.id.tv_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = input.getText().toString().trim();
                // Blank or whitespace-only input is rejected with a toast and leaves the current
                // keyword and results unchanged.
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(BaseServiceListActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                mKeyword = keyword;
                isPullRefresh = true;
                // Resets to page 1 so that the new keyword starts from its first page.
                mCurPage = 1;
                mRefreshLayout.setRefreshing(true);
                getListData();
            }
        });
        // Runs after the button is wired. The mRefreshLayout used in the click handler is assigned
        // here, before any click can be handled.
        initList("搜索", titleKey, subKey);
    }

    /**
     * Does nothing by default; subclasses override it to react to taps.
     */
    protected void onListItemClick(JSONObject item) {
    }

    /**
     * 请求一页：TotalCount 与列表字段 listKey 同级；listKey 为 null 时列表就是 ReturnData
     */
    protected void loadPage(String path, final String listKey) {
        LogUtils.logi("path =" + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject object = JSON.parseObject(response);
                if (object.getBooleanValue("IsSuccess")) {
                    // With a listKey such as "Data", the items come from that field and the total
                    // comes from the sibling TotalCount. With null, the items come from
                    // ReturnData.
                    List<JSONObject> items = JSON.parseArray(object.getString(listKey == null ? "ReturnData" : listKey), JSONObject.class);
                    // Without a listKey the whole list arrives at once, so the total is its
                    // length. For example, a ReturnData of 8 items sets mTotalCount to 8.
                    mTotalCount = listKey == null ? items.size() : object.getIntValue("TotalCount");
                    adapterSetData(items, mRefreshLayout);
                } else {
                    Toast.makeText(getApplicationContext(), object.getString("Message"), Toast.LENGTH_SHORT).show();
                }
                // The spinner stops after both success and failure replies.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }
}
