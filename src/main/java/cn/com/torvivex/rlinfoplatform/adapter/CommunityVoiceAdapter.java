/*
 * Feeds a ViewPager with one list fragment per tab. Each tab's SearchType goes to a new
 * AccentDynamicListFragment, and its Name becomes the page title; the fragments and titles are
 * kept in two parallel lists. The constructor builds the first set and marks only its first
 * fragment with setNeedExtendMessage(true). setTagDate replaces both lists and notifies the pager.
 * A null tab list counts as empty in both places and gives zero pages.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.com.torvivex.rlinfoplatform.beans.UserLoginBean;
import cn.com.torvivex.rlinfoplatform.fragment.AccentDynamicListFragment;

import java.util.ArrayList;
import java.util.List;

public class CommunityVoiceAdapter extends FragmentStatePagerAdapter {
    /**
     * Indexed by page position: getItem and getCount read this list, and getPageTitle reads
     * titleNames at the same positions.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleNames = new ArrayList<>();

    public CommunityVoiceAdapter(FragmentManager fm, List<UserLoginBean.TabBean> tags) {
        super(fm);
        if (tags == null) {
            tags = new ArrayList<>();
        }
        fragments.clear();

        boolean isFirstTab = true;
        for (UserLoginBean.TabBean tag : tags) {
            AccentDynamicListFragment accentDynamicListFragment = AccentDynamicListFragment.newInstance(true);
            accentDynamicListFragment.setTagInfo(tag.SearchType);
            if (isFirstTab) {
                accentDynamicListFragment.setNeedExtendMessage(true);
                isFirstTab = false;
            }
            fragments.add(accentDynamicListFragment);
            if (tag != null) {
                titleNames.add(tag.Name);
            }
        }
    }

    public void setTagDate(List<UserLoginBean.TabBean> tags) {
        if (tags == null) {
            tags = new ArrayList<>();
        }
        // Both lists are cleared before rebuilding, so old fragments and titles are dropped.
        // getItemPosition then makes the pager rebuild every page.
        fragments.clear();
        titleNames.clear();
        for (UserLoginBean.TabBean tag : tags) {
            AccentDynamicListFragment accentDynamicListFragment = AccentDynamicListFragment.newInstance(true);
            accentDynamicListFragment.setTagInfo(tag.SearchType);
            fragments.add(accentDynamicListFragment);
            if (tag != null) {
                titleNames.add(tag.Name);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Every page is taken as changed, so after setTagDate the pager drops the fragments it made and
     * shows the new ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        super.getPageTitle(position);
        return titleNames.get(position);
    }
}
