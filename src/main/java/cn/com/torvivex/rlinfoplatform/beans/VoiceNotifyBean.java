/*
 * Holds one notification record: the sender's name, ID, sex code and head image, a creation-time
 * string, a dynamic-info ID, an int new-notify flag, a first image and the content text. Each
 * private field has a getter and setter. It is Parcelable: the ten fields are written in
 * declaration order and read back in the same order by a protected constructor that CREATOR calls.
 */
package cn.com.torvivex.rlinfoplatform.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: {通知} 评论我的 @我的
 */
public class VoiceNotifyBean implements Parcelable {
    /**
     * ID : 民心e传后台数据ID
     * MineName : 人员昵称
     * MineID : 群组人员ID
     * MineSex : 群组人员性别(1:男 2:女)
     * MineHeadImage : 人员头像
     * DefCreateTimeStr : 创建时间
     * DynamicInfoID : 动态信息ID
     * IsNewNotify : 是否未提醒数据(1:未读；2:已读)
     * FirstImage : 动态首图
     * Content : 评论或者回复内容
     */

    private String ID;
    private String MineName;
    private String MineID;
    /**
     * Stored as a plain int code; the class comment lists 1 and 2, but nothing here checks the
     * range.
     */
    private int MineSex;
    private String MineHeadImage;
    private String DefCreateTimeStr;
    private String DynamicInfoID;
    /**
     * Kept as an int rather than a boolean, so any value, including ones outside the documented 1
     * and 2, survives parceling unchanged.
     */
    private int IsNewNotify;
    private String FirstImage;
    private String Content;

    /**
     * Leaves strings null and both ints 0, so a fresh instance has IsNewNotify and MineSex outside
     * their documented values until a setter runs.
     */
    public VoiceNotifyBean(){}

    /**
     * Assigns all ten fields in declaration order with no checks.
     */
    public VoiceNotifyBean(String ID, String mineName, String mineID, int
                           mineSex, String mineHeadImage, String defCreateTimeStr,
                           String dynamicInfoID, int isNewNotify, String firstImage,
                           String content) {
        this.ID = ID;
        MineName = mineName;
        MineID = mineID;
        MineSex = mineSex;
        MineHeadImage = mineHeadImage;
        DefCreateTimeStr = defCreateTimeStr;
        DynamicInfoID = dynamicInfoID;
        IsNewNotify = isNewNotify;
        FirstImage = firstImage;
        Content = content;
    }


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMineName() {
        return MineName;
    }

    public void setMineName(String mineName) {
        MineName = mineName;
    }

    public String getMineID() {
        return MineID;
    }

    public void setMineID(String mineID) {
        MineID = mineID;
    }

    public int getMineSex() {
        return MineSex;
    }

    public void setMineSex(int mineSex) {
        MineSex = mineSex;
    }

    public String getMineHeadImage() {
        return MineHeadImage;
    }

    public void setMineHeadImage(String mineHeadImage) {
        MineHeadImage = mineHeadImage;
    }

    public String getDefCreateTimeStr() {
        return DefCreateTimeStr;
    }

    public void setDefCreateTimeStr(String defCreateTimeStr) {
        DefCreateTimeStr = defCreateTimeStr;
    }

    public String getDynamicInfoID() {
        return DynamicInfoID;
    }

    public void setDynamicInfoID(String dynamicInfoID) {
        DynamicInfoID = dynamicInfoID;
    }

    public int getIsNewNotify() {
        return IsNewNotify;
    }

    public void setIsNewNotify(int isNewNotify) {
        IsNewNotify = isNewNotify;
    }

    public String getFirstImage() {
        return FirstImage;
    }

    public void setFirstImage(String firstImage) {
        FirstImage = firstImage;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    //******************************** 以下parcelable序列化
    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Write order is ID, MineName, MineID, MineSex, MineHeadImage, DefCreateTimeStr,
     * DynamicInfoID, IsNewNotify, FirstImage, Content; the Parcel constructor must mirror it
     * exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(MineName);
        dest.writeString(MineID);
        dest.writeInt(MineSex);
        dest.writeString(MineHeadImage);
        dest.writeString(DefCreateTimeStr);
        dest.writeString(DynamicInfoID);
        dest.writeInt(IsNewNotify);
        dest.writeString(FirstImage);
        dest.writeString(this.Content);
    }

    /**
     * Reads by position. For example, the fourth value is read with readInt into MineSex because
     * the writer's fourth call is writeInt(MineSex).
     */
    protected VoiceNotifyBean(Parcel in) {
        ID = in.readString();
        MineName = in.readString();
        MineID = in.readString();
        MineSex = in.readInt();
        MineHeadImage = in.readString();
        DefCreateTimeStr = in.readString();
        DynamicInfoID = in.readString();
        IsNewNotify = in.readInt();
        FirstImage = in.readString();
        this.Content = in.readString();
    }

    /**
     * Used by the framework to rebuild instances from a Parcel and to allocate typed arrays of the
     * requested size.
     */
    public static final Creator<VoiceNotifyBean> CREATOR = new Creator<VoiceNotifyBean>() {
        @Override
        public VoiceNotifyBean createFromParcel(Parcel source) {
            return new VoiceNotifyBean(source);
        }

        @Override
        public VoiceNotifyBean[] newArray(int size) {
            return new VoiceNotifyBean[size];
        }
    };
}
