package cn.com.torvivex.rlinfoplatform.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.VoiceNotifyAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBean;
import cn.com.torvivex.rlinfoplatform.common.BaseToolbarFragment;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.UserLoginEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainPageNotifyFragment extends BaseToolbarFragment {

    @BindView(R.id.iv_toolbar_naviIcon)
    ImageView mNaviIocn;

    @BindView(R.id.vp_voice_content)
    ViewPager mContent;


    @BindView(R.id.tl_voice_tabs)
    TabLayout mTabsLayout;

    private VoiceNotifyAdapter mAdapter;
    private String[] mTabsTitle = {"赞我的","评论我的"};

    private List<TextView> mBadgesList;
    private int atMeCount;
    private int likeMeCount = 0;
    private int commentMeCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mBadgesList = new ArrayList<>();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.activity_voice_notify, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        getMyNotifyStatistics();
    }

    //初始化界面
    private void init() {
        initToolbar("通知");
        mNaviIocn.setVisibility(View.GONE);
        setRightImgAndText(R.mipmap.notify_allread_icon,"全部已读");
        getRightImgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedTabPosition = mTabsLayout.getSelectedTabPosition();
                setAllNotifyRead(selectedTabPosition + 1);
            }
        });

        mAdapter = new VoiceNotifyAdapter(getChildFragmentManager());
        mContent.setAdapter(mAdapter);
        mTabsLayout.setupWithViewPager(mContent);

    }

    //init tabs ,并为tabs item 添加自定义view /badge
    private void initTabs() {
        for (int i = 0; i < mTabsTitle.length; i++) {
            TabLayout.Tab tab = mTabsLayout.newTab();
            View inflate = View.inflate(mActivity, R.layout.customtablayout, null);
            LogUtils.logi("inflate ="+inflate);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_tab_text);
            textView.setText(mTabsTitle[i]);
            tab.setCustomView(inflate);
            LogUtils.logi("CustomView ="+tab.getCustomView());
            mTabsLayout.addTab(tab);
        }
    }

    //统计信息
    private void getMyNotifyStatistics(){
        String mParmas = String.format("?mineID=%s", MyConfig.userLogin.MineID);
        String path = RLIapi.HOST_PORT.concat("/Api/Group/GetMyNotifyCount").concat(mParmas);
        LogUtils.logi("path ="+path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JsonCommonBean jsonCommonBean = JSONObject.parseObject(response, JsonCommonBean.class);
                Boolean isSuccess = jsonCommonBean.IsSuccess;
                if(isSuccess){
                    JSONObject object = JSONObject.parseObject(jsonCommonBean.ReturnData);
                    likeMeCount = object.getInteger("LikeMeCount");
                    setNotifyCount(likeMeCount,mTabsLayout.getTabAt(0));

                    commentMeCount = object.getInteger("CommentMeCount");
                    setNotifyCount(commentMeCount,mTabsLayout.getTabAt(1));
                    judgeCount();

                }
            }
        });

    }

    private void judgeCount() {
        //如果任一count>0则在首页消息通知显示红点。
        if(commentMeCount > 0 || likeMeCount > 0){
            EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.SET_MAINPAGE_NOTIFY, 1));
        }else{
            EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.SET_MAINPAGE_NOTIFY, -1));

        }
    }

    // 设置tab item 的badge
    private void setNotifyCount(int count, TabLayout.Tab tab) {
        if (count > 0) {
            View inflate = View.inflate(mActivity, R.layout.customtablayout, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_tab_text);
            textView.setText(tab.getText());
            TextView badg = (TextView) inflate.findViewById(R.id.tv_tab_badge);
            badg.setVisibility(View.VISIBLE);
            tab.setCustomView(inflate);
        } else if (tab.getCustomView() != null) {
            tab.getCustomView().findViewById(R.id.tv_tab_badge).setVisibility(View.GONE);
        }
    }

    // 点击右上角的全部已读
    private void setAllNotifyRead(int type){
        String mParmas = String.format("?mineID=%s&type=%d",MyConfig.userLogin.MineID,type);
        String path = RLIapi.HOST_PORT.concat("/Api/Group/SetAllNotifyRead").concat(mParmas);
        LogUtils.logi("path ="+path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.logi("response"+response);
                JsonCommonBean jsonCommonBean = JSONObject.parseObject(response, JsonCommonBean.class);
                Toast.makeText(mActivity,jsonCommonBean.Message,Toast.LENGTH_SHORT).show();
                if(jsonCommonBean.IsSuccess){
                    EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.SET_ALL_NOTIFY_READ,""+type));
                }
            }
        });
    }


    //用户登录通知界面更新数据
    @Subscribe
    public void userLogin(UserLoginEvent event){
        LogUtils.logi("userLogin");
        getMyNotifyStatistics();

    }

    @Subscribe
    public void updateCount(CommunityVoiceEvent event){
        LogUtils.logi("updateCount "+event.getEventCode());

        int eventCode = event.getEventCode();
        if(eventCode == CommunityVoiceEvent.NOTIFY_READ){
            //减少对应数量
            String type = (String) event.getObj();
            LogUtils.logi("type"+type);
            if("1".equals(type)){
                TabLayout.Tab tabAt = mTabsLayout.getTabAt(0);
                if(likeMeCount>0){
                    likeMeCount -- ;
                    TextView badg = (TextView) tabAt.getCustomView().findViewById(R.id.tv_tab_badge);
                    if(likeMeCount == 0){
                        badg.setVisibility(View.GONE);
                        judgeCount();
                    }
                }


            }else if("2".equals(type)){
                TabLayout.Tab tabAt = mTabsLayout.getTabAt(1);
                if(commentMeCount>0){
                    commentMeCount -- ;
                    TextView badg = (TextView) tabAt.getCustomView().findViewById(R.id.tv_tab_badge);
                    if(commentMeCount == 0){
                        badg.setVisibility(View.GONE);
                        judgeCount();
                    }
                }


                }
        }else if(eventCode == CommunityVoiceEvent.SET_ALL_NOTIFY_READ){
            //点击全部已读之后
            String type = (String) event.getObj();
            if("1".equals(type)) {
                likeMeCount = 0;
                TabLayout.Tab tabAt = mTabsLayout.getTabAt(0);
                // 没有未读时tab没有自定义view
                if(tabAt.getCustomView() != null){
                    TextView badg = (TextView) tabAt.getCustomView().findViewById(R.id.tv_tab_badge);
                    badg.setVisibility(View.GONE);
                }
                judgeCount();
            }else if("2".equals(type)){
                commentMeCount = 0;
                TabLayout.Tab tabAt = mTabsLayout.getTabAt(1);
                if(tabAt.getCustomView() != null){
                    TextView badg = (TextView) tabAt.getCustomView().findViewById(R.id.tv_tab_badge);
                    badg.setVisibility(View.GONE);
                }
                judgeCount();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
