/*
 * Shows a paged list of one user's dynamic posts and opens DynamicDetailActivity when an item is
 * tapped. Each page is requested from GET_SELF_DYNAMIC_INFO with the viewer's MineID, the searched
 * MineID and mCurPage. PageCallback feeds the results into mAdapter and reports the server's total
 * through onTotal. The load-more listener compares that total with the number of loaded items to
 * decide whether to request the next page or end loading.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.DynamicListAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.DynamicListBean;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.PageCallback;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 某个用户的动态（isMineDynamic 为 true 时是自己的，extra "ID" 为其 MineID），点击打开动态详情。
 */
public class UserDynamicActivity extends BaseAppCompatActivity {

    private DynamicListAdapter mAdapter;
    private String mSearchMineID;
    /**
     * Page index starting at 1. It is incremented before each load-more request and is never
     * decremented.
     */
    private int mCurPage = 1;
    /**
     * Holds 1 until the first response's onTotal replaces it with the server's total.
     */
    private int mTotalCount = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dynamic);
        boolean isMineDynamic = getIntent().getBooleanExtra("isMineDynamic", false);
        mSearchMineID = getIntent().getStringExtra("ID");
        // A missing extra becomes "", so the query carries searchMineID= rather than the text
        // "null" that String.format would produce.
        if (mSearchMineID == null) {
            mSearchMineID = "";
        }
        // isMineDynamic changes only the title. The request depends on the ID extra alone.
        initToolbar(isMineDynamic ? "我的动态" : "TA的动态");
        RecyclerView dynamicList = (RecyclerView) findViewById(R.id.rv_userDynamic_list);
        mAdapter = new DynamicListAdapter(R.layout.item_dynamic_list);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view, null));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(UserDynamicActivity.this, DynamicDetailActivity.class);
                // The tapped item's ID becomes the ID extra for DynamicDetailActivity.
                intent.putExtra("ID", mAdapter.getItem(position).getID());
                startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With a total of 25 and 20 items loaded, page 2 is requested. Once 25 items are
                // loaded, loadMoreEnd stops further requests.
                if (mAdapter.getData().size() < mTotalCount) {
                    mCurPage++;
                    getDynamicList();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, dynamicList);
        dynamicList.setLayoutManager(new LinearLayoutManager(this));
        dynamicList.setAdapter(mAdapter);
        getDynamicList();
    }

    private void getDynamicList() {
        // pageIndex takes mCurPage as it stands when the request is built, so the increment must
        // happen before this call.
        String mParmas = String.format("?mineID=%s&searchMineID=%s&pageIndex=%d", MyConfig.userLogin.MineID, mSearchMineID, mCurPage);
        String path = RLIapi.HOST_PORT.concat(RLIapi.GET_SELF_DYNAMIC_INFO).concat(mParmas);
        LogUtils.logi("path = " + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new PageCallback<DynamicListBean>(this, mAdapter, DynamicListBean.class) {
            @Override
            protected void onTotal(int total) {
                // Every page response updates the total, so later load-more checks use the latest
                // count.
                mTotalCount = total;
            }
        });
    }
}
