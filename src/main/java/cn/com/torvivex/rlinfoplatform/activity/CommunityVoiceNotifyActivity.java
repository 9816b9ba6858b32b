package cn.com.torvivex.rlinfoplatform.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.VoiceNotifyAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Notification page with tabs. Badge counts are fetched once and then counted down through event
 * 1008.
 */
public class CommunityVoiceNotifyActivity extends BaseAppCompatActivity{

    @BindView(R.id.tl_voice_tabs)
    TabLayout mTabsLayout;
    @BindView(R.id.vp_voice_content)
    ViewPager mContent;

    private String[] mTabsTitle = { "赞我的", "评论我的"};

    private int likeMeCount;//赞我的数量
    private int atMeCount;//艾特我的数量
    private int commentMeCount;//评论的数量
    private List<TextView> mBadgesList;
    private VoiceNotifyAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_notify);
        // Registered before the counts load so that 1008 events can adjust badges; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mBadgesList = new ArrayList<>();
        init();
        // When IS_BIGSCREEN is set, no counts are fetched and no badges appear.
        if (!RLIapi.IS_BIGSCREEN){
            getMyNotifyStatistics();
        }
    }

    private void init() {
        initToolbar("通知");
        // Keeps up to 5 pages on each side alive, so the notification fragments are not recreated
        // when the user switches tabs.
        mContent.setOffscreenPageLimit(5);
        mAdapter = new VoiceNotifyAdapter(getSupportFragmentManager());
        mContent.setAdapter(mAdapter);
        // Tabs are created from the adapter here.
        mTabsLayout.setupWithViewPager(mContent);
    }


    private void initTabs() {
        GradientDrawable drawable = new GradientDrawable();
        // A radius of 60 px with a red fill draws the badge as a rounded pill.
        drawable.setCornerRadius(60);
        drawable.setColor(Color.parseColor("#FF4B4B"));
        for (int i = 0; i < mTabsTitle.length; i++) {
            TabLayout.Tab tab = mTabsLayout.newTab();
            View tabView = View.inflate(this, R.layout.customtablayout,null);
            TextView textView = (TextView) tabView.findViewById(R.id.tv_tab_text);
            textView.setText(mTabsTitle[i]);

            if (i == 0 || i == 1 || i == 2){
                TextView badg = (TextView) tabView.findViewById(R.id.tv_tab_badge);
                badg.setBackground(drawable);
                mBadgesList.add(badg);
            }

            tab.setCustomView(tabView);
            mTabsLayout.addTab(tab);
        }


    }

    private void getMyNotifyStatistics() {
        // Both IDs come from MyConfig: the group picked and the logged-in user's own ID, which
        // accentMineData also holds once it is loaded.
        String mParmas = String.format("?groupID=%s&mineID=%s", MyConfig.accentGroupData.getGroupID(), MyConfig.mineID);
        String path = RLIapi.HOST_PORT.concat("/Api/Group/GetMyNotifyCount").concat(mParmas);
        LogUtils.logi("path =" + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.logi("response =" + response);
                JSONObject object = JSON.parseObject(response);
                Boolean isSuccess = object.getBoolean("IsSuccess");
                String message = object.getString("Message");
                if (isSuccess){
                     object = object.getJSONObject("ReturnData");
                     // Each count is kept in a field because updateCount later decrements it. The
                     // field and the badge text must stay in step.
                     likeMeCount = object.getInteger("LikeMeCount");
                    // Likes go to tab 0 and comments to tab 1. updateCount uses the same pairing.
                    setNotifyCount(likeMeCount, mTabsLayout.getTabAt(0));

                     commentMeCount = object.getInteger("CommentMeCount");
                    setNotifyCount(commentMeCount,mTabsLayout.getTabAt(1));

                     atMeCount = object.getInteger("AtMeCount");
                    setNotifyCount(atMeCount,mTabsLayout.getTabAt(0));

                }else {
                    // On failure the server's Message is shown as a toast and no badge is set.
                    Toast.makeText(CommunityVoiceNotifyActivity.this,message,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setNotifyCount(int count, TabLayout.Tab tab) {
        // A count of zero or less leaves the tab untouched, so no badge appears.
        if (count > 0) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(60);
            drawable.setColor(Color.parseColor("#FF4B4B"));
            // A fresh custom view is inflated on every call, and the tab's text is copied in so
            // the title survives the replacement.
            View tabView = View.inflate(this, R.layout.customtablayout,null);
            TextView textView = (TextView) tabView.findViewById(R.id.tv_tab_text);
            textView.setText(tab.getText());
            TextView badg = (TextView) tabView.findViewById(R.id.tv_tab_badge);
            badg.setBackground(drawable);
            badg.setVisibility(View.VISIBLE);
            badg.setText(""+count);
            tab.setCustomView(tabView);
        }
    }

    @Subscribe
    public void updateCount(CommunityVoiceEvent event) {
        // 1008: a notification was read; obj holds its type
        if (event.getEventCode() == CommunityVoiceEvent.NOTIFY_READ) {
            // obj must be a String or the cast fails. "1" decrements likeMeCount on tab 0 and "2"
            // commentMeCount on tab 1.
            String type = (String) event.getObj();
            LogUtils.logi("type"+type);
            if ("22".equals(type)) {
                TabLayout.Tab tab = mTabsLayout.getTabAt(0);
                View customView = tab.getCustomView();
                // A tab whose count was zero, or not fetched at all, has no custom view.
                if (customView == null) return;
                TextView badg = (TextView) customView.findViewById(R.id.tv_tab_badge);
                // The count never goes below zero, and at zero the badge is hidden instead of
                // showing 0. For example, starting from 2, three reads give 1, then 0 with the
                // badge hidden, then no change.
                if (atMeCount > 0){
                    atMeCount = atMeCount - 1;
                    badg.setText(""+atMeCount);
                    if (atMeCount == 0)
                        badg.setVisibility(View.GONE);
                }

            } else if ("1".equals(type)){
                TabLayout.Tab tab = mTabsLayout.getTabAt(0);
                View customView = tab.getCustomView();
                if (customView == null) return;
                TextView badg = (TextView) customView.findViewById(R.id.tv_tab_badge);
                if (likeMeCount>0){
                    likeMeCount = likeMeCount - 1;
                    badg.setText(""+likeMeCount);
                    if (likeMeCount == 0)
                        badg.setVisibility(View.GONE);
                }
            } else if ("2".equals(type)){
                TabLayout.Tab tab = mTabsLayout.getTabAt(1);
                View customView = tab.getCustomView();
                if (customView == null) return;
                TextView badg = (TextView) customView.findViewById(R.id.tv_tab_badge);
                if (commentMeCount > 0){
                    commentMeCount = commentMeCount - 1;
                    badg.setText(""+commentMeCount);
                    if (commentMeCount == 0)
                        badg.setVisibility(View.GONE);
                }
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
