/*
 * Shows the legal-service screen. Once views are bound, it sets the toolbar title and a right-hand
 * "我的" icon that opens UserLegalConsultingActivity_ with extra TAG = 0. It then puts a
 * LegalServicePagerAdapter, built on the support fragment manager, into the ViewPager and links
 * the TabLayout to that pager.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.LegalServicePagerAdapter;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 描述：法律服务页面
 */
@EActivity(R.layout.activity_legal_service)
public class LegalServiceActivity extends BaseAppCompatActivity {
	
	private LegalServicePagerAdapter mAdapter;
	/** 选项卡 */
	@ViewById(R.id.tl_legalService_tabs)
	TabLayout tabs;
	/** viewpager */
	@ViewById(R.id.vp_legalService)
	ViewPager mPager;
	
	@AfterViews
	void init(){
		initToolbar("法律服务");
		setRightImgAndText(R.mipmap.toolbar_user_icon,"我的");
		getRightImgView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LegalServiceActivity.this,UserLegalConsultingActivity_.class);
				intent.putExtra("TAG",0);
				startActivity(intent);
			}
		});
		mAdapter = new LegalServicePagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(mAdapter);
		// This comes after setAdapter, so the tabs are built from the adapter's pages.
		tabs.setupWithViewPager(mPager);
	}
}
