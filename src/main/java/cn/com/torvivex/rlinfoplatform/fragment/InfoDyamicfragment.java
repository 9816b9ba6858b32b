/*
 * Paged info list whose info type is the column code given to the constructor. After the framework
 * recreates it through the no-argument constructor, the type comes back from saved state.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

/**
 * 动态栏目信息列表：栏目 code 即信息类型（栏目名作页签标题，由适配器保存）
 */
public class InfoDyamicfragment extends InfoPublicListFragment {

    public InfoDyamicfragment() {
    }

    public InfoDyamicfragment(String code, String name) {
        mInfoType = code;
    }
}
