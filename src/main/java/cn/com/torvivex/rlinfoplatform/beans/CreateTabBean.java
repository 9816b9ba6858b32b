/*
 * Holds a tag being created for a group, with its name and whether it is a topic. The getter and
 * setter use the IsTopic spelling, and isTopic defaults to false.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 创建群组时新建的标签，序列化为 {"tagName":"...","isTopic":true|false}
 */
public class CreateTabBean {

    private String tagName;

    private boolean isTopic;   // 是否话题

    public CreateTabBean() {
    }

    public CreateTabBean(String tagName, boolean isTopic) {
        this.tagName = tagName;
        this.isTopic = isTopic;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean getIsTopic() {
        return isTopic;
    }

    public void setIsTopic(boolean isTopic) {
        this.isTopic = isTopic;
    }
}
