/*
 * Sets the inherited info list's type to "Party" at construction.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

/**
 * 党务信息列表
 */
public class SocietyFragment extends InfoPublicListFragment {

    public SocietyFragment() {
        mInfoType = "Party";
    }
}
