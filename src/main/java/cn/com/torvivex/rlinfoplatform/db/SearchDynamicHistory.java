/*
 * LitePal-backed table row for one search history entry, holding the searched text and the id of
 * the user who owns it.
 */
package cn.com.torvivex.rlinfoplatform.db;

import org.litepal.crud.DataSupport;

/**
 * 乡音搜索历史记录（LitePal表），按用户保存
 */
public class SearchDynamicHistory extends DataSupport {

    /**
     * Filled in by LitePal when the row is saved; this class has no setter for it.
     */
    private int id;
    // 搜索内容
    private String infoName;
    // 所属用户ID
    private String userID;

    public int getId() {
        return id;
    }

    public String getInfoName() {
        return infoName;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
