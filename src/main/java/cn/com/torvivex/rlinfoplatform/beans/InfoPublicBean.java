/*
 * Describes one public-information item: ID, title, publish date, a type string and an integer
 * green-channel flag, with getters and setters and no logic.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 信息公开条目
 */
public class InfoPublicBean {

    private String ID;

    private String Title;

    private String PublishDate;

    private String InfoType;

    /**
     * Because this is an int, it defaults to 0 when the value is absent, unlike the String fields,
     * which default to null.
     */
    private int IsGreenChannel;

    public InfoPublicBean() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public String getInfoType() {
        return InfoType;
    }

    public void setInfoType(String infoType) {
        InfoType = infoType;
    }

    public int getIsGreenChannel() {
        return IsGreenChannel;
    }

    public void setIsGreenChannel(int isGreenChannel) {
        IsGreenChannel = isGreenChannel;
    }
}
