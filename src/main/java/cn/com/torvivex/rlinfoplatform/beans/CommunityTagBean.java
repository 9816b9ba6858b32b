/*
 * Pairs a tag's ID with its display name. The empty constructor leaves both null, and the
 * two-argument one builds tags in code.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 乡音标签
 */
public class CommunityTagBean {

    private String TagID;

    private String TagName;

    public CommunityTagBean() {
    }

    public CommunityTagBean(String tagID, String tagName) {
        TagID = tagID;
        TagName = tagName;
    }

    public String getTagID() {
        return TagID;
    }

    public void setTagID(String tagID) {
        TagID = tagID;
    }

    public String getTagName() {
        return TagName;
    }

    public void setTagName(String tagName) {
        TagName = tagName;
    }
}
