/*
 * Shows a tabbed list of work-guide categories fetched from the server, with a filter row and a
 * search entry. onCreate sets the layout and calls initView, which wires the toolbar actions, the
 * tab listener and an empty adapter, and then calls getMatterType. When the response arrives, the
 * adapter is filled and the tab strip is attached to the ViewPager. Pages whose code is "Other"
 * hold a WebViewFragment, so the toolbar back button and the hardware back key first step back
 * through its web history. The three filter toggles share int flags, and each tap posts the full
 * filter state over EventBus.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.GetGuideListAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.DoWorkTypeBean;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;
import cn.com.torvivex.rlinfoplatform.fragment.WebViewFragment;
import cn.com.torvivex.rlinfoplatform.fragment.WorkGuideListFragment;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.listener.NoDoubleClickListener;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;
import cn.com.torvivex.rlinfoplatform.view.PagerSlidingTabStrip;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkGuideActivity extends BaseAppCompatActivity {

    @BindView(R.id.nts_work_guide_tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.vp_work_guide_page)
    ViewPager content;
    @BindView(R.id.ll_guideList_screenLine)
    LinearLayout screenLine;
    @BindView(R.id.search_et_input)
    EditText mSearchInput;
    @BindView(R.id.tv_guideList_district)
    TextView mDistrict;
    @BindView(R.id.tv_guideList_town)
    TextView mTown;
    @BindView(R.id.tv_guideList_village)
    TextView mVillage;

    /**
     * Read from the launching intent's "type" extra, defaulting to 0 when the extra is absent.
     */
    private int mFirstSelectedPage = 0;
    private GetGuideListAdapter mGuideListAdapter;
    /**
     * Filter flags use 1 for selected and 0 for unselected; district starts off while town and
     * village start on.
     */
    private int selectDistrict = 0; //区筛选是否选中
    private int selectTown = 1; //镇街筛选是否选中
    private int selectVillage = 1; //社区筛选是否选中
    /**
     * Nothing in this class assigns it, so every posted event carries an empty keyword; searching
     * goes through a separate activity.
     */
    private String searchKeyWord = ""; //搜索关键字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_guide);
        mFirstSelectedPage = getIntent().getIntExtra("type", 0);
        initView();
        // Must run after initView, because the response callback uses mGuideListAdapter, which
        // initView creates.
        getMatterType();
    }

    /**
     * 初始化View
     */
    private void initView() {
        initToolbar("我要办事");
        setRightImgAndText(R.mipmap.toolbar_user_icon, "我的");
        getRightImgView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(WorkGuideActivity.this, MyGuideListActivity.class);
                startActivity(intent);
            }
        });

        setRightImgAndText2(R.mipmap.yuyue_list_icon,"预约查询");
        getRightImgView2().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(WorkGuideActivity.this,WebViewActivity2.class);
                intent.putExtra("title","预约查询");
                intent.putExtra("url","http://wsbs.gz.gov.cn/gz/wsbs/yyqx.jsp");
                startActivity(intent);
            }
        });
        // Same rule as onKeyDown: on an "Other" page it goes back in the WebView if it has
        // history, otherwise it closes the activity.
        mLeftLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int currentItem = content.getCurrentItem();
                String code = mGuideListAdapter.getCode(currentItem);
                if ("Other".equals(code)) {
                    WebViewFragment item = (WebViewFragment) mGuideListAdapter.getItem(currentItem);
                    WebView webView = item.getWebView();
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
        // With focus disabled, a tap never raises the keyboard and instead reaches the click
        // binding that opens the search screen.
        mSearchInput.setCursorVisible(false); //设置输入框没有光标
        mSearchInput.setFocusable(false); //设置输入框没有焦点
        mSearchInput.setFocusableInTouchMode(false); //触摸模式下也不可获取焦点
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A null or empty code shows the filter row, and any non-empty code hides it, so
                // filters apply only to such pages.
                String code = mGuideListAdapter.getCode(position);
                if (TextUtils.isEmpty(code)) { //如果code为空 显示筛选框
                    screenLine.setVisibility(View.VISIBLE);
                } else {
                    screenLine.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter starts with no pages and gets its data only in getMatterType's success
        // branch.
        mGuideListAdapter = new GetGuideListAdapter(getSupportFragmentManager());
        content.setAdapter(mGuideListAdapter);
    }

    /**
     * 获取办事事项类型列表
     */
    private void getMatterType() {
        String path = RLIapi.HOST_PORT.concat("/Api/DoWork/GetMatterType").concat("?deptID=").concat(MyConfig.userDeptID);
        LogUtils.logi("path =" + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                // On IsSuccess true, lstDoWorkType is parsed into beans for the adapter; otherwise
                // the server's Message is shown as a toast.
                JSONObject jsonObject = JSON.parseObject(response);
                Boolean isSuccess = jsonObject.getBoolean("IsSuccess");
                if (isSuccess) {
                    List<DoWorkTypeBean> lstDoWorkType = JSON.parseArray(jsonObject.getJSONArray("lstDoWorkType").toString(), DoWorkTypeBean.class);
                    mGuideListAdapter.setData(lstDoWorkType);
                    // Called after setData so the tab strip is attached only once the adapter
                    // holds its pages.
                    relevanceViewPager();
                    // onPageSelected 不为首个页签触发：首个页签 code 为空时这里显示筛选框
                    if (!lstDoWorkType.isEmpty() && TextUtils.isEmpty(lstDoWorkType.get(0).getCode())) {
                        screenLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    String message = jsonObject.getString("Message");
                    Toast.makeText(WorkGuideActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 关联 ViewPager 和 Tabs
     */
    private void relevanceViewPager() {
        // The divider colour has a zero alpha byte, so dividers are drawn fully transparent.
        tabs.setViewPager(content);
        tabs.setShouldExpand(false);
        tabs.setSelectedTextColor(Color.parseColor("#CF6118"));
        tabs.setDividerColor(Color.parseColor("#00FFFFFF"));
        tabs.setIndicatorHeight(10);
        tabs.setIndicatorColor(Color.parseColor("#F47F32"));
        tabs.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
    }

    /**
     * 按区查询办事指南
     */

    @OnClick(R.id.tv_guideList_district)
    public void clickDistrict() {
        // Each tap flips the flag between 0 and 1 and swaps the background to match. For example,
        // from the initial state (0,1,1), tapping town posts (0,0,1,"").
        if (selectDistrict == 0) {
            mDistrict.setBackgroundResource(R.mipmap.filter_selected);
            selectDistrict = 1;
        } else {
            mDistrict.setBackgroundResource(R.mipmap.filter_unselect);
            selectDistrict = 0;
        }
        // The event carries all three flags and the keyword, so a receiver gets the whole filter
        // state, not just the flag that changed.
        EventBus.getDefault().post(new WorkGuideListFragment.GetGuideListEvent(selectDistrict, selectTown, selectVillage, searchKeyWord));
    }

    /**
     * 按镇街 查询办事指南
     */
    @OnClick(R.id.tv_guideList_town)
    public void clickTown() {
        // Same toggle as clickDistrict, applied to the town flag and view.
        if (selectTown == 0) {
            mTown.setBackgroundResource(R.mipmap.filter_selected);
            selectTown = 1;
        } else {
            mTown.setBackgroundResource(R.mipmap.filter_unselect);
            selectTown = 0;
        }
        EventBus.getDefault().post(new WorkGuideListFragment.GetGuideListEvent(selectDistrict, selectTown, selectVillage, searchKeyWord));
    }

    /**
     * 按社区 查询办事指南
     */
    @OnClick(R.id.tv_guideList_village)
    public void clickVillage() {
        // Same toggle as clickDistrict, applied to the village flag and view.
        if (selectVillage == 0) {
            mVillage.setBackgroundResource(R.mipmap.filter_selected);
            selectVillage = 1;
        } else {
            mVillage.setBackgroundResource(R.mipmap.filter_unselect);
            selectVillage = 0;
        }
        EventBus.getDefault().post(new WorkGuideListFragment.GetGuideListEvent(selectDistrict, selectTown, selectVillage, searchKeyWord));
    }

    /**
     * 搜索 办件
     */

    @OnClick(R.id.search_et_input)
    public void searchWorkGuide() {
        // Opens SearchWorkGuideActivity_; the input box never takes text itself.
        Intent intent = new Intent(WorkGuideActivity.this, SearchWorkGuideActivity_.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key on an "Other" page is intercepted. It returns true after goBack so the
        // activity stays open; every other key or page falls through to the default handling.
        boolean handled;
        int currentItem = content.getCurrentItem();
        String code = mGuideListAdapter.getCode(currentItem);
        if (keyCode == KeyEvent.KEYCODE_BACK && "Other".equals(code)) {
            WebViewFragment item = (WebViewFragment) mGuideListAdapter.getItem(currentItem);
            WebView webView = item.getWebView();
            // When the WebView has no history left, the default back handling runs, as in the
            // toolbar back button.
            if (webView.canGoBack()) {
                webView.goBack();
                handled = true;
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

}
