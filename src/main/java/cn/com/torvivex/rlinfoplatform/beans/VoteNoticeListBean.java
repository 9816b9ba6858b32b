/*
 * Holds a server reply for the vote notice list: a success flag, a message, a total count and the
 * list of notice entries.
 */
package cn.com.torvivex.rlinfoplatform.beans;

import java.util.List;

/**
 * 投票通知列表返回
 */
public class VoteNoticeListBean {

    private boolean IsSuccess;

    private String Message;

    /**
     * A separate count from the server, not derived from the size of NoticeInfo.
     */
    private int TotalCount;

    /**
     * Stays null until set, so a new bean does not hold an empty list.
     */
    private List<NoticeInfoBean> NoticeInfo;

    public VoteNoticeListBean() {
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public List<NoticeInfoBean> getNoticeInfo() {
        return NoticeInfo;
    }

    public void setNoticeInfo(List<NoticeInfoBean> noticeInfo) {
        NoticeInfo = noticeInfo;
    }
}
