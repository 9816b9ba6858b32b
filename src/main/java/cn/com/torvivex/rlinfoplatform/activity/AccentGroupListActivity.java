/*
 * Shows the groups the group in MyConfig.accentGroupData can publish to, and returns the one the
 * user taps. onCreate sets up the list and adapter, then getGroupList asks the server for the rows
 * and fills the adapter. A tap posts the chosen GroupListBean on the default EventBus and closes
 * the page, so the calling page must be registered to receive it.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.GroupListBean;
import cn.com.torvivex.rlinfoplatform.eventbus.AccentEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.androidannotations.annotations.EActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * 选择要@的群：列出当前群可发布到的群，点中后以 AccentEvent(1003, GroupListBean) 回传。
 * 以 AccentGroupListActivity 和 AccentGroupListActivity_ 两个名字打开的是同一个页面。
 */
@EActivity
public class AccentGroupListActivity extends AppCompatActivity {

    /**
     * Created in onCreate before getGroupList runs, so the response callback always has an adapter
     * to fill.
     */
    private BaseQuickAdapter<GroupListBean, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accent_group_list);
        findViewById(R.id.tv_groupList_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView groupList = (RecyclerView) findViewById(R.id.rv_groupList_list);
        mAdapter = new BaseQuickAdapter<GroupListBean, BaseViewHolder>(R.layout.item_select_group) {
            @Override
            protected void convert(BaseViewHolder helper, GroupListBean item) {
                helper.setText(R.id.tv_selectGroup_name, item.getGroupName());
            }
        };
        // The empty view stays until setNewData supplies rows, so it also remains if the request
        // fails or the List array is empty.
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view, null));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from mAdapter by position. The page finishes right after
                // posting, so only subscribers already registered get the selection.
                EventBus.getDefault().post(new AccentEvent<>(AccentEvent.SELECT_GROUP, mAdapter.getItem(position)));
                finish();
            }
        });
        groupList.setLayoutManager(new LinearLayoutManager(this));
        groupList.setAdapter(mAdapter);
        getGroupList();
    }

    private void getGroupList() {
        // MyConfig.accentGroupData must be set before this page opens, or this line throws on
        // null.
        String mParmas = String.format(RLIapi.ACCENT_GET_GROUP_PARAMS, MyConfig.accentGroupData.getGroupID());
        String path = RLIapi.HOST_PORT.concat(RLIapi.ACCENT_GET_GROUP).concat(mParmas);
        LogUtils.logi("path = " + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject object = JSON.parseObject(response);
                // getBooleanValue returns false when IsSuccess is absent, so such a reply falls
                // through to the Message toast.
                if (object.getBooleanValue("IsSuccess")) {
                    // Replaces any earlier rows with the parsed List array.
                    mAdapter.setNewData(JSON.parseArray(object.getString("List"), GroupListBean.class));
                } else {
                    Toast.makeText(AccentGroupListActivity.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
