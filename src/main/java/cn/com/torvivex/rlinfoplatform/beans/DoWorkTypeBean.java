/*
 * Describes one service-matter type shown as a tab, with ID, display name, code and an address. It
 * holds data only, so the check of Code against "Other" lives with its callers.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 办事事项类型（我要办事的一个标签页），Code为"Other"时打开Url
 */
public class DoWorkTypeBean {

    private String ID;

    private String Name;

    private String Code;

    private String Url;

    public DoWorkTypeBean() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
