/*
 * Sets the inherited info list's type to "Finance" at construction.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

/**
 * 财务信息列表
 */
public class WealthFragment extends InfoPublicListFragment {

    public WealthFragment() {
        mInfoType = "Finance";
    }
}
