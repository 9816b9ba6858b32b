/*
 * Pairs a group's ID with its name. The two-argument constructor builds entries in code, and the
 * empty one leaves both null.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 可@的群组
 */
public class GroupListBean {

    private String ID;

    private String GroupName;

    public GroupListBean() {
    }

    public GroupListBean(String iD, String groupName) {
        ID = iD;
        GroupName = groupName;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }
}
