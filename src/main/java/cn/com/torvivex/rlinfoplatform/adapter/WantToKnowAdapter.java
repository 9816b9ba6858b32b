/*
 * Builds the pages and titles of a fragment pager from a subscription bean and a list of dynamic
 * menu entries. Pages flagged in the bean come first in a fixed order (village or residence,
 * party, finance), then video and latest news always, then government when selected, and
 * baseFragmentSize marks where that fixed part ends. setDyamicMenu cuts everything after that mark
 * and appends one page per subscribed menu entry, while setSubscribe rebuilds the fixed part and
 * then re-applies the stored menu list. getItemPosition and getItemId tie pager state to fragment
 * instances, so replaced pages are dropped rather than reused.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.InfoDyamicMenuBean;
import cn.com.torvivex.rlinfoplatform.beans.SubscribeBean;
import cn.com.torvivex.rlinfoplatform.fragment.DecisionInfoFragment;
import cn.com.torvivex.rlinfoplatform.fragment.GreenChannelFragment;
import cn.com.torvivex.rlinfoplatform.fragment.InfoDyamicfragment;
import cn.com.torvivex.rlinfoplatform.fragment.PolyvVideoFragment;
import cn.com.torvivex.rlinfoplatform.fragment.SocietyFragment;
import cn.com.torvivex.rlinfoplatform.fragment.Villagefragment;
import cn.com.torvivex.rlinfoplatform.fragment.WealthFragment;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class WantToKnowAdapter extends FragmentPagerAdapter {

	private List<String> tabs       = new ArrayList<>();

	/**
	 * Index at which dynamic menu pages start. Example: village and finance selected, government
	 * not, gives village, finance, video and latest news, so 4.
	 */
	private int baseFragmentSize    = 0;

	private List<Fragment> fragments = new ArrayList<>();

	private SubscribeBean mSubscribe;

	private List<InfoDyamicMenuBean> mInfoDyamicMenu;

	public WantToKnowAdapter(FragmentManager fm, SubscribeBean subscribeBean) {

		super(fm);

		if (subscribeBean.isVillageSelect()) {  // 村务

			fragments.add(new Villagefragment());

			if (MyConfig.deptType == 0) {
				tabs.add("村务");
			} else if (MyConfig.deptType == 1) {
				tabs.add("居务");
			}
		}

		if (subscribeBean.isSocietySelect()) { // 党务

			fragments.add(new SocietyFragment());

			tabs.add("党务");
		}

		if (subscribeBean.isWealthSelect()) {  // 财务

			fragments.add(new WealthFragment());

			tabs.add("财务");
		}

		//视频
		fragments.add(new PolyvVideoFragment());

		tabs.add("视频");

		//最新消息
		fragments.add(new GreenChannelFragment());
		tabs.add("最新消息");

		if (subscribeBean.isDistrictSelect()) {  // 政务

			fragments.add(new DecisionInfoFragment());

			String title;
			if (RLIapi.IS_BIGSCREEN) {
				title = "从化发布";
			} else {
				title = "政务公开";
			}

			tabs.add(title);
		}

		// Recorded after all fixed pages so that setDyamicMenu trims only the pages appended after
		// this point.
		baseFragmentSize = fragments.size();

		mSubscribe = subscribeBean;
	}

	// 根据订阅重建栏目，再追加动态栏目
	public void setSubscribe(SubscribeBean subscribeBean) {

		// New fragment instances are created on every call, so the old ones are no longer found by
		// getItemPosition and the pager removes them.
		fragments.clear();
		tabs.clear();

		if (subscribeBean.isVillageSelect()) {  // 村务

			fragments.add(new Villagefragment());

			if (MyConfig.deptType == 0) {
				tabs.add("村务");
			} else if (MyConfig.deptType == 1) {
				tabs.add("居务");
			}
		}

		if (subscribeBean.isSocietySelect()) { // 党务

			fragments.add(new SocietyFragment());

			tabs.add("党务");
		}

		if (subscribeBean.isWealthSelect()) {  // 财务

			fragments.add(new WealthFragment());

			tabs.add("财务");
		}

		//视频
		fragments.add(new PolyvVideoFragment());

		tabs.add("视频");

		//最新消息
		fragments.add(new GreenChannelFragment());
		tabs.add("最新消息");

		if (subscribeBean.isDistrictSelect()) {  // 政务

			fragments.add(new DecisionInfoFragment());

			tabs.add(RLIapi.IS_BIGSCREEN ? "从化发布" : "政务公开");
		}

		baseFragmentSize = fragments.size();

		mSubscribe = subscribeBean;

		// Re-appends the last dynamic menu after the rebuilt fixed pages; the stored list must be
		// non-null here because setDyamicMenu iterates it.
		setDyamicMenu(mInfoDyamicMenu);

		LogUtils.logi("fragments4 =" + fragments + "  size =" + fragments.size());
	}

	// 设置动态栏目
	public void setDyamicMenu(List<InfoDyamicMenuBean> infoDyamicMenu) {

		mInfoDyamicMenu = infoDyamicMenu;

		// 先去掉上次追加的动态栏目，只留订阅的栏目
		fragments.subList(baseFragmentSize, fragments.size()).clear();
		tabs.subList(baseFragmentSize, tabs.size()).clear();

		// 设置动态标签
		for (InfoDyamicMenuBean infoDyamicMenuBean : infoDyamicMenu) {

			// Only entries with IsSubscribe equal to 1 get a page, built from the entry's code and
			// name, with the name also used as the title.
			if (infoDyamicMenuBean.getIsSubscribe() == 1) {

				String name = infoDyamicMenuBean.getName();

				tabs.add(name);

				fragments.add(new InfoDyamicfragment(infoDyamicMenuBean.getCode(), name));
			}

		}

		notifyDataSetChanged();

	}

	// 还在列表里的页面位置不变，已换掉的页面由 ViewPager 移除
	@Override
	public int getItemPosition(Object object) {

		// The superclass result is discarded; the position comes from the current list.
		super.getItemPosition(object);

		int position = fragments.indexOf(object);
		// Example: a fragment cleared by setSubscribe gives indexOf -1, so POSITION_NONE and the
		// pager destroys that page.
		return position < 0 ? POSITION_NONE : position;
	}

	// 每个页面实例一个 id，同一位置换上的新页面不会取回缓存的旧页面
	@Override
	public long getItemId(int position) {
		return fragments.get(position).hashCode();
	}

	@Override
	public Fragment getItem(int position) {

		return fragments.get(position);

	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {

		// The superclass result is ignored; the title comes from tabs at the same index as the
		// page in fragments.
		super.getPageTitle(position);

		return tabs.get(position);
	}
}
