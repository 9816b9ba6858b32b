/*
 * Wraps one uploaded picture's Base64 text in a public field.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 上传的一张图片：Image为图片的Base64字符串，序列化为 {"Image":"..."}
 */
public class AppealImagesBean {

    public String Image;

    public AppealImagesBean() {
    }

    public AppealImagesBean(String image) {
        Image = image;
    }
}
