/*
 * Shows a paged, searchable list of posts for the current group in a RecyclerView, with
 * pull-to-refresh, load-more and per-row actions: open the detail, open the author's page, delete
 * one's own post, follow or unfollow, comment and like. Every load goes through getDynamicInfo,
 * which sends the current filter fields and mCurPage as a JSON body. Replies for page 1 or a pull
 * refresh replace the adapter data, and later pages are appended. Refreshes come either as a
 * REFRESH message on mHandler (from a pull or from searchList) or straight from an EventBus event,
 * and each one first resets mCurPage to 1 and sets isPullRefresh. Follow and delete results are
 * posted as CommunityVoiceEvent, which this fragment also receives, while like results are written
 * into the row directly.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.activity.DynamicDetailActivity;
import cn.com.torvivex.rlinfoplatform.activity.ImgDetailActivity;
import cn.com.torvivex.rlinfoplatform.activity.UserDynamicActivity;
import cn.com.torvivex.rlinfoplatform.adapter.DynamicListAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.DynamicListBean;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBean;
import cn.com.torvivex.rlinfoplatform.common.BaseCommunityReplyActivity;
import cn.com.torvivex.rlinfoplatform.common.BaseFragment;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;
import cn.com.torvivex.rlinfoplatform.utils.StringUtils;
import cn.com.torvivex.rlinfoplatform.view.ActionSheetDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.androidannotations.annotations.EFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment
public class AccentDynamicListFragment extends BaseFragment {

    @BindView(R.id.rv_accent_dynamicList)
    RecyclerView mDynamicList;

    private DynamicListAdapter mAdapter;
    private ActionSheetDialog mDialog;
    private int mToPosition;
    private boolean mShouldScroll;

    @BindView(R.id.sr_accent_dynamicList)
    SwipeRefreshLayout mRefreshLayout;
    private boolean isPullRefresh = true;
    /**
     * Message code that mHandler treats as "reload from page 1"; it is sent by the pull-refresh
     * listener and by searchList.
     */
    protected int REFRESH = 650000;
    /**
     * Delay in milliseconds between a pull gesture and the actual reload, so the spinner shows for
     * at least this long.
     */
    protected int REFRESH_TIME = 1500;
    /**
     * 1-based page index sent as pageIndex; loadMore advances it and a refused page steps it back.
     */
    private int mCurPage = 1;
    /**
     * Set from TotalRows on every successful reply; loadMore and the loadMoreComplete/loadMoreEnd
     * choice compare against it.
     */
    private int mTotalCount = 1;     //动态总数
    /**
     * The filter strings stay non-null; an empty one is simply left out of the request body by
     * getDynamicInfo.
     */
    private String mTagID = "";           //标签id
    private String mKey = "";             //关键字
    private String mTopicName = "";         //话题
    private String mSearchMineId = "";       //搜索指定用户的id

    /**
     * Runs on the thread that created the fragment, so a REFRESH message reloads on the UI thread
     * after its delay.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH) {
                isPullRefresh = true;
                mCurPage = 1;
                //刷新数据
                getDynamicInfo();
            }
        }
    };
    /**
     * When true, the next successful load posts the group's ID and Name once and then clears the
     * flag.
     */
    private boolean isNeedExtendMessage = false;
    private String mSearchType = "";

    /**
     * Stores the value verbatim as the request's searchType, with null turned into an empty
     * string; it overwrites whatever setOrderType set.
     */
    public void setTagInfo(String searchType) {
        mSearchType = searchType == null ? "" : searchType;
    }

    /**
     * 0 最新, 1 热门 (searchType "2": most liked and commented first).
     */
    public void setOrderType(int orderType) {
        // Any order type other than 1 clears searchType, so it behaves like the default order.
        mSearchType = orderType == 1 ? "2" : "";
    }

    public void setNeedExtendMessage(boolean needExtendMessage) {
        isNeedExtendMessage = needExtendMessage;
    }

    /**
     * Passing true makes onCreate start the first load; with false the list stays empty until
     * searchList, a pull refresh or an event triggers a load.
     */
    public static AccentDynamicListFragment newInstance(boolean onCreateLoadDate) {
        Bundle args = new Bundle();
        args.putBoolean("onCreateLoadDate", onCreateLoadDate);
        AccentDynamicListFragment fragment = new AccentDynamicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            boolean onCreateLoadDate = getArguments().getBoolean("onCreateLoadDate");
            if (onCreateLoadDate) {
                // mCurPage is still 1 here, so this is a page-1 load whose reply replaces the
                // list.
                getDynamicInfo();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout must contain rv_accent_dynamicList and sr_accent_dynamicList for the bound
        // fields used in init.
        return inflater.inflate(R.layout.fragment_accent_dynamic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        // Each row is bound by DynamicListAdapter; the empty view appears whenever the data list
        // is empty, including before the first reply.
        mAdapter = new DynamicListAdapter(R.layout.item_dynamic_list);
        mAdapter.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.list_empty_view, null));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The row is looked up by its adapter position at click time, and the lambdas
                // below capture its ID and author.
                final DynamicListBean item = mAdapter.getItem(position);
                item.getImages();
                final String dynamicID = item.getID();
                Intent intent = new Intent(mActivity, ImgDetailActivity.class);
                String groupID = MyConfig.accentGroupData.getGroupID();
                final String mineID = item.getMineID();
                // Dispatches on which child view inside the row was tapped; a tap on the row
                // itself goes to the item click listener below.
                switch (id) {
                    case R.id.iv_dynamic_headImg:
                        //头像被点击
                        Intent userIntent = new Intent(mActivity, UserDynamicActivity.class);
                        userIntent.putExtra("isMineDynamic", false);
                        userIntent.putExtra("ID", mineID);
                        startActivity(userIntent);
                        break;
                    case R.id.tv_dynamic_content:
                        //文本被点击
                        LogUtils.logi("文本被点击");
                        Intent detailIntent = new Intent(mActivity, DynamicDetailActivity.class);
                        detailIntent.putExtra("ID",item.getID());
                        startActivity(detailIntent);
                        break;
                    case R.id.iv_dynamic_more:
                        //title的更多按钮被点击
                        if (mineID.equals(MyConfig.userLogin.MineID)) {
                            mDialog = new ActionSheetDialog(mActivity);
                            mDialog.builder().setCancelable(true)
                                    .setCanceledOnTouchOutside(true);
                            mDialog.setTitle("请选择你需要的操作");
                            mDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    //删除动态
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                    builder.setMessage("确定删除此动态？");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DeleteDynamic(dynamicID);
                                        }
                                    });

                                    builder.setNegativeButton("取消", null);
                                    builder.show();
                                }
                            });
                            mDialog.show();
                        } else {
                            //他人动态
                            String attentionText = "";
                            // The label follows the current state: 0 offers follow and 1 offers
                            // unfollow; any other value leaves the label empty.
                            final int attention = item.getIsAttention();
                            if (attention == 0) {
                                attentionText = "关注";
                            } else if (attention == 1) {
                                attentionText = "取消关注";
                            }
                            mDialog = new ActionSheetDialog(mActivity);
                            mDialog.builder().setCancelable(true)
                                    .setCanceledOnTouchOutside(true);
                            mDialog.setTitle("请选择你需要的操作");
                            mDialog.addSheetItem(attentionText, ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The value before the change is passed on, so the server call
                                    // toggles it and the posted event carries the old state.
                                    DynamicAttention(attention, MyConfig.userLogin.MineID, mineID);
                                }
                            });
                            mDialog.show();
                        }
                        break;
                    case R.id.iv_dynamic_reply:
                        ((BaseCommunityReplyActivity)mActivity).showInput(dynamicID);
                        // Scrolls the tapped row toward the top so it stays visible above the
                        // input that has just appeared.
                        smoothMoveToPosition(mDynamicList,position);
                        //点击了评论，让底部显示
                        ((BaseCommunityReplyActivity)mActivity).setGroupID(groupID);
                        break;
                    case R.id.iv_dynamic_like:
                        //点了赞
                        DynamicLike(mineID,dynamicID,position);
                        break;
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicListBean item = mAdapter.getItem(position);
                Intent intent = new Intent(mActivity, DynamicDetailActivity.class);
                intent.putExtra("ID", item.getID());
                startActivity(intent);
            }
        });

        // The library calls this when the list is scrolled to its end; loadMore decides whether
        // another page exists.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mDynamicList);

        mDynamicList.setAdapter(mAdapter);
        // The spinner is pulled in from offset 0 and settles 24dp below the top, with the dp value
        // converted to pixels for the current screen.
        mDynamicList.setLayoutManager(new LinearLayoutManager(mActivity));

        //下拉刷新
        mRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        24, getResources().getDisplayMetrics()));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is kept on explicitly, and the real reload happens only when
                // mHandler receives REFRESH after REFRESH_TIME.
                mRefreshLayout.setRefreshing(true);
                mHandler.sendEmptyMessageDelayed(REFRESH, REFRESH_TIME);
            }
        });
        // Registered once the views are bound, and paired with the unregister in onDestroy, so a
        // recreated fragment does not receive events twice.
        EventBus.getDefault().register(this);
    }

    /**
     * Uses the first and last attached children to find the visible range, then picks one of three
     * cases for the target position.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView
                .getChildAt(mRecyclerView.getChildCount() - 1));
        // Example: with rows 4 to 9 visible, target 2 is scrolled to directly, target 6 gives
        // movePosition 2 and scrolls by that child's top so it lands at the top, and target 12
        // asks the RecyclerView to scroll until it appears.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Guards against an index outside the attached children before reading that child's
            // top offset.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    private void DynamicAttention(final int attention, final String mineID, final String beAttentionID) {
        // Both IDs go into the query string unencoded, and the request is sent through
        // HttpRequestUtils.
        String mParmas = String.format("?mineID=%s&beAttentionID=%s", mineID, beAttentionID);
        String path = RLIapi.HOST_PORT.concat("/Api/Group/Attention").concat(mParmas);
        LogUtils.logi("path =" + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.logi(response);
                // The reply is mapped to JsonCommonBean, and only IsSuccess and Message are read.
                JsonCommonBean jsonCommonBean = JSON.parseObject(response, JsonCommonBean.class);
                if (jsonCommonBean.IsSuccess) {
                    //发送关注或取消关注
                    EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.DYNAMIC_ATTENTION, attention, beAttentionID));
                }
                // The server message is shown whether or not the request succeeded.
                Toast.makeText(mActivity, jsonCommonBean.Message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void DynamicLike(String mineID, String dynamicInfoID, final int position) {
        mAdapter.getItem(position).getLikeCount();
        // The request uses the logged-in user's ID and the current group, not the post author's ID
        // that was passed in.
        String mParmas = String.format("?mineID=%s&dynamicInfoID=%s&groupID=%s", MyConfig.userLogin.MineID, dynamicInfoID, MyConfig.accentGroupData.getGroupID());
        String path = RLIapi.HOST_PORT.concat("/Api/Group/Like").concat(mParmas);
        LogUtils.logi("path =" + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject object = JSON.parseObject(response);
                Boolean isSuccess = object.getBoolean("IsSuccess");
                String message = object.getString("Message");

                // On success the server returns the new like state and total; the row at the
                // position captured at click time is updated with them.
                if (isSuccess) {
                    JSONObject returnData = object.getJSONObject("ReturnData");
                    // getIntValue yields 0 when IsLike is absent, which is then treated as
                    // "unliked".
                    int isLike = returnData.getIntValue("IsLike");
                    String likeCount = returnData.getString("LikeCount");
                    if (isLike == 1) {
                        //点赞成功
                        changeAdapterLikeInfo(likeCount, position, 1);
                    } else if (isLike == 0) {
                        //取消赞
                        changeAdapterLikeInfo(likeCount, position, 0);
                    }
                } else {
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * LikeCount arrives as a string and is parsed with Integer.valueOf; a flag other than 0 or 1
     * updates only the count.
     */
    private void changeAdapterLikeInfo(String likeCount, int position, int flag) {
        DynamicListBean item = mAdapter.getItem(position);
        item.setLikeCount(Integer.valueOf(likeCount));
        if (flag == 0) {
            item.setIsLike(0);
        } else if (flag == 1) {
            item.setIsLike(1);
        }
        // Redraws every row, not only the one that changed.
        mAdapter.notifyDataSetChanged();
    }

    //搜索
    public void searchList(String searchContent, String tagID, String searchMineId) {
        mTagID = tagID;
        if (mTagID == null) {
            mTagID = "";
        }
        if (searchContent == null){
            searchContent = "";
        }
        // When the text contains a topic, only the first topic is used and the free-text key is
        // cleared; otherwise the whole text becomes the key and the topic is cleared.
        List<StringUtils.TopicCount> topicCounts = StringUtils.initTopicList(searchContent);
        if (topicCounts.isEmpty()){
            mKey = searchContent;
            mTopicName = "";
        }else {
            mKey = "";
            StringUtils.TopicCount topicCount = topicCounts.get(0);
            // The character at startPos is dropped and endPos is exclusive, so startPos 2 and
            // endPos 7 take the characters at positions 3 to 6.
            mTopicName = searchContent.substring(topicCount.startPos + 1, topicCount.endPos);
        }
        mSearchMineId = searchMineId;
        if (mSearchMineId == null) {
            mSearchMineId = "";
        }
        // The view may not exist yet when this is called, so the spinner is only switched on if
        // the layout has been bound.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
        }
        // Goes through mHandler, so the reload runs from the message queue with the page reset to
        // 1 and isPullRefresh set.
        mHandler.sendEmptyMessageDelayed(REFRESH, 0);
    }

    /*
     动态列表请求
       key	null	不为空的时候为搜索指定内容
       tagID	null	不为空的时候为搜索指定标签
       topicName	null	不为空的时候为搜索指定话题
       searchMineID	null	不为空的时候为搜索指定用户动态
       mineID	null	当前用户id
       groupID	null	当前小组id
       pageIndex	null	当前第几页
       */
    protected void getDynamicInfo() {
        String path = RLIapi.HOST_PORT.concat("/Api/Group/GetDynamicInfoList");
        JSONObject params = new JSONObject();
        params.put("mineID", MyConfig.userLogin.MineID);
        params.put("groupID", MyConfig.accentGroupData.getGroupID());
        if (!TextUtils.isEmpty(mKey)) {
            params.put("key", mKey);
        }
        if (!TextUtils.isEmpty(mTagID)) {
            params.put("tagID", mTagID);
        }
        if (!TextUtils.isEmpty(mTopicName)) {
            params.put("topicName", mTopicName);
        }
        if (!TextUtils.isEmpty(mSearchMineId)) {
            params.put("searchMineID", mSearchMineId);
        }
        // pageIndex, isNeedExtendMessage and searchType are always sent, while the four filters
        // are added only when not empty.
        params.put("pageIndex", mCurPage);
        params.put("isNeedExtendMessage", isNeedExtendMessage);
        params.put("searchType", mSearchType);

        LogUtils.logi("params =" + params.toJSONString());
        // The page this request asked for is captured here, so the reply is judged by it even if
        // mCurPage changes before the reply arrives.
        final int pageIndex = mCurPage;

        HttpRequestUtils.okHttpUtilsRequest(path, params.toJSONString(), new RequestCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.logi("response =" + response);
                JsonCommonBean jsonCommonBean = JSONObject.parseObject(response, JsonCommonBean.class);
                Boolean isSuccess = jsonCommonBean.IsSuccess;
                String message = jsonCommonBean.Message;
                if (isSuccess) {
                    JSONObject object = JSONObject.parseObject(jsonCommonBean.ReturnData);
                    // getInteger returns an Integer, and assigning it to the int field unboxes it,
                    // so a missing TotalRows would throw here.
                    mTotalCount = object.getInteger("TotalRows");
                    String list = object.getString("Data");
                    // A missing or null Data array becomes an empty list, so setNewData or addData
                    // always gets a list.
                    List<DynamicListBean> dynamics = JSON.parseArray(list, DynamicListBean.class);
                    if (dynamics == null) {
                        dynamics = new ArrayList<>();
                    }

                    // A page-1 reply, or one while isPullRefresh is set, replaces the list; later
                    // loadMore pages append. Two page-1 loads can be in flight at once (the tab
                    // loads on creation and event 1000 reloads it), and each replaces the list.
                    if (isPullRefresh || pageIndex == 1) {
                        mAdapter.setNewData(dynamics);
                        isPullRefresh = false;
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        mAdapter.addData(dynamics);
                    }

                    // Example: with TotalRows 25, after pages 1 and 2 there are 20 rows, so
                    // loading continues; after page 3 there are 25 rows, so load-more ends.
                    if (mAdapter.getData().size() < mTotalCount) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }

                    // The group object is read on every success, but its fields are used only when
                    // the extend flag is set.
                    JSONObject group = object.getJSONObject("Group");
                    if (isNeedExtendMessage) {
                        EventBus.getDefault().post(new CommunityVoiceEvent<String>(CommunityVoiceEvent.SET_GROUP_NAME,group.getString("ID"),group.getString("Name")));
                        // Cleared after one post, so later pages and refreshes do not send the
                        // group name again.
                        isNeedExtendMessage = false;
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                    }
                    // A refused next page: the counter goes back to the last page that arrived
                    // and load-more ends; a refresh starts again from page 1.
                    if (pageIndex > 1) {
                        mCurPage--;
                        mAdapter.loadMoreEnd();
                    }
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void DeleteDynamic(String dynamicID) {
        // Deletion calls OkHttpUtils directly with 15-second connect and read timeouts instead of
        // going through HttpRequestUtils.
        String mParmas = String.format("?mineID=%s&dynamicInfoID=%s", MyConfig.userLogin.MineID, dynamicID);
        String path = RLIapi.HOST_PORT.concat("/Api/Group/DeleteDynamicInfo").concat(mParmas);
        LogUtils.logi("path =" + path);

        OkHttpUtils.get().url(path)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged; the user sees no toast and the list is
                        // left as it is.
                        LogUtils.logi("onError" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.logi("response" + response);
                        JSONObject object = JSON.parseObject(response);
                        Boolean isSuccess = object.getBoolean("IsSuccess");
                        String message = object.getString("Message");
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        if (isSuccess) {
                            // The row is not removed here; the code posts event 1001 and relies on
                            // it to reload the list.
                            EventBus.getDefault().post(new CommunityVoiceEvent<String>(1001));
                        }
                    }
                });
    }

    private void loadMore() {
        // The page is advanced first and then checked against the number of pages implied by
        // mTotalCount, at 10 rows per page.
        mCurPage++;
        // A remainder adds one partial page: TotalRows 25 gives 3 pages, so page 3 loads and page
        // 4 is refused.
        if (mTotalCount % 10 != 0 && mTotalCount / 10 + 1 >= mCurPage) {
            getDynamicInfo();
        } else if (mTotalCount % 10 == 0 && mTotalCount / 10 >= mCurPage) {
            getDynamicInfo();
        } else {
            // Undoes the increment so mCurPage again names the last page that was actually loaded.
            mCurPage--;
            mAdapter.loadMoreEnd();
            Toast.makeText(mActivity, R.string.toast_lastpage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The subscription is sticky: a CommunityVoiceEvent posted before this fragment registered is
     * still delivered when it registers in init().
     */
    @Subscribe(sticky = true)
    public void onAccentEvent(CommunityVoiceEvent event) {
        LogUtils.logi("onAccentEvent =" + event.toString());
        int eventCode = event.getEventCode();
        // A group switch or login (1000) and a published or deleted post (1001) reload from page 1.
        // Code 1004 syncs a like that changed elsewhere, 1002 updates a comment count, and 1007
        // applies a follow change.
        if (eventCode == CommunityVoiceEvent.INIT_MINE_PAGE || eventCode == CommunityVoiceEvent.ADD_NEW_DYNAMIC) {
            //发布动态成功,删除动态成功
            mRefreshLayout.setRefreshing(true);
            // Handled directly instead of through mHandler, so there is no delay; the reply
            // replaces the whole list.
            isPullRefresh = true;
            mCurPage = 1;
            getDynamicInfo();
        } else if (eventCode == CommunityVoiceEvent.LIKE_DYNAMIC) {
            String dynamicID = (String) event.getObj();
            // The casts expect a String ID, an Integer flag and a String count; an event built
            // with other types throws ClassCastException.
            int likeFlag = (Integer) event.getObj2();
            String likeCount = (String) event.getObj3();

            // Finds the first row with the post's ID and updates it by index; if no row matches,
            // nothing changes.
            List<DynamicListBean> data = mAdapter.getData();
            int i = 0;
            for (DynamicListBean dynamicListBean : data) {
                if (dynamicListBean.getID().equals(dynamicID)) {
                    //找到了数据
                    changeAdapterLikeInfo(likeCount, i, likeFlag);
                    break;
                }
                i++;
            }
        } else if (eventCode == CommunityVoiceEvent.REFRESH_COMMENT) {
            //本条动态评论数量+1
            mAdapter.upDataComment((String) event.getObj(), (String) event.getObj2());
        } else if (eventCode == CommunityVoiceEvent.DYNAMIC_ATTENTION) {
            //关注动作
            mAdapter.setAttention((Integer) event.getObj(), (String) event.getObj2());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in init().
        EventBus.getDefault().unregister(this);
    }
}
