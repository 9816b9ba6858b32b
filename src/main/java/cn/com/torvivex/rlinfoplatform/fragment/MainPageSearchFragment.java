package cn.com.torvivex.rlinfoplatform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.activity.SearchResultActivity;
import cn.com.torvivex.rlinfoplatform.adapter.MainPageSearchAdapter;
import cn.com.torvivex.rlinfoplatform.common.BaseFragment;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import java.util.ArrayList;

public class MainPageSearchFragment extends BaseFragment {

    @BindView(R.id.tl_search_tabs)
    TabLayout mTabs;

    @BindView(R.id.vp_search_content)
    ViewPager mContent;

    @BindView(R.id.search_et_input)
    EditText mSearchInput;

    MainPageSearchAdapter searchAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_mainpage_search, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();

    }

    private void init() {
        mSearchInput.setCursorVisible(false);
        mSearchInput.setFocusable(false);
        mSearchInput.setFocusableInTouchMode(false);

        searchAdapter = new MainPageSearchAdapter(getChildFragmentManager());
        mContent.setAdapter(searchAdapter);
        mContent.setOffscreenPageLimit(3);
        mTabs.setupWithViewPager(mContent);
    }

    @OnClick(R.id.search_et_input)
    void toSearchPage(){
        Intent intent = new Intent(mActivity, SearchResultActivity.class);
        ArrayList<String> types = new ArrayList<>();
        types.add("Dynamic");
        types.add("User");
        types.add("Goods");
        intent.putExtra("type",types);
        startActivity(intent);
        LogUtils.logi("搜索跳转");
    }
}
