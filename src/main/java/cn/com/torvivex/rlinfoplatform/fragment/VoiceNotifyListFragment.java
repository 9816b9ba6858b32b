/*
 * Shows a paged list of notifications of one type, mType, which comes from the "type" argument or
 * from setType. onCreate registers with EventBus and asks for page 1. onViewCreated builds the
 * adapter and the refresh and load-more listeners. getNotifyList fetches page mCurPage, then
 * replaces the list when isPullRefresh is set and appends to it otherwise. Pull-to-refresh and a
 * rebuilt view both go through mHandler, which resets to page 1 before fetching. Tapping an unread
 * item marks it read on the server and in the adapter, then posts an event. A sticky event can
 * mark the whole list read.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.activity.DynamicDetailActivity;
import cn.com.torvivex.rlinfoplatform.adapter.NotifyListAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBean;
import cn.com.torvivex.rlinfoplatform.beans.OldAccentMineBean;
import cn.com.torvivex.rlinfoplatform.beans.VoiceNotifyBean;
import cn.com.torvivex.rlinfoplatform.common.BaseFragment;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VoiceNotifyListFragment extends BaseFragment {

    @BindView(R.id.rv_accent_dynamicList)
    RecyclerView mNotifyList;
    @BindView(R.id.sr_accent_dynamicList)
    SwipeRefreshLayout mRefreshLayout;


    /**
     * When true, the next successful response replaces the list. It is set back to false after the
     * replace so that later pages are appended. It starts true, so the first load replaces.
     */
    private boolean isPullRefresh = true;
    /**
     * Message code that mHandler reacts to; it only has to differ from any other code sent to this
     * handler.
     */
    protected int REFRESH = 650000;
    /**
     * Delay in milliseconds between the pull gesture and the actual reload.
     */
    protected int REFRESH_TIME = 1500;
    private OldAccentMineBean.TagBean mTagInfo;

    private NotifyListAdapter mAdapter;
    /**
     * Goes into the request query, is compared with event payloads, and is parsed as an int for
     * the adapter in init.
     */
    private String mType = "";
    /**
     * 1-based page index for the next request.
     */
    private int mCurPage = 1;
    /**
     * TotalRows from the last successful response; loadMore uses it to find the last page.
     */
    private int mTotalCount = 1;

    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment, so
     * handleMessage runs on the main thread, where adapter and view calls are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH) {
                isPullRefresh = true;
                mCurPage = 1;
                getNotifyList();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads back the type that setType stored, including after the fragment is made again
            // by the system.
            mType = getArguments().getString("type");
        }
        EventBus.getDefault().register(this);

        // The first page is requested before any view exists; the result is shown through the
        // adapter that init creates.
        getNotifyList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.logi("onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_accent_dynamic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view made again for the same fragment gets a new, empty adapter, so page 1 is asked
        // for again, as onCreate asked for it the first time.
        if (mAdapter != null) mHandler.sendEmptyMessage(REFRESH);
        init();
    }

    private void init() {

        mAdapter = new NotifyListAdapter(R.layout.item_notify_list);
        // The empty view appears while the adapter holds no items, for example when Data came back
        // null.
        mAdapter.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.list_empty_view, null));
        // mType must be a decimal integer string by this point, or Integer.valueOf throws.
        mAdapter.setType(Integer.valueOf(mType));

        // 监听条目点击
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VoiceNotifyBean bean = mAdapter.getItem(position);
                String notifyID = bean.getID();
                Intent intent = new Intent(mActivity, DynamicDetailActivity.class);
                intent.putExtra("ID", bean.getDynamicInfoID());
                startActivity(intent);
                // Only an unread item, where getIsNewNotify is 1, triggers the server call, the
                // local update and the event; tapping an item that is already read just opens the
                // detail screen.
                if (bean.getIsNewNotify() == 1){
                    //切换为已读
                    readMyNotify(notifyID);
                    // 刷新adapter
                    mAdapter.setNotifyRead(position);
                    // The event carries mType so that listeners can tell which notification type
                    // changed.
                    EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.NOTIFY_READ,mType));
                }
            }
        });
        // 设置加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mNotifyList);

        mNotifyList.setAdapter(mAdapter);
        mNotifyList.setLayoutManager(new LinearLayoutManager(mActivity));

        // Puts the refresh indicator 24dp below the top. For example, at a display density of 2.0,
        // applyDimension gives 48 px.
        mRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        //刷新监听
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                mRefreshLayout.setRefreshing(true);
                // The reload goes through mHandler after REFRESH_TIME, so the page is reset to 1
                // and replace mode is set before fetching.
                mHandler.sendEmptyMessageDelayed(REFRESH, REFRESH_TIME);
            }
        });

        mTagInfo = new OldAccentMineBean.TagBean("", 0, "", 0);
    }

    /**
     * Call this before the fragment is added, because setArguments is refused on a fragment that
     * is already active.
     */
    public void setType(String type) {

        mType = type;
        // Kept in the arguments as well, which the fragment made again after a rotation gets back.
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }


    /**
     * 获取部落通知列表
     */
    private void getNotifyList() {

        // Example: mType "2" and mCurPage 3 give "?mineID=<id>&type=2&pageIndex=3".
        String mParmas = String.format("?mineID=%s&type=%s&pageIndex=%d",
                MyConfig.userLogin.MineID, mType, mCurPage);
        String path = RLIapi.HOST_PORT.concat("/Api/Group/GetMyNotifyList").concat(mParmas);
        LogUtils.logi("path =" + path);

        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.logi("response" + response);

                // The response is a common envelope. On success, ReturnData is itself a JSON
                // string that holds TotalRows and a Data array.
                JsonCommonBean jsonCommonBean = JSON.parseObject(response, JsonCommonBean.class);

                Boolean isSuccess = jsonCommonBean.IsSuccess;
                String message = jsonCommonBean.Message;


                if (isSuccess) {
                    // 处理数据
                    JSONObject object = JSON.parseObject(jsonCommonBean.ReturnData);
                    // 处理条目数
                    mTotalCount = object.getInteger("TotalRows");

                    List<VoiceNotifyBean> voiceNotifyBeen = JSON.parseArray(object.getString("Data"), VoiceNotifyBean.class);
                    // A missing Data array becomes an empty list, so the replace or append below
                    // and the load-more check still run.
                    if (voiceNotifyBeen == null) {
                        voiceNotifyBeen = new ArrayList<>();
                    }
                    if (isPullRefresh) {// 下拉
                        mAdapter.setNewData(voiceNotifyBeen);
                        isPullRefresh = false;
                        // Guarded because the response can arrive while no view is bound to this
                        // fragment.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        // 添加数据
                        mAdapter.addData(voiceNotifyBeen);
                    }
                    //显示加载更多 或者加载完毕
                    if (mAdapter.getData().size() < mTotalCount) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }

                } else {
                    // On failure the spinner is stopped and the server's message is shown; the
                    // list and page are left as they were.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                    }
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                }
            }


        });
    }

    /**
     * Tells the server that one notification was read. The response is only logged, and the caller
     * updates the adapter and posts the event whether or not this call succeeds.
     */
    private void readMyNotify(String infoID) {
        String mParmas = String.format("?mineID=%s&id=%s",
                MyConfig.userLogin.MineID,infoID);
        String path = RLIapi.HOST_PORT.concat("/Api/Group/IsReadMyNotify").concat(mParmas);
        LogUtils.logi("path =" + path);

        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.logi("response =" + response);
            }


        });
    }

    /**
     * Assumes 10 items per page. The page is incremented first and then checked against the last
     * page. Example: TotalRows 25 gives 25 % 10 = 5, so the last page is 25 / 10 + 1 = 3, and page
     * 4 is rejected. TotalRows 30 gives a last page of 30 / 10 = 3.
     */
    private void loadMore() {
        mCurPage++;
        //取余================判断页数是否已经达到最大值
        if (mTotalCount % 10 != 0 && (mTotalCount / 10 + 1) >= mCurPage) {
            getNotifyList();
        } else if (mTotalCount % 10 == 0 && mTotalCount / 10 >= mCurPage) {
            getNotifyList();
        } else {
            // Undoes the increment so that mCurPage still names the last page actually loaded.
            mCurPage--;
            mAdapter.loadMoreEnd();
            Toast.makeText(mActivity, R.string.toast_lastpage, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 标记已读
     */
    @Subscribe(sticky = true)
    public void onAccentEvent(CommunityVoiceEvent event) {
        // Only event 1010 whose payload equals this fragment's type marks every item read. Events
        // for other types are ignored, and so is a sticky one delivered in onCreate, before the
        // adapter exists: the list requested then already comes back read.
        if (event.getEventCode() == CommunityVoiceEvent.SET_ALL_NOTIFY_READ){
            // The payload is cast to String, so any event with this code must carry a String.
            String type = (String) event.getObj();
            if (mType.equals(type) && mAdapter != null){
                mAdapter.setAllNotifyRead();
            }
        }
    }


    /**
     * Unregistering here pairs with the register call in onCreate, so the fragment keeps receiving
     * events while its view is destroyed and built again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
