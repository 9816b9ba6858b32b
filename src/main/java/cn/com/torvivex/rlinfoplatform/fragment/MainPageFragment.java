/*
 * Builds the home screen from one request whose reply holds carousel images, a module menu and a
 * content list. These fill a ViewPager with a dot per page, a row of menu views and a
 * RecyclerView. The page reloads after a department is picked and on login and logout events. For
 * these events the fragment registers with EventBus in onCreate and unregisters in onDestroy. A
 * second request builds a "more" popup. The popup and the menu row share createMenuView and
 * openModule, which map a module code to an activity. Comment and like taps need a logged-in user.
 * Like counts are taken from the server reply, and comment counts arrive through a REFRESH_COMMENT
 * event.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.activity.ClaimActivity;
import cn.com.torvivex.rlinfoplatform.activity.DoWorkActivity;
import cn.com.torvivex.rlinfoplatform.activity.DynamicDetailActivity;
import cn.com.torvivex.rlinfoplatform.activity.GetQuestionActivity;
import cn.com.torvivex.rlinfoplatform.activity.GoodsListActivity;
import cn.com.torvivex.rlinfoplatform.activity.LegalServiceActivity_;
import cn.com.torvivex.rlinfoplatform.activity.LoginActivity;
import cn.com.torvivex.rlinfoplatform.activity.PartyMemberActivity_;
import cn.com.torvivex.rlinfoplatform.activity.SelectDepartTreeActivity;
import cn.com.torvivex.rlinfoplatform.activity.WantToKnowActivity;
import cn.com.torvivex.rlinfoplatform.activity.WorkGuideActivity;
import cn.com.torvivex.rlinfoplatform.adapter.MainPageListAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.AppMenuBean;
import cn.com.torvivex.rlinfoplatform.beans.CarouselImageBean;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBean;
import cn.com.torvivex.rlinfoplatform.beans.UserHomePageBean;
import cn.com.torvivex.rlinfoplatform.common.BaseCommunityReplyActivity;
import cn.com.torvivex.rlinfoplatform.common.BaseFragment;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.UserLoginEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.UserLogoutEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页：轮播图、模块菜单、动态列表、地区选择
 */
public class MainPageFragment extends BaseFragment {

