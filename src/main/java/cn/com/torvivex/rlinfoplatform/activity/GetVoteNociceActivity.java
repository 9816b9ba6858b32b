/*
 * Lists the user's vote notices and pre-notices page by page and opens a tapped notice in
 * WebViewActivity. The list uses the same notice endpoint the vote screen uses for its floating
 * banner. getListData formats the inherited mCurPage into each request and hands TotalCount and
 * the NoticeInfo array to adapterSetData. initRecyclerView ties the list and the swipe layout to
 * that paging. Each tap also records a read of type "2-2".
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.NoDataAdapter;
import cn.com.torvivex.rlinfoplatform.adapter.VoteNoticeAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.NoticeInfoBean;
import cn.com.torvivex.rlinfoplatform.common.BaseListRefreshCompatActivity;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.AddReadRecord;
import cn.com.torvivex.rlinfoplatform.utils.DividerItemDecoration;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 通知/预通知
 */

public class GetVoteNociceActivity extends BaseListRefreshCompatActivity {


    @BindView(R.id.sr_vote_list)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_vote_list)
    RecyclerView mList;
    /**
     * Holds the last request URL, which getListData rebuilds and logs on every call.
     */
    private String path;
    private NoDataAdapter mNoDataadapter;
    private boolean isNoDataAdapter = false;
    private List<NoticeInfoBean> mNoticeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_vote_nocice);
        initViews();
        // Shows the loading indicator before the first page is requested.
        mRefreshLayout.setRefreshing(true);
        getListData();
    }

    private void initViews() {
        initToolbar("通知/预通知");
        mAdapter = new VoteNoticeAdapter(R.layout.item_notice);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {   //详情点击事件
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The detail page is started with startActivity, so no result comes back to this
                // screen; the extras are the same set the vote screen's floating notice sends.
                NoticeInfoBean noticeInfoBean = (NoticeInfoBean) mAdapter.getItem(position);
                Intent intent = new Intent(GetVoteNociceActivity.this, WebViewActivity.class);
                intent.putExtra("TAG", MyConfig.VOTE_NOTICE_TAG); //服务器返回为通知的详情
                intent.putExtra("infoID", noticeInfoBean.getID());   //通知信息id
                intent.putExtra("isRead", noticeInfoBean.getIsRead()); //通知状态
                String infoType = noticeInfoBean.getInfoType();
                // "Ready" maps to the pre-notice title and "Notice" to the vote-notice title;
                // other InfoType values send no title extra.
                if ("Ready".equals(infoType)) {
                    intent.putExtra("title", "预通知");   //通知类型
                } else if ("Notice".equals(infoType)) {
                    intent.putExtra("title", "投票通知"); //通知类型
                }
                startActivity(intent);

                //点击后添加阅读记录
                AddReadRecord.addRecord(GetVoteNociceActivity.this,noticeInfoBean.getID(),"2-2");

            }
        });

        mList.setAdapter(mAdapter);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));

        initRecyclerView(mList, mRefreshLayout);



    }

    @Override
    protected void getListData() {
        // The third format argument is an empty string, as in the vote screen's notice request;
        // only the page number changes between calls.
        String mParmas = String.format(RLIapi.VOTE_NOTICE_LIST_PARAMS, MyConfig.appUserID, mCurPage,"");
        path = RLIapi.HOST_PORT.concat(RLIapi.VOTE_NOTICE_LIST).concat(mParmas);
        LogUtils.logi("path =" + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {

            @Override
            public void onResponse(String response) {
                JSONObject object = JSONObject.parseObject(response);
                //是否请求成功
                Boolean isSuccess = object.getBoolean("IsSuccess");
                // On success, TotalCount and the NoticeInfo array go to adapterSetData. Otherwise
                // the server's Message is shown and loading stops.
                if (isSuccess) {

                    //获取总条数
                    mTotalCount = object.getInteger("TotalCount");
                    //获取列表数据
                    List<NoticeInfoBean> noticeInfo = JSONObject.parseArray(object.getString("NoticeInfo"), NoticeInfoBean.class);

                    //设置数据到适配器中
                    adapterSetData(noticeInfo, mRefreshLayout);

                } else {
                    Toast.makeText(GetVoteNociceActivity.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                    // 停止刷新和加载更多，下拉刷新再从第一页加载
                    mRefreshLayout.setRefreshing(false);
                    mAdapter.loadMoreEnd();
                }
            }
        });
    }

}
