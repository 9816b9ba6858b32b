/*
 * Describes one vote notice or pre-notice with title, date, type and read flag. VoteNoticeAdapter
 * reads InfoType and IsRead to build its label.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 投票通知/预通知
 */
public class NoticeInfoBean {

    private String ID;

    private String Title;

    private String PublishDate;

    private String InfoType;  // 通知类型

    /**
     * IsRead is a String, not an int, so callers compare it with "0", and a null value counts as
     * read there.
     */
    private String IsRead;  // "0"：未读  "1"：已读

    public NoticeInfoBean() {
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

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }
}
