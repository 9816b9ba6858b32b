package cn.com.torvivex.rlinfoplatform.beans;

import java.util.List;

/**
 * 乡音动态（旧版列表）
 */
public class OldDynamicListBean {

    private String ID;

    private String MineID;

    private String MineName;

    private String MineHeadImage;

    private String Content;

    private String DefCreateTime;  // 发布时间

    private int LikeCount;

    private int CommentCount;

    private int IsLike;  // 0：未赞  1：已赞

    private List<String> ImageUrl;  // 图片地址

    private int MineSex;  // 1：女  0：男

    private int IsSelf;  // 1：自己的动态

    private int Attention;  // 0：未关注  1：已关注

    private List<String> TagName;  // 标签名

    private IdentityBean Identity;  // 发布者身份

    public OldDynamicListBean() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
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

    public String getMineHeadImage() {
        return MineHeadImage;
    }

    public void setMineHeadImage(String mineHeadImage) {
        MineHeadImage = mineHeadImage;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getDefCreateTime() {
        return DefCreateTime;
    }

    public void setDefCreateTime(String defCreateTime) {
        DefCreateTime = defCreateTime;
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

    public List<String> getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        ImageUrl = imageUrl;
    }

    public int getMineSex() {
        return MineSex;
    }

    public void setMineSex(int mineSex) {
        MineSex = mineSex;
    }

    public int getIsSelf() {
        return IsSelf;
    }

    public void setIsSelf(int isSelf) {
        IsSelf = isSelf;
    }

    public int getAttention() {
        return Attention;
    }

    public void setAttention(int attention) {
        Attention = attention;
    }

    public List<String> getTagName() {
        return TagName;
    }

    public void setTagName(List<String> tagName) {
        TagName = tagName;
    }

    public IdentityBean getIdentity() {
        return Identity;
    }

    public void setIdentity(IdentityBean identity) {
        Identity = identity;
    }
}
