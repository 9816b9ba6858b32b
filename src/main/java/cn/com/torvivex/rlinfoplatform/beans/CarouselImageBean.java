/*
 * Describes one carousel slide. The image shown comes from ImageUrl, while Url is the separate
 * address opened on tap. Plain getters and setters, no logic.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 首页轮播图
 */
public class CarouselImageBean {

    private String ID;

    private String Title;

    private String ImageUrl;  // 图片地址

    private String Url;  // 点击打开的地址

    public CarouselImageBean() {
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

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
