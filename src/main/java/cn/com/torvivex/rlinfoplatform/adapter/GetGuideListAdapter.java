/*
 * Builds one pager page per work type. A type whose Code is exactly "Other" becomes a
 * WebViewFragment for its URL, and any other type becomes a WorkGuideListFragment for its ID and
 * code. setData rebuilds the fragment list in step with mTypes, so index i in both refers to the
 * same type. getItem, getCount, getPageTitle and getCode all read by that shared index.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.com.torvivex.rlinfoplatform.beans.DoWorkTypeBean;
import cn.com.torvivex.rlinfoplatform.fragment.WebViewFragment;
import cn.com.torvivex.rlinfoplatform.fragment.WorkGuideListFragment;

/**
 * 办事事项类型页：Code 为 "Other" 的类型是网页，其余为事项列表
 */
public class GetGuideListAdapter extends FragmentPagerAdapter {

    private List<DoWorkTypeBean> mTypes = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public GetGuideListAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<DoWorkTypeBean> types) {
        mTypes = types;
        // The list is cleared before refilling, so the fragments match the new types one to one
        // rather than accumulating.
        fragments.clear();
        for (DoWorkTypeBean type : types) {
            // The comparison is exact and case-sensitive, so "other" would produce a list
            // fragment.
            if ("Other".equals(type.getCode())) {
                fragments.add(WebViewFragment.newInstance(type.getUrl()));
            } else {
                fragments.add(WorkGuideListFragment.newInstance(type.getID(), type.getCode()));
            }
        }
        notifyDataSetChanged();
    }

    public String getCode(int position) {
        // Returns null for an out-of-range position instead of throwing.
        if (position < 0 || position >= mTypes.size()) {
            return null;
        }
        return mTypes.get(position).getCode();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in setData. No new fragment is created here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTypes.get(position).getName();
    }
}
