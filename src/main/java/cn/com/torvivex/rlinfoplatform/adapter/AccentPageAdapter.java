/*
 * Feeds a ViewPager four fragments built once in the constructor and returned by position: two
 * dynamic lists that differ only in order type, a page for adding a post and a personal home page.
 * getPageTitle gives each of the four positions its tab label.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.torvivex.rlinfoplatform.fragment.AccentAddDynamicFragment_;
import cn.com.torvivex.rlinfoplatform.fragment.AccentDynamicListFragment_;
import cn.com.torvivex.rlinfoplatform.fragment.AccentHomepageFragment_;

import java.util.ArrayList;
import java.util.List;

public class AccentPageAdapter extends FragmentPagerAdapter {
    private List<Fragment>  fragments = new ArrayList<>();
    public AccentPageAdapter(FragmentManager fm) {
        super(fm);
        // Order types 0 and 1 go to the pages titled latest and hot, at positions 0 and 1.
        AccentDynamicListFragment_ allDynamic = new AccentDynamicListFragment_();
        allDynamic.setOrderType(0);
        fragments.add(allDynamic);
        AccentDynamicListFragment_ heatDynamic = new AccentDynamicListFragment_();
        heatDynamic.setOrderType(1);
        fragments.add(heatDynamic);
        // List order is page order, so it must stay in step with the titles in getPageTitle.
        fragments.add(new AccentAddDynamicFragment_());
        fragments.add(new AccentHomepageFragment_());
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
        String title=null;
        // Any position outside 0 to 3 yields a null title.
        switch (position){
            case 0:title="最新";break;
            case 1:title="热门";break;
            case 2:title="添加";break;
            case 3:title="我的";break;
            default:break;
        }

        return title;
    }
}
