/*
 * Runs a search screen where the user types a keyword, may pick at most one group tag, and sees
 * results in tabbed pages; before a search it shows the signed-in user's recent keywords and the
 * tag list instead. onCreate reads the intent extras, then init wires the ViewPager adapter, the
 * keyboard search action, history chips from the local LitePal table and tag chips fetched from
 * the server. Every search goes through searchKeyAndTag, which swaps the history panel for the
 * result panel, stores a non-empty keyword and hands keyword plus selected tag id to the adapter.
 * Tag and history chips share one click handler that tells them apart by view id.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.VoiceSearchResultAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.app.RLIApplication;
import cn.com.torvivex.rlinfoplatform.beans.CommunityTagBean;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBeanV2;
import cn.com.torvivex.rlinfoplatform.common.BaseCommunityReplyActivity;
import cn.com.torvivex.rlinfoplatform.db.SearchDynamicHistory;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.CommonUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchResultActivity extends BaseCommunityReplyActivity implements View.OnClickListener {
    @BindView(R.id.ll_search_resultLayout)
    LinearLayout mResultLayout;
    @BindView(R.id.ll_search_histoyrLayout)
    LinearLayout mHistoryLayout;
    @BindView(R.id.fbl_search_tags)
    FlexboxLayout mTagsLayout;
    @BindView(R.id.fbl_search_history)
    FlexboxLayout mSearchHistoryLayout;
    @BindView(R.id.tl_search_tabs)
    TabLayout mTabs;
    @BindView(R.id.vp_search_content)
    ViewPager mSearchResult;
    @BindView(R.id.tv_search_selectTag)
    TextView mSelectTag;
    @BindView(R.id.search_et_input)
    EditText mSearchInput;
    @BindColor(R.color.black)
    int textColor;
    @BindColor(R.color.border_color1)
    int borderColor1;
    @BindColor(R.color.border_color2)
    int borderColor2;
    @BindColor(R.color.background_color2)
    int backfroundColor2;
    @BindDimen(R.dimen.margin_20)
    int marginRight;
    @BindDimen(R.dimen.margin_10)
    int marginTop;
    @BindDimen(R.dimen.padding_7)
    int drawablePadding;
    @BindDimen(R.dimen.padding_14)
    int paddingTop;
    @BindDimen(R.dimen.text_size_14)
    int textSize;
    @BindDrawable(R.mipmap.voice_point_red)
    Drawable mVoicePoint;
    private DisplayMetrics metrics;   // 屏幕参数集
    private VoiceSearchResultAdapter mResultAdapter;
    private TextView mLastSelectTag;  // 最近一次点击的标签
    private boolean isRefresh = true;
    /**
     * When true, init shows the result panel at once, even before any search has run.
     */
    private boolean isJustShowResult = false;
    private String mSearchMineID;
    private String mSearchContent;
    /**
     * Empty means no tag filter; only tag clicks change it, and the new value is applied on the
     * next search, not immediately.
     */
    private String mTagID = "";  // 标签id
    private List<String> mSearchType; // 搜索内容类别

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dynamic);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mSearchContent = intent.getStringExtra("searchContent");
        mSearchMineID = intent.getStringExtra("ID");
        isJustShowResult = intent.getBooleanExtra("boolean", false);
        mSearchType = intent.getStringArrayListExtra("type");
        init();
        // This must run after init, which creates mResultAdapter; searchKeyAndTag calls search on
        // it. An empty or missing keyword leaves the history panel showing.
        if (!TextUtils.isEmpty(mSearchContent)) {
            mSearchInput.setText(mSearchContent);
            searchKeyAndTag();
        }
    }

    /**
     * 初始化标签
     */
    private void initTags(CommunityTagBean communityTagBean) {
        // 实例化
        TextView tag = new TextView(this);
        // 设置属性 -- 设置文字颜色
        tag.setTextColor(textColor);
        // 设置属性 -- 文字大小
        tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // 设置属性 -- 文字内容
        tag.setText(communityTagBean.getTagName());

        // 设置内边距
        tag.setPadding(paddingTop, drawablePadding, paddingTop, drawablePadding);
        // 设置背景
        GradientDrawable background = new GradientDrawable();
        // The radius is in raw pixels, not scaled by density.
        background.setCornerRadius(60);
        // Stroke width is one dp in pixels, e.g. density 3.0 gives 3 px. Each chip gets its own
        // GradientDrawable, so onClick can restyle one chip's background without touching the
        // others.
        background.setStroke((int) (1 * metrics.density), borderColor1);
        tag.setBackground(background);
        // 设置外边距
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only top and right margins are set, spacing chips apart as the FlexboxLayout wraps them
        // into rows.
        params.setMargins(0, marginTop, marginRight, 0);
        tag.setLayoutParams(params);
        // 设置drawable属性
        tag.setCompoundDrawablesWithIntrinsicBounds(mVoicePoint, null, null, null);
        tag.setCompoundDrawablePadding(drawablePadding);
        // 设置标签的id
        tag.setId(R.id.tagView_id);
        // 给标签设置tag，以区分
        tag.setTag(R.id.tag_id, communityTagBean.getTagID());
        // 设置点击监听
        tag.setOnClickListener(this);
        // 添加
        mTagsLayout.addView(tag);
    }

    /**
     * 初始化操作
     */
    private void init() {
        // Must be set before any tag chip is built, because initTags reads metrics.density; chips
        // are created only after getTagList responds.
        metrics = RLIApplication.getMetrics();
        mResultAdapter = new VoiceSearchResultAdapter(getSupportFragmentManager(), mSearchType, mSearchMineID);
        mSearchResult.setAdapter(mResultAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild their fragments.
        mSearchResult.setOffscreenPageLimit(3);
        // The tabs take their titles and count from the adapter set just above.
        mTabs.setupWithViewPager(mSearchResult);
        // 如果直接展示结果则初始化完成即显示结果
        if (isJustShowResult) {
            mResultLayout.setVisibility(View.VISIBLE);
            mHistoryLayout.setVisibility(View.GONE);
        }
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是“搜索”键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyAndTag();
                    CommonUtils.hideSoftInput(SearchResultActivity.this);
                }
                // Returning false lets the default editor action still run after the search.
                return false;
            }
        });
        addSubmitBtnWatcher();
        initSearchHistoryLayout();
        getTagList();
    }

    /**
     * 获取当前群的标签，逐个添加为可选标签
     */
    private void getTagList() {
        // Query string built from the current group id, the logged-in user's id and the fixed
        // value "2".
        String mParmas = String.format(RLIapi.GET_TAG_LIST_PARAMS, MyConfig.accentGroupData.getGroupID(), MyConfig.userLogin.MineID, "2");
        HttpRequestUtils.okHttpUtilsRequest(RLIapi.HOST_PORT.concat(RLIapi.GET_TAG_LIST).concat(mParmas), new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JsonCommonBeanV2 jsonCommonBeanV2 = JSONObject.parseObject(response, JsonCommonBeanV2.class);
                // On a failed response no chips are added and nothing is reported; on success
                // chips are appended in the order the "Data" array lists them.
                if (jsonCommonBeanV2.IsSuccess) {
                    for (CommunityTagBean communityTagBean : JSONObject.parseArray(jsonCommonBeanV2.ReturnData.getString("Data"), CommunityTagBean.class)) {
                        initTags(communityTagBean);
                    }
                }
            }
        });
    }

    /**
     * 添加搜索历史记录
     */
    private void initSearchHistoryLayout() {
        // 获取数据库存放的历史记录
        List<String> data = dbQueryHistory();
        // Entries arrive newest first from dbQueryHistory; an empty list leaves the layout empty.
        for (String name : data) {
            // 实例化
            TextView history = new TextView(this);
            // 设置属性 -- 设置文字颜色
            history.setTextColor(textColor);
            // 设置属性 -- 文字大小
            history.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // 设置属性 -- 文字内容
            history.setText(name);
            // 设置内边距
            history.setPadding(paddingTop, drawablePadding, paddingTop, drawablePadding);
            // 设置背景
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(10);
            background.setColor(backfroundColor2);
            history.setBackground(background);
            // 设置外边距
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, marginTop, marginRight, 0);
            history.setLayoutParams(params);
            // 给标签设置id
            history.setId(R.id.search_history);
            // 给标签设置tag，以区分
            history.setTag(R.id.tag_content, name);
            // 设置点击监听
            history.setOnClickListener(this);
            // 添加
            mSearchHistoryLayout.addView(history);
        }
    }

    /**
     * 搜索操作 - 关键字 && 标签
     */
    private void searchKeyAndTag() {
        // Reads the input box rather than the field, so callers such as the history chip handler
        // set the box text first.
        mSearchContent = mSearchInput.getText().toString();
        mResultLayout.setVisibility(View.VISIBLE);
        mHistoryLayout.setVisibility(View.GONE);
        // An empty keyword still runs a search with just the tag filter, but is not stored in
        // history.
        if (!TextUtils.isEmpty(mSearchContent)) {
            // 保存搜索历史数据到数据库
            dbSave(mSearchContent);
        }
        mResultAdapter.search(mSearchContent, mTagID);
    }

    /**
     * 点击了搜索按钮
     */
    @OnClick(R.id.search_iv_action)
    public void searchAction() {
        if (CommonUtils.noDoubleClick()) {
            searchKeyAndTag();
            CommonUtils.hideSoftInput(this);
        }
    }

    /**
     * 清空历史记录
     */
    @OnClick(R.id.tv_history_clean)
    public void cleanHistory() {
        dbClean();
    }

    /**
     * 查询搜索历史记录
     */
    private List<String> dbQueryHistory() {
        // Reversing puts the last-returned row first; dbSave deletes and re-inserts a repeated
        // keyword, so the row order follows the time of the latest save.
        List<SearchDynamicHistory> records = DataSupport.where("userID = ?", MyConfig.appUserID).find(SearchDynamicHistory.class);
        Collections.reverse(records);
        List<String> history = new ArrayList<>();
        for (SearchDynamicHistory record : records) {
            history.add(record.getInfoName());
        }
        return history;
    }

    /**
     * 保存搜索历史记录
     */
    private void dbSave(String content) {
        SearchDynamicHistory history = new SearchDynamicHistory();
        history.setInfoName(content);
        history.setUserID(MyConfig.appUserID);
        // Removing this user's earlier row with the same text first keeps each keyword stored once
        // and moves a repeat to the newest position.
        DataSupport.deleteAll(SearchDynamicHistory.class, "infoName = ? and userID = ?", content, MyConfig.appUserID);
        history.save();
        verifyHistoryCount();
    }

    // 历史记录超过10条时删除最早的一条
    private void verifyHistoryCount() {
        // Checked after each single insert, so at most one row is removed: with 11 rows the first
        // row returned is deleted, leaving 10.
        if (DataSupport.where("userID = ?", MyConfig.appUserID).count(SearchDynamicHistory.class) > 10) {
            SearchDynamicHistory last = DataSupport.where("userID = ?", MyConfig.appUserID).findFirst(SearchDynamicHistory.class);
            DataSupport.delete(SearchDynamicHistory.class, last.getId());
        }
    }

    /**
     * 清除搜索记录
     */
    private void dbClean() {
        DataSupport.deleteAll(SearchDynamicHistory.class, "userID = ?", MyConfig.appUserID);
        // Only the chips are removed; the history panel itself stays visible.
        mSearchHistoryLayout.removeAllViews();
    }

    /**
     * 点击回退按钮响应事件
     */
    @OnClick(R.id.iv_toolbar_naviIcon)
    void ClickBackBtn() {
        finish();
    }

    /**
     * 清空搜索框内容
     */
    @OnClick(R.id.search_cleanBtn)
    void cleanSearchKey() {
        // Only the text is cleared; the result panel and the selected tag stay as they are.
        mSearchInput.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_history:
                String item = ((TextView) v).getText().toString();
                mSearchInput.setText(item);
                // Drops any queued handler message so a pending search cannot run again right
                // after this one.
                mSearchHandler.removeCallbacksAndMessages(null);
                searchKeyAndTag();
                break;
            case R.id.tagView_id:
                /**-- 实现单选 --*/
                // 对最近一次选中的标签进行复位
                if (mLastSelectTag != null) {
                    GradientDrawable background = (GradientDrawable) mLastSelectTag.getBackground();
                    background.setStroke((int) (1 * metrics.density), borderColor1);
                    // Passing null removes the fill, back to the unselected outline-only look.
                    background.setColor(null);
                }
                // 记录最近一次点击的标签，用于复位
                mLastSelectTag = (TextView) v;
                // 如果是同一个tag复选
                String tagid = (String) v.getTag(R.id.tag_id);
                // Assumes every tag chip carries a non-null id string under R.id.tag_id.
                if (tagid.equals(mTagID)) {
                    mTagID = "";
                    mSelectTag.setText("");
                } else {
                    mTagID = tagid;
                    // 选中效果
                    GradientDrawable background = (GradientDrawable) v.getBackground();
                    background.setStroke((int) (1 * metrics.density), borderColor2);
                    background.setColor(Color.parseColor("#FFF3EC"));
                    mSelectTag.setText("已选择：" + mLastSelectTag.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending messages so the handler does not call back into a destroyed activity.
        mSearchHandler.removeCallbacksAndMessages(null);
    }

    // 创建消息处理器对象
    @SuppressLint("HandlerLeak")
    private Handler mSearchHandler = new Handler() {
        // 重写handleMessage()
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String search = msg.getData().getString("search");
            // A message whose "search" value no longer matches the current keyword is ignored, so
            // only the latest keyword triggers a search.
            if (search.equals(mSearchContent)) {
                searchKeyAndTag();
            }
        }
    };
}
