/*
 * Carries the result of a version check: whether a newer build exists, whether installing it is
 * mandatory, and where its package can be downloaded.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 版本检查结果：IsSuccess为true表示有新版本
 */
public class UpDataBean {

    private boolean IsSuccess;  // 是否有新版本

    private boolean IsMustUpdate;  // 是否强制更新

    private String DownLoadUrl;  // 安装包下载地址

    public UpDataBean() {
    }

    /**
     * Reports the new-version flag. A default bean returns false, so no update is indicated unless
     * the flag was set.
     */
    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    public boolean isMustUpdate() {
        return IsMustUpdate;
    }

    public void setIsMustUpdate(boolean isMustUpdate) {
        IsMustUpdate = isMustUpdate;
    }

    public String getDownLoadUrl() {
        return DownLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        DownLoadUrl = downLoadUrl;
    }

    /**
     * Prints all three fields for logging, with the download URL in quotes.
     */
    @Override
    public String toString() {
        return "UpDataBean{" +
                "IsSuccess=" + IsSuccess +
                ", IsMustUpdate=" + IsMustUpdate +
                ", DownLoadUrl='" + DownLoadUrl + '\'' +
                '}';
    }
}
