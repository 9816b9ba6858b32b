/*
 * Carries an event code and up to three payloads of one type between screens. BaseReplyActivity
 * posts one with COMMENT_OR_REPLY, the commented item id as obj, and the server's ReturnData as
 * obj2.
 */
package cn.com.torvivex.rlinfoplatform.eventbus;

public class CommonEvent<T> {

    /**
     * 提交评论或回复评论
     */
    public static final int COMMENT_OR_REPLY = 1000;

    /**
     * 更新某条信息点赞成功数量
     */
    public static final int WHETHER_LIKE = 1001;

    /**
     * 更新某条信息收藏成功数量
     */
    public static final int WHETER_COLLECT = 1002;

    /**
     * 更新我的商品界面数据
     */
    public static final int REFRESH_MY_GOODS = 1003;


    /**
     * All payloads share type T, so mixed values must be expressed as that one type. For example,
     * the comment event uses String for both the id and the returned record.
     */
    private int eventCode;
    private T obj;
    private T obj2;
    private T obj3;

    /**
     * Payloads not passed to a constructor stay null, so receivers should check the code before
     * reading them.
     */
    public CommonEvent(int eventCode) {
        this.eventCode = eventCode;
    }

    public CommonEvent(int eventCode, T obj) {
        this.obj = obj;
        this.eventCode = eventCode;
    }

    public CommonEvent(int eventCode, T obj, T obj2) {
        this.obj = obj;
        this.obj2 = obj2;
        this.eventCode = eventCode;
    }

    public CommonEvent(int eventCode, T obj, T obj2, T obj3) {
        this.obj = obj;
        this.obj2 = obj2;
        this.obj3 = obj3;
        this.eventCode = eventCode;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public T getObj2() {
        return obj2;
    }

    public void setObj2(T obj2) {
        this.obj2 = obj2;
    }

    public T getObj3() {
        return obj3;
    }

    public void setObj3(T obj3) {
        this.obj3 = obj3;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    @Override
    public String toString() {

        return "AppEvent{" +
                "obj=" + obj +
                ", " +
                "obj2=" + obj2 +
                ", " +
                "obj3=" + obj3 +
                ", " +
                "eventCode=" + eventCode +
                '}';
    }
}
