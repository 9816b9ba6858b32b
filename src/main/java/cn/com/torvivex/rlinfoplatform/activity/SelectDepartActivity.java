/*
 * Lets the user pick one community under a department. The department id comes from the "ID"
 * extra, and the COMMUNITY_LIST response is kept as a JSON array whose Name values fill a simple
 * ListView. Tapping row n returns element n's Name and ID as DepartName and DepartID with
 * RESULT_OK. The back button finishes without setting a result.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门下的社区（小区），返回DepartName、DepartID
 */
public class SelectDepartActivity extends Activity {

    /**
     * Starts empty and is replaced by the parsed response. Row positions index into it, so its
     * order must match mNames.
     */
    private JSONArray mCommunitys = new JSONArray();
    /**
     * The ArrayAdapter is built on this same list object, so names are added to it in place; a new
     * list assigned here would not be shown.
     */
    private List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_depart);
        ((TextView) findViewById(R.id.tv_action_bar_title)).setText("选择小区");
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
                Intent data = new Intent();
                // These extra keys are the ones RegisterActivity2 reads back for both of its
                // pickers.
                data.putExtra("DepartName", mCommunitys.getJSONObject(position).getString("Name"));
                data.putExtra("DepartID", mCommunitys.getJSONObject(position).getString("ID"));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // The caller must pass "ID", because concat with a null extra throws NullPointerException.
        String path = RLIapi.HOST_PORT.concat(RLIapi.COMMUNITY_LIST).concat("?deptID=").concat(getIntent().getStringExtra("ID"));
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.logi("community =" + response);
                JsonCommonBean bean = JSON.parseObject(response, JsonCommonBean.class);
                // A successful response with null ReturnData also takes the else branch and toasts
                // the Message.
                if (bean.IsSuccess && bean.ReturnData != null) {
                    mCommunitys = JSON.parseArray(bean.ReturnData);
                    for (int i = 0; i < mCommunitys.size(); i++) {
                        // Names are added in array order, so row i shows element i of mCommunitys.
                        mNames.add(mCommunitys.getJSONObject(i).getString("Name"));
                    }
                    // Without this call, the ListView would not redraw after mNames changes.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On failure the list stays empty and the screen stays open until the user
                    // goes back.
                    Toast.makeText(SelectDepartActivity.this, bean.Message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
