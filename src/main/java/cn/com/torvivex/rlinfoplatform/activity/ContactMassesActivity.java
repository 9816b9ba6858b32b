/*
 * Paged household list for the current user, built on BaseServiceListActivity.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.common.BaseServiceListActivity;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;

/**
 * 党员联系的群众（家庭户）列表
 */
@EActivity(R.layout.activity_service_list)
public class ContactMassesActivity extends BaseServiceListActivity {

    @AfterViews
    void init() {
        initList("联系群众", "Name", "Address");
    }

    @Override
    protected void getListData() {
        String params = String.format(RLIapi.HOUSE_HOLDER_LIST_PARAMS, MyConfig.appUserID, mCurPage);
        // lstHouseholder names the array in the response that loadPage reads the rows from.
        loadPage(RLIapi.HOST_PORT.concat(RLIapi.HOUSE_HOLDER_LIST).concat(params), "lstHouseholder");
    }
}
