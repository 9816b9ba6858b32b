/*
 * Holds one user's login profile (account, department, community, personal and group fields, plus
 * a list of TabBean entries) together with IsSuccess, Message and ReturnData. It can pass between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must write and read
 * the fields in the same order and with the same primitive kinds, because a Parcel is read back by
 * position. The static CREATOR connects the Parcel constructor to the framework, and the
 * all-argument constructor assigns every field in one call.
 */
package cn.com.torvivex.rlinfoplatform.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserLoginBean implements Parcelable {

    /**
     * ID
     */
    public String ID = "";
    /**
     * 岗位ID
     */
    public String WorkID = "";
    /**
     * Enabled has no documented values here; it is parceled as an int between WorkID and Status.
     */
    public int Enabled;
    /**
     * 是否禁用1：正常 0：禁用
     */
    public int Status;
    /**
     * 真名
     */
    public String Name;
    /**
     * 用户名
     */
    public String AppLoginID;
    /**
     * 身份证号
     */
    public String IDNum;
    /**
     * 所属部门
     */
    public String DeptID;
    /**
     * 所属部门名称
     */
    public String DeptName;
    /**
     * 所属部门类型：1：南宁市重点联系人，2：新闻联络员
     */
    public int DeptType;
    /**
     * 所属社区ID
     */
    public String CommunityID;
    /**
     * 所属社区名称
     */
    public String CommunityName;
    /**
     * 性别 1：男 2：女
     */
    public int Sex;
    /**
     * 年龄
     */
    public String Age;
    /**
     * 手机号
     */
    public String Telphone;
    /**
     * 通信地址
     */
    public String Address;
    /**
     * 民族
     */
    public String Nation;
    /**
     * 省/市/县(新闻联络员)
     */
    public String Hometown;
    /**
     * 党派（新闻联络员）
     */
    public int Political;
    /**
     * 审批意见（新闻联络员）
     */
    public String ApprovalOpinion;
    /**
     * 是否已缴纳会员费
     */
    public boolean IsMember;
    /**
     * 实名认证状态(0:未认证 1:已认证 2:认证中)
     */
    public int IsVerifyed;
    /**
     * 是否第一次登录
     */
    public boolean IsFirstTimeLogin;
    /**
     * 群组Id
     */
    public String GroupID = "";
    /**
     * 你的个人信息ID(发表言论时关联这个ID)
     */
    public String MineID = "";
    /**
     * 群组昵称
     */
    public String MineName = "";
    /**
     * 个性签名
     */
    public String MineAutograph = "";
    /**
     * 头像地址
     */
    public String HeadImage = "";
    /**
     * 粉丝数量
     */
    public String FansCount = "";
    /**
     * 关注人数
     */
    public String AttentionCount = "";
    /**
     * 动态数量
     */
    public String DynamicInfoCount = "";
    /**
     * 用于退出群组用的关系id
     */
    public String GroupRelationID;
    /**
     * 标签TAB
     */
    public List<TabBean> Tab;

    /**
     * Pairs a display name with a search-type string; it is a plain nested class with public
     * fields and two constructors.
     */
    public static class TabBean {
        /**
         * 名称
         */
        public String Name;
        /**
         * 搜索类型
         */
        public String SearchType;

        /**
         * Leaves both Name and SearchType null.
         */
        public TabBean() {
        }

        public TabBean(String name, String searchType) {
            Name = name;
            SearchType = searchType;
        }
    }

    /**
     * These three use the same key names that BaseCommunityReplyActivity reads from a response
     * JSON (IsSuccess, Message, ReturnData); here ReturnData is kept as a raw string rather than
     * an object.
     */
    public boolean IsSuccess;
    public String Message;
    public String ReturnData;

    /**
     * Keeps the field initializers, so ID, WorkID and the group and Mine* string fields start as
     * empty strings, while the other strings start null, ints 0 and booleans false.
     */
    public UserLoginBean() {
    }

    /**
     * Assigns each argument to the field of the same meaning in declaration order; a null argument
     * replaces the empty-string default that the no-argument constructor would leave.
     */
    public UserLoginBean(String ID, String workID, int enabled, int status, String name, String appLoginID, String IDNum, String deptID, String deptName, int deptType, String communityID, String communityName, int sex, String age, String telphone, String address, String nation, String hometown, int political, String approvalOpinion, boolean isMember, int isVerifyed, boolean isFirstTimeLogin, String groupID, String mineID, String mineName, String mineAutograph, String headImage, String fansCount, String attentionCount, String dynamicInfoCount, String groupRelationID, List<TabBean> tab, boolean isSuccess, String message, String returnData) {
        this.ID = ID;
        WorkID = workID;
        Enabled = enabled;
        Status = status;
        Name = name;
        AppLoginID = appLoginID;
        this.IDNum = IDNum;
        DeptID = deptID;
        DeptName = deptName;
        DeptType = deptType;
        CommunityID = communityID;
        CommunityName = communityName;
        Sex = sex;
        Age = age;
        Telphone = telphone;
        Address = address;
        Nation = nation;
        Hometown = hometown;
        Political = political;
        ApprovalOpinion = approvalOpinion;
        IsMember = isMember;
        IsVerifyed = isVerifyed;
        IsFirstTimeLogin = isFirstTimeLogin;
        GroupID = groupID;
        MineID = mineID;
        MineName = mineName;
        MineAutograph = mineAutograph;
        HeadImage = headImage;
        FansCount = fansCount;
        AttentionCount = attentionCount;
        DynamicInfoCount = dynamicInfoCount;
        GroupRelationID = groupRelationID;
        Tab = tab;
        IsSuccess = isSuccess;
        Message = message;
        ReturnData = returnData;
    }

    //******************************** 以下parcelable序列化
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, the only content kind this bit mask
        // flags.
        return 0;
    }

    /**
     * Writes fields in one fixed order; strings may be null, which writeString accepts, and each
     * boolean goes out as a single byte. A field added here must be read at the same position in
     * UserLoginBean(Parcel), or every later read shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.WorkID);
        dest.writeInt(this.Enabled);
        dest.writeInt(this.Status);
        dest.writeString(this.Name);
        dest.writeString(this.AppLoginID);
        dest.writeString(this.IDNum);
        dest.writeString(this.DeptID);
        dest.writeString(this.DeptName);
        dest.writeInt(this.DeptType);
        dest.writeString(this.CommunityID);
        dest.writeString(this.CommunityName);
        dest.writeInt(this.Sex);
        dest.writeString(this.Age);
        dest.writeString(this.Telphone);
        dest.writeString(this.Address);
        dest.writeString(this.Nation);
        dest.writeString(this.Hometown);
        dest.writeInt(this.Political);
        dest.writeString(this.ApprovalOpinion);
        // For example, IsMember true writes byte 1; the reader turns any non-zero byte back into
        // true.
        dest.writeByte(this.IsMember ? (byte) 1 : (byte) 0);
        dest.writeInt(this.IsVerifyed);
        dest.writeByte(this.IsFirstTimeLogin ? (byte) 1 : (byte) 0);
        dest.writeString(this.GroupID);
        dest.writeString(this.MineID);
        dest.writeString(this.MineName);
        dest.writeString(this.MineAutograph);
        dest.writeString(this.HeadImage);
        dest.writeString(this.FansCount);
        dest.writeString(this.AttentionCount);
        dest.writeString(this.DynamicInfoCount);
        dest.writeString(this.GroupRelationID);
        dest.writeByte(this.IsSuccess ? (byte) 1 : (byte) 0);
        dest.writeString(this.Message);
        dest.writeString(this.ReturnData);
    }

    /**
     * Reads values back in exactly the writeToParcel order. Swapping two reads of the same type
     * would put values into the wrong fields without any error, while reading the wrong type
     * misaligns everything after it.
     */
    protected UserLoginBean(Parcel in) {
        this.ID = in.readString();
        this.WorkID = in.readString();
        this.Enabled = in.readInt();
        this.Status = in.readInt();
        this.Name = in.readString();
        this.AppLoginID = in.readString();
        this.IDNum = in.readString();
        this.DeptID = in.readString();
        this.DeptName = in.readString();
        this.DeptType = in.readInt();
        this.CommunityID = in.readString();
        this.CommunityName = in.readString();
        this.Sex = in.readInt();
        this.Age = in.readString();
        this.Telphone = in.readString();
        this.Address = in.readString();
        this.Nation = in.readString();
        this.Hometown = in.readString();
        this.Political = in.readInt();
        this.ApprovalOpinion = in.readString();
        this.IsMember = in.readByte() != 0;
        this.IsVerifyed = in.readInt();
        this.IsFirstTimeLogin = in.readByte() != 0;
        this.GroupID = in.readString();
        this.MineID = in.readString();
        this.MineName = in.readString();
        this.MineAutograph = in.readString();
        this.HeadImage = in.readString();
        this.FansCount = in.readString();
        this.AttentionCount = in.readString();
        this.DynamicInfoCount = in.readString();
        this.GroupRelationID = in.readString();
        this.IsSuccess = in.readByte() != 0;
        this.Message = in.readString();
        this.ReturnData = in.readString();
    }

    /**
     * Lets the framework rebuild instances: createFromParcel delegates to the protected Parcel
     * constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<UserLoginBean> CREATOR = new Parcelable.Creator<UserLoginBean>() {
        @Override
        public UserLoginBean createFromParcel(Parcel source) {
            return new UserLoginBean(source);
        }

        @Override
        public UserLoginBean[] newArray(int size) {
            return new UserLoginBean[size];
        }
    };
}
