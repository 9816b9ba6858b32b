/*
 * Supplies a search screen's view pager with three fragment pages built in the constructor, each
 * titled from the array entry at the same index.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.com.torvivex.rlinfoplatform.fragment.AccentDynamicListFragment;
import cn.com.torvivex.rlinfoplatform.fragment.GoodsListFragment;
import cn.com.torvivex.rlinfoplatform.fragment.GroupTopicListFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPageSearchAdapter extends FragmentStatePagerAdapter {

    /**
     * Indexed by page position, so its order must follow the fragment list; asking for a position
     * past 2 throws.
     */
    private String[] titleNames = {"话题","乡音","特产"};

    private List<Fragment> fragments = new ArrayList<Fragment>();

    public MainPageSearchAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(new GroupTopicListFragment());
        AccentDynamicListFragment accentDynamicListFragment = AccentDynamicListFragment.newInstance(true);
        // This is the only page given a tag value, and it is set before the pager can ask for the
        // fragment.
        accentDynamicListFragment.setTagInfo("1");
        fragments.add(accentDynamicListFragment);
        fragments.add(GoodsListFragment.newInstance(true));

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
        super.getPageTitle(position);
        return titleNames[position];
    }
}
