/*
 * Hosts the voice-circle screen: a ViewPager of tabs for the selected group, plus a drop-down list
 * of the member's groups that slides over it. Choosing a group writes its details into the shared
 * MyConfig.accentGroupData, fetches that group's tab set and broadcasts INIT_MINE_PAGE. The group
 * list loads page by page from GetMyGroup, driven by the adapter's load-more callback and
 * restarted by several CommunityVoiceEvents. isShowGroupList changes only when a show or hide
 * animation ends, and it decides what the toolbar buttons do.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.activity.AccentAddDynamicActivity;
import cn.com.torvivex.rlinfoplatform.activity.CreateGroupActivity;
import cn.com.torvivex.rlinfoplatform.activity.ManaGroupMemberActivity;
import cn.com.torvivex.rlinfoplatform.adapter.CommunityVoiceAdapter;
import cn.com.torvivex.rlinfoplatform.adapter.VoiceMyGroupAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.AccentGroupInfoBean;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBean;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBeanV2;
import cn.com.torvivex.rlinfoplatform.beans.MyGroupBean;
import cn.com.torvivex.rlinfoplatform.beans.UserLoginBean;
import cn.com.torvivex.rlinfoplatform.common.BaseFragment;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.UserLoginEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.listener.NoDoubleClickListener;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * FragmentName : cn.com.torvivex.rlinfoplatform.fragment.CommunityVoiceFragment
 *
 * 功 能：主页面之语音圈子 fragment 页面
 */
public class CommunityVoiceFragment extends BaseFragment {

    @BindView(R.id.tv_toolbarTitle)
    TextView mToolbarTitle;
    @BindView(R.id.tl_voice_tabs)
    TabLayout mTabs;
    @BindView(R.id.vp_voice_content)
    ViewPager mContent;
    @BindView(R.id.iv_toolbar_naviIcon)
    ImageView mIndicator;
    @BindView(R.id.rv_voice_groupList)
    RecyclerView mGroupList;
    @BindView(R.id.toolbar_right_smallIcon)
    ImageView mRightIcon;
    @BindView(R.id.toolbar_right_smallText)
    TextView mRightText;
    @BindColor(R.color.background_color1)
    int mBackColor;

    /**
     * 1-based page of the group list last requested; resetGroupList sets it back to 1 and loadMore
     * advances it.
     */
    private int mCurPage = 1;
    /**
     * TotalRows from the latest successful group-list reply; loadMore divides it by a page size of
     * 10.
     */
    private int mTotalCount = 1;
    private VoiceMyGroupAdapter mGroupAdapter;

    /**
     * Becomes true only after the show animation finishes and false only after the hide animation
     * finishes; selectMyGroup and addDynamic branch on it.
     */
    private boolean isShowGroupList = false;
    /**
     * ID of the group whose tabs are shown; groupMember passes it to the member-management page.
     */
    private String mSelectGroupID;

    private CommunityVoiceAdapter mVoiceAdapter;

    /**
     * Registered in onCreate and unregistered in onDestroy, so the subscription spans the
     * fragment's whole lifetime rather than only its view's.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With a null root, the layout's top-level layout_* attributes have no parent to be
        // applied against.
        return inflater.inflate(R.layout.fragment_community_voice, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Also re-run after login, so each call builds fresh adapters from the current
     * MyConfig.userLogin.Tab and ends by broadcasting INIT_MINE_PAGE.
     */
    private void initViews() {
        // Created on demand so the item-click and event handlers can write group fields without a
        // null check.
        if (MyConfig.accentGroupData == null) {
            MyConfig.accentGroupData = new AccentGroupInfoBean();
        }
        mVoiceAdapter = new CommunityVoiceAdapter(getChildFragmentManager(), MyConfig.userLogin.Tab);
        mContent.setAdapter(mVoiceAdapter);
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on swipe.
        mContent.setOffscreenPageLimit(3);
        mTabs.setupWithViewPager(mContent);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(mBackColor);
        drawable.setCornerRadius(10);

        //圈子
        mGroupAdapter = new VoiceMyGroupAdapter(R.layout.item_my_group);
        // The adapter calls back here when the user scrolls to the end of mGroupList.
        mGroupAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mGroupList);
        mGroupList.setAdapter(mGroupAdapter);
        mGroupList.setLayoutManager(new LinearLayoutManager(mActivity));
        mGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getDynamicInfoTab and groupMember read the group from accentGroupData, so every
                // field is copied there before either can run.
                MyGroupBean myGroupBean = mGroupAdapter.getItem(position);
                MyConfig.accentGroupData.setGroupID(myGroupBean.getGroupID());
                MyConfig.accentGroupData.setGroupName(myGroupBean.getGroupName());
                MyConfig.accentGroupData.setIsGroupHolder(myGroupBean.getIsGroupHolder());
                MyConfig.accentGroupData.setGroupType(myGroupBean.getGroupType());
                MyConfig.accentGroupData.setGroupRelationID(myGroupBean.getGroupRelationID());

