/*
 * Lets the user pick a department from a tree fetched from the server, and returns the chosen
 * department's name and ID to the caller as the activity result. The tree is requested once in
 * onCreate. addDeparts flattens it depth-first into two parallel lists: the JSON objects and their
 * indented display names. The adapter shows the names, and a tap reads the JSON object at the same
 * position, so both lists must stay in the same order.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBean;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门（部门树），返回DepartName、DepartID
 */
public class SelectDepartTreeActivity extends Activity {

    /**
     * Flattened department objects in display order. Index i here is the same department as index
     * i in mNames and as list position i.
     */
    private List<JSONObject> mDeparts = new ArrayList<>();
    /**
     * Indented labels that back mAdapter. The adapter is built on this very list, so the code
     * fills it in place and then calls notifyDataSetChanged instead of replacing the list.
     */
    private List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_depart);
        // TAG 1：注册/个人信息选择所属村或部门；其他：主页选择地区
        int tag = getIntent().getIntExtra("TAG", 0);
        ((TextView) findViewById(R.id.tv_action_bar_title)).setText(tag == 1 ? "选择村/部门" : "选择地区");
        findViewById(R.id.ll_actionbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_select_depart);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes mDeparts directly, because addDeparts appends to both
                // lists together.
                JSONObject depart = mDeparts.get(position);
                Intent data = new Intent();
                // DepartName and DepartID are the extra keys that callers such as TFPLoginActivity
                // read in onActivityResult.
                data.putExtra("DepartName", depart.getString("Name"));
                data.putExtra("DepartID", depart.getString("ID"));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        getDepartTree();
    }

    private void getDepartTree() {
        HttpRequestUtils.okHttpUtilsRequest(RLIapi.HOST_PORT.concat(RLIapi.DEPART_TREE_LIST), new RequestCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.logi("departTree =" + response);
                JsonCommonBean bean = JSON.parseObject(response, JsonCommonBean.class);
                // On success, ReturnData holds the top-level department array. The roots start
                // with no indent.
                if (bean.IsSuccess) {
                    addDeparts(JSON.parseArray(bean.ReturnData), "");
                    // Needed because mNames changed outside the adapter's own add methods.
                    mAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(SelectDepartTreeActivity.this, bean.Message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 按层级缩进展开部门树
    private void addDeparts(JSONArray departs, String indent) {
        // Ends the recursion when a department has no Children array, and also covers a null
        // top-level array.
        if (departs == null) {
            return;
        }
        for (int i = 0; i < departs.size(); i++) {
            JSONObject depart = departs.getJSONObject(i);
            // A parent is added before its children (pre-order), so each subtree appears directly
            // under its parent row.
            mDeparts.add(depart);
            mNames.add(indent + depart.getString("Name"));
            addDeparts(depart.getJSONArray("Children"), indent + "　　");
        }
    }
}
