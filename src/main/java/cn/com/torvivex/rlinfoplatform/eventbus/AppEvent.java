/*
 * Generic event message: an int code saying what happened, plus up to three payloads that all
 * share type T. Receivers read the payloads after checking the code. The constructors fill
 * payloads in order, and any not given stay null.
 */
package cn.com.torvivex.rlinfoplatform.eventbus;

public class AppEvent<T> {

    /**
     * These codes reuse the values of CommonEvent and CommunityVoiceEvent, so a subscriber tells
     * events apart by class as well as by code.
     */
    public static final int SWITCH_COMMUNITY_VOICE = 1000;
    public static final int APP_HOME_MENU_SORT = 1001;

    private T obj;
    private T obj2;
    private T obj3;
    private int eventCode;

    public AppEvent(int eventCode) {
        this.eventCode = eventCode;
    }

    public AppEvent(int eventCode, T obj) {
        this.obj = obj;
        this.eventCode = eventCode;
    }

    public AppEvent(int eventCode, T obj, T obj2) {
        this.obj = obj;
        this.obj2 = obj2;
        this.eventCode = eventCode;
    }

    public AppEvent(int eventCode, T obj, T obj2, T obj3) {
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
