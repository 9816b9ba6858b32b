/*
 * Describes one home-screen menu entry with its name, module code, icon address and H5 module
 * address. It is a plain holder with getters and setters and no logic.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 首页模块菜单
 */
public class AppMenuBean {

    private String ID;

    private String Name;  // 菜单名

    private String Code;  // 模块编码

    private String Icon;  // 图标地址

    private String Url;  // H5模块地址

    public AppMenuBean() {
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

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
