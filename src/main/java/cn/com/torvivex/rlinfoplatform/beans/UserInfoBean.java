/*
 * Holds a user's profile values together with an IsSuccess flag, a Message and a ReturnData string
 * in one mutable object. Every value goes in through the full constructor or a setter and comes
 * back unchanged, with no validation or conversion. toString prints most fields in declaration
 * order for logging.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * The two booleans use isMember() and isSuccess() as getters, while the int IsVerifyed uses
 * getIsVerifyed(). Code that looks up accessors by pattern therefore sees different name forms for
 * the two kinds.
 */
public class UserInfoBean {

    private String ID;
    private String UserName;
    private String LoginName;
    /**
     * IDNum and TelPhone hold personal identifiers, and toString includes both in full, so any
     * printed output of this bean contains them.
     */
    private String IDNum;
    private String TelPhone;
    private String Community;
    private String CommunityID;
    private String WorkID;
    private String WorkName;
    private String Address;
    private String Nation;
    private String Hometown;
    /**
     * Sex is a String here, unlike the int sex fields of the other beans, so values cannot be
     * compared across them without conversion.
     */
    private String Sex;
    /**
     * Age is stored as given. A bean built with the no-argument constructor holds 0, so an age of
     * 0 cannot be told apart from an unset one.
     */
    private int Age;
    /**
     * IsMember and IsSuccess start false in a new bean. IsVerifyed is an int rather than a
     * boolean, so it can hold more than two states.
     */
    private boolean IsMember;
    private int IsVerifyed;
    private boolean IsSuccess;
    private String Message;
    private String ReturnData;

    public UserInfoBean() {
    }


    /**
     * this. is used for ID and IDNum because those parameters share the field names exactly; the
     * rest differ by initial case.
     */
    public UserInfoBean(String ID, String userName, String loginName, String IDNum, String telPhone, String community, String communityID, String workID, String workName, String address, String nation, String hometown, String sex, int age, boolean isMember, int isVerifyed, boolean isSuccess, String message, String returnData) {
        this.ID = ID;
        UserName = userName;
        LoginName = loginName;
        this.IDNum = IDNum;
        TelPhone = telPhone;
        Community = community;
        CommunityID = communityID;
        WorkID = workID;
        WorkName = workName;
        Address = address;
        Nation = nation;
        Hometown = hometown;
        Sex = sex;
        Age = age;
        IsMember = isMember;
        IsVerifyed = isVerifyed;
        IsSuccess = isSuccess;
        Message = message;
        ReturnData = returnData;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getIDNum() {
        return IDNum;
    }

    public void setIDNum(String IDNum) {
        this.IDNum = IDNum;
    }

    public String getTelPhone() {
        return TelPhone;
    }

    public void setTelPhone(String telPhone) {
        TelPhone = telPhone;
    }

    public String getCommunity() {
        return Community;
    }

    public void setCommunity(String community) {
        Community = community;
    }

    public String getCommunityID() {
        return CommunityID;
    }

    public void setCommunityID(String communityID) {
        CommunityID = communityID;
    }

    public String getWorkID() {
        return WorkID;
    }

    public void setWorkID(String workID) {
        WorkID = workID;
    }

    public String getWorkName() {
        return WorkName;
    }

    public void setWorkName(String workName) {
        WorkName = workName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getNation() {
        return Nation;
    }

    public void setNation(String nation) {
        Nation = nation;
    }

    public String getHometown() {
        return Hometown;
    }

    public void setHometown(String hometown) {
        Hometown = hometown;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int age) {
        Age = age;
    }

    public boolean isMember() {
        return IsMember;
    }

    public void setIsMember(boolean isMember) {
        IsMember = isMember;
    }

    public int getIsVerifyed() {
        return IsVerifyed;
    }

    public void setIsVerifyed(int isVerifyed) {
        IsVerifyed = isVerifyed;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getReturnData() {
        return ReturnData;
    }

    public void setReturnData(String returnData) {
        ReturnData = returnData;
    }

    @Override
    public String toString() {
        // CommunityID is the one field left out of this text; every other field appears in
        // declaration order, with Strings in single quotes.
        return "UserInfoBean{" +
                "ID='" + ID + '\'' +
                ", UserName='" + UserName + '\'' +
                ", LoginName='" + LoginName + '\'' +
                ", IDNum='" + IDNum + '\'' +
                ", TelPhone='" + TelPhone + '\'' +
                ", Community='" + Community + '\'' +
                ", WorkID='" + WorkID + '\'' +
                ", WorkName='" + WorkName + '\'' +
                ", Address='" + Address + '\'' +
                ", Nation='" + Nation + '\'' +
                ", Hometown='" + Hometown + '\'' +
                ", Sex='" + Sex + '\'' +
                ", Age=" + Age +
                ", IsMember=" + IsMember +
                ", IsVerifyed=" + IsVerifyed +
                ", IsSuccess=" + IsSuccess +
                ", Message='" + Message + '\'' +
                ", ReturnData='" + ReturnData + '\'' +
                '}';
    }
}
