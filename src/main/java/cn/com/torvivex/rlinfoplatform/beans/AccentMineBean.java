/*
 * Plain data holder for a user's profile and follow counts, filled through setters or the
 * all-fields constructor.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 关注我字段   用户信息
 */
public class AccentMineBean {


	private String  ID;  // 用户ID

	private String  Name;  //用户名

	private String HeadImage;  // 用户头像路径

	private int     Sex  ;   // 性别（1：男 2：女 0：未知）

	private String  Autograph ; // 签名

	private int DynamicInfoCount;   // 动态数

	private int AttentionCount;   // 关注数

	private int FansCount;   // 粉丝数

	private int IsAttention;  //	是否已关注：0（未关注）、1（已关注）

	/**
	 * Leaves every string null and every int 0.
	 */
	public AccentMineBean() {
	}

	/**
	 * Parameter order differs from field order: sex comes before headImage, and fansCount before
	 * attentionCount, so swapping the two int counts still compiles.
	 */
	public AccentMineBean(String ID, String name, int sex, String headImage, String autograph, int dynamicInfoCount, int fansCount, int attentionCount, int isAttention) {
		this.ID = ID;
		Name = name;
		Sex = sex;
		HeadImage = headImage;
		Autograph = autograph;
		DynamicInfoCount = dynamicInfoCount;
		FansCount = fansCount;
		AttentionCount = attentionCount;
		IsAttention = isAttention;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public String getHeadImage() {
		return HeadImage;
	}

	public void setHeadImage(String headImage) {
		HeadImage = headImage;
	}

	public String getAutograph() {
		return Autograph;
	}

	public void setAutograph(String autograph) {
		Autograph = autograph;
	}

	public int getDynamicInfoCount() {
		return DynamicInfoCount;
	}

	public void setDynamicInfoCount(int dynamicInfoCount) {
		DynamicInfoCount = dynamicInfoCount;
	}

	public int getFansCount() {
		return FansCount;
	}

	public void setFansCount(int fansCount) {
		FansCount = fansCount;
	}

	public int getAttentionCount() {
		return AttentionCount;
	}

	public void setAttentionCount(int attentionCount) {
		AttentionCount = attentionCount;
	}

	public int getIsAttention() {
		return IsAttention;
	}

	public void setIsAttention(int isAttention) {
		IsAttention = isAttention;
	}
}
