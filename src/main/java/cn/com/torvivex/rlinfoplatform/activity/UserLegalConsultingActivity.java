/*
 * Lists legal advice entries page by page, either the user's own consultations when TAG is 0 or
 * public Q&A otherwise, with pull-to-refresh and load-more. init runs once the views are bound: it
 * sets up the toolbar for the chosen mode, wires the adapter and refresh listener, and fetches
 * page 1. getLegalAdviceList requests mCurPage with a page size of 10. isPullRefresh decides
 * whether the reply replaces or extends the list, and TotalCount decides whether more pages remain
 * and whether the empty-state layout shows. A pull goes through a delayed Handler message, while a
 * LegalAdviceListRefreshEvent from EventBus reloads page 1 at once.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.UserConsultingAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.LegalAdviceInfo;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;
import cn.com.torvivex.rlinfoplatform.eventbus.LegalAdviceListRefreshEvent;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.DividerItemDecoration;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 法律咨询 -- 个人中心
 */
@EActivity(R.layout.activity_user_legal)
public class UserLegalConsultingActivity extends BaseAppCompatActivity {

    @ViewById(R.id.fl_userConsulting_layout)
    FrameLayout mLayout;
    @ViewById(R.id.sr_userConsulting_list)
    SwipeRefreshLayout mRefreshLayout;
    @ViewById(R.id.rv_userConsulting_list)
    RecyclerView mList;
    @ViewById(R.id.legal_myconsult)
    LinearLayout mAddConsultingLayout;
    
    /**
     * Filled from the intent extra "TAG". If the extra is absent, -1 stays, which gives the public
     * Q&A mode, since only 0 selects the user's own consultations. The value is also sent as
     * isPublic.
     */
    @Extra("TAG")
    // TAG 为 0 时显示我的咨询，否则显示经典问答
    int mIsPublic = -1;

    private UserConsultingAdapter mAdapter;
    /**
     * True while the next reply should replace the list instead of being appended; it is reset
     * once the replace is done.
     */
    private boolean isPullRefresh;
    /**
     * One-based page index, sent as currentPageIndex.
     */
    private int mCurPage = 1;
    /**
     * Total entry count from the last successful reply; loadMore uses it to find the last page.
     */
    private int mTotalCount;
    /**
     * Message code for the delayed refresh on mHandler.
     */
    protected int REFRESH = 650000;
    /**
     * Delay in milliseconds between the pull gesture and the reload.
     */
    protected int REFRESH_TIME = 1500;
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A refresh starts again from page 1 and replaces the current list.
            if(msg.what==REFRESH){
                isPullRefresh=true;
                mCurPage = 1;
                getLegalAdviceList();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; in between, onRefreshEvent receives
        // LegalAdviceListRefreshEvent.
        EventBus.getDefault().register(this);
    }

