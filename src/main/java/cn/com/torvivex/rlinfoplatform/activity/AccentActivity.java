/*
 * Hosts a four-tab group screen titled from MyConfig.accentGroupData, with pages from
 * AccentPageAdapter shown in mViewPage and switched by clicks on the tab labels. Once the views
 * are bound, it fetches the user's group profile from GetMineNew, stores the parsed bean in
 * MyConfig.accentMineData, and announces it to the pages with an EventBus AccentEvent. The
 * activity also listens on that bus. ADD_NEW_DYNAMIC returns it to the first tab, and UPDATE_MINE,
 * posted after a profile edit, starts a fresh fetch. Registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import cn.com.torvivex.rlinfoplatform.common.BaseCommunityReplyActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.AccentPageAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.OldAccentMineBean;
import cn.com.torvivex.rlinfoplatform.eventbus.AccentEvent;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;
import cn.com.torvivex.rlinfoplatform.view.NoScrollViewPager;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.activity_accent)
public class AccentActivity extends BaseCommunityReplyActivity {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.tv_accent_tab1)
    TextView mTab1;
    @ViewById(R.id.tv_accent_tab2)
    TextView mTab2;
    @ViewById(R.id.tv_accent_tab3)
    TextView mTab3;
    @ViewById(R.id.tv_accent_tab4)
    TextView mTab4;
    @ViewById(R.id.nvp_accent)
    NoScrollViewPager mViewPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, and unregistering in onDestroy, lets addDynamicEvent receive events
        // for the whole life of the activity. Without the unregister, the default bus would keep
        // referencing a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @AfterViews
    void init() {

        // MyConfig.accentGroupData must be set before this screen opens. Its name becomes the
        // toolbar title, and its group ID is used by both profile fetches.
        String groupName = MyConfig.accentGroupData.getGroupName();
        toolbar.setTitle(groupName);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false); //不显示返回键
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        //显示右边的布局
        View toolbarRight = findViewById(R.id.toolbar_right_layout2);
        toolbarRight.setVisibility(View.VISIBLE);

        // With four pages, a limit of 3 keeps every page alive. From page 0, pages 1 to 3 are all
        // within three steps, so switching tabs does not rebuild a page.
        mViewPage.setOffscreenPageLimit(3);
        mViewPage.setAdapter(new AccentPageAdapter(getSupportFragmentManager()));

        // The first fetch starts only after the views exist. Its response posts INIT_MINE_PAGE.
        getMineInfo();

    }

    @Click(R.id.tv_accent_tab1)
    void selectTab1() {
        // Each tab handler first paints all four tabs unselected and then marks one. Tab 1 uses
        // the plain selected image and tabs 2 to 4 use the "2" variants, matching resetTabs.
        resetTabs();
        mTab1.setBackgroundResource(R.mipmap.accent_tab_selected);
        mViewPage.setCurrentItem(0);
        mViewPage.setBackgroundResource(R.drawable.accent_page_gray_shape);
    }

    @Click(R.id.tv_accent_tab2)
    void selectTab2() {
        resetTabs();
        mTab2.setBackgroundResource(R.mipmap.accent_tab_selected2);
        mViewPage.setCurrentItem(1);
        mViewPage.setBackgroundResource(R.drawable.accent_page_gray_shape);
    }

    @Click(R.id.tv_accent_tab3)
    void selectTab3() {
        resetTabs();
        mTab3.setBackgroundResource(R.mipmap.accent_tab_selected2);
        mViewPage.setCurrentItem(2);
        // Only the third page gets accent_page_shape as its background; the other three use the
        // gray shape.
        mViewPage.setBackgroundResource(R.drawable.accent_page_shape);
    }

    @Click(R.id.tv_accent_tab4)
    void selectTab4() {
        resetTabs();
        // Selecting the fourth tab refetches the profile. Its response posts UPDATE_INFO_COUNT
        // rather than INIT_MINE_PAGE, so the page can tell a refresh from the first load.
        getMineInfoCount();
        mTab4.setBackgroundResource(R.mipmap.accent_tab_selected2);
        mViewPage.setCurrentItem(3);
        mViewPage.setBackgroundResource(R.drawable.accent_page_gray_shape);
    }

    private void resetTabs() {
        mTab1.setBackgroundResource(R.mipmap.accent_tab_unselect);
        mTab2.setBackgroundResource(R.mipmap.accent_tab_unselect2);
        mTab3.setBackgroundResource(R.mipmap.accent_tab_unselect2);
        mTab4.setBackgroundResource(R.mipmap.accent_tab_unselect2);
    }

    /*获取我的信息*/
    public void getMineInfo() {
        // With mineID "12" and group ID "7", the query is "?mineID=12&groupID=7". It is appended
        // after HOST_PORT and the endpoint path, with the values inserted as they are.
        String mParmas = String.format("?mineID=%s&groupID=%s",
                MyConfig.mineID, MyConfig.accentGroupData.getGroupID());
        String path = RLIapi.HOST_PORT.concat("/Api/Group/GetMineNew").concat(mParmas);

        LogUtils.logi("path =" + path);

        // The GET is asynchronous with 15-second connect and read timeouts, so the method returns
        // before any response arrives.
        OkHttpUtils
                .get()
                .url(path)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged. accentMineData keeps its previous value and no
                        // event is posted, so the pages keep what they already had.
                        LogUtils.logi("onError" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //解析数据
                        OldAccentMineBean accentMineBean = JSON.parseObject(response, OldAccentMineBean.class);
                        // The bean is stored in the shared static before the event is posted, so a
                        // subscriber that reads MyConfig.accentMineData on INIT_MINE_PAGE sees the
                        // new bean.
                        MyConfig.accentMineData = accentMineBean;
                        //发送数据给frg
                        EventBus.getDefault().post(new AccentEvent(AccentEvent.INIT_MINE_PAGE));
                    }
                });
    }

    /*获取我的信息*/
    public void getMineInfoCount() {
        // Same request and parsing as getMineInfo; only the event code posted afterwards differs.
        String mParmas = String.format("?mineID=%s&groupID=%s",
                MyConfig.mineID, MyConfig.accentGroupData.getGroupID());
        String path = RLIapi.HOST_PORT.concat("/Api/Group/GetMineNew").concat(mParmas);

        LogUtils.logi("path =" + path);

        OkHttpUtils
                .get()
                .url(path)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logi("onError" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //解析数据
                        OldAccentMineBean accentMineBean = JSON.parseObject(response, OldAccentMineBean.class);
                        MyConfig.accentMineData = accentMineBean;
                        //发送数据给frg
                        EventBus.getDefault().post(new AccentEvent(AccentEvent.UPDATE_INFO_COUNT));
                    }
                });
    }


    /**
     * Opens SearchDynamicActivity_, the subclass AndroidAnnotations generates, with an "ID" extra.
     */
    @Click(R.id.toolbar_right_layout)
    void searchDynamic() {
        //跳转搜索页面
        Intent intent = new Intent(this, SearchDynamicActivity_.class);
        //动态ID
        intent.putExtra("ID", "");
        startActivity(intent);
    }

    @Click(R.id.toolbar_left_layout)
    void ClickBackBtn() {
        //关闭页面
        finish();
    }

    /**
     * Only two event codes are acted on. Others, including INIT_MINE_PAGE and UPDATE_INFO_COUNT,
     * which this class posts itself, fall through unhandled.
     */
    @Subscribe
    public void addDynamicEvent(AccentEvent event) {
        int eventCode = event.getEventCode();
        if (eventCode == AccentEvent.ADD_NEW_DYNAMIC) {
            selectTab1();
        } else if (eventCode == AccentEvent.UPDATE_MINE) {
            // UPDATE_MINE comes from AccentUpdateMineActivity after a successful save. The refetch
            // replaces accentMineData and posts INIT_MINE_PAGE again.
            getMineInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
