/*
 * Shows the user's favourite goods in a refreshable, paged list built on
 * BaseListRefreshCompatActivity. getListData fetches the page held in mCurPage, stores the total
 * in mTotalCount and passes the rows to adapterSetData. onResume and cancelCollection both reset
 * to page 1 and reload. Tapping a row opens GoodsDetailActivity unless the goods are marked
 * deleted, and a child button removes the favourite.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.CollctionGoodsListAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.GoodsListBean;
import cn.com.torvivex.rlinfoplatform.common.BaseListRefreshCompatActivity;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.DividerItemDecoration;

/**
 * 我收藏的特产：点击查看详情（已删除的除外），“取消收藏”移出列表
 */
public class CollectionGoodsActivity extends BaseListRefreshCompatActivity<GoodsListBean> {

    private SwipeRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        initToolbar("我的收藏");
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_service_list);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_service_list);
        // mAdapter is the base class's field. It is assigned here, before initRecyclerView is
        // called.
        mAdapter = new CollctionGoodsListAdapter(R.layout.item_goods_list);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsListBean item = (GoodsListBean) mAdapter.getItem(position);
                // Status -1 marks deleted goods, which get a toast instead of the detail page.
                if (item.getStatus() == -1) {
                    Toast.makeText(CollectionGoodsActivity.this, "该商品已删除", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(CollectionGoodsActivity.this, GoodsDetailActivity.class);
                intent.putExtra("id", item.getID());
                startActivity(intent);
            }
        });
        // Any child view the adapter reports clicks for cancels the favourite; the view id is not
        // checked.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                cancelCollection((GoodsListBean) mAdapter.getItem(position));
            }
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        list.setAdapter(mAdapter);
        initRecyclerView(list, mRefreshLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从详情返回时收藏可能已变化
        isPullRefresh = true;
        mCurPage = 1;
        getListData();
    }

    @Override
    protected void getListData() {
        // The query carries the user id, a fixed 0 and the page number.
        String params = String.format(RLIapi.GET_MY_GOODS_PARAMS, MyConfig.appUserID, 0, mCurPage);
        HttpRequestUtils.okHttpUtilsRequest(RLIapi.HOST_PORT.concat(RLIapi.GET_MY_GOODS).concat(params), new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject object = JSON.parseObject(response);
                if (object.getBooleanValue("IsSuccess")) {
                    JSONObject data = object.getJSONObject("ReturnData");
                    // TotalRows is kept in mTotalCount for the base class, and adapterSetData
                    // receives this page's rows along with the refresh layout.
                    mTotalCount = data.getIntValue("TotalRows");
                    List<GoodsListBean> goods = JSON.parseArray(data.getString("Data"), GoodsListBean.class);
                    adapterSetData(goods, mRefreshLayout);
                } else {
                    // On failure the refresh spinner is stopped here, since adapterSetData is
                    // never reached.
                    mRefreshLayout.setRefreshing(false);
                    Toast.makeText(CollectionGoodsActivity.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void cancelCollection(GoodsListBean item) {
        // Sends the user id, the goods id and the flag 1 to the collect endpoint.
        String params = String.format(RLIapi.WHETER_COLLECT_PARAMS, MyConfig.appUserID, item.getID(), 1);
        HttpRequestUtils.okHttpUtilsRequest(RLIapi.HOST_PORT.concat(RLIapi.WHETER_COLLECT).concat(params), new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject object = JSON.parseObject(response);
                // The Message is shown and the list is reloaded from page 1 whether the call
                // succeeded or not, so the list always reflects the server.
                Toast.makeText(CollectionGoodsActivity.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                isPullRefresh = true;
                mCurPage = 1;
                getListData();
            }
        });
    }
}
