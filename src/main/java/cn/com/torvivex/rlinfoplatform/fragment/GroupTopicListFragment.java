/*
 * Shows a paged list of topics, loaded as soon as the view is created. A tap does one of two
 * things, depending on the isSelect argument. In select mode it posts a TOPIC_SELECTED event
 * carrying the topic name and finishes the host activity. Otherwise it opens the search results
 * page, limited to the "Dynamic" type, with the topic as the query. Paging works through mCurPage
 * and mTotalCount: the PageCallback reports the total, and load-more compares it with the rows
 * already in the adapter.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.activity.SearchResultActivity;
import cn.com.torvivex.rlinfoplatform.common.BaseFragment;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.PageCallback;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 话题列表：搜索页的"话题"栏点击话题搜索动态；发布动态选话题时（isSelect）回传 1009 并关闭页面。
 */
public class GroupTopicListFragment extends BaseFragment {

    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;
    private int mCurPage = 1;
    /**
     * Starts at 1 so that an empty list (0 < 1) can still request the next page before any total
     * arrives. It is overwritten in onTotal.
     */
    private int mTotalCount = 1;

    /**
     * The flag goes in the arguments bundle, which the framework keeps when it recreates the
     * fragment. A plain field would not survive that.
     */
    public static GroupTopicListFragment newInstance(boolean isSelect) {
        Bundle args = new Bundle();
        args.putBoolean("isSelect", isSelect);
        GroupTopicListFragment fragment = new GroupTopicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_topic_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView topicList = (RecyclerView) view.findViewById(R.id.rv_topic_list);
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_group_topic) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                // Each name is shown between hash marks: a Name of "abc" shows as "#abc#".
                helper.setText(R.id.tv_topic_name, "#" + item.getString("Name") + "#");
            }
        };
        mAdapter.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.list_empty_view, null));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With a total of 30 and 20 rows loaded, page 2 becomes page 3 and is fetched.
                // With 30 rows loaded, loadMoreEnd stops further requests.
                if (mAdapter.getData().size() < mTotalCount) {
                    mCurPage++;
                    getTopicList();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, topicList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String topicName = mAdapter.getItem(position).getString("Name");
                // A fragment built without arguments, rather than through newInstance, behaves as
                // the non-select case.
                if (getArguments() != null && getArguments().getBoolean("isSelect")) {
                    EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.TOPIC_SELECTED, topicName));
                    // The host activity is closed right after posting, so whoever listens for
                    // TOPIC_SELECTED gets the chosen name.
                    mActivity.finish();
                } else {
                    Intent intent = new Intent(mActivity, SearchResultActivity.class);
                    // The search page reads a list of types. Only "Dynamic" is put in it, so the
                    // results are limited to that type.
                    ArrayList<String> types = new ArrayList<>();
                    types.add("Dynamic");
                    intent.putExtra("type", types);
                    // The query uses the same "#name#" form the list displays.
                    intent.putExtra("searchContent", "#" + topicName + "#");
                    intent.putExtra("boolean", true);
                    startActivity(intent);
                }
            }
        });
        topicList.setLayoutManager(new LinearLayoutManager(mActivity));
        topicList.setAdapter(mAdapter);
        getTopicList();
    }

    private void getTopicList() {
        // The template gets an empty first value and the current page number.
        String mParmas = String.format(RLIapi.GET_GROUP_TOPIC_LIST_PARAMS, "", mCurPage);
        String path = RLIapi.HOST_PORT.concat(RLIapi.GET_GROUP_TOPIC_LIST).concat(mParmas);
        LogUtils.logi("path = " + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new PageCallback<JSONObject>(mActivity, mAdapter, JSONObject.class) {
            @Override
            protected void onTotal(int total) {
                mTotalCount = total;
            }
        });
    }
}
