/*
 * Holds one list entry as plain mutable state: flags and counts as ints, text as Strings, and two
 * lists. Values are filled either through the all-argument constructor or one setter at a time.
 * Nothing is validated or derived, so each getter returns exactly what was last stored. toString
 * joins the fields into one line for logging.
 */
package cn.com.torvivex.rlinfoplatform.beans;

import java.util.List;

/**
 * When the no-argument constructor is used, every int starts at 0 and every reference at null, so
 * a reader must allow for null Images, Tags and text until something sets them.
 */
public class DynamicListBean {

    /**
     * The Is* ints are stored as given and nothing here limits them to 0 or 1, so a caller that
     * tests a flag must decide how any other value counts.
     */
    private int IsAdministrator;
    private int IsGroupHolder;
    private int IsAttention;
    private int IsPartyMember;
    private String DeptName;
    private String MineHeadImage;
    private String GroupID;
    private String GroupName;
    /**
     * Images and Tags keep the caller's own List reference, not a copy. Later changes to that
     * list, or to the list the getter returns, show up in this bean.
     */
    private List<String> Images;
    private List<CommunityTagBean> Tags;
    private String CreateTimeStr;
    private String ID;
    private String Content;
    private String MineID;
    private String MineName;
    private int MineSex;
    /**
     * LikeCount and CommentCount are plain ints with no bounds check. Nothing here changes them
     * together with IsLike, so a caller that toggles a like must update both itself.
     */
    private int LikeCount;
    private int CommentCount;
    private int IsLike;

    public DynamicListBean() {
    }


    /**
     * Arguments must follow the field order exactly. With many adjacent int and String parameters,
     * swapping two of the same type still compiles, for example passing likeCount where
     * commentCount belongs.
     */
    public DynamicListBean(int isAdministrator, int isGroupHolder, int isAttention, int isPartyMember, String deptName, String mineHeadImage, String groupID, String groupName, List<String> images, List<CommunityTagBean> tags, String createTimeStr, String ID, String content, String mineID, String mineName, int mineSex, int likeCount, int commentCount, int isLike) {
        IsAdministrator = isAdministrator;
        IsGroupHolder = isGroupHolder;
        IsAttention = isAttention;
        IsPartyMember = isPartyMember;
        DeptName = deptName;
        MineHeadImage = mineHeadImage;
        GroupID = groupID;
        GroupName = groupName;
        Images = images;
        Tags = tags;
        CreateTimeStr = createTimeStr;
        // this. is needed here because the parameter ID has exactly the field's name; every other
        // parameter differs from its field by initial case alone.
        this.ID = ID;
        Content = content;
        MineID = mineID;
        MineName = mineName;
        MineSex = mineSex;
        LikeCount = likeCount;
        CommentCount = commentCount;
        IsLike = isLike;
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

    public int getIsPartyMember() {
        return IsPartyMember;
    }

    public void setIsPartyMember(int isPartyMember) {
        IsPartyMember = isPartyMember;
    }

    public int getIsAttention() {
        return IsAttention;
    }

    public void setIsAttention(int isAttention) {
        IsAttention = isAttention;
    }

    public String getMineHeadImage() {
        return MineHeadImage;
    }

    public void setMineHeadImage(String mineHeadImage) {
        MineHeadImage = mineHeadImage;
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

    public List<String> getImages() {
        return Images;
    }

    public void setImages(List<String> images) {
        Images = images;
    }

    public List<CommunityTagBean> getTags() {
        return Tags;
    }

    public void setTags(List<CommunityTagBean> tags) {
        Tags = tags;
    }

    public String getCreateTimeStr() {
        return CreateTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        CreateTimeStr = createTimeStr;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getMineID() {
        return MineID;
    }

    public void setMineID(String mineID) {
        MineID = mineID;
    }

    public String getMineName() {
        return MineName;
    }

    public void setMineName(String mineName) {
        MineName = mineName;
    }

    public int getMineSex() {
        return MineSex;
    }

    public void setMineSex(int mineSex) {
        MineSex = mineSex;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public int getIsLike() {
        return IsLike;
    }

    public void setIsLike(int isLike) {
        IsLike = isLike;
    }

    /**
     * Covers every field except IsPartyMember and DeptName. Strings are wrapped in single quotes,
     * so a null String prints as 'null', and the lists print through their own toString.
     */
    @Override
    public String toString() {
        return "DynamicListBean{" +
                "IsAdministrator=" + IsAdministrator +
                ", IsGroupHolder=" + IsGroupHolder +
                ", IsAttention=" + IsAttention +
                ", MineHeadImage='" + MineHeadImage + '\'' +
                ", GroupID='" + GroupID + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", Images=" + Images +
                ", Tags=" + Tags +
                ", CreateTimeStr='" + CreateTimeStr + '\'' +
                ", ID='" + ID + '\'' +
                ", Content='" + Content + '\'' +
                ", MineID='" + MineID + '\'' +
                ", MineName='" + MineName + '\'' +
                ", MineSex=" + MineSex +
                ", LikeCount=" + LikeCount +
                ", CommentCount=" + CommentCount +
                ", IsLike=" + IsLike +
                '}';
    }
}
