/*
 * Shows the current user's vote questions as a paged, pull-to-refresh list, plus a floating banner
 * for the first unread vote notice. The list comes from getListData, which formats the inherited
 * mCurPage into each request. The banner comes from getVoteNotice, which always asks for notice
 * page 1. Item taps open the result page or the voting page under REQUEST, and notice taps open
 * under NOTICE. onActivityResult uses those codes to decide whether a RESULT_OK return reloads the
 * question list from page 1 or re-queries only the banner.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.GetQuestionAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.NoticeInfoBean;
import cn.com.torvivex.rlinfoplatform.beans.QuestionInfoBean;
import cn.com.torvivex.rlinfoplatform.beans.VoteNoticeListBean;
import cn.com.torvivex.rlinfoplatform.common.BaseListRefreshCompatActivity;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.AddReadRecord;
import cn.com.torvivex.rlinfoplatform.utils.DividerItemDecoration;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 投票
 */

public class GetQuestionActivity extends BaseListRefreshCompatActivity implements View.OnClickListener {

    /**
     * Request code for the result and voting pages; a RESULT_OK return under it reloads the
     * question list from page 1.
     */
    private static final int REQUEST = 101;
    /**
     * Request code for the notice list and notice detail pages; a RESULT_OK return under it
     * re-queries only the floating notice and leaves the question list as loaded.
     */
    private static final int NOTICE = 102;
    @BindView(R.id.sr_getquestion_list)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.lv_getquestion_list)
    RecyclerView mList;

    //通知布局控件
    private LinearLayout mFloatLayout;
    /**
     * Shows or hides the floating notice layout; getVoteNotice makes it visible only while an
     * unread notice exists and hides it otherwise.
     */
    private ImageButton mFloatButton;
    private TextView mFloatTitle;
    /**
     * Assigned while getVoteNotice walks the response; the ll_float click reads its ID, read flag
     * and InfoType. When no notice is unread it holds the last one examined, and an empty list
     * leaves it unchanged.
     */
    private NoticeInfoBean mNoticeInfoBean;   //存放通知问题数据
    /**
     * Changed only by taps on the floating button, where it decides whether the next tap shows or
     * hides mFloatLayout.
     */
    private boolean isFloatLayoutShow = false;  //浮动布局是否显示


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getquestion);
        initViews();
        // The spinner is turned on before the first page request, so the screen opens in the
        // loading state.
        mRefreshLayout.setRefreshing(true);
        getListData();
    }

    private void initViews() {
        initToolbar("我要投票");
        setRightText("通知");
        getRightImgView().setOnClickListener(this); //右部通知

        mAdapter = new GetQuestionAdapter(R.layout.item_getquestion);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Both branches send the same extras and use REQUEST, so only the target page
                // differs; the read record uses type "2-1" for votes, while notice taps use "2-2".
                QuestionInfoBean InfoBean = (QuestionInfoBean) mAdapter.getItem(position);
                LogUtils.logi("InfoBean =" + InfoBean.toString());
                //如果当前用户已提交，并且可以显示结果
                if (InfoBean.getHasSubmit() == 1 && InfoBean.getIsShow() == 1) {
                    LogUtils.logi("查看结果");
                    // Results open only when both flags equal 1; for example, HasSubmit 1 with
                    // IsShow 0 falls through to the voting page.
                    Intent intent = new Intent(GetQuestionActivity.this, QuestionResultActivity.class);
                    intent.putExtra("id", InfoBean.getID());
                    intent.putExtra("HasSubmit", InfoBean.getHasSubmit());
                    intent.putExtra("Status", InfoBean.getStatus());
                    intent.putExtra("isRead", InfoBean.getIsRead());
                    startActivityForResult(intent, REQUEST);

                    //点击后添加阅读记录
                    AddReadRecord.addRecord(GetQuestionActivity.this, InfoBean.getID(), "2-1");

                } else {
                    LogUtils.logi("查看投票");
                    Intent intent = new Intent(GetQuestionActivity.this, QuestionInfoActivity.class);
                    intent.putExtra("id", InfoBean.getID());
                    intent.putExtra("HasSubmit", InfoBean.getHasSubmit());
                    intent.putExtra("Status", InfoBean.getStatus());
                    intent.putExtra("isRead", InfoBean.getIsRead());
                    startActivityForResult(intent, REQUEST);

                    //点击后添加阅读记录
                    AddReadRecord.addRecord(GetQuestionActivity.this, InfoBean.getID(), "2-1");

                }


            }
        });
        //在BaseListRefreshCompatActivity中初始化
        initRecyclerView(mList, mRefreshLayout);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mList.setAdapter(mAdapter);

        //初始化浮动布局控件
        mFloatLayout = (LinearLayout) findViewById(R.id.ll_float);
        mFloatButton = (ImageButton) findViewById(R.id.fab);
        mFloatTitle = (TextView) findViewById(R.id.tv_float_title);
        // The request is asynchronous, so the visibility changes it makes land after the click
        // listeners below are registered.
        getVoteNotice();  //填充浮动布局控件内容

        mFloatLayout.setOnClickListener(this);
        mFloatButton.setOnClickListener(this);


    }

    //通知列表
    private void getVoteNotice() {
        // Page 1 is fixed and the third argument is empty, so only the first page of notices is
        // checked for an unread one.
        String mParmas = String.format(RLIapi.VOTE_NOTICE_LIST_PARAMS, MyConfig.appUserID, 1, "");
        String path = RLIapi.HOST_PORT.concat(RLIapi.VOTE_NOTICE_LIST).concat(mParmas);
        OkHttpUtils.get().url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request the banner keeps its current text and visibility.
                        LogUtils.logi("onError");

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        VoteNoticeListBean voteNoticeListBean = JSON.parseObject(response, VoteNoticeListBean.class);
                        List<NoticeInfoBean> noticeInfo = voteNoticeListBean.getNoticeInfo();

                        // A response without NoticeInfo is treated as an empty list, which falls
                        // through to hiding both the button and the layout.
                        if (noticeInfo == null) {
                            noticeInfo = new ArrayList<>();
                        }

                        // Notices are checked in server order and the first with isRead "0" wins.
                        // For flags ["1", "0", "0"] the second notice's title is shown, and the
                        // method returns before the hide step.
                        for (int i = 0; i < noticeInfo.size(); i++) {
                            mNoticeInfoBean = noticeInfo.get(i);
                            String isRead = mNoticeInfoBean.getIsRead();

                            //如果未读显示标题，并显示浮动按钮
                            if ("0".equals(isRead)) {
                                mFloatTitle.setText(mNoticeInfoBean.getTitle());
                                mFloatButton.setVisibility(View.VISIBLE);
                                return;
                            }
                        }

                        //如果数据返回都为已读，就隐藏浮动按钮
                        mFloatButton.setVisibility(View.GONE);
                        mFloatLayout.setVisibility(View.GONE);
                    }
                });
    }


    @Override
    protected void getListData() {
        // mCurPage comes from the base class, so this one method serves the first load, later
        // pages and refreshes.
        String mParams = String.format(RLIapi.QUESTION_INFO_LIST_PARAMS, MyConfig.appUserID, mCurPage, "");
        String path = RLIapi.HOST_PORT.concat("/Api/QuestionInfo/GetQuestionInfoList").concat(mParams);
        LogUtils.logi("path =" + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {

            @Override
            public void onResponse(String response) {
                LogUtils.logi("response =" + response);
                JSONObject object = JSONObject.parseObject(response);
                //是否请求成功
                Boolean isSuccess = object.getBoolean("IsSuccess");
                // On success, TotalCount and the QuestionInfos array go to adapterSetData together
                // with the refresh layout; on failure, only the server's Message is shown.
                if (isSuccess) {
                    //获取总条数
                    mTotalCount = object.getInteger("TotalCount");
                    //获取列表数据
                    List<QuestionInfoBean> questionInfos = JSONObject.parseArray(object.getString("QuestionInfos"), QuestionInfoBean.class);

                    //设置数据到适配器中
                    adapterSetData(questionInfos, mRefreshLayout);

                } else {
                    Toast.makeText(GetQuestionActivity.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.toolbar_right_layout:
                //打开投票通知列表页面
                Intent intent = new Intent(GetQuestionActivity.this, GetVoteNociceActivity.class);
                // Opened under NOTICE, so a RESULT_OK return re-queries the floating notice.
                startActivityForResult(intent, NOTICE);

                break;
            case R.id.ll_float:

                LogUtils.logi("被点击了");
                Intent intent1 = new Intent(GetQuestionActivity.this, WebViewActivity.class);
                intent1.putExtra("TAG", MyConfig.VOTE_NOTICE_TAG); //服务器返回为通知的详情
                // Uses the notice picked by the latest getVoteNotice response; the extras match
                // those the notice list sends on an item tap.
                intent1.putExtra("infoID", mNoticeInfoBean.getID());   //通知信息id
                intent1.putExtra("isRead", mNoticeInfoBean.getIsRead()); //通知状态
                String infoType = mNoticeInfoBean.getInfoType();
                // InfoType "Ready" gives the pre-notice title and "Notice" the vote-notice title;
                // any other value sends no title extra.
                if ("Ready".equals(infoType)) {
                    intent1.putExtra("title", "预通知");   //通知类型
                } else if ("Notice".equals(infoType)) {
                    intent1.putExtra("title", "投票通知"); //通知类型
                }
                startActivityForResult(intent1, NOTICE);
                //点击后添加阅读记录
                AddReadRecord.addRecord(GetQuestionActivity.this, mNoticeInfoBean.getID(), "2-2");
                break;
            case R.id.fab:
                //显示或隐藏通知布局
                if (!isFloatLayoutShow) {
                    mFloatLayout.setVisibility(View.VISIBLE);
                    isFloatLayoutShow = true;

                } else {
                    mFloatLayout.setVisibility(View.GONE);
                    isFloatLayoutShow = false;
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //如果从投票详情页面回来了，就重新刷新数据
        if (requestCode == REQUEST && resultCode == RESULT_OK) {
            // Paging state is reset before the call because getListData formats mCurPage into the
            // URL; without it the reload would request whichever page was last loaded.
            isPullRefresh = true;
            mCurPage = 1;
            getListData();
        } else if (requestCode == NOTICE && resultCode == RESULT_OK) {
            LogUtils.logi("重新申请通知数据");
            // Only the banner is re-queried here; the question list stays as loaded.
            getVoteNotice();
        }
    }
}
