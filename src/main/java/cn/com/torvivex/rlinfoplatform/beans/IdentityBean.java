/*
 * Both fields are public ints that are 0 when absent, so the default identity is neither group
 * holder nor party member. toString is for logs.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 乡音用户身份：IsGroupHolder 1为群主，Political 3为党员
 */
public class IdentityBean {

    public int IsGroupHolder;

    public int Political;

    @Override
    public String toString() {
        return "IdentityBean{" +
                "IsGroupHolder=" + IsGroupHolder +
                ", Political=" + Political +
                '}';
    }
}
