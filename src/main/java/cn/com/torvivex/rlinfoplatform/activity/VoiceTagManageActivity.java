/*
 * Lists the tags for the current group (MyConfig.accentGroupData) and user, and lets the user
 * create a tag or send a display or delete request for one. getTagList replaces the adapter's data
 * with the parsed ReturnData.Data array. createTag clears the input and reloads the list on
 * success. operateTag sends either row action with the same parameter format and reloads the list
 * only after a successful delete. Each row's two buttons reach operateTag through the adapter's
 * child-click listener, which switches on the view ID.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.CommunityTagBean;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBeanV2;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 管理标签：当前群里自己创建的标签，可新建、显示/隐藏、删除
 */
public class VoiceTagManageActivity extends BaseAppCompatActivity {

    /**
     * Name input for a new tag. It is cleared only after the server confirms the tag was created.
     */
    private EditText mTagName;
    private BaseQuickAdapter<CommunityTagBean, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_tag_manage);
        initToolbar("管理标签");
        mTagName = (EditText) findViewById(R.id.et_tagManage_name);
        findViewById(R.id.tv_tagManage_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed as typed. An empty name is not checked here and goes to the
                // server.
                createTag(mTagName.getText().toString());
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_tagManage_list);
        mAdapter = new BaseQuickAdapter<CommunityTagBean, BaseViewHolder>(R.layout.item_tag_manage) {
            @Override
            protected void convert(BaseViewHolder helper, CommunityTagBean item) {
                // Registering the two child IDs with addOnClickListener is what makes taps on them
                // reach the OnItemChildClickListener set below.
                helper.setText(R.id.tv_tag_name, item.getTagName())
                        .addOnClickListener(R.id.tv_tag_display)
                        .addOnClickListener(R.id.tv_tag_delete);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityTagBean item = mAdapter.getItem(position);
                // Display and delete share operateTag; only the API path passed in differs.
                if (view.getId() == R.id.tv_tag_display) {
                    operateTag(RLIapi.DISPLAY_TAG, item.getTagID());
                } else if (view.getId() == R.id.tv_tag_delete) {
                    operateTag(RLIapi.DELETE_TAG, item.getTagID());
                }
            }
        });
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view, null));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        getTagList();
    }

    private void getTagList() {
        // The arguments go in the order group ID, MineID, then the literal "1", and must match the
        // placeholders in GET_TAG_LIST_PARAMS.
        String mParmas = String.format(RLIapi.GET_TAG_LIST_PARAMS, MyConfig.accentGroupData.getGroupID(), MyConfig.userLogin.MineID, "1");
        String path = RLIapi.HOST_PORT.concat(RLIapi.GET_TAG_LIST).concat(mParmas);
        LogUtils.logi("path = " + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JsonCommonBeanV2 jsonCommonBeanV2 = JSONObject.parseObject(response, JsonCommonBeanV2.class);
                if (jsonCommonBeanV2.IsSuccess) {
                    // The list is a JSON string under ReturnData.Data. setNewData replaces the
                    // whole list, so repeated reloads do not duplicate rows.
                    List<CommunityTagBean> tags = JSONObject.parseArray(jsonCommonBeanV2.ReturnData.getString("Data"), CommunityTagBean.class);
                    mAdapter.setNewData(tags);
                } else {
                    Toast.makeText(VoiceTagManageActivity.this, jsonCommonBeanV2.Message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void createTag(String name) {
        String tagName = name;
        // The name is URL-encoded as UTF-8 so that spaces and non-ASCII characters survive in the
        // query. If encoding throws, the raw name is sent instead.
        try {
            tagName = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.logi(e.toString());
        }
        // The order MineID, group ID, group type, encoded name must match the placeholders in
        // CREATE_TAG_PARAMS.
        String mParmas = String.format(RLIapi.CREATE_TAG_PARAMS, MyConfig.userLogin.MineID,
                MyConfig.accentGroupData.getGroupID(), MyConfig.accentGroupData.getGroupType(), tagName);
        String path = RLIapi.HOST_PORT.concat(RLIapi.CREATE_TAG).concat(mParmas);
        LogUtils.logi("path = " + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JsonCommonBeanV2 jsonCommonBeanV2 = JSONObject.parseObject(response, JsonCommonBeanV2.class);
                Toast.makeText(VoiceTagManageActivity.this, jsonCommonBeanV2.Message, Toast.LENGTH_SHORT).show();
                if (jsonCommonBeanV2.IsSuccess) {
                    // On success the input is cleared and the list is fetched again, so the new
                    // tag appears.
                    mTagName.setText("");
                    getTagList();
                }
            }
        });
    }

    /**
     * 显示/隐藏（DISPLAY_TAG）或删除（DELETE_TAG）标签
     */
    private void operateTag(final String api, String tagID) {
        // Both actions format DISPLAY_TAG_PARAMS with the tag ID as its only argument.
        String path = RLIapi.HOST_PORT.concat(api).concat(String.format(RLIapi.DISPLAY_TAG_PARAMS, tagID));
        LogUtils.logi("path = " + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JsonCommonBeanV2 jsonCommonBeanV2 = JSONObject.parseObject(response, JsonCommonBeanV2.class);
                Toast.makeText(VoiceTagManageActivity.this, jsonCommonBeanV2.Message, Toast.LENGTH_SHORT).show();
                // Only a successful delete triggers a reload, which removes the row. A display
                // request shows the server message and leaves the list as it is.
                if (jsonCommonBeanV2.IsSuccess && RLIapi.DELETE_TAG.equals(api)) {
                    getTagList();
                }
            }
        });
    }
}
