/*
 * A parcelable record of group membership: IDs, holder and subscribe flags, name and type.
 * writeToParcel and the Parcel constructor must handle the six fields in the same order: relation
 * ID, group ID, holder flag, subscribe flag, name, type.
 */
package cn.com.torvivex.rlinfoplatform.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 关注我地区信息地区实体类
 */

public class AccentGroupInfoBean implements Parcelable{

	private String  GroupRelationID;  // 群组关系id

	private String  GroupType = "3";  //群类型 3为地区类型 （关注的地区）

	private String  GroupID   ;   // 群组id

	private int     IsGroupHolder ;  // 是否为户主（0：否  1:是）

	private int     IsSubscribe  ;   // 是否已关注（0：否  1:是）

	private String  GroupName ; // 群组名称

	public AccentGroupInfoBean() {

	}

	/**
	 * groupType is the last parameter although it is the second field; passing null here replaces
	 * the "3" default.
	 */
	public AccentGroupInfoBean(String groupRelationID, String groupID, int isGroupHolder, int isSubscribe, String groupName,String groupType) {
		GroupRelationID = groupRelationID;
		GroupID = groupID;
		IsGroupHolder = isGroupHolder;
		IsSubscribe = isSubscribe;
		GroupName = groupName;
		GroupType = groupType;
	}

	/**
	 * Reads in exactly the writeToParcel order; changing one side alone shifts every later field.
	 */
	protected AccentGroupInfoBean(Parcel in) {

		GroupRelationID = in.readString();
		GroupID = in.readString();
		IsGroupHolder = in.readInt();
		IsSubscribe  = in.readInt();
		GroupName = in.readString();
		GroupType = in.readString();
	}

	/**
	 * Used by the Parcelable machinery to rebuild single instances and arrays.
	 */
	public static final Creator<AccentGroupInfoBean> CREATOR = new Creator<AccentGroupInfoBean>() {

		@Override
		public AccentGroupInfoBean createFromParcel(Parcel in) {
			return new AccentGroupInfoBean(in);
		}

		@Override
		public AccentGroupInfoBean[] newArray(int size) {
			return new AccentGroupInfoBean[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(GroupRelationID);
		dest.writeString(GroupID);
		dest.writeInt(IsGroupHolder);
		dest.writeInt(IsSubscribe);
		dest.writeString(GroupName);
		dest.writeString(GroupType);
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

	public int getIsGroupHolder() {
		return IsGroupHolder;
	}

	public void setIsGroupHolder(int isGroupHolder) {
		IsGroupHolder = isGroupHolder;
	}

	public int getIsSubscribe() {
		return IsSubscribe;
	}

	public void setIsSubscribe(int isSubscribe) {
		IsSubscribe = isSubscribe;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getGroupType() {
		return GroupType;
	}

	public void setGroupType(String groupType) {
		GroupType = groupType;
	}

	/**
	 * Static accessor returning the same CREATOR instance.
	 */
	public static Creator<AccentGroupInfoBean> getCREATOR() {
		return CREATOR;
	}
}
