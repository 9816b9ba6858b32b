/*
 * Searches the area's public information by keyword, using the shared list base class. Rows show
 * Title and PublishDate, and getListData loads page mCurPage for mKeyword. Tapping a row opens the
 * item by its ID in WebViewActivity.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.common.BaseServiceListActivity;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;

/**
 * 信息公开搜索：按标题或内容搜索本地区的公开信息
 */
@EActivity(R.layout.activity_service_search)
public class SearchInfoPublicActivity extends BaseServiceListActivity {

    @AfterViews
    void init() {
        initSearchList("Title", "PublishDate");
    }

    @Override
    protected void getListData() {
        // With no keyword there is nothing to search, so the refresh indicator is stopped and no
        // request is made.
        if (TextUtils.isEmpty(mKeyword)) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        // The query is filtered by the user id, MyConfig.currDeptID, the current page and the
        // keyword.
        String params = String.format(RLIapi.INFO_PUBLIC_LIST_PARAMS2, MyConfig.appUserID, MyConfig.currDeptID, mCurPage, mKeyword);
        loadPage(RLIapi.HOST_PORT.concat(RLIapi.INFO_PUBLIC_LIST).concat(params), "lstInfoPublic");
    }

    @Override
    protected void onListItemClick(JSONObject item) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("TAG", MyConfig.INFO_PUBLIC_TAG);
        intent.putExtra("infoID", item.getString("ID"));
        intent.putExtra("title", item.getString("Title"));
        startActivity(intent);
    }
}