    @BindView(R.id.nsv_main)
    NestedScrollView mScrollView;
    @BindView(R.id.ll_main_layout)
    LinearLayout mMainPageLayout;
    @BindView(R.id.rl_main_pageLayout)
    RelativeLayout mPageLayout;
    @BindView(R.id.vp_main)
    ViewPager mPager;
    @BindView(R.id.rg_point_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.fl_main_module)
    FrameLayout mFrameModuleLayout;
    @BindView(R.id.ll_main_module)
    LinearLayout mModuleLayout;
    @BindView(R.id.rv_main_list)
    RecyclerView mMainPageList;
    @BindView(R.id.ll_toolbar_layout)
    LinearLayout mToolbar;
    @BindView(R.id.tv_toolbarTitle)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_right_layout2)
    FrameLayout mAddBtn;
    @BindView(R.id.toolbar_right_smallIcon)
    ImageView mToolbarIcon;
    @BindView(R.id.toolbar_right_smallText)
    TextView mLocation;
    @BindView(R.id.tv_main_dept)
    TextView mFloatLocation;
    @BindView(R.id.tv_main_addBtn)
    TextView mAddListBtn;
    @BindView(R.id.v_main_placeholder)
    View mPlaceholder;
    @BindView(R.id.ll_mainPage_loginHint)
    LinearLayout mLoginHint;
    /**
     * Base size for built menu items: half of it (10dp) pads each item top and bottom, and double
     * (40dp) is the icon's width and height.
     */
    @BindDimen(R.dimen.dimen_20dp)
    int m20dp;

    /**
     * Request code for the department picker, matched again in onActivityResult.
     */
    private final int REQUEST_DEPT = 2001;
    private MainPageListAdapter mAdapter;
    /**
     * Backs mPagerAdapter. It is cleared and refilled in place, so the adapter always reads this
     * same list.
     */
    private List<CarouselImageBean> mCarouselList = new ArrayList<>();
    /**
     * The most recently shown "more" popup. Clicking any menu item dismisses it.
     */
    private PopupWindow mMenuPopup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than at view creation pairs it with onDestroy, so subscriptions
        // last for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_main_page, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run first: it creates mAdapter, which the home-page response fills.
        init();
        getHomePage();
    }

    private void init() {
        mToolbarTitle.setText("主页");
        setDeptName();
        // The login hint shows only while no app user ID is set.
        mLoginHint.setVisibility(TextUtils.isEmpty(MyConfig.appUserID) ? View.VISIBLE : View.GONE);
        // 轮播图滑过后显示顶部的地区栏
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // With the carousel block 400 px tall, scrollY 401 shows the toolbar and 400 hides
                // it.
                mToolbar.setVisibility(scrollY > mPageLayout.getHeight() ? View.VISIBLE : View.GONE);
            }
        });

        mPager.setAdapter(mPagerAdapter);
        // Checks the dot that matches the selected page. setCarousel adds one dot per image, so
        // each page index has a dot.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
            }
        });

        mAdapter = new MainPageListAdapter(R.layout.item_main_page_list);
        mMainPageList.setLayoutManager(new LinearLayoutManager(mActivity));
        // Nested scrolling is off so the list scrolls as part of the NestedScrollView instead of
        // on its own.
        mMainPageList.setNestedScrollingEnabled(false);
        mMainPageList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, DynamicDetailActivity.class);
                intent.putExtra("ID", mAdapter.getData().get(position).ID);
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child tap by a logged-out user opens login. The comment count opens the
                // reply input of the host activity, which is cast and so must be a
                // BaseCommunityReplyActivity. The like count sends a like request.
                UserHomePageBean.ContentListBean item = mAdapter.getData().get(position);
                if (TextUtils.isEmpty(MyConfig.appUserID)) {
                    login();
                } else if (view.getId() == R.id.tv_main_commentCount) {
                    ((BaseCommunityReplyActivity) mActivity).showInput(item.ID);
                } else if (view.getId() == R.id.tv_main_likeCount) {
                    dynamicLike(item);
                }
            }
        });
    }

    /**
     * Sets the bottom placeholder to the tab bar's height. It uses the bound placeholder view, so
     * it works only after the view is created.
     */
    public void setTabHeight(int tabHeight) {
        // 底部占位，列表最后一项不被底部tab遮住
        ViewGroup.LayoutParams params = mPlaceholder.getLayoutParams();
        params.height = tabHeight;
        mPlaceholder.setLayoutParams(params);
    }

    private void setDeptName() {
        // Both the toolbar label and the floating label show the current department name from
        // MyConfig.
        mLocation.setText(MyConfig.currDeptName);
        mFloatLocation.setText(MyConfig.currDeptName);
    }

    // 获取主页数据
    private void getHomePage() {
        // The request carries the app user ID (empty when logged out), the current department ID
        // and the menu version.
        String params = String.format(RLIapi.GET_USER_HOME_PAGE_PARAMS, MyConfig.appUserID, MyConfig.currDeptID, RLIapi.MENU_VERSION);
        HttpRequestUtils.okHttpUtilsRequest(RLIapi.HOST_PORT.concat(RLIapi.GET_USER_HOME_PAGE).concat(params), new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JsonCommonBean bean = JSON.parseObject(response, JsonCommonBean.class);
                // On failure a toast shows the server message, and the carousel, menu and list
                // keep their old content.
                if (!bean.IsSuccess) {
                    Toast.makeText(mActivity, bean.Message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // ReturnData is itself JSON text, so it is parsed a second time into the home-page
                // bean.
                UserHomePageBean homePage = JSON.parseObject(bean.ReturnData, UserHomePageBean.class);
                setCarousel(homePage.getScrollImageList());
                setModules(homePage.getScrollAppMenuList());
                // The adapter's own list is cleared and refilled in place. A null content list
                // leaves it empty.
                mAdapter.getData().clear();
                if (homePage.getContentList() != null) {
                    mAdapter.getData().addAll(homePage.getContentList());
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds the carousel: one non-clickable dot per image, so the dots only follow the pager.
     * Then the pager is refreshed and the first dot is checked. An empty or null list leaves no
     * dots and no pages.
     */
    private void setCarousel(List<CarouselImageBean> list) {
        mCarouselList.clear();
        mRadioGroup.removeAllViews();
        if (list != null) {
            mCarouselList.addAll(list);
        }
        for (int i = 0; i < mCarouselList.size(); i++) {
            RadioButton point = new RadioButton(mActivity);
            point.setClickable(false);
            mRadioGroup.addView(point);
        }
        mPagerAdapter.notifyDataSetChanged();
        if (mRadioGroup.getChildCount() > 0) {
            ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
        }
    }

    /**
     * Makes one ImageView per carousel entry, loaded from its image URL, and removes that view
     * when the pager destroys the page.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mCarouselList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImgLoaderUtils.loadImg(mActivity, mCarouselList.get(position).getImageUrl(), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and rebuild every page on
            // notifyDataSetChanged, so a new image list actually shows.
            return POSITION_NONE;
        }
    };

    // 模块菜单
    private void setModules(List<AppMenuBean> menus) {
        // Old menu views are removed first so a reload does not duplicate them. A null menu list
        // leaves the row empty.
        mModuleLayout.removeAllViews();
        if (menus == null) {
            return;
        }
        for (AppMenuBean menu : menus) {
            mModuleLayout.addView(createMenuView(menu, mModuleLayout));
        }
    }

    /**
     * Builds a vertical item with the icon above the name. An empty icon URL uses the bundled
     * group image.
     */
    private View createMenuView(final AppMenuBean menu, ViewGroup parent) {
        LinearLayout item = new LinearLayout(mActivity);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, m20dp / 2, 0, m20dp / 2);
        ImageView icon = new ImageView(mActivity);
        if (TextUtils.isEmpty(menu.getIcon())) {
            icon.setImageResource(R.mipmap.voice_group_img);
        } else {
            ImgLoaderUtils.loadImg(mActivity, menu.getIcon(), icon);
        }
        item.addView(icon, new LinearLayout.LayoutParams(m20dp * 2, m20dp * 2));
        TextView name = new TextView(mActivity);
        name.setText(menu.getName());
        name.setTextColor(Color.DKGRAY);
        item.addView(name);
        // Only in a horizontal LinearLayout does the item get width 0 and weight 1, so items share
        // the row evenly: 4 menus each take a quarter. In the vertical popup the item keeps
        // default parameters.
        if (parent instanceof LinearLayout && ((LinearLayout) parent).getOrientation() == LinearLayout.HORIZONTAL) {
            item.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the popup when the item sits in it. For the home row it
                // closes any popup still showing.
                if (mMenuPopup != null) {
                    mMenuPopup.dismiss();
                }
                openModule(menu);
            }
        });
        return item;
    }

    /**
     * 按菜单的模块编码打开对应的服务页面
     */
    private void openModule(AppMenuBean menu) {
        LogUtils.logi("openModule =" + menu.getCode());
        Intent intent = null;
        // A code with no matching case falls to default, so intent stays null and nothing opens.
        switch (String.valueOf(menu.getCode())) {
            case "DoWork":
                intent = new Intent(mActivity, DoWorkActivity.class);
                break;
            case "WorkGuide":
                intent = new Intent(mActivity, WorkGuideActivity.class);
                break;
            case "Question":
                intent = new Intent(mActivity, GetQuestionActivity.class);
                break;
            case "LegalService":
                intent = new Intent(mActivity, LegalServiceActivity_.class);
                break;
            case "PartyMember":
                intent = new Intent(mActivity, PartyMemberActivity_.class);
                break;
            case "InfoPublic":
                intent = new Intent(mActivity, WantToKnowActivity.class);
                break;
            case "Goods":
                intent = new Intent(mActivity, GoodsListActivity.class);
                break;
            case "Claim":
                intent = new Intent(mActivity, ClaimActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    //更多菜单
    @OnClick(R.id.toolbar_right_layout2)
    void showAddList() {
        showPop();
    }

    @OnClick(R.id.tv_main_addBtn)
    void showPop() {
        // The menu list is fetched again each time the popup opens, with the user ID, department
        // ID and menu version.
        String params = String.format("?appUserID=%s&deptID=%s&version=%d", MyConfig.appUserID, MyConfig.currDeptID, RLIapi.MENU_VERSION);
        HttpRequestUtils.okHttpUtilsRequest(RLIapi.HOST_PORT.concat(RLIapi.GET_MORE_HOME_MENU).concat(params), new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JsonCommonBean bean = JSON.parseObject(response, JsonCommonBean.class);
                if (!bean.IsSuccess) {
                    Toast.makeText(mActivity, bean.Message, Toast.LENGTH_SHORT).show();
                    return;
                }
                LinearLayout layout = new LinearLayout(mActivity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setBackgroundColor(Color.WHITE);
                for (AppMenuBean menu : JSON.parseArray(bean.ReturnData, AppMenuBean.class)) {
                    layout.addView(createMenuView(menu, layout));
                }
                // Focusable and outside-touchable, so a touch outside closes it. Each call builds
                // a new popup and overwrites mMenuPopup.
                mMenuPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mMenuPopup.setOutsideTouchable(true);
                mMenuPopup.setAnimationStyle(R.style.popwin_anim_style);
                // Anchors under the toolbar's button when the toolbar is visible, that is,
                // scrolled past the carousel, and otherwise under the inline button.
                mMenuPopup.showAsDropDown(mToolbar.getVisibility() == View.VISIBLE ? mAddBtn : mAddListBtn);
            }
        });
    }

    //选择地区
    @OnClick(R.id.fl_main_dept)
    void selectDept() {
        Intent intent = new Intent(mActivity, SelectDepartTreeActivity.class);
        intent.putExtra("TAG", 2);
        // The chosen department comes back in onActivityResult under REQUEST_DEPT.
        startActivityForResult(intent, REQUEST_DEPT);
    }

    /**
     * Both the toolbar location and the floating location open the same picker.
     */
    @OnClick(R.id.toolbar_right_layout)
    void toolbarSelectDept() {
        selectDept();
    }

    @OnClick(R.id.tv_mainPage_loginBtn)
    void login() {
        startActivity(new Intent(mActivity, LoginActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request is used. The picked ID and name go into MyConfig's
        // shared current department, then the labels and home data reload.
        if (requestCode == REQUEST_DEPT && resultCode == android.app.Activity.RESULT_OK) {
            MyConfig.currDeptID = data.getStringExtra("DepartID");
            MyConfig.currDeptName = data.getStringExtra("DepartName");
            setDeptName();
            getHomePage();
        }
    }

    // 点赞，点赞状态和数量以服务器返回为准
    private void dynamicLike(final UserHomePageBean.ContentListBean item) {
        // The like request carries the user's MineID, the dynamic ID and the group ID from
        // MyConfig.accentGroupData.
        String params = String.format("?mineID=%s&dynamicInfoID=%s&groupID=%s", MyConfig.userLogin.MineID, item.ID, MyConfig.accentGroupData.getGroupID());
        HttpRequestUtils.okHttpUtilsRequest(RLIapi.HOST_PORT.concat(RLIapi.DYNAMIC_INFO_LIKE).concat(params), new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject object = JSON.parseObject(response);
                if (object.getBooleanValue("IsSuccess")) {
                    JSONObject returnData = object.getJSONObject("ReturnData");
                    // The like state and count are copied from the server's reply rather than
                    // toggled locally, and then the list is redrawn.
                    item.IsLike = returnData.getIntValue("IsLike");
                    item.LikeCount = returnData.getIntValue("LikeCount");
                    mAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mActivity, object.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //评论成功后更新评论数
    @Subscribe
    public void onCommunityVoiceEvent(CommunityVoiceEvent event) {
        // The adapter check skips events that arrive before init has created the adapter. The
        // event's two string payloads go straight to upDataComment.
        if (event.getEventCode() == CommunityVoiceEvent.REFRESH_COMMENT && mAdapter != null) {
            mAdapter.upDataComment((String) event.getObj(), (String) event.getObj2());
        }
    }

    @Subscribe
    public void userLogin(UserLoginEvent event) {
        // After login the hint is hidden, the department labels are reread from MyConfig and the
        // home data is fetched again.
        mLoginHint.setVisibility(View.GONE);
        setDeptName();
        getHomePage();
    }

    @Subscribe
    public void userLogout(UserLogoutEvent event) {
        // After logout the hint reappears and the home data is fetched with whatever user ID
        // MyConfig now holds.
        mLoginHint.setVisibility(View.VISIBLE);
        getHomePage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
