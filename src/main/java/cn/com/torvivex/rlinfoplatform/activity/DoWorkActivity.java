/*
 * Shows the current user's work entries as a paged pull-to-refresh list, fetched ten at a time by
 * getDataFormNet and either replacing or extending the adapter's data. When page 1 comes back
 * empty, the content view becomes an add-entry screen, and the same click listener opens the edit
 * screen from there or from the action bar. Each request arms a five-second STOP_LOADING message.
 * A response clears isStopLoad; if it is still set when the message arrives, the request is
 * cancelled and the loading UI is reset. mCurPage, isAddDate and isPullRefresh are set before a
 * request and read in its response callback.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.AppealListAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.AppealInfosBean;
import cn.com.torvivex.rlinfoplatform.http.HttpRequest;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;
import cn.com.torvivex.rlinfoplatform.utils.TimeUitls;
import cn.com.torvivex.xlistviewrefresh.view.XListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoWorkActivity extends BaseActivity implements
        XListView.IXListViewListener {// 我要上访页面
    private TextView title;// 标题
    private XListView mAppealList;// 上访列表

    private int mCurPage = 1;// 当前页码
    /**
     * Full request URL of the latest list request, rebuilt on each call of getDataFormNet.
     */
    private String path;
    private AppealListAdapter mAdapter;
    private MyEditCilckListener mListener;
    /**
     * Filled from the server's TotalCount; loadMore uses it to work out the page count, and any
     * value above 10 enables pull-up loading.
     */
    private int mTotalCount;// 上访列表的总条目

    private boolean isAddDate = false;// 是否添加新数据

    // listview刷新标识，true是刷新，false是加载更多
    private boolean isPullRefresh = false;
    /**
     * Message code for the connection timeout, handled in mHandler.
     */
    private final int STOP_LOADING = 5001;
    /**
     * Set after each request is sent and cleared by a response, so the timeout only acts when no
     * response arrived.
     */
    private boolean isStopLoad = true;// 是否停止加载
    private final int CHECK_CONNECT_TIME = 5000;// 检查连接时间 (单位：毫秒 , 5秒钟没数据就提示)

    protected int REFRESH = 5002;// 下拉刷新标识
    protected int REFRESH_TIME = 1000;// 1秒钟
    protected Dialog progressDialog;// 下拉刷新进度

    /**
     * Runs on the main thread, like Volley's callbacks, so its reads of isStopLoad and the paging
     * fields are not interleaved with the response handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == STOP_LOADING) {
                // An error response never clears this flag, so a failed request is also reported
                // here, five seconds after it was sent.
                if (isStopLoad) {
                    // 提示用户
                    Toast.makeText(getApplicationContext(),
                            R.string.toast_con_timeout, Toast.LENGTH_SHORT)
                            .show();
                    // 取消Volley请求
                    HttpRequest.getInstance(getApplicationContext())
                            .cancelRequest("request_tag");
                    if (mAppealList != null) {// 如果列表已初始化
                        stopLoading();// 停止刷新
                    } else {
                        progressDialog.dismiss();
                    }
                }
            } else if (msg.what == REFRESH) {
                // Makes the next successful response stamp the refresh time on the list header.
                // Page 1 replaces the list, even after a load-more that got no answer.
                isPullRefresh = true;
                isAddDate = false;
                mCurPage = 1;
                getDataFormNet();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_appeal_list);
        initViewForAppealList();
        getDataFormNet();
    }

    private void initViews() {

        mListener = new MyEditCilckListener();
        mAdapter = new AppealListAdapter();
        progressDialog = new Dialog(this, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.dialog);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        TextView msg = (TextView) progressDialog
                .findViewById(R.id.id_tv_loadingmsg);
        msg.setText(R.string.pg_dialog_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logi("refresh_tag ="+MyConfig.refresh_tag);
        // onResume also runs right after onCreate. Once after a submission sets refresh_tag, the
        // list layout is rebuilt, since it may have been replaced by the add-entry layout, and
        // page 1 is reloaded.
        if (MyConfig.refresh_tag) {
            MyConfig.refresh_tag = false;
            setContentView(R.layout.activity_appeal_list);
            initViewForAppealList();
            mCurPage = 1;
            isAddDate = false;
            getDataFormNet();
        }
    }

    /**
     * 请求获取上访列表
     */
    private void getDataFormNet() {
        // A pull-down refresh has already shown the dialog, so it is shown only when hidden.
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
        Intent intent = new Intent();
        intent.setAction("cn.com.torvivex.broadcast.NOREFRESH");
        sendBroadcast(intent);
        // The user id and the 1-based page number fill the query template, giving one page of
        // entries per request.
        String params = String.format(RLIapi.DO_WORK_LIST_PARAMS,MyConfig.appUserID, mCurPage);
        path = RLIapi.HOST_PORT.concat("/Api/DoWork/GetDoWorkList").concat(params);
        LogUtils.logi("path ="+path);
        JsonObjectRequest request = new JsonObjectRequest(path, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.logi("返回的Json字符串是 ："
                                + response.toString());
                        // Marks that an answer arrived, which disarms the pending timeout even if
                        // the reply turns out unsuccessful.
                        isStopLoad = false;
                        try {
                            boolean isSuccess = response.getBoolean("IsSuccess");
                            mTotalCount = response.getInt("TotalCount");
                            JSONArray array = response
                                    .getJSONArray("DoWorkInfos");
                            LogUtils.logi("length ="+array.length());
                            if (isSuccess) {
                                // An empty first answer replaces the list layout with the
                                // add-entry screen. initViewForAppeal dismisses the progress
                                // dialog, and stopLoading is not called on this path.
                                if (array.length() == 0) {
                                    setContentView(R.layout.activity_add_dowork);
                                    initViewForAppeal();
                                } else {
                                    if (mAppealList != null) {
                                        mAppealList.setVisibility(View.VISIBLE);
                                    }
                                    List<AppealInfosBean> beansList = new ArrayList<AppealInfosBean>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array
                                                .getJSONObject(i);
                                        LogUtils.logi("jsonObject ="+jsonObject.toString());
                                        AppealInfosBean appealInfosBean = JSON
                                                .parseObject(
                                                        jsonObject.toString(),
                                                        AppealInfosBean.class);
                                        beansList.add(appealInfosBean);
                                    }
                                    // Load-more appends the new page; any other request replaces
                                    // the adapter's contents.
                                    if (isAddDate) {
                                        mAdapter.addNewData(beansList);
                                        isAddDate = false;
                                    } else {
                                        mAdapter.setData(beansList);
                                        if (isPullRefresh) {
                                            // 设置刷新时间
                                            String formatTime = TimeUitls
                                                    .getTime().getFormatTime();
                                            mAppealList.setRefreshTime(formatTime);
                                            isPullRefresh = false;
                                        }
                                    }
                                    stopLoading();
                                    // Ten entries per page: with a total of 10 or fewer there is
                                    // no second page, so pull-up loading is switched off.
                                    if (mTotalCount > 10) {
                                        mAppealList.setPullLoadEnable(true);
                                    } else {
                                        mAppealList.setPullLoadEnable(false);
                                    }
                                }
                            } else {
                                stopLoading();
                                Toast.makeText(getApplicationContext(),
                                        R.string.toast_exception,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply without the expected keys fails like an unsuccessful one.
                            stopLoading();
                            Toast.makeText(getApplicationContext(),
                                    R.string.toast_exception,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("===", "错误信息是 ： " + error.getMessage());
                    }
                });
        request.setTag("request_tag");
        HttpRequest.getInstance(getApplicationContext()).sendReqeust(request);
        // Set after sending; since Volley delivers its response later on the main thread, the flag
        // cannot be cleared before it is raised.
        isStopLoad = true;
        // Removing first leaves a single pending timeout, so each new request restarts the
        // five-second window.
        mHandler.removeMessages(STOP_LOADING);
        mHandler.sendEmptyMessageDelayed(STOP_LOADING, CHECK_CONNECT_TIME);
    }

    /**
     * 初始化上访列表
     */
    private void initViewForAppealList() {
        // The same adapter is reattached whenever the layout is rebuilt, so entries loaded earlier
        // show until the next response replaces them.
        mAppealList = (XListView) findViewById(R.id.lv_appeal_list);
        mAppealList.setRefreshTime("您还未刷新过");// 设置刷新时间
        mAppealList.setPullLoadEnable(false);// 关闭上拉加载更多
        mAppealList.setXListViewListener(this);
        mAppealList.setAdapter(mAdapter);
        mAppealList.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 列表条目的点击事件

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // The list counts its header as position 0, so rows 1 to getCount map to
                        // adapter items 0 to getCount-1. Anything past them is the load-more
                        // footer.
                        if (position != 0) {// 0为表头
                            if (position <= mAdapter.getCount()) {
                                String item_id = mAdapter
                                        .getItem(position - 1).getID();
                                int isRead = mAdapter.getItem(position - 1)
                                        .getIsRead();
                                Intent intent = new Intent(DoWorkActivity.this,
                                        DoworkDetailActivity.class);
                                intent.putExtra("id", item_id);
                                intent.putExtra("isRead", isRead);
                                startActivity(intent);
                            } else {// 加载更多
                                loadMore();
                            }
                        }
                    }
                });

        LinearLayout edit_btn = (LinearLayout) findViewById(R.id.ll_actionbar_right);
        View edit_img = findViewById(R.id.iv_actionbar_edit);
        edit_img.setVisibility(View.VISIBLE);
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.ll_actionbar_left);
        edit_btn.setOnClickListener(mListener);
        back_ll.setOnClickListener(mListener);

        title = (TextView) findViewById(R.id.tv_action_bar_title);
        title.setText(R.string.want_to_work);
    }

    /**
     * 初始化我要上访(添加)页面
     */
    private void initViewForAppeal() {
        RelativeLayout add_appeal_view = (RelativeLayout) findViewById(R.id.rv_add_appeal);
        add_appeal_view.setOnClickListener(mListener);
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.ll_actionbar_left);
        back_ll.setOnClickListener(mListener);
        TextView action_title = (TextView) findViewById(R.id.tv_action_bar_title);
        action_title.setText(R.string.want_to_work);
        progressDialog.dismiss();
    }

    /**
     * Shared by the list layout and the add-entry layout; it dispatches on the clicked view's id.
     */
    private class MyEditCilckListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.ll_actionbar_left:
                DoWorkActivity.this.finish();
                break;
            case R.id.rv_add_appeal:
                // 跳转到添加我要上访页面
                toEditDowork();
                break;
            case R.id.ll_actionbar_right:
                // 跳转到添加我要上访页面
                toEditDowork();
                break;
            default:
                break;
            }
        }
    }

    /**
     * 到编辑上访页面
     */
    private void toEditDowork() {
        Intent intent=new Intent(DoWorkActivity.this, EditDoworkActvity.class);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // The reload itself is delayed by REFRESH_TIME and carried out by mHandler's REFRESH
        // branch.
        progressDialog.show();
        mHandler.sendEmptyMessageDelayed(REFRESH, REFRESH_TIME);
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The page is advanced first and rolled back below when it is past the last one. The last
        // page is ceil(mTotalCount / 10): for 23 entries it is 23 / 10 + 1 = 3, and for 20 it is
        // 20 / 10 = 2.
        mCurPage++;
        if (mTotalCount % 10 != 0) {
            if ((mTotalCount / 10 + 1) >= mCurPage) {
                isAddDate = true;
                getDataFormNet();
                return;
            }
        } else {
            if ((mTotalCount / 10) >= mCurPage) {
                isAddDate = true;
                getDataFormNet();
                return;
            }
        }
        // Past the last page, for example page 4 of 23 entries: the counter goes back to 3, the
        // footer stops spinning and a last-page toast is shown.
        mCurPage--;
        mAppealList.stopLoadMore();
        Toast.makeText(getApplicationContext(), R.string.toast_lastpage,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 停止刷新
     */
    private void stopLoading() {
        progressDialog.dismiss();
        mAppealList.stopLoadMore();
        mAppealList.stopRefresh();
        // A page that did not arrive (failure, time-out) is not counted: the page number goes back
        // to the pages the list holds (10 a page), so the next load-more asks for the missing one.
        mCurPage = Math.max(1, (mAdapter.getCount() + 9) / 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout and refresh, and the request in flight, so none of them acts
        // after the page is gone.
        mHandler.removeMessages(STOP_LOADING);
        mHandler.removeMessages(REFRESH);
        HttpRequest.getInstance(getApplicationContext()).cancelRequest("request_tag");
    }

}
