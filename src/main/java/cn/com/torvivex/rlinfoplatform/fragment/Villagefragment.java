/*
 * Sets the inherited info list's type to "Village" at construction.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

/**
 * 村务/居务信息列表
 */
public class Villagefragment extends InfoPublicListFragment {

    public Villagefragment() {
        mInfoType = "Village";
    }
}
