/*
 * Holds one member row of a group as mutable fields, set through the full constructor or the
 * setters, plus a boolean selection flag that starts false. Values are stored as given with no
 * checks, and toString prints all thirteen fields in declaration order.
 */
package cn.com.torvivex.rlinfoplatform.beans;

public class GroupMemberBean {

    private String GroupRelationID;
    private String MineID;
    private String Name;
    private String HeadImage;
    /**
     * FansCount is a String rather than a number, so any arithmetic or sorting on it needs a parse
     * first. A non-numeric or null value is kept as is.
     */
    private String FansCount;
    /**
     * Sex and the Is* ints are stored unchecked, and this class gives no meaning to any particular
     * value.
     */
    private int Sex;
    private int IsCanSendMsg;

    private int IsAdministrator;
    private int IsGroupHolder;
    private String DeptName;
    private int IsAttention;

    /**
     * isSelect is the only boolean and the only field named in lower case. It starts false in a
     * new bean and is accessed through getIsSelect and setIsSelect rather than an isSelect()
     * getter.
     */
    private boolean isSelect;


    /**
     * toString prints CellPhoneNumber in full, so logging this bean writes the number as well.
     */
    private String CellPhoneNumber;

    public GroupMemberBean() {
    }

    /**
     * The parameter order matches the field declarations, and the selection flag comes just before
     * the phone number. Two Strings or two ints in swapped positions would still compile.
     */
    public GroupMemberBean(String groupRelationID, String mineID, String name, String headImage, String fansCount, int sex, int isCanSendMsg, int isAdministrator, int isGroupHolder, String deptName, int isAttention, boolean isSelect, String cellPhoneNumber) {
        GroupRelationID = groupRelationID;
        MineID = mineID;
        Name = name;
        HeadImage = headImage;
        FansCount = fansCount;
        Sex = sex;
        IsCanSendMsg = isCanSendMsg;
        IsAdministrator = isAdministrator;
        IsGroupHolder = isGroupHolder;
        DeptName = deptName;
        IsAttention = isAttention;
        this.isSelect = isSelect;
        CellPhoneNumber = cellPhoneNumber;
    }

    public String getGroupRelationID() {
        return GroupRelationID;
    }

    public void setGroupRelationID(String groupRelationID) {
        GroupRelationID = groupRelationID;
    }

    public String getMineID() {
        return MineID;
    }

    public void setMineID(String mineID) {
        MineID = mineID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getFansCount() {
        return FansCount;
    }

    public void setFansCount(String fansCount) {
        FansCount = fansCount;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getIsCanSendMsg() {
        return IsCanSendMsg;
    }

    public void setIsCanSendMsg(int isCanSendMsg) {
        IsCanSendMsg = isCanSendMsg;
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

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public int getIsAttention() {
        return IsAttention;
    }

    public void setIsAttention(int isAttention) {
        IsAttention = isAttention;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    public String getCellPhoneNumber() {
        return CellPhoneNumber;
    }

    public void setCellPhoneNumber(String cellPhoneNumber) {
        CellPhoneNumber = cellPhoneNumber;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, with each String in single quotes, so a null prints
        // as 'null'.
        return "GroupMemberBean{" +
                "GroupRelationID='" + GroupRelationID + '\'' +
                ", MineID='" + MineID + '\'' +
                ", Name='" + Name + '\'' +
                ", HeadImage='" + HeadImage + '\'' +
                ", FansCount='" + FansCount + '\'' +
                ", Sex=" + Sex +
                ", IsCanSendMsg=" + IsCanSendMsg +
                ", IsAdministrator=" + IsAdministrator +
                ", IsGroupHolder=" + IsGroupHolder +
                ", DeptName='" + DeptName + '\'' +
                ", IsAttention=" + IsAttention +
                ", isSelect=" + isSelect +
                ", CellPhoneNumber='" + CellPhoneNumber + '\'' +
                '}';
    }
}
