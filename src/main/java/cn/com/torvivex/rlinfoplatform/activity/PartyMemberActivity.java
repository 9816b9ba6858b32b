/*
 * Shows a party member's dashboard: monthly score, newest achievement, today's quiz result, two
 * horizontal article lists, contact counts and a ranking list that switches between week, month
 * and year. initViews styles the status bar, builds the adapters and the three ranking tabs, then
 * calls getMemberIndex. getMemberIndex fetches one JSON index for the current user and hands the
 * parsed bean to setDataToViews. The three ranking lists are kept in fields, so switching tabs
 * swaps them into the shared adapter without another request. EventBus events, received between
 * onCreate and onDestroy, either refetch the whole index or overwrite only the monthly score.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.MemberIndexInfoAdapter;
import cn.com.torvivex.rlinfoplatform.adapter.RankingListAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.app.RLIApplication;
import cn.com.torvivex.rlinfoplatform.beans.MemberIndexBean;
import cn.com.torvivex.rlinfoplatform.beans.RankingListBean;
import cn.com.torvivex.rlinfoplatform.eventbus.PartyMemberEvent;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.AddReadRecord;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;
import cn.com.torvivex.rlinfoplatform.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 党员中心界面
 */
@EActivity(R.layout.activity_party_menber)
public class PartyMemberActivity extends FragmentActivity {
    /**
     * Both item adapters use the same item layout; the second constructor argument, 0 for this
     * list and 1 for the regime list, is the only difference between them.
     */
    MemberIndexInfoAdapter mTwoLearnAdapter;//两学一做适配器
    MemberIndexInfoAdapter mRegimeAdapter;//三会一课adapter

    @ViewById(R.id.tv_partyMember_score)
    TextView mMonthIntegral;//当月积分
    @ViewById(R.id.tv_partyMember_achievement)
    TextView mNewsAchievement;//最新成就
    @ViewById(R.id.iv_partyMember_achievement)
    ImageView mNewsAchievementIcon;//最新成就icon

    @ViewById(R.id.ll_partymember_isLearn)
    LinearLayout mIsLearnLayout;
    @ViewById(R.id.ll_partymember_noLearn)
    LinearLayout mNoLearnLayout;
    @ViewById(R.id.tv_partyMember_todayIntegral)
    TextView mTodayIntegral;//今日积分
    @ViewById(R.id.tv_partyMember_studyResult)
    TextView mStudyResult;//今日答题结果

    @ViewById(R.id.rv_partyMember_studyAndWork)
    RecyclerView mTwoLearnList;

    @ViewById(R.id.rv_partyMember_regime)
    RecyclerView mRegimeList;

    @ViewById(R.id.tv_partyMember_contactCount)
    TextView mContactCount;
    @ViewById(R.id.tv_partyMember_bindMassesCount)
    TextView mBindMassesCount;

    @ViewById(R.id.rv_partyMember_rankList)
    RecyclerView mRankList;
    @ViewById(R.id.tl_partyMember_rankTabs)
    TabLayout mRankTabs;
    @ViewById(R.id.tv_partyMember_moreRank)
    TextView mMoreRank;//查看更多排行榜

    @ViewById(R.id.tv_partyMember_rule)
    TextView mScoringRules;//积分规则

    /**
     * One adapter serves all three ranking periods, and the current list is pushed into it by the
     * tab listener or by setDataToViews. The three lists stay null until the first response
     * arrives, so switching tabs before then passes null to setNewData.
     */
    private RankingListAdapter mRankingListAdapter;
    private List<RankingListBean> mMonthRankingList;
    private List<RankingListBean> mWeekRankingList;
    private List<RankingListBean> mYearRankingList;


