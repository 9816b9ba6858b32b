/*
 * Searches service items by keyword with the shared list base class, showing Name and DeptName on
 * each row. A tapped item is handed to WorkGuideListFragment.applyWorkGuide to start an
 * application.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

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

    @AfterViews
    void init() {
        initSearchList("Name", "DeptName");
    }

    @Override
    protected void getListData() {
        // An empty keyword skips the request and stops the refresh indicator.
        if (TextUtils.isEmpty(mKeyword)) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        // The search is scoped to MyConfig.userDeptID, with an empty second value. Unlike the
        // other list screens, mCurPage is not passed; the last three values are fixed at 1.
        String params = String.format(RLIapi.GET_WORK_GUIDE_LIST_PARAMS, MyConfig.userDeptID, "", mKeyword, 1, 1, 1);
        loadPage(RLIapi.HOST_PORT.concat(RLIapi.GET_WORK_GUIDE_LIST).concat(params), "lstMatterType");
    }

    @Override
    protected void onListItemClick(JSONObject item) {
        WorkGuideListFragment.applyWorkGuide(this, item);
    }
}
