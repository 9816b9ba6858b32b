/*
 * Holds one community post: author, text, time, like and comment counts, like state and image
 * URLs. Its item type is the number of images, so a multi-type list can pick a layout for each
 * image count. It is Serializable so it can be passed in an Intent or Bundle.
 */
package cn.com.torvivex.rlinfoplatform.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 乡音动态（旧版搜索列表），条目类型为图片张数
 */
public class AccentListBean implements MultiItemEntity, Serializable {

    private String ID;

    private String MineID;

    private String MineName;

    private String MineHeadImage;

    private String Content;

    private String DefCreateTime;  // 发布时间

    /**
     * Both counts default to 0 when never set.
     */
    private int LikeCount;

    private int CommentCount;

    private int IsLike;  // 0：未赞  1：已赞

    private List<String> ImageUrl;  // 图片地址

    public AccentListBean() {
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

    /**
     * 条目类型 = 图片张数
     */
    @Override
    public int getItemType() {
        // Returns 0 both when ImageUrl is null and when it is empty, and a post with 3 URLs has
        // type 3. The type is computed on each call, so replacing ImageUrl changes which layout
        // the item gets.
        return ImageUrl == null ? 0 : ImageUrl.size();
    }
}
