/*
 * Paged info list whose info type is the string given to the constructor. The no-argument
 * constructor keeps the default empty type until saved state restores it.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

/**
 * 法治宣传（LegalPublicity）/ 法律援助（LegalAid）/ 人民调解（Mediation）信息列表
 */
public class LegalServiceListFragment extends InfoPublicListFragment {

    public LegalServiceListFragment() {
    }

    public LegalServiceListFragment(String type) {
        mInfoType = type;
    }
}
