/*
 * Shows a tabbed content screen (a tab strip over a ViewPager fed by WantToKnowAdapter) plus a
 * subscription panel that slides down over it. onCreate builds the views from four saved category
 * flags, then fetches the server's dynamic menu. That menu feeds both the adapter's tabs and a
 * grid of subscribable columns in the panel. Tapping a column flips its state at once and sends a
 * subscribe request, rolling the change back on failure. Any change sets isSubscribe; closing the
 * panel then saves the four flags and relaunches the activity so the adapter is rebuilt from them.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.WantToKnowAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.InfoDyamicMenuBean;
import cn.com.torvivex.rlinfoplatform.beans.SubscribeBean;
import cn.com.torvivex.rlinfoplatform.common.BaseAppComActivity;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;
import cn.com.torvivex.rlinfoplatform.utils.Pref_utils;
import cn.com.torvivex.rlinfoplatform.view.PagerSlidingTabStrip;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WantToKnowActivity extends BaseAppComActivity implements View.OnClickListener {

    private FrameLayout subscription;
    private TextView mDistrict;
    private TextView mSociety;
    private TextView mVillage;
    private TextView mWealth;

    private PagerSlidingTabStrip tabs;
    private ViewPager content;

    private WantToKnowAdapter wantToKnowAdapter;

    /**
     * Which of the four fixed categories are shown. getPref overwrites these from preferences, and
     * the adapter reads them only once, in initViews.
     */
    private boolean isDistrictSelect = true;
    private boolean isSocietySelect = true;
    private boolean isVillageSelect = true;
    private boolean isWealthSelect = true;

    /**
     * Set by any toggle of a fixed category or a dynamic column. When the panel is closed while
     * this is true, the flags are saved and the screen is relaunched.
     */
    private boolean isSubscribe = false;

    private LayoutInflater inflater;

    /**
     * The two lists must exist before getDynamicMenu, whose response fills them. initViews must
     * run first so the panel container and adapter that the response uses are already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_know);
        inflater=LayoutInflater.from(this);
        allSubscriberMenu = new ArrayList<>();

        allSubscriberMenuStatus = new ArrayList<>();
        initViews();
        getDynamicMenu();
    }

    /**
     * Container inside the subscription panel that receives one inflated row for every three
     * dynamic columns.
     */
    private LinearLayout mSubscriberLayout;
    private void initViews() {
        initToolbar((Toolbar) findViewById(R.id.toolbar));
        setToolBarTitle("我要知道");
        setRightImg(R.mipmap.search_icon_white);
        getRightImgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(WantToKnowActivity.this, SearchInfoPublicActivity_.class);
                startActivity(intent);
            }
        });

        // A tap on the panel itself, rather than on a child with its own listener, slides the
        // panel away (see onClick).
        subscription = (FrameLayout) findViewById(R.id.fl_subscription);
        subscription.setOnClickListener(this);

        //订阅数据的容器
        mSubscriberLayout = (LinearLayout) inflater.inflate(R.layout.subscriber_layout,null);
        subscription.addView(mSubscriberLayout);


        ImageButton open_menu = (ImageButton) findViewById(R.id.tv_open_menu);
        open_menu.setOnClickListener(this);

        // Must run before the toggles below and the SubscribeBean, since both read the four flags
        // it loads.
        getPref();
        mDistrict = (TextView) findViewById(R.id.subscribe_decision);
        if(isDistrictSelect) {
            mDistrict.setBackgroundResource(R.drawable.subscribe_select);
        }else {
            mDistrict.setBackgroundResource(R.drawable.subscribe_shape);
        }
        mDistrict.setOnClickListener(this);

        mSociety = (TextView) findViewById(R.id.subscribe_society);
        if(isSocietySelect) {
            mSociety.setBackgroundResource(R.drawable.subscribe_select);
        }else {
            mSociety.setBackgroundResource(R.drawable.subscribe_shape);
        }
        mSociety.setOnClickListener(this);

        mVillage = (TextView) findViewById(R.id.subscribe_village);
        if(isVillageSelect) {
            mVillage.setBackgroundResource(R.drawable.subscribe_select);
        }else {
            mVillage.setBackgroundResource(R.drawable.subscribe_shape);
        }

        // deptType(1:居务；0：村务)
        if (MyConfig.deptType == 0) {
            mVillage.setText("村务");
        }else if (MyConfig.deptType == 1) {
            mVillage.setText("居务");
        }

        mVillage.setOnClickListener(this);
        mWealth = (TextView) findViewById(R.id.subscribe_wealth);
        if(isWealthSelect) {
            mWealth.setBackgroundResource(R.drawable.subscribe_select);
        }else {
            mWealth.setBackgroundResource(R.drawable.subscribe_shape);
        }
        mWealth.setOnClickListener(this);

        findViewById(R.id.subscribe_green_ch).setOnClickListener(this);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.id_info_tabs);
        content = (ViewPager) findViewById(R.id.vp_info);

        // The adapter receives the flags only here, so later toggles take effect only after the
        // relaunch that closing the panel triggers.
        SubscribeBean subscribeBean = new SubscribeBean(isDistrictSelect, isSocietySelect,
                isVillageSelect, isWealthSelect);
        wantToKnowAdapter = new WantToKnowAdapter(getSupportFragmentManager(), subscribeBean);
        content.setAdapter(wantToKnowAdapter);
        tabs.setViewPager(content);
        tabs.setShouldExpand(false);
        tabs.setSelectedTextColor(Color.parseColor("#CF6118"));
        tabs.setDividerColor(Color.parseColor("#00FFFFFF"));
        tabs.setIndicatorHeight(10);
        tabs.setIndicatorColor(Color.parseColor("#F47F32"));
        // Style 1 is Typeface.BOLD.
        tabs.setTypeface(Typeface.DEFAULT_BOLD,1);
    }

    /**
     * Requests the menu for the current department and user. On success the same list drives the
     * adapter's tabs and the panel's grid; on failure the server's Message is shown as a toast. A
     * network error is only logged, leaving the tabs and grid without dynamic entries.
     */
    private void getDynamicMenu(){

        String mParmas = String.format(RLIapi.GET_INFOPUBLIC_DYNAMICMENU_PARAMS,MyConfig.currDeptID,MyConfig.appUserID);
        String path = RLIapi.HOST_PORT.concat(RLIapi.GET_INFOPUBLIC_DYNAMICMENU).concat(mParmas);

        LogUtils.logi("path =" +path);
        OkHttpUtils
                .get()
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logi("onError" +e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.logi("response =" +response);
                        JSONObject jsonObject = JSON.parseObject(response);

                        Boolean isSuccess = jsonObject.getBoolean("IsSuccess");
                        if (isSuccess) {
                            String lstInfoDyamicMenu =jsonObject.getString("lstInfoDyamicMenu");
                            List<InfoDyamicMenuBean> infoDyamicMenuBeen =JSON.parseArray(lstInfoDyamicMenu,InfoDyamicMenuBean.class);
                            wantToKnowAdapter.setDyamicMenu(infoDyamicMenuBeen);
                            // The strip is refreshed after the adapter gets its new pages so the
                            // tabs match them.
                            tabs.notifyDataSetChanged();
                            setSubscriberDynamicMenu(infoDyamicMenuBeen);
                        }else {
                            String message =jsonObject.getString("Message");
                            Toast.makeText(WantToKnowActivity.this,message,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //所有订阅栏目的文本view
    private List<TextView> allSubscriberMenu;
    //所有订阅栏目的状态
    private List<Integer> allSubscriberMenuStatus;

    /**
     * Builds the panel grid so that index i of the menu list, of allSubscriberMenu and of
     * allSubscriberMenuStatus all refer to the same column. For example, 5 menus inflate rows at
     * i=0 and i=3, giving 6 text views. Views 0 to 4 are shown and filled, while view 5 keeps its
     * state from the layout. A column starts with the selected background only when its
     * IsSubscribe is 1.
     */
    private void setSubscriberDynamicMenu(List<InfoDyamicMenuBean> infoDyamicMenuBeen) {

        int size = infoDyamicMenuBeen.size();
        for (int i=0;i<size;i++){
            final InfoDyamicMenuBean infoDyamicMenuBean = infoDyamicMenuBeen.get(i);
            // 每行三个栏目，需要时新增一行
            if (i%3 ==0){
                View inflate = inflater.inflate(R.layout.item_dynamic_menu, null);
                mSubscriberLayout.addView(inflate);
                allSubscriberMenu.add((TextView) inflate.findViewById(R.id.tv_dynamicMenu_1));
                allSubscriberMenu.add((TextView) inflate.findViewById(R.id.tv_dynamicMenu_2));
                allSubscriberMenu.add((TextView) inflate.findViewById(R.id.tv_dynamicMenu_3));
            }


            // Index i exists because the row holding it was added when i was rounded down to a
            // multiple of three.
            TextView textView = allSubscriberMenu.get(i);
            textView.setVisibility(View.VISIBLE);

            textView.setText(infoDyamicMenuBean.getName());


            if (infoDyamicMenuBean.getIsSubscribe()==1){
                textView.setBackgroundResource(R.drawable.subscribe_select);
            }

            allSubscriberMenuStatus.add(infoDyamicMenuBean.getIsSubscribe());

            // The position is stored on the view so the click handler can find that view's status
            // entry.
            textView.setTag(R.id.tag_menu_pos,i);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Subscribing requires a signed-in user id; without one a toast is shown and
                    // nothing changes.
                    if("".equals(MyConfig.appUserID)){
                        Toast.makeText(WantToKnowActivity.this,"需要登录后才能订阅栏目",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //切换村组的时候判断订阅是否是本村的
                    if (!MyConfig.currDeptID.equals(MyConfig.userDeptID)) {
                        LogUtils.logi("不是本村");
                        return;
                    }

                    int position = (int) v.getTag(R.id.tag_menu_pos);
                    Integer status = allSubscriberMenuStatus.get(position);
                    LogUtils.logi("status ="+status);
                    // The entry at position is replaced (remove, then insert) and the background
                    // is updated before the request, so the change shows immediately. Status 0
                    // sends 1, and any other status sends 0. subscribeFailed reverses the change
                    // if the server rejects it.
                    if (status ==0){
                        v.setBackgroundResource(R.drawable.subscribe_select);
                        allSubscriberMenuStatus.remove(position);
                        allSubscriberMenuStatus.add(position,1);
                        dynamicMenuSubscribe(infoDyamicMenuBean.getID(),1,position);
                    }else {
                        v.setBackgroundResource(R.drawable.subscribe_shape);
                        allSubscriberMenuStatus.remove(position);
                        allSubscriberMenuStatus.add(position,0);
                        dynamicMenuSubscribe(infoDyamicMenuBean.getID(),0,position);
                    }
                    isSubscribe = true;

                }
            });

        }


    }
    /**
     * Sends the new state for one column. Success needs no action, because the view already shows
     * the new state. An error, or IsSuccess false (getBooleanValue treats a missing key as false),
     * undoes the change through subscribeFailed. The isSubscribe parameter here shadows the field
     * of the same name.
     */
    private void dynamicMenuSubscribe(String menuID, final int isSubscribe, final int position) {

        String mParmas = String.format(RLIapi.DYNAMIC_MENU_SUBSCRIBE_PARAMS,MyConfig.appUserID,menuID,isSubscribe);
        String path = RLIapi.HOST_PORT.concat(RLIapi.DYNAMIC_MENU_SUBSCRIBE).concat(mParmas);

        LogUtils.logi("path =" +path);
        OkHttpUtils
                .get()
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logi("onError" +e.toString());
                        subscribeFailed(position, isSubscribe, "网络连接失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.logi("response =" +response);
                        JSONObject jsonObject = JSON.parseObject(response);
                        if (!jsonObject.getBooleanValue("IsSuccess")) {
                            subscribeFailed(position, isSubscribe, jsonObject.getString("Message"));
                        }
                    }
                });
    }

    // 订阅请求失败时恢复栏目原来的状态
    private void subscribeFailed(int position, int isSubscribe, String message) {
        // Restores the opposite of the requested state. A failed request for 1 sets the entry back
        // to 0 with the unselected shape, and vice versa. The isSubscribe field stays true, so
        // closing the panel still relaunches the screen.
        allSubscriberMenuStatus.set(position, 1 - isSubscribe);
        allSubscriberMenu.get(position).setBackgroundResource(isSubscribe == 1 ? R.drawable.subscribe_shape : R.drawable.subscribe_select);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called only when the panel closes after a change, so toggles are not saved if the user
     * leaves the screen another way.
     */
    private void putPref() {
        Pref_utils.putBoolean(this,"isDistrictSelect",isDistrictSelect);
        Pref_utils.putBoolean(this,"isSocietySelect",isSocietySelect);
        Pref_utils.putBoolean(this,"isVillageSelect",isVillageSelect);
        Pref_utils.putBoolean(this,"isWealthSelect",isWealthSelect);

    }

    /**
     * Missing keys default to true, so on a first launch all four categories are selected.
     */
    private void getPref() {
        isDistrictSelect =Pref_utils.getBoolean(this,"isDistrictSelect",true);
        isSocietySelect =Pref_utils.getBoolean(this,"isSocietySelect",true);
        isVillageSelect =Pref_utils.getBoolean(this,"isVillageSelect",true);
        isWealthSelect =Pref_utils.getBoolean(this,"isWealthSelect",true);
    }

    /**
     * Handles the open button, the panel background and the four fixed toggles. Each toggle flips
     * its flag and background and marks a change.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_open_menu:
                // The panel moves from 2000 px above to its resting place over 500 ms and is then
                // made visible.
                float open_y = -2000f;
                float start_y = 0f;
                ObjectAnimator animator =ObjectAnimator.ofFloat(subscription,"translationY",open_y,start_y);
                animator.setDuration(500);
                animator.start();
                subscription.setVisibility(View.VISIBLE);
                break;

            case R.id.fl_subscription:
                // Reverse slide. Hiding the panel and relaunching wait for the animation's end, so
                // the panel is off screen first.
                ObjectAnimator vanishAnimator =ObjectAnimator.ofFloat(subscription,"translationY",0f,-2000f);
                vanishAnimator.setDuration(500);
                vanishAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        subscription.setVisibility(View.GONE);

                        // 订阅有变化时保存设置并重新打开页面
                        if (isSubscribe) {
                            putPref();
                            // Relaunching rebuilds the adapter from the flags just saved, and
                            // finish removes the old instance.
                            Intent intent = new Intent(WantToKnowActivity.this, WantToKnowActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                });
                vanishAnimator.start();
                break;
            case R.id.subscribe_society:
                if(isSocietySelect) {
                    mSociety.setBackgroundResource(R.drawable.subscribe_shape);
                    isSocietySelect = false;
                }else {
                    mSociety.setBackgroundResource(R.drawable.subscribe_select);
                    isSocietySelect = true;
                }
                isSubscribe = true;
                break;
            case R.id.subscribe_village:
                if(isVillageSelect) {
                    mVillage.setBackgroundResource(R.drawable.subscribe_shape);
                    isVillageSelect = false;
                }else {
                    mVillage.setBackgroundResource(R.drawable.subscribe_select);
                    isVillageSelect = true;
                }
                isSubscribe = true;
                break;
            case R.id.subscribe_wealth:
                if(isWealthSelect) {
                    mWealth.setBackgroundResource(R.drawable.subscribe_shape);
                    isWealthSelect = false;
                }else {
                    mWealth.setBackgroundResource(R.drawable.subscribe_select);
                    isWealthSelect = true;
                }
                isSubscribe = true;
                break;
            case R.id.subscribe_decision:
                if(isDistrictSelect) {
                    mDistrict.setBackgroundResource(R.drawable.subscribe_shape);
                    isDistrictSelect = false;
                }else {
                    mDistrict.setBackgroundResource(R.drawable.subscribe_select);
                    isDistrictSelect = true;
                }
                isSubscribe = true;
                break;
        }

    }
}