    @AfterViews
    void initViews() {
        // From API 21 the layout is drawn under a transparent status bar. Below that, the status
        // bar is only made translucent and the toolbar's height is set by hand.
        if (Build.VERSION.SDK_INT >= 21) {
            LogUtils.logi("进入1");
            //5.0以上
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else {
            LogUtils.logi("进入2");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            float density = RLIApplication.getMetrics().density;
            LinearLayout toolbar = (LinearLayout) findViewById(R.id.ll_partyMember_toolbar);
            toolbar.setPadding(0, 0, 0, 0);
            // This is a dp value scaled to pixels by screen density. On a normal screen with
            // density 2.0, 65*2 = 130 gives (int)(130 * 2.0) = 260 px, and IS_BIGSCREEN doubles
            // the dp value to 260.
            int statusBarHeight = RLIapi.IS_BIGSCREEN ? 65*4 : 65*2;//密度状态栏高度
            toolbar.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (statusBarHeight * density)));
        }
        //初始化两学一做adapter
        mTwoLearnAdapter = new MemberIndexInfoAdapter(R.layout.item_member_index_info,0);
        // Opens the tapped article's URL in PartyWebViewActivity, then records the read under the
        // code "3-1" and requests read points for the current user. The regime listener below does
        // the same with a different title.
        mTwoLearnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MemberIndexBean.MemberIndexInfoBean item = mTwoLearnAdapter.getItem(position);
                Intent intent= new Intent(PartyMemberActivity.this,PartyWebViewActivity.class);
                intent.putExtra("title","两学一做");
                intent.putExtra("url",item.URL);
                startActivity(intent);
                AddReadRecord.addRecord(PartyMemberActivity.this,item.ID,"3-1");
                AddReadRecord.addReadIntegral(item.ID, MyConfig.appUserID);
            }
        });
        mTwoLearnList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTwoLearnList.setAdapter(mTwoLearnAdapter);
        //初始化三会一课adapter
        mRegimeAdapter = new MemberIndexInfoAdapter(R.layout.item_member_index_info,1);
        mRegimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MemberIndexBean.MemberIndexInfoBean item = mRegimeAdapter.getItem(position);
                Intent intent= new Intent(PartyMemberActivity.this,PartyWebViewActivity.class);
                intent.putExtra("title","三会一课");
                intent.putExtra("url",item.URL);
                startActivity(intent);
                AddReadRecord.addRecord(PartyMemberActivity.this,item.ID,"3-1");
                AddReadRecord.addReadIntegral(item.ID, MyConfig.appUserID);
            }
        });
        mRegimeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRegimeList.setAdapter(mRegimeAdapter);

        //初始化排行榜
        mRankList.setLayoutManager(new LinearLayoutManager(this));
        mRankingListAdapter = new RankingListAdapter(R.layout.item_ranking_list);
        mRankList.setAdapter(mRankingListAdapter);
        //初始化tabLayout的tab
        TabLayout.Tab weekTab = mRankTabs.newTab();
        weekTab.setText("本周");
        // The tags "0", "1" and "2" mean week, month and year, and they match the tab positions
        // set by the add order below. setDataToViews picks a list by position while onTabSelected
        // picks by tag, so reordering the tabs means updating both.
        weekTab.setTag("0");
        TabLayout.Tab monthTab = mRankTabs.newTab();
        monthTab.setText("本月");
        monthTab.setTag("1");
        TabLayout.Tab yearTab = mRankTabs.newTab();
        yearTab.setText("本年");
        yearTab.setTag("2");
        // The first tab added is selected before the listener exists, so no onTabSelected fires
        // for it. setDataToViews fills in the selected tab's list directly for that reason.
        mRankTabs.addTab(weekTab);
        mRankTabs.addTab(monthTab);
        mRankTabs.addTab(yearTab);
        mRankTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.logi("onTabSelected");
                // Any tag other than the three known ones leaves the shown list unchanged.
                String tag = (String) tab.getTag();
                if("0".equals(tag)){
                    mRankingListAdapter.setNewData(mWeekRankingList);
                }else if("1".equals(tag)){
                    mRankingListAdapter.setNewData(mMonthRankingList);
                }else if("2".equals(tag)){
                    mRankingListAdapter.setNewData(mYearRankingList);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab that is already selected does nothing, so it never reloads the list.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Underline is added to the paint flags already set (anti-aliasing among them).
        mMoreRank.getPaint().setFlags(mMoreRank.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mScoringRules.getPaint().setFlags(mScoringRules.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The request starts only after every view and adapter above exists, because
        // setDataToViews writes to all of them.
        getMemberIndex();
    }

    private void getMemberIndex() {
        // String.concat throws NullPointerException on a null argument, so MyConfig.appUserID must
        // be set before this page loads.
        String path = RLIapi.HOST_PORT.concat("/Api/PartyMember/GetMemberIndex").concat("?appUserID=").concat(MyConfig.appUserID);
        LogUtils.logi("path =" + path);
        OkHttpUtils
                .get()
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    // The views keep whatever the layout shows; the user is told the request failed.
                    LogUtils.logi("onError" + e.toString());
                    ToastUtils.showShortToast("网络连接失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The whole index is parsed in one step, and setDataToViews reads every
                        // section from this single bean.
                        MemberIndexBean memberIndexBean = JSON.parseObject(response, MemberIndexBean.class);
                        LogUtils.logi("response =" + memberIndexBean.toString());
                        setDataToViews(memberIndexBean);
                    }
                });
    }

    private void setDataToViews(MemberIndexBean memberIndexBean) {
        mMonthIntegral.setText(memberIndexBean.getMonthIntegral());//当月积分
       String achieve= memberIndexBean.getMonthNewestAchievementCode();
        // Only these four achievement codes change the icon and label; any other code, including
        // null, leaves whatever the views already showed.
        if("BXDC".equals(achieve)){ mNewsAchievementIcon.setImageResource(R.mipmap.rule_bxdc);mNewsAchievement.setText("博学多才"); }
        else if("CZYH".equals(achieve)){ mNewsAchievementIcon.setImageResource(R.mipmap.rule_czyh);mNewsAchievement.setText("持之以恒"); }
        else if("YDZX".equals(achieve)){ mNewsAchievementIcon.setImageResource(R.mipmap.rule_ydzx);mNewsAchievement.setText("月度之星"); }
        else if("ZDR".equals(achieve)){ mNewsAchievementIcon.setImageResource(R.mipmap.rule_zdr);mNewsAchievement.setText("周达人"); }//最新成就

        LogUtils.logi("memberIndexBean =" + memberIndexBean.toString());
        // Today's score and quiz result are written only when isLearn is true. Otherwise the other
        // panel is shown and those two texts keep their previous values.
        if (memberIndexBean.isLearn()) {
            mIsLearnLayout.setVisibility(View.VISIBLE);
            mNoLearnLayout.setVisibility(View.GONE);
            mTodayIntegral.setText(memberIndexBean.getTodayIntegral());//今日积分
            StringBuilder result = new StringBuilder();
            // With 8 right and 2 wrong answers this builds "对8题  错2题".
            result.append("对").append(memberIndexBean.getTrueNum()).append("题").append("  错").append(memberIndexBean.getWrongNum()).append("题");
            mStudyResult.setText(result.toString());//今日答题结果
        } else {
            mIsLearnLayout.setVisibility(View.GONE);
            mNoLearnLayout.setVisibility(View.VISIBLE);
        }
        //两学一做
        List<MemberIndexBean.MemberIndexInfoBean> twoLearnInfo = memberIndexBean.getTwoLearnInfo();
        mTwoLearnAdapter.setNewData(twoLearnInfo);
        //三会一课
        List<MemberIndexBean.MemberIndexInfoBean> branchInfo = memberIndexBean.getBranchInfo();
        mRegimeAdapter.setNewData(branchInfo);
        //排行榜
        mYearRankingList = memberIndexBean.getYearRankingList();
        mMonthRankingList = memberIndexBean.getMonthRankingList();
        mWeekRankingList = memberIndexBean.getWeekRankingList();

        // The selected tab's list (week, month or year) is shown when the response arrives.
        int selected = mRankTabs.getSelectedTabPosition();
        // A position of -1, meaning no tab is selected, also falls through to the week list.
        mRankingListAdapter.setNewData(selected == 1 ? mMonthRankingList : selected == 2 ? mYearRankingList : mWeekRankingList);
        //所联系群众数
        mContactCount.setText(memberIndexBean.getContactNum());
        //所绑定群众数
        mBindMassesCount.setText(memberIndexBean.getBindMassesNum());
    }


    /**
     * Closes the page; its View parameter gives it the signature of a click handler.
     */
    public void finishPage(View view) {
        finish();
    }

    @Click(R.id.ll_partyMember_twoLearn)
    void toTwoLearn() {
        Intent intent = new Intent(this, PartyMemberInfoListActivity_.class);
        // The "type" extra passes "TwoLearn" here and "Branch" in toRegime, so both entries open
        // the same list page with different content.
        intent.putExtra("type", "TwoLearn");
        startActivity(intent);
    }

    @Click(R.id.tv_partyMember_rule)
    void toScoringRules() {
        Intent intent = new Intent(this, RuleOfScoringActivity.class);
        startActivity(intent);
    }


    @Click(R.id.ll_partyMember_regime)
    void toRegime() {
        Intent intent = new Intent(this, PartyMemberInfoListActivity_.class);
        intent.putExtra("type", "Branch");
        startActivity(intent);
    }

    @Click(R.id.ll_partyMember_study)
    void toMemberStudy() {
        Intent intent = new Intent(this, MemberStudyActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.ll_partyMember_contactMass)
    void toContactMass() {
        Intent intent = new Intent(this, ContactMassesActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.ll_partyMember_report)
    void toMemberReport() {
        Intent intent = new Intent(this, MemberReportActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.tv_partyMember_moreRank)
    void toMoreRanking() {
        Intent intent = new Intent(this, RankingListActivity.class);
        startActivity(intent);
    }

    /**
     * A refresh event reruns the full request. An UPDATE_MONTH_INTEGRAL event changes only the
     * monthly score, and its arg1 must be a String or the cast throws ClassCastException. Any
     * other code is ignored.
     */
    @Subscribe
    public void onRefreshEvent(PartyMemberEvent event) {
        int eventCode = event.getEventCode();
        if (eventCode == PartyMemberEvent.REFRESH_MEMBER_INDEX) {
            getMemberIndex();
        }else if (eventCode == PartyMemberEvent.UPDATE_MONTH_INTEGRAL){
            String score = (String) event.getArg1();
            LogUtils.logi("score ="+score);
            mMonthIntegral.setText(score);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It is registered here and unregistered in onDestroy, so events are delivered only while
        // this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
