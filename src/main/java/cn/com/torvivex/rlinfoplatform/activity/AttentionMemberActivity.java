/*
 * Lists a user's followed members or followers page by page, and lets the viewer unfollow or
 * follow back from the list. onCreate reads the type and ID extras, sets up GroupMemberAdapter
 * with load-more, and loads page 1. getAttentionMember requests one page at a time and records the
 * server's total through PageCallback.onTotal. Row buttons call cancelAttention or attention,
 * which act as the logged-in user and then update the adapter in place.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.GroupMemberAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.GroupMemberBean;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBeanV2;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.PageCallback;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;


import org.greenrobot.eventbus.EventBus;

/**
 * 关注的人（type 1，左滑取消关注）与粉丝（type 2，可回关）列表。extras：type，ID 用户id
 */
public class AttentionMemberActivity extends BaseAppCompatActivity {

    /**
     * Comes from the type extra and defaults to 1. It picks the title, the adapter flags and the
     * type query value.
     */
    private int mType;
    private String mMineID;
    /**
     * 1-based page index, raised by one before each load-more request.
     */
    private int mCurPage = 1;
    /**
     * The server's total row count. It starts at 1 and is replaced by onTotal once a page arrives.
     */
    private int mTotalCount = 1;
    private GroupMemberAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_list);
        mType = getIntent().getIntExtra("type", 1);
        mMineID = getIntent().getStringExtra("ID");
        initToolbar(mType == 1 ? "我的关注" : "我的粉丝");
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_voice_list);
        // The two flags are mType == 1 and mType == 2, so any other type turns both off.
        mAdapter = new GroupMemberAdapter(R.layout.item_group_member, mType == 1, mType == 2);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GroupMemberBean item = mAdapter.getItem(position);
                // The clicked child's id decides the action. The delete view calls
                // cancelAttention; the attention icon calls attention with the row's current
                // IsAttention value.
                if (view.getId() == R.id.tv_groupMember_delete) {
                    cancelAttention(item.getMineID());
                } else if (view.getId() == R.id.iv_groupMember_attention) {
                    attention(item.getIsAttention(), item.getMineID());
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with mTotalCount 25 and 20 rows loaded, page 2 is requested. With 25
                // rows loaded, loading stops via loadMoreEnd.
                if (mAdapter.getData().size() < mTotalCount) {
                    mCurPage++;
                    getAttentionMember();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, list);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view, null));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        getAttentionMember();
    }

    private void getAttentionMember() {
        // The viewed user's ID, the type and the current page go into the query, so mCurPage must
        // already be advanced for a next page.
        String mParmas = String.format("?mineID=%s&type=%d&pageIndex=%d", mMineID, mType, mCurPage);
        String path = RLIapi.HOST_PORT.concat(RLIapi.GET_ATTENTION_MEMBER).concat(mParmas);
        LogUtils.logi("path = " + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new PageCallback<GroupMemberBean>(this, mAdapter, GroupMemberBean.class) {
            @Override
            protected void onTotal(int total) {
                mTotalCount = total;
            }
        });
    }

    /**
     * 取消关注，成功后从列表移除
     */
    private void cancelAttention(final String memberID) {
        // The call is made as MyConfig.userLogin.MineID, not as the ID extra, whatever list is
        // shown.
        String mParmas = String.format(RLIapi.CANCEL_ATTENTION_PARAMS, MyConfig.userLogin.MineID, memberID);
        String path = RLIapi.HOST_PORT.concat(RLIapi.CANCEL_ATTENTION).concat(mParmas);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JsonCommonBeanV2 jsonCommonBeanV2 = JSONObject.parseObject(response, JsonCommonBeanV2.class);
                // The server's Message is shown whether or not the call succeeded; only success
                // removes the row.
                Toast.makeText(AttentionMemberActivity.this, jsonCommonBeanV2.Message, Toast.LENGTH_SHORT).show();
                if (jsonCommonBeanV2.IsSuccess) {
                    mAdapter.deleteItem(memberID);
                }
            }
        });
    }

    /**
     * 回关或取消关注粉丝
     */
    private void attention(final int attention, final String mineID) {
        String mParmas = String.format(RLIapi.DYNAMIC_ATTENTION_PARAMS, MyConfig.userLogin.MineID, mineID);
        String path = RLIapi.HOST_PORT.concat(RLIapi.DYNAMIC_ATTENTION).concat(mParmas);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JsonCommonBeanV2 jsonCommonBeanV2 = JSONObject.parseObject(response, JsonCommonBeanV2.class);
                if (jsonCommonBeanV2.IsSuccess) {
                    // The request sends only the two IDs. The row's current attention value is
                    // passed to setAttention and posted on the EventBus, and only after success.
                    mAdapter.setAttention(attention, mineID);
                    EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.DYNAMIC_ATTENTION, attention, mineID));
                }
                Toast.makeText(AttentionMemberActivity.this, jsonCommonBeanV2.Message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
