/*
 * Adds three values to its parent: an unread notification count, a follower count and an identity
 * object. A nested TagBean describes a tag with an ID, a name, a topic flag and a post count.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 乡音“我的”信息（/Api/Group/GetMineNew），在AccentMineBean之上多出通知数、被关注数和身份，
 * MyConfig.accentMineData 以此类型保存，按AccentMineBean读取的页面读到的是同一个对象。
 */
public class OldAccentMineBean extends AccentMineBean {

    /**
     * Both counts are ints and read 0 when absent. Identity stays null until set, so check it
     * before reading its fields.
     */
    private int MyNotification;   // 未读通知数

    private int BeAttentionCount;   // 被关注数

    private IdentityBean Identity;   // 身份

    public OldAccentMineBean() {
    }

    public int getMyNotification() {
        return MyNotification;
    }

    public void setMyNotification(int myNotification) {
        MyNotification = myNotification;
    }

    public int getBeAttentionCount() {
        return BeAttentionCount;
    }

    public void setBeAttentionCount(int beAttentionCount) {
        BeAttentionCount = beAttentionCount;
    }

    public IdentityBean getIdentity() {
        return Identity;
    }

    public void setIdentity(IdentityBean identity) {
        Identity = identity;
    }

    /**
     * 标签
     */
    public static class TagBean {

        /**
         * TagBean is static, so tags can be created without an outer instance. IsTopic here is an
         * int with 1 for a topic, unlike the boolean in CreateTabBean.
         */
        private String TagID;
        private int IsTopic;   // 1：话题
        private String TagName;
        private int DynamicCount;   // 动态数

        public TagBean() {
        }

        public TagBean(String tagID, int isTopic, String tagName, int dynamicCount) {
            TagID = tagID;
            IsTopic = isTopic;
            TagName = tagName;
            DynamicCount = dynamicCount;
        }

        public String getTagID() {
            return TagID;
        }

        public void setTagID(String tagID) {
            TagID = tagID;
        }

        public int getIsTopic() {
            return IsTopic;
        }

        public void setIsTopic(int isTopic) {
            IsTopic = isTopic;
        }

        public String getTagName() {
            return TagName;
        }

        public void setTagName(String tagName) {
            TagName = tagName;
        }

        public int getDynamicCount() {
            return DynamicCount;
        }

        public void setDynamicCount(int dynamicCount) {
            DynamicCount = dynamicCount;
        }
    }
}
