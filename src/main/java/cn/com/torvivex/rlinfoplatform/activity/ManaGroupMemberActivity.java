/*
 * Manages one group's members, with two roles decided by the "type" extra. The group holder gets a
 * delete-mode toggle, add and edit entries, and a dissolve action. Other members get follow
 * buttons and a leave action. Members load page by page into a BaseQuickAdapter. Add, remove and
 * follow requests all report through a toast, and add or remove refreshes from page 1 on success.
 * EventBus connects the screen both ways: the add screen returns its picks as
 * SET_GROUP_MEMBER_LIST, and the edit screen's EDIT_GROUP_NAME updates the cached name. In turn
 * this screen posts follow changes and the group reset after leaving or dissolving.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.GroupMemberAdapter;
import cn.com.torvivex.rlinfoplatform.adapter.ManagerGroupMemberAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.GroupMemberBean;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBeanV2;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 群成员：群主可添加、移除成员，修改或解散群；成员可关注其他成员或退出群。
 * extras：groupId 群组id，ID 群组关系id，type 是否群主
 */
public class ManaGroupMemberActivity extends BaseAppCompatActivity {

    private String mGroupID;
    /**
     * Relation id from the "ID" extra; it is used only when a non-holder leaves.
     */
    private String mGroupRelationID;
    private String mGroupName;
    /**
     * Fixed at creation; it picks the adapter, the visible controls and the leave or dissolve
     * endpoint.
     */
    private boolean isGroupHolder;
    private boolean isDeleteMode = false;
    /**
     * The 1-based page to fetch next. Page 1 replaces the list and later pages append.
     */
    private int mCurPage = 1;
    /**
     * Starts at 1, so before the first response an empty list of size 0 still counts as having
     * more to load.
     */
    private int mTotalCount = 1;
    /**
     * Holds one of two adapter types. Code that casts it must match the branch in init that
     * created it.
     */
    private BaseQuickAdapter<GroupMemberBean, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mana_group_member);
        mGroupID = getIntent().getStringExtra("groupId");
        mGroupRelationID = getIntent().getStringExtra("ID");
        isGroupHolder = getIntent().getBooleanExtra("type", false);
        // The name comes from the shared current-group state, not the extras; onEvent keeps it
        // current after a rename.
        mGroupName = MyConfig.accentGroupData.getGroupName();
        // Registered before any child screen can be opened, so their events reach this instance;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        init();
        getMemberList();
    }

    private void init() {
        initToolbar("群成员");
        RecyclerView memberList = (RecyclerView) findViewById(R.id.rv_groupMember_list);
        TextView quit = (TextView) findViewById(R.id.tv_groupMember_quit);
        if (isGroupHolder) {
            // Final so the toggle listener below can call the holder-only showDeleteIcon and
            // hideDeleteIcon.
            final ManagerGroupMemberAdapter adapter = new ManagerGroupMemberAdapter(R.layout.item_my_group);
            mAdapter = adapter;
            setRightText("删除");
            getRightImgView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips between delete mode ("完成" shown) and normal mode ("删除"
                    // shown).
                    isDeleteMode = !isDeleteMode;
                    if (isDeleteMode) {
                        adapter.showDeleteIcon();
                        setRightText("完成");
                    } else {
                        adapter.hideDeleteIcon();
                        setRightText("删除");
                    }
                }
            });
            findViewById(R.id.ll_groupMember_manage).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_groupMember_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 清掉创建群时留下的成员选择
                    EventBus.getDefault().removeStickyEvent(CommunityVoiceEvent.class);
                    Intent intent = new Intent(ManaGroupMemberActivity.this, AddGroupMemberActivity.class);
                    intent.putExtra("ID", mGroupID);
                    startActivity(intent);
                }
            });
            findViewById(R.id.tv_groupMember_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ManaGroupMemberActivity.this, EditGroupActivity.class);
                    intent.putExtra("groupId", mGroupID);
                    // A null name is sent as an empty string.
                    intent.putExtra("name", mGroupName == null ? "" : mGroupName);
                    startActivity(intent);
                }
            });
            quit.setText("解散该群");
        } else {
            mAdapter = new GroupMemberAdapter(R.layout.item_group_member, false, true);
            quit.setText("退出该群");
        }
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The two child views come from different adapters: the delete icon from the
                // holder list, the follow icon from the member list.
                GroupMemberBean item = mAdapter.getItem(position);
                if (view.getId() == R.id.iv_group_delete) {
                    // Removal is type "2" with the single tapped member's id.
                    operateGroupMember("2", item.getMineID());
                } else if (view.getId() == R.id.iv_groupMember_attention) {
                    attention(item.getIsAttention(), item.getMineID());
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with 20 of 45 rows loaded, page 2 is requested; at 45 of 45 loading
                // stops.
                if (mAdapter.getData().size() < mTotalCount) {
                    mCurPage++;
                    getMemberList();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, memberList);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view, null));
        memberList.setLayoutManager(new LinearLayoutManager(this));
        memberList.setAdapter(mAdapter);

        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirmation dialog guards the action, since dissolving or leaving closes the
                // screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(ManaGroupMemberActivity.this);
                builder.setTitle(isGroupHolder ? "确定解散该群？" : "确定退出该群？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        quitGroup();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * 群成员列表（分页）
     */
    private void getMemberList() {
        // The current user's id and mCurPage fill the template along with the group id.
        String mParmas = String.format(RLIapi.GET_GROUP_MEMBER_PARAMS, mGroupID, MyConfig.userLogin.MineID, "", mCurPage, false);
        String path = RLIapi.HOST_PORT.concat(RLIapi.GET_GROUP_MEMBER).concat(mParmas);
        LogUtils.logi("path = " + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JsonCommonBeanV2 jsonCommonBeanV2 = JSONObject.parseObject(response, JsonCommonBeanV2.class);
                if (jsonCommonBeanV2.IsSuccess) {
                    // TotalRows is the server's full count. The loaded-size comparison below uses
                    // it to decide whether more pages exist.
                    mTotalCount = jsonCommonBeanV2.ReturnData.getIntValue("TotalRows");
                    List<GroupMemberBean> members = JSONObject.parseArray(jsonCommonBeanV2.ReturnData.getString("Data"), GroupMemberBean.class);
                    // Page 1 replaces the list, which is what lets refreshList drop removed
                    // members.
                    if (mCurPage == 1) {
                        mAdapter.setNewData(members);
                    } else {
                        mAdapter.addData(members);
                    }
                    if (mAdapter.getData().size() < mTotalCount) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    Toast.makeText(ManaGroupMemberActivity.this, jsonCommonBeanV2.Message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Resets to page 1 so the next response replaces the adapter data.
     */
    private void refreshList() {
        mCurPage = 1;
        getMemberList();
    }

    /**
     * 添加（type "1"）或移除（type "2"）群成员
     */
    private void operateGroupMember(String type, List<String> members) {
        String path = RLIapi.HOST_PORT.concat(RLIapi.OPERATE_GROUP_MEMBER);
        JSONObject params = new JSONObject();
        params.put("groupID", mGroupID);
        params.put("mineID", MyConfig.userLogin.MineID);
        params.put("type", type);
        params.put("members", members);
        // This overload also takes the JSON string as the request body.
        HttpRequestUtils.okHttpUtilsRequest(path, params.toJSONString(), new RequestCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.logi("response =" + response);
                JsonCommonBeanV2 jsonCommonBeanV2 = JSONObject.parseObject(response, JsonCommonBeanV2.class);
                Toast.makeText(ManaGroupMemberActivity.this, jsonCommonBeanV2.Message, Toast.LENGTH_SHORT).show();
                // Success reloads from page 1, so added or removed members show up.
                if (jsonCommonBeanV2.IsSuccess) {
                    refreshList();
                }
            }
        });
    }

    private void operateGroupMember(String type, String mineID) {
        // Wraps one id in a one-element list for the shared request.
        operateGroupMember(type, Arrays.asList(mineID));
    }

    /**
     * 关注或取消关注
     */
    private void attention(final int attention, final String mineID) {
        // Only the two user ids are sent. The current attention value is used after success to
        // update the row and the event.
        String mParmas = String.format(RLIapi.DYNAMIC_ATTENTION_PARAMS, MyConfig.userLogin.MineID, mineID);
        String path = RLIapi.HOST_PORT.concat(RLIapi.DYNAMIC_ATTENTION).concat(mParmas);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JsonCommonBeanV2 jsonCommonBeanV2 = JSONObject.parseObject(response, JsonCommonBeanV2.class);
                if (jsonCommonBeanV2.IsSuccess) {
                    ((GroupMemberAdapter) mAdapter).setAttention(attention, mineID);
                    // Broadcasts the change so other screens showing this member can update their
                    // follow state.
                    EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.DYNAMIC_ATTENTION, attention, mineID));
                }
                Toast.makeText(ManaGroupMemberActivity.this, jsonCommonBeanV2.Message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 群主解散群，成员退出群；成功后乡音回到登录时的默认群
     */
    private void quitGroup() {
        String path;
        // The holder dissolves by group id. A member leaves, which also needs the relation id.
        if (isGroupHolder) {
            path = RLIapi.HOST_PORT.concat(RLIapi.DISSOLVE_GROUP)
                    .concat(String.format("?groupID=%s&mineID=%s", mGroupID, MyConfig.userLogin.MineID));
        } else {
            path = RLIapi.HOST_PORT.concat(RLIapi.LEAVE_GROUP)
                    .concat(String.format("?groupRelationID=%s&groupID=%s&mineID=%s", mGroupRelationID, mGroupID, MyConfig.userLogin.MineID));
        }
        LogUtils.logi("path = " + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JsonCommonBeanV2 jsonCommonBeanV2 = JSONObject.parseObject(response, JsonCommonBeanV2.class);
                Toast.makeText(ManaGroupMemberActivity.this, jsonCommonBeanV2.Message, Toast.LENGTH_SHORT).show();
                if (jsonCommonBeanV2.IsSuccess) {
                    // On success the shared current group falls back to the default group from
                    // login, type "3" and not held by this user.
                    MyConfig.accentGroupData.setGroupID(MyConfig.userLogin.GroupID);
                    MyConfig.accentGroupData.setGroupRelationID(MyConfig.userLogin.GroupRelationID);
                    MyConfig.accentGroupData.setGroupName("乡音");
                    MyConfig.accentGroupData.setGroupType("3");
                    MyConfig.accentGroupData.setIsGroupHolder(0);
                    // Other screens learn the new group name and selection before this screen
                    // closes.
                    EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.SET_GROUP_NAME, MyConfig.userLogin.GroupID, "乡音"));
                    EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.SELECT_GROUP));
                    finish();
                }
            }
        });
    }

    @Subscribe
    public void onEvent(CommunityVoiceEvent event) {
        // With no thread mode set, EventBus runs this on the thread that posted the event.
        if (event.getEventCode() == CommunityVoiceEvent.SET_GROUP_MEMBER_LIST) {
            // 选好的成员（AddGroupMemberActivity）加入本群
            List<String> ids = (List<String>) event.getObj2();
            // A null or empty selection sends nothing. Otherwise the ids are copied into a new
            // list and added with type "1".
            if (ids != null && !ids.isEmpty()) {
                operateGroupMember("1", new ArrayList<>(ids));
            }
        } else if (event.getEventCode() == CommunityVoiceEvent.EDIT_GROUP_NAME && event.getObj().equals(mGroupID)) {
            mGroupName = (String) event.getObj2();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
