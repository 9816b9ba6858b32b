/*
 * Carries one item of the service-request lists: title, content, submit time, status name, type
 * code and read flag, with plain getters and setters.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 我为群众办实事 / 我的办事 列表项
 */
public class AppealInfosBean {

    private String ID;

    private String Title;  // 标题

    private String Content;  // 内容

    private String CreateTime;  // 提交时间

    private String StatusName;  // 办理状态

    /**
     * Because TypeCode is an int, it is 0 when never set, which reads as "办实事".
     */
    private int TypeCode;  // 0：办实事  1：办事指南

    /**
     * This flag likewise defaults to 0, so an item whose flag is missing counts as unread.
     */
    private int IsRead;  // 0：未读  1：已读

    public AppealInfosBean() {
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

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public int getTypeCode() {
        return TypeCode;
    }

    public void setTypeCode(int typeCode) {
        TypeCode = typeCode;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }
}
