/*
 * Fetches the current user's item list page by page from the DoWork list endpoint and shows it
 * with pull-to-refresh, load-more paging and an empty-state layout. onCreate starts the first
 * fetch, and onCreateView builds the dialog, adapter and XListView the response handler writes
 * into. getDataFormNet requests page mCurPage and, depending on isAddDate, either replaces or
 * appends the adapter data; stopLoading then realigns mCurPage with the rows actually held. Pull
 * refresh goes through the Handler's delayed REFRESH message and the footer through loadMore.
 * Outside refreshes arrive through refreshMyGuideList or an EventBus RefreshListEvent, so the
 * fragment stays registered from onCreate until onDestroy.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.activity.DoworkDetailActivity;
import cn.com.torvivex.rlinfoplatform.activity.InterviewMyGuideActivity;
import cn.com.torvivex.rlinfoplatform.activity.MyWorkGuideInfoActivity;
import cn.com.torvivex.rlinfoplatform.adapter.GuideListAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.AppealInfosBean;
import cn.com.torvivex.rlinfoplatform.eventbus.RefreshListEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequest;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;
import cn.com.torvivex.rlinfoplatform.utils.TimeUitls;
import cn.com.torvivex.xlistviewrefresh.view.XListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyGuideListFragment extends Fragment {
    private GuideListAdapter mAdapter;
    private XListView mAppealList;
    private LinearLayout mAddAppealLayout;
    private MyEditCilckListener mListener;

    protected Dialog progressDialog;
    private String path;
    /**
     * Total item count reported by the server; loadMore derives the last page from it at 10 items
     * per page.
     */
    private int mTotalCount;
    /**
     * One-based page number sent with the next request.
     */
    private int mCurPage = 1;
    /**
     * When true, the next successful response is appended to the adapter instead of replacing its
     * data.
     */
    private boolean isAddDate = false;
    /**
     * When true, the next replacing response also stamps the list's last-refresh time.
     */
    private boolean isPullRefresh = false;

    private TextView title;

    private final int STOP_LOADING = 5001;          // 加载超时加载框停止转动
    /**
     * Set to false when any response arrives and never set back to true, so after the first
     * response a STOP_LOADING message does nothing.
     */
    private boolean isStopLoad = true;
    private final int CHECK_CONNECT_TIME = 5000;    // 设置加载超时的判断时间
    protected int REFRESH = 5002;                   // 下拉刷新
    protected int REFRESH_TIME = 1000;              // 延时1秒去执行结果

    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On timeout this cancels requests tagged "request_tag", shows a toast and ends the
            // loading animations.
            if(msg.what==STOP_LOADING)
            {
                if (isStopLoad) {
                    Toast.makeText(getActivity(),R.string.toast_con_timeout,Toast.LENGTH_SHORT).show();
                    HttpRequest.getInstance(getActivity()).cancelRequest("request_tag");

                    // 如果是列表和搜索时间在超时后停止转动
                    if (mAppealList != null) {
                        stopLoading();
                    } else
                        progressDialog.dismiss();

                }

            }else if(msg.what==REFRESH){
                // Posted by onRefresh with a REFRESH_TIME delay, so a pull refresh reloads page 1
                // about one second after the gesture.
                refreshData();
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The views and progressDialog do not exist yet at this point, so this first request shows
        // no dialog. Its response is handled later on the callback, once the views are usually in
        // place.
        getDataFormNet();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_my_guide,container,false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        mListener = new MyEditCilckListener();
        mAdapter = new GuideListAdapter();
        mAdapter.setOnInterViewClick(new GuideListAdapter.OnInterViewClick() {
            @Override
            public void toInterView(String id,String title) {
                Intent intent = new Intent(getActivity(),InterviewMyGuideActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("title",title);
                intent.putExtra("evaluate","0");
                // Request code 151 is also used when a type-1 row is opened.
                startActivityForResult(intent,151);
            }
        });
        // 初始化加载框
        progressDialog = new Dialog(getActivity(), R.style.progress_dialog);
        progressDialog.setContentView(R.layout.dialog);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText(R.string.pg_dialog_title);

        mAddAppealLayout = (LinearLayout) rootView.findViewById(R.id.ll_add_dowork);
        rootView.findViewById(R.id.ll_add_dowork);

        initViewForAppealList(rootView);

    }

    // 初始化诉求列表
    private void initViewForAppealList(View rootView) {
        mAppealList = (XListView) rootView.findViewById(R.id.lv_appeal_list);
        // 加载之前设置从未刷新
        mAppealList.setRefreshTime("您还未刷新过");
        // 设置 false 是不显示，但是下拉刷新
        mAppealList.setPullLoadEnable(false);
        // 设置监听
        mAppealList.setXListViewListener(mListener);
        // 设置适配器
        mAppealList.setAdapter(mAdapter);
        // 设置每条item的点击事件
        mAppealList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the XListView header, so adapter rows are offset by one.
                if (position == 0)
                    return;
                // Any position past the adapter rows is the load-more footer.
                if (position <= mAdapter.getCount()) {
                    AppealInfosBean item = mAdapter.getItem(position - 1);
                    int typeCode = item.getTypeCode();
                    String item_id = item.getID();
                    int isRead = item.getIsRead();
                    // Type 0 opens the detail screen with the read flag, and type 1 opens the info
                    // screen for a result. Other type codes do nothing.
                    if (typeCode == 0) {
                        Intent intent = new Intent(getActivity(), DoworkDetailActivity.class);
                        intent.putExtra("id", item_id);
                        intent.putExtra("isRead",isRead);
                        startActivity(intent);
                    } else if (typeCode == 1) {
                        Intent intent = new Intent(getActivity(), MyWorkGuideInfoActivity.class);
                        intent.putExtra("id", item_id);
                        startActivityForResult(intent,151);
                    }
                } else {
                    loadMore();
                }

            }
        });
    }

    // 从网上获取数据
    private void getDataFormNet() {
        // 加载框未显示时才显示
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }


        // The user id and current page are filled into the endpoint's query template, so the page
        // sent is whatever mCurPage holds at this moment.
        String params = String.format(RLIapi.DO_WORK_LIST_PARAMS, MyConfig.appUserID, mCurPage);
        path = RLIapi.HOST_PORT.concat("/Api/DoWork/GetDoWorkList").concat(params);
        LogUtils.logi("path =" + path);

        OkHttpUtils.get().url(path).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logi("onError" + e.toString());
                stopLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logi("返回的Json字符串是 ："+response);
                isStopLoad = false;
                JSONObject jsonObject = JSON.parseObject(response);
                // IsSuccess decides the branch, and TotalCount is stored even when the call fails
                // so that later paging uses it.
                boolean isSuccess = jsonObject.getBoolean("IsSuccess");
                mTotalCount = jsonObject.getInteger("TotalCount");
                JSONArray jsonArray = jsonObject.getJSONArray("DoWorkInfos");

                if(isSuccess)
                {
                    // 没有数据时显示添加诉求布局,隐藏列表
                    if(jsonArray.size()==0){
                        // An empty DoWorkInfos array swaps the list for the add layout. This also
                        // happens on a refresh that returns nothing.
                        if(mAddAppealLayout.getVisibility()!=View.VISIBLE)
                            mAddAppealLayout.setVisibility(View.VISIBLE);
                        if(mAppealList.getVisibility()!=View.GONE)
                            mAppealList.setVisibility(View.GONE);
                        stopLoading();
                    }else{
                        // 隐藏添加诉求布局文件,展示列表
                        if(mAddAppealLayout.getVisibility()!=View.GONE)
                            mAddAppealLayout.setVisibility(View.GONE);
                        if(mAppealList.getVisibility()!=View.VISIBLE)
                            mAppealList.setVisibility(View.VISIBLE);

                        if(mAppealList!=null)
                            mAppealList.setVisibility(View.VISIBLE);


                        // Each array element is mapped to an AppealInfosBean separately and in
                        // server order.
                        List<AppealInfosBean> beansList = new ArrayList<>();
                        for (int i=0;i<jsonArray.size();i++)
                        {
                            JSONObject js = jsonArray.getJSONObject(i);
                            AppealInfosBean appealInfosBean = JSON.parseObject(js.toString(),AppealInfosBean.class);
                            beansList.add(appealInfosBean);
                        }

                        // 滚动或者是加载更过是添加数据
                        if (isAddDate) {
                            // Resetting isAddDate here keeps the next plain fetch from appending
                            // by mistake.
                            mAdapter.addNewData(beansList);
                            isAddDate = false;
                        } else {
                            mAdapter.setData(beansList);
                            if (isPullRefresh) {
                                // Only a pull or external refresh records the refresh time.
                                // Load-more appends and the first fetch leave it unchanged.
                                String formatTime = TimeUitls.getTime().getFormatTime();
                                mAppealList.setRefreshTime(formatTime);
                                isPullRefresh = false;
                            }
                        }
                        // stopLoading recomputes mCurPage from the new adapter size. The footer
                        // then stays enabled only while the server total exceeds one page of 10.
                        stopLoading();

                        // 数量大于10 加载更多显示
                        if (mTotalCount > 10)
                            mAppealList.setPullLoadEnable(true);
                        else
                            mAppealList.setPullLoadEnable(false);
                    }
                }else{
                    stopLoading();
                    // A false IsSuccess keeps the current list and only shows an error toast.
                    Toast.makeText(getActivity(), R.string.toast_exception, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    // 加载更过具体操作
    private void loadMore() {
        // The page is advanced before the check and rolled back if it passes the last page.
        mCurPage++;
        // This checks that mCurPage does not exceed ceil(mTotalCount / 10). With a total of 25 the
        // last page is 25/10+1 = 3, and with 20 it is 20/10 = 2. A total of 0 always fails the
        // check, because mCurPage is at least 2 here.
        if ((mTotalCount % 10 != 0 && (mTotalCount / 10) + 1 >= mCurPage) || (mTotalCount % 10 == 0 && (mTotalCount / 10) >= mCurPage)) {
            isAddDate = true;
            getDataFormNet();
        } else {
            // Past the last page nothing is requested: the footer animation stops and the user
            // sees a last-page toast.
            mCurPage--;
            mAppealList.stopLoadMore();
            Toast.makeText(getActivity(), R.string.toast_lastpage, Toast.LENGTH_SHORT).show();
        }
    }

    //刷新或者加载完成后把一些属性重置
    private void stopLoading() {
        // 结束加载动画
        progressDialog.dismiss();
        // Both animations are stopped, because this is called for refresh, load-more and
        // first-load results alike.
        mAppealList.stopLoadMore();
        mAppealList.stopRefresh();
        // 没拿到的一页（失败、空页）不算：不再追加，页码回到列表已有的页数（每页 10 条）
        isAddDate = false;
        // The page becomes ceil(count / 10) with a minimum of 1. With 25 rows it becomes 3 and
        // with 0 rows it becomes 1, so a failed load-more cannot leave the counter ahead of the
        // data.
        mCurPage = Math.max(1, (mAdapter.getCount() + 9) / 10);
    }
    // 下拉刷新要做的事情
    private void refreshData() {
        // Page 1 with isAddDate left false makes the response replace the whole list.
        isPullRefresh = true;
        mCurPage = 1;
        getDataFormNet();
    }

    private class MyEditCilckListener implements View.OnClickListener, XListView.IXListViewListener {
        @Override
        public void onClick(View view) {
            switch (view.getId())
            {

            }
        }

        /**
         * The dialog is shown at once, but the fetch waits for the delayed REFRESH message handled
         * by mHandler.
         */
        @Override
        public void onRefresh() {
            // 开始刷新动画
            progressDialog.show();
            // 刷新操作
            mHandler.sendEmptyMessageDelayed(REFRESH,REFRESH_TIME);
        }

        @Override
        public void onLoadMore() {
            // The footer's load-more and tapping the footer row both use the same paging check.
            loadMore();
        }
    }

    /**
     * Public entry for other screens to reload from page 1 with the loading dialog shown.
     */
    public void refreshMyGuideList(){
        LogUtils.logi("refreshMyGuideList");
        progressDialog.show();
        refreshData();
    }

    // 通知列表刷新
    @Subscribe
    public void refreshList(RefreshListEvent event)
    {
        // Only events carrying type code 5001 trigger a reload, and any other code is ignored.
        if(event.typeCode==5001)
            refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register in onCreate so the destroyed fragment receives
        // no more events.
        EventBus.getDefault().unregister(this);
        // Dropping any queued REFRESH keeps a delayed pull refresh from running on a destroyed
        // fragment.
        mHandler.removeMessages(REFRESH);
    }
}
