package cn.com.torvivex.rlinfoplatform.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.common.BaseServiceListActivity;
import cn.com.torvivex.rlinfoplatform.fragment.WorkGuideListFragment;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;

/**
 * 办事事项搜索：按名称或内容搜索各级办事事项，点击申请帮办代办
 */
@EActivity(R.layout.activity_service_search)
public class SearchWorkGuideActivity extends BaseServiceListActivity {

    @ViewById(R.id.et_search_input)
    EditText mSearchInput;

    private String mKeyword = "";

    @AfterViews
    void init() {
        initList("搜索", "Name", "DeptName");
    }

    @Click(R.id.tv_search_btn)
    void search() {
        String keyword = mSearchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        mKeyword = keyword;
        isPullRefresh = true;
        mCurPage = 1;
        mRefreshLayout.setRefreshing(true);
        getListData();
    }

    @Override
    protected void getListData() {
        if (TextUtils.isEmpty(mKeyword)) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        String params = String.format(RLIapi.GET_WORK_GUIDE_LIST_PARAMS, MyConfig.userDeptID, "", mKeyword, 1, 1, 1);
        loadPage(RLIapi.HOST_PORT.concat(RLIapi.GET_WORK_GUIDE_LIST).concat(params), "lstMatterType");
    }

    @Override
    protected void onListItemClick(JSONObject item) {
        WorkGuideListFragment.applyWorkGuide(this, item);
    }
}
