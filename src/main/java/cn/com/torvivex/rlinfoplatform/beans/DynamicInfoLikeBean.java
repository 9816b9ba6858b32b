/*
 * Describes a user who liked a post, with ID, name, head image and sex, as a plain getter and
 * setter holder.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 动态点赞人
 */
public class DynamicInfoLikeBean {

    private String MineID;

    private String Name;

    private String HeadImage;

    /**
     * Sex is an int that defaults to 0, so a liker whose sex was never set reads as male.
     */
    private int Sex;  // 1：女  0：男

    public DynamicInfoLikeBean() {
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

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }
}