                mSelectGroupID = myGroupBean.getGroupID();
                mToolbarTitle.setText(myGroupBean.getGroupName());
                // Reload the tabs for the new group, then slide the list away.
                getDynamicInfoTab();
                groupListGoneAnim();  //下拉框隐藏动画
            }
        });
        getMineInfo();
    }

    /**
     * 获取群动态展示子Tab
     */
    private void getDynamicInfoTab() {
        // The group ID goes straight into the query string; a null ID is formatted as the text
        // "null".
        String mParmas = String.format("?groupID=%s", MyConfig.accentGroupData.getGroupID());

        String path = RLIapi.HOST_PORT.concat("/Api/Group/GetDynamicInfoTab").concat(mParmas);
        LogUtils.logi("path = " + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                // On success ReturnData is parsed as a JSON array of TabBean and swapped into the
                // pager; on failure the old tabs stay and nothing is shown.
                JsonCommonBean jsonCommonBean = JSONObject.parseObject(response, JsonCommonBean.class);
                if (jsonCommonBean.IsSuccess) {
                    List<UserLoginBean.TabBean> tabBean = JSONObject.parseArray(jsonCommonBean.ReturnData, UserLoginBean.TabBean.class);
                    mVoiceAdapter.setTagDate(tabBean);
                    // Broadcast so subscribers such as AccentHomepageFragment refresh once the
                    // tabs have changed.
                    EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.INIT_MINE_PAGE));
                }
            }
        });
    }

    /**
     * 我的圈子列表（分页）
     */
    private void getGroupList() {
        // pageIndex comes from mCurPage, and %b writes the flag as the text false.
        String mParmas = String.format("?mineID=%s&pageIndex=%d&isWithOutTypeThree=%b", MyConfig.userLogin.MineID, mCurPage, false);

        String path = RLIapi.HOST_PORT.concat("/Api/Group/GetMyGroup").concat(mParmas);
        LogUtils.logi("path = " + path);
        // Captured so the reply knows which page it answers, even if mCurPage moves on before it
        // arrives.
        final int pageIndex = mCurPage;
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.logi("response =" + response);
                JsonCommonBeanV2 jsonCommonBeanV2 = JSONObject.parseObject(response, JsonCommonBeanV2.class);
                if (jsonCommonBeanV2.IsSuccess) {
                    // ReturnData holds an object with TotalRows and a Data array of groups.
                    mTotalCount = jsonCommonBeanV2.ReturnData.getIntValue("TotalRows");
                    List<MyGroupBean> groupBeans = JSONObject.parseArray(jsonCommonBeanV2.ReturnData.getString("Data"), MyGroupBean.class);
                    // A page-1 reply replaces the list: two page-1 loads can be in flight at once
                    // (the one as the list opens and the reload on event 1012).
                    if (pageIndex == 1) {
                        mGroupAdapter.setNewData(groupBeans);
                    } else {
                        mGroupAdapter.addData(groupBeans);
                    }
                    // Example with 25 rows: after pages 1 and 2 the list holds 20 < 25, so loading
                    // may continue; after page 3 it holds 25 and the footer shows the end.
                    if (mGroupAdapter.getData().size() < mTotalCount) {
                        mGroupAdapter.loadMoreComplete();
                    } else {
                        mGroupAdapter.loadMoreEnd();
                    }
                } else {
                    // A failed reply only shows the server's message; the list and the paging
                    // counters are left as they were.
                    Toast.makeText(mActivity, jsonCommonBeanV2.Message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 广播首页初始化事件
     */
    public void getMineInfo() {
        // Called at the end of initViews; a plain post, not postSticky, so only subscribers
        // registered at this moment receive it.
        EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.INIT_MINE_PAGE));
    }

    /**
     * Advances mCurPage and fetches only if that page exists for a page size of 10. With 25 rows
     * there are 25/10+1 = 3 pages, so page 4 is refused; with 20 rows there are exactly 20/10 = 2,
     * so page 3 is refused.
     */
    private void loadMore() {
        mCurPage += 1;

        if (mTotalCount % 10 != 0 && mTotalCount / 10 + 1 >= mCurPage) { //有最后一页
            getGroupList();
        } else if (mTotalCount % 10 == 0 && mTotalCount / 10 >= mCurPage) {
            getGroupList();
        } else {
            // Undo the increment so that a later attempt still counts from the last page loaded.
            mCurPage -= 1;
            mGroupAdapter.loadMoreEnd(); //加载完成
            Toast.makeText(mActivity, R.string.toast_lastpage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 展示列表时的平移动画
     */
    private void groupListShowAnim() {
        // Made visible before animating so the slide-in can be seen; the hide animation sets GONE
        // only at its end.
        mGroupList.setVisibility(View.VISIBLE);
        // Slides in from 500 pixels above while fading in, both over 300 ms.
        ObjectAnimator transform = ObjectAnimator.ofFloat(mGroupList, "translationY", -500.0f, 0.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mGroupList, "alpha", 0.0f, 1.0f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Switch the toolbar to list mode: a collapse arrow and a create-group button,
                // which addDynamic honours once the flag below is set.
                mIndicator.setImageResource(R.mipmap.pack_up_indicator);
                mRightIcon.setImageResource(R.mipmap.create_group_icon);
                mRightText.setText("新建群");

                isShowGroupList = true;
            }
        });
        animSet.play(transform).with(alpha);
        animSet.setDuration(300);
        animSet.start();
    }

    /**
     * 隐藏列表时的反向平移动画
     */
    private void groupListGoneAnim() {
        ObjectAnimator transform = ObjectAnimator.ofFloat(mGroupList, "translationY", 0.0f, -500.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mGroupList, "alpha", 1.0f, 0.0f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restore the drop-down arrow and the add button for the pager view.
                mGroupList.setVisibility(View.GONE);
                mIndicator.setImageResource(R.mipmap.pull_down_indicator_black);
                mRightIcon.setImageResource(R.mipmap.add_cross_black);
                mRightText.setText("添加");

                isShowGroupList = false;
            }
        });
        animSet.play(transform).with(alpha);
        animSet.setDuration(300);
        animSet.start();
    }

    /**
     * The left toolbar area toggles the group list according to isShowGroupList. An empty list
     * asks for its first page as it opens.
     */
    @OnClick(R.id.fl_toolbar_back)
    void selectMyGroup() {
        if (!isShowGroupList) {
            // Only an empty list is fetched again; a list that already has rows reopens as it was.
            if (mGroupAdapter.getData().isEmpty()) {
                resetGroupList();
            }
            groupListShowAnim();
        } else {
            groupListGoneAnim();
        }
    }

    @OnClick(R.id.toolbar_right_layout2)
    void groupMember() {
        Intent intent = new Intent(mActivity, ManaGroupMemberActivity.class);
        intent.putExtra("groupId", mSelectGroupID);
        intent.putExtra("ID", MyConfig.accentGroupData.getGroupRelationID());
        int isGroupHolder = MyConfig.accentGroupData.getIsGroupHolder();
        if (isGroupHolder == 1) {
            intent.putExtra("type", true);
        } else {
            intent.putExtra("type", false);
        }
        startActivity(intent);
    }

    @OnClick(R.id.toolbar_right_layout)
    void addDynamic() {
        // Same button, two actions: with the list hidden it adds a dynamic, and with the list
        // shown it creates a group, matching the icon the animations set.
        if (!isShowGroupList) {
            Intent intent = new Intent(mActivity, AccentAddDynamicActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mActivity, CreateGroupActivity.class);
            startActivity(intent);
        }
    }

    @Subscribe
    public void userLogin(UserLoginEvent userLoginEvent) { //登录后重新初始化页面
        // Rebuilds the adapters and reposts INIT_MINE_PAGE for the newly logged-in member.
        initViews();
    }

    @Subscribe
    public void onEvent(CommunityVoiceEvent communityVoiceEvent) {
        switch (communityVoiceEvent.getEventCode()) {
            case CommunityVoiceEvent.SET_GROUP_NAME:
                LogUtils.logi("SET_GROUP_NAME");
                // obj carries the group ID and obj2 its name; both must be Strings or the casts
                // throw.
                mSelectGroupID = (String) communityVoiceEvent.getObj();
                mToolbarTitle.setText((String) communityVoiceEvent.getObj2());
                MyConfig.accentGroupData.setGroupName((String) communityVoiceEvent.getObj2());
                resetGroupList();
                break;
            case CommunityVoiceEvent.CREATE_GROUP:
                LogUtils.logi("CREATE_GROUP");
                // Hide the list and reload it from page 1; the title is taken from accentGroupData
                // as it stands at this point.
                groupListGoneAnim();
                resetGroupList();
                mToolbarTitle.setText(MyConfig.accentGroupData.getGroupName());
                EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.INIT_MINE_PAGE));
                break;
            case CommunityVoiceEvent.EDIT_GROUP_NAME: {
                String groupID = (String) communityVoiceEvent.getObj();
                String groupName = (String) communityVoiceEvent.getObj2();
                // The title follows the rename only when the renamed group is the one on screen;
                // the list reloads either way.
                if (TextUtils.equals(mSelectGroupID, groupID)) {
                    mToolbarTitle.setText(groupName);
                }
                resetGroupList();
                }
                break;
            case CommunityVoiceEvent.SELECT_GROUP:
                // Nothing is taken from the event, so the sender must already have written the
                // group into accentGroupData.
                mSelectGroupID = MyConfig.accentGroupData.getGroupID();
                mToolbarTitle.setText(MyConfig.accentGroupData.getGroupName());
                getDynamicInfoTab();
                break;
        }
    }

    private void resetGroupList() {
        // Clears the rows and restarts paging at 1; the page-1 reply then replaces the list
        // through setNewData.
        mGroupAdapter.setNewData(new ArrayList<MyGroupBean>());
        mCurPage = 1;
        getGroupList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reacts only to toolbar_right_layout, and always opens the add-dynamic page without checking
     * isShowGroupList.
     */
    private class MyListener extends NoDoubleClickListener {

        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.toolbar_right_layout:
                    Intent intent = new Intent(mActivity, AccentAddDynamicActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }
}