    @AfterViews
    void init() {
        // Only mode 0 gets the toolbar button that opens a new consultation.
        if(mIsPublic == 0){
            initToolbar("我的咨询");
            setRightImgAndText(R.mipmap.add_cross_black, "发起咨询");
            getRightImgView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserLegalConsultingActivity.this, LegalConsultingDetailActivity_.class);
                    startActivity(intent);
                }
            });
        }else {
            // 经典问答
            initToolbar("经典问答");
        }
        mAdapter = new UserConsultingAdapter(R.layout.item_legal_consulting, mIsPublic);
        // 加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The adapter calls this when the list reaches its end, and loadMore decides
                // whether another page exists.
                loadMore();
            }
        }, mList);
        // item点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the entry's ID and the same mode.
                LegalAdviceInfo item = mAdapter.getItem(position);
                Intent intent = new Intent(UserLegalConsultingActivity.this, LegalConsultingDetailActivity_.class);
                intent.putExtra("id", item.ID);
                intent.putExtra("TAG", mIsPublic);
                startActivity(intent);
            }
        });
        mList.setAdapter(mAdapter);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Sets the refresh spinner's end offset to 24dp, converted to pixels for this screen's
        // density.
        mRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));//设置progressbar显示位置
        // 下拉刷新监听
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays visible, and the reload runs through mHandler after
                // REFRESH_TIME, which is 1500 ms.
                mRefreshLayout.setRefreshing(true);
                mHandler.sendEmptyMessageDelayed(REFRESH, REFRESH_TIME);
            }
        });
        getLegalAdviceList();
    }

    private void getLegalAdviceList() {
        // Page size is fixed at 10, matching the divisions in loadMore.
        String params = String.format("?currentPageIndex=%d&pageSize=10&appUserID=%s&isPublic=%d",
                mCurPage, MyConfig.appUserID, mIsPublic);
        String path = RLIapi.HOST_PORT.concat("/Api/LegalServices/GetLegalAdviceList").concat(params);
        LogUtils.logi("path =" + path);
        OkHttpUtils.get()
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logi("onError =" + e.toString());
                        // 请求失败：停止刷新和加载更多，下拉刷新（或刷新事件）再从第一页加载
                        mRefreshLayout.setRefreshing(false);
                        // loadMoreEnd marks the list as having no more data, so load-more stops
                        // until a refresh resets it.
                        mAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.logi("onResponse =" + response);
                        JSONObject object = JSONObject.parseObject(response);
                        boolean isSuccess = object.getBoolean("IsSuccess");
                        if(isSuccess){
                            // 获取数据总数
                            mTotalCount = object.getInteger("TotalCount");
                            // A total of zero shows the add-consultation layout in place of the
                            // list; any other total shows the list and hides that layout.
                            if(mTotalCount == 0){
                                mAddConsultingLayout.setVisibility(View.VISIBLE);
                                mRefreshLayout.setVisibility(View.GONE);
                            }else{
                                if(mAddConsultingLayout.getVisibility() == View.VISIBLE){
                                    mAddConsultingLayout.setVisibility(View.GONE);
                                }
                                if(mRefreshLayout.getVisibility() == View.GONE){
                                    mRefreshLayout.setVisibility(View.VISIBLE);
                                }
                            }
                            String lstLegalAdviceInfo = object.getString("lstLegalAdviceInfo");
                            List<LegalAdviceInfo> legalAdviceInfos = JSONObject.parseArray(lstLegalAdviceInfo, LegalAdviceInfo.class);

                            // A refresh replaces the data and stops the spinner; a normal page is
                            // appended.
                            if(isPullRefresh){
                                mAdapter.setNewData(legalAdviceInfos);
                                isPullRefresh = false;
                                mRefreshLayout.setRefreshing(false);
                            }else {
                                mAdapter.addData(legalAdviceInfos);
                            }

                            // Compares loaded items with TotalCount: 20 of 25 keeps load-more
                            // going, while 25 of 25 ends it.
                            int mCurrentCounter = mAdapter.getData().size();
                            if(mCurrentCounter < mTotalCount){
                                mAdapter.loadMoreComplete();
                            }else{
                                mAdapter.loadMoreEnd();
                            }
                        }else{
                            // 请求失败，提示返回的信息
                            String message = object.getString("Message");
                            Toast.makeText(UserLegalConsultingActivity.this, message, Toast.LENGTH_SHORT).show();
                            // On an error reply, the spinner and load-more stop after the Message
                            // is shown.
                            mRefreshLayout.setRefreshing(false);
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
    }
    

    /**
     * 点击添加发布咨询按钮
     */
    @Click(R.id.legal_myconsult)
    public void addConsulting() {
        Intent intent = new Intent(this, LegalConsultingDetailActivity_.class);
        startActivity(intent);
    }

    private void loadMore() {
        mCurPage++;
        // Page count is TotalCount / 10, rounded up: 25 entries give 2 + 1 = 3 pages, and 30 give
        // 3. The page is advanced first and rolled back when it passes the last page. With 25
        // entries, moving to page 4 returns to 3 and shows the last-page toast. With 0 entries,
        // any move rolls back.
        if (mTotalCount % 10 != 0 && (mTotalCount / 10 + 1) >= mCurPage) {
            // 获取下一页
            getLegalAdviceList();
        } else if (mTotalCount % 10 == 0 && mTotalCount / 10 >= mCurPage) {
            // 获取下一页
            getLegalAdviceList();
        } else {
            mCurPage--;
            mAdapter.loadMoreEnd();
            Toast.makeText(getApplicationContext(), R.string.toast_lastpage, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onRefreshEvent(LegalAdviceListRefreshEvent event){
        // Same reset as a pull-to-refresh, but without the delay or the spinner.
        isPullRefresh=true;
        mCurPage = 1;
        getLegalAdviceList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing pending REFRESH messages keeps a delayed reload from running after the activity
        // is destroyed.
        mHandler.removeMessages(REFRESH);
    }
}
