/*
 * Carries one group entry as eight mutable fields with getters and setters and no logic. Values
 * pass through unchanged in both directions.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * No toString is declared, so printing this bean gives Object's class-name-and-hash text rather
 * than its fields.
 */
public class MyGroupBean {

    private String GroupRelationID;
    private String GroupID;
    private String GroupName;
    private int IsAdministrator;
    private int IsGroupHolder;
    /**
     * MemberCount and GroupType are Strings, so a count must be parsed before any numeric
     * comparison. IsAdministrator and IsGroupHolder are ints with no range check, and nothing here
     * stops both from being set at once.
     */
    private String MemberCount;
    private String GroupImage;
    private String GroupType;

    public MyGroupBean() {
    }

    public MyGroupBean(String groupRelationID, String groupID, String groupName, int isAdministrator, int isGroupHolder, String memberCount, String groupImage, String groupType) {
        GroupRelationID = groupRelationID;
        GroupID = groupID;
        GroupName = groupName;
        IsAdministrator = isAdministrator;
        IsGroupHolder = isGroupHolder;
        MemberCount = memberCount;
        GroupImage = groupImage;
        GroupType = groupType;
    }

    public String getGroupRelationID() {
        return GroupRelationID;
    }

    public void setGroupRelationID(String groupRelationID) {
        GroupRelationID = groupRelationID;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public int getIsAdministrator() {
        return IsAdministrator;
    }

    public void setIsAdministrator(int isAdministrator) {
        IsAdministrator = isAdministrator;
    }

    public int getIsGroupHolder() {
        return IsGroupHolder;
    }

    public void setIsGroupHolder(int isGroupHolder) {
        IsGroupHolder = isGroupHolder;
    }

    public String getMemberCount() {
        return MemberCount;
    }

    public void setMemberCount(String memberCount) {
        MemberCount = memberCount;
    }

    public String getGroupImage() {
        return GroupImage;
    }

    public void setGroupImage(String groupImage) {
        GroupImage = groupImage;
    }

    public String getGroupType() {
        return GroupType;
    }

    public void setGroupType(String groupType) {
        GroupType = groupType;
    }
}
