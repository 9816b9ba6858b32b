/*
 * Supplies the two pages of a notification pager: likes received and comments received. Each page
 * is a VoiceNotifyListFragment told its type ("1" or "2") before it is added. The fragments are
 * created once in the constructor and kept in a list, so getItem returns the same instances every
 * time. The titles in mTabsTitle match the fragment list by index.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.com.torvivex.rlinfoplatform.fragment.VoiceNotifyListFragment;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceNotifyAdapter extends FragmentStatePagerAdapter{
    /**
     * Index 0 is the like tab and index 1 the comment tab, matching the order the constructor adds
     * the fragments.
     */
    private String[] mTabsTitle = {"赞我的", "评论我的"};
    private List<Fragment> fragments = new ArrayList<>();

    public VoiceNotifyAdapter(FragmentManager fm) {
        super(fm);

        VoiceNotifyListFragment likeFragment = new VoiceNotifyListFragment();
        likeFragment.setType("1");
        VoiceNotifyListFragment commentFragment = new VoiceNotifyListFragment();
        commentFragment.setType("2");
        // Add order sets page order: likes first, comments second.
        fragments.add(likeFragment);
        fragments.add(commentFragment);
    }

    @Override
    public Fragment getItem(int position) {
        LogUtils.logi("getItem =" + fragments.get(position).toString());
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Always 2, the number of fragments added in the constructor.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        super.getPageTitle(position);
        // Indexes the title array directly. Positions outside 0 to 1 would throw.
        return mTabsTitle[position];
    }
}
