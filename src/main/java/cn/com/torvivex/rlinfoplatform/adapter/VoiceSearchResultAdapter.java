/*
 * Builds a ViewPager tab set of search-result fragments, one per recognised entry in the
 * search-type list and in that list's order. Titles are kept at the same index in titleNames.
 * search forwards the query to whichever of the user, dynamic and goods fragments were created,
 * finding each one by its title. The mine ID given at construction, when non-empty, changes the
 * dynamic fragment's tag info and is passed along with each dynamic search.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import cn.com.torvivex.rlinfoplatform.fragment.AccentDynamicListFragment;
import cn.com.torvivex.rlinfoplatform.fragment.GoodsListFragment;
import cn.com.torvivex.rlinfoplatform.fragment.GroupMemberFragment;

import java.util.ArrayList;
import java.util.List;

public class VoiceSearchResultAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleNames = new ArrayList<>();
    /**
     * Search types requested by the caller. search checks this list again to decide which
     * fragments to query.
     */
    private List<String> mSearchType;
    private String mSearchMineId = "";

    public VoiceSearchResultAdapter(FragmentManager fm,List<String> searchType, String searchMineId) {
        super(fm);
        this.mSearchType = searchType;
        // Must be assigned before the loop, because setSearchType reads mSearchMineId when it
        // creates the dynamic fragment.
        this.mSearchMineId = searchMineId;
        for (String type:mSearchType){
            setSearchType(type);
        }
    }

    /**
     * Appends one fragment and its title for "User", "Dynamic" or "Goods". Any other string adds
     * nothing, so the tab count can be smaller than the input list. For example, ["User", "X",
     * "Goods"] gives two tabs.
     */
    private void setSearchType(String type) {
        switch (type){
            case "User":
                fragments.add(new GroupMemberFragment());
                titleNames.add("用户");
                break;
            case "Dynamic":
                AccentDynamicListFragment accentDynamicListFragment = new AccentDynamicListFragment();
                // With a non-empty mine ID, the dynamic fragment's tag info is set to "3" before
                // it is added.
                if (!TextUtils.isEmpty(mSearchMineId)){
                    accentDynamicListFragment.setTagInfo("3");
                }
                fragments.add(accentDynamicListFragment);
                titleNames.add("动态");
                break;
            case "Goods":
                fragments.add(GoodsListFragment.newInstance(false));
                titleNames.add("特产");
                break;
            default:
                break;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Counts only the recognised types, because unknown types added no fragment.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleNames.get(position);
    }

    /**
     * Only the types present in mSearchType are searched. A tab is found by its title, which sits at
     * the same index as the fragment setSearchType created for that type.
     */
    public void search(String searchContent ,String tagID) {

        // Each indexOf finds the tab's position among those actually created. With ["Goods",
        // "User"], for example, "用户" is at index 1.
        if (mSearchType.contains("User")){
            int i = titleNames.indexOf("用户");
            GroupMemberFragment groupMemberFragment = (GroupMemberFragment) fragments.get(i);
            groupMemberFragment.searchList(searchContent);
        }

        if (mSearchType.contains("Dynamic")){
            int i = titleNames.indexOf("动态");
            AccentDynamicListFragment dynamicListFragment = (AccentDynamicListFragment) fragments.get(i);
            dynamicListFragment.searchList(searchContent,tagID ,mSearchMineId);
        }

        if (mSearchType.contains("Goods")){
            int i = titleNames.indexOf("特产");
            GoodsListFragment goodsListFragment = (GoodsListFragment) fragments.get(i);
            goodsListFragment.searchList(searchContent);
        }

    }
}
