/*
 * Reuses the shared info list with its type set to Government.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

/**
 * 政务公开信息列表
 */
public class DecisionInfoFragment extends InfoPublicListFragment {

    public DecisionInfoFragment() {
        mInfoType = "Government";
    }
}
