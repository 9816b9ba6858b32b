/*
 * Shows a paged list of market goods that can be filtered by category and searched by name, and
 * opens a detail page on tap. Paging state lives in mCurPage and mTotalCount. Pull-to-refresh,
 * search and category changes restart at page 1, while load-more advances the page as long as
 * fewer items are loaded than the server's total. getGoodsList sends the request and either
 * replaces or appends the data. mRequestSeq stamps each request so that only the reply to the
 * latest one is applied.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.activity.GoodsDetailActivity;
import cn.com.torvivex.rlinfoplatform.adapter.GoodsListAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.GoodsListBean;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.DividerItemDecoration;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

/**
 * 特产（集市商品）列表。isLoadNow 为 true 时打开即加载全部，否则等 searchList 给出关键字
 */
public class GoodsListFragment extends Fragment {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mList;
    private GoodsListAdapter mAdapter;
    private String mName = "";
    private String mCategoryID = "";
    private int mCurPage = 1;
    /**
     * Total rows from the last applied reply. It is compared with the loaded count to decide
     * whether more pages exist.
     */
    private int mTotalCount;
    /** 只处理最后一次请求的回复（切换类别或搜索时旧回复作废） */
    private int mRequestSeq;

    public static GoodsListFragment newInstance(boolean isLoadNow) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so that the flag survives the fragment being recreated.
        args.putBoolean("isLoadNow", isLoadNow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_list, container, false);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_service_list);
        mList = (RecyclerView) view.findViewById(R.id.rv_service_list);
        mAdapter = new GoodsListAdapter(R.layout.item_goods_list);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                // Passes the tapped item's ID as the "id" extra to the detail page.
                intent.putExtra("id", mAdapter.getItem(position).getID());
                startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with TotalRows 25 and 20 rows loaded, the page number is raised and the
                // next page is fetched. Once all 25 are loaded, the footer shows the end instead.
                if (mAdapter.getData().size() < mTotalCount) {
                    mCurPage++;
                    getGoodsList();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mList);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mList.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCurPage = 1;
                getGoodsList();
            }
        });
        // Loads at once when there are no arguments or isLoadNow is true (true is also the
        // default). It also loads when searchList set a name before the view existed and so could
        // not send the request itself.
        if (getArguments() == null || getArguments().getBoolean("isLoadNow", true) || mName.length() > 0) {
            getGoodsList();
        }
        return view;
    }

    /**
     * 按商品名搜索
     */
    public void searchList(String searchContent) {
        mName = searchContent == null ? "" : searchContent;
        mCurPage = 1;
        // Before onCreateView, or after onDestroyView, mList is null. Only the name and page are
        // stored then, and the request waits for the next view creation.
        if (mList != null) {
            getGoodsList();
        }
    }

    /**
     * 按类别筛选（空为全部）
     */
    public void setCategory(String categoryID) {
        mCategoryID = categoryID == null ? "" : categoryID;
        // Keeps the current name so that a category change still applies the active search,
        // restarting at page 1.
        searchList(mName);
    }

    private void getGoodsList() {
        // Parameters are filled in this order: category, name, department, user and page. An empty
        // category lists all categories.
        String params = String.format(RLIapi.GET_GOODS_LIST_PARAMS, mCategoryID, mName, MyConfig.currDeptID, MyConfig.appUserID, mCurPage);
        String path = RLIapi.HOST_PORT.concat(RLIapi.GET_GOODS_LIST).concat(params);
        LogUtils.logi("path =" + path);
        // The page is captured now because mCurPage may change before the reply arrives. The
        // captured value decides whether the reply replaces or appends.
        final int page = mCurPage;
        // Example: a search sends seq 5, then a category change sends seq 6. If the reply to seq 5
        // arrives last, it is dropped. Load-more requests also take a number, so a refresh
        // discards any pending load-more reply.
        final int seq = ++mRequestSeq;
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                // mList is null once the view is destroyed, so late replies never touch released
                // views.
                if (mList == null || seq != mRequestSeq) {
                    return;
                }
                // The spinner is stopped before parsing, so it also stops on failure replies.
                mRefreshLayout.setRefreshing(false);
                JSONObject object = JSON.parseObject(response);
                if (object.getBooleanValue("IsSuccess")) {
                    JSONObject data = object.getJSONObject("ReturnData");
                    mTotalCount = data.getIntValue("TotalRows");
                    List<GoodsListBean> goods = JSON.parseArray(data.getString("Data"), GoodsListBean.class);
                    // Page 1 replaces the list, as after a refresh, search or category change;
                    // later pages append.
                    if (page == 1) {
                        mAdapter.setNewData(goods);
                    } else {
                        mAdapter.addData(goods);
                    }
                    // Checked again after adding, so the footer shows the end as soon as the total
                    // is reached.
                    if (mAdapter.getData().size() < mTotalCount) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    Toast.makeText(getActivity(), object.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Signals to pending replies and to searchList that the view is gone.
        mList = null;
    }
}
