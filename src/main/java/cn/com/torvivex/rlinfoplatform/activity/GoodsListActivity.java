/*
 * Lists goods in a GoodsListFragment, with a search box and category tabs above it. The tabs are
 * built after the category request succeeds: a "全部" tab with tag "" comes first, then one tab per
 * server category whose tag is that category's ID. Selecting a tab passes its tag to the
 * fragment's setCategory. The search and clear buttons pass the trimmed text, or "", to
 * searchList.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.common.BaseReplyActivity;
import cn.com.torvivex.rlinfoplatform.fragment.GoodsListFragment;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;

import com.alibaba.fastjson.JSON;

/**
 * 特产列表：按名称搜索、按类别筛选，列表为 GoodsListFragment
 */
public class GoodsListActivity extends BaseReplyActivity {

    @BindView(R.id.search_et_input)
    EditText mSearchView;
    @BindView(R.id.search_tv_map)
    TextView mapLocation;

    private GoodsListFragment mGoodsListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        initToolbar("特产");
        mapLocation.setText(MyConfig.currDeptName);
        // The fragment is kept in a field because the tab listener and the search buttons call it
        // directly.
        mGoodsListFragment = GoodsListFragment.newInstance(true);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_goods_list, mGoodsListFragment).commit();
        getCategory();
    }

    /**
     * 类别页签：全部 + 服务器返回的类别
     */
    private void getCategory() {
        HttpRequestUtils.okHttpUtilsRequest(RLIapi.HOST_PORT.concat(RLIapi.GOODS_CATEGORY), new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject object = JSON.parseObject(response);
                if (!object.getBooleanValue("IsSuccess")) {
                    Toast.makeText(GoodsListActivity.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Looked up here because the tabs are filled only after the category response.
                TabLayout tabs = (TabLayout) findViewById(R.id.tl_goods_category);
                // The empty tag is what setCategory receives when "全部" is chosen.
                tabs.addTab(tabs.newTab().setText("全部").setTag(""));
                JSONArray categories = object.getJSONArray("ReturnData");
                for (int i = 0; i < categories.size(); i++) {
                    JSONObject category = categories.getJSONObject(i);
                    tabs.addTab(tabs.newTab().setText(category.getString("Name")).setTag(category.getString("ID")));
                }
                // Registered after the tabs are added. TabLayout selects the first tab as it is
                // added, so this order keeps that automatic selection from calling setCategory.
                tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        mGoodsListFragment.setCategory((String) tab.getTag());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
            }
        });
    }

    /**
     * 当前地区
     */
    @OnClick(R.id.search_tv_map)
    void toMapView() {
        Toast.makeText(this, "当前地区：" + MyConfig.currDeptName, Toast.LENGTH_SHORT).show();
    }

    /**
     * 按输入的名称搜索
     */
    @OnClick(R.id.search_iv_action)
    void searchType() {
        // Spaces at either end are trimmed first, so "  rice " searches for "rice".
        mGoodsListFragment.searchList(mSearchView.getText().toString().trim());
    }

    /**
     * 清空搜索，显示全部
     */
    @OnClick(R.id.search_cleanBtn)
    void cleanBtn() {
        // The field is cleared and the list is reloaded with an empty query, so the view returns
        // to the unfiltered state.
        mSearchView.setText("");
        mGoodsListFragment.searchList("");
    }
}
