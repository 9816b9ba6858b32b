/*
 * Describes one questionnaire in the voting list: ID, title, publish date and four integer flags
 * for submission, result visibility, participation status and read state.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 问卷调查（我要投票）列表项
 */
public class QuestionInfoBean {

    private String ID;

    private String Title;

    private String PublishDate;

    /**
     * All four int flags default to 0 when absent, so an unset item reads as not submitted, with
     * results hidden, and unread.
     */
    private int HasSubmit;  // 1：已提交

    private int IsShow;  // 1：结果可见

    private int Status;  // 参与状态

    private int IsRead;  // 0：未读  1：已读

    public QuestionInfoBean() {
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

    public int getHasSubmit() {
        return HasSubmit;
    }

    public void setHasSubmit(int hasSubmit) {
        HasSubmit = hasSubmit;
    }

    public int getIsShow() {
        return IsShow;
    }

    public void setIsShow(int isShow) {
        IsShow = isShow;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }

    /**
     * toString omits PublishDate and prints every other field, with the string fields quoted,
     * which is enough to tell items apart in logs.
     */
    @Override
    public String toString() {
        return "QuestionInfoBean{" +
                "ID='" + ID + '\'' +
                ", Title='" + Title + '\'' +
                ", HasSubmit=" + HasSubmit +
                ", IsShow=" + IsShow +
                ", Status=" + Status +
                ", IsRead=" + IsRead +
                '}';
    }
}
