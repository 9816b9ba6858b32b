/*
 * Describes one menu of the public-information feed with ID, name, code and a subscribe flag, as a
 * getter and setter holder.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 信息公开动态菜单
 */
public class InfoDyamicMenuBean {

    private String ID;

    private String Name;

    private String Code;

    /**
     * This int defaults to 0, so a menu with no flag counts as not subscribed.
     */
    private int IsSubscribe;  // 1：已订阅  0：未订阅

    public InfoDyamicMenuBean() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getIsSubscribe() {
        return IsSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        IsSubscribe = isSubscribe;
    }
}
