/*
 * Supplies a view pager with four fixed fragment pages and a title for each: a counsel page first,
 * then three list pages that differ only in the category key passed to each.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.torvivex.rlinfoplatform.fragment.LegalCounselFragment_;
import cn.com.torvivex.rlinfoplatform.fragment.LegalServiceListFragment;

import java.util.ArrayList;
import java.util.List;

public class LegalServicePagerAdapter extends FragmentPagerAdapter {

    /**
     * Filled once in the constructor, and the list order sets the page order, so it must line up
     * with the positions handled in getPageTitle.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    public LegalServicePagerAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(new LegalCounselFragment_());
        fragments.add(new LegalServiceListFragment("LegalPublicity"));
        fragments.add(new LegalServiceListFragment("LegalAid"));
        fragments.add(new LegalServiceListFragment("Mediation"));
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance created in the constructor rather than a new one, so a position
        // past 3 throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        super.getPageTitle(position);
        // Positions outside 0 to 3 fall through the switch and get this empty title.
        String title = "";
        switch (position) {
            case 0:
                title="法律顾问";
                break;
            case 1:
                title="法治宣传";
                break;
            case 2:
                title="法律援助";
                break;
            case 3:
                title="人民调解";
                break;
        }
        return title;

    }


}
