/*
 * Event message for the community voice screens: an int code taken from the constants below, plus
 * up to three payloads of one type T. The codes run from 1000 to 1017 with no gaps and reuse the
 * numbers of CommonEvent and AppEvent, so a subscriber distinguishes them by event class.
 */
package cn.com.torvivex.rlinfoplatform.eventbus;

public class CommunityVoiceEvent<T> {

    public static final int INIT_MINE_PAGE = 1000;
    public static final int ADD_NEW_DYNAMIC = 1001;
    public static final int REFRESH_COMMENT = 1002;
    public static final int SELECT_GROUP = 1003;
    public static final int LIKE_DYNAMIC = 1004;
    public static final int UPDATE_MINE = 1005;
    public static final int UPDATE_INFO_COUNT = 1006;
    public static final int DYNAMIC_ATTENTION = 1007;
    public static final int NOTIFY_READ = 1008;
    public static final int TOPIC_SELECTED = 1009;
    public static final int SET_ALL_NOTIFY_READ = 1010;
    public static final int SET_MAINPAGE_NOTIFY = 1011;
    public static final int SET_GROUP_NAME = 1012;
    public static final int SET_GROUP_MEMBER_LIST = 1013;
    public static final int CREATE_GROUP = 1014;
    public static final int OPERATE_GROUP_MEMBER = 1015;
    public static final int DELETE_FANS = 1016;
    public static final int EDIT_GROUP_NAME = 1017;

    /**
     * The fields can be changed through setters, so a receiver that modifies a posted event
     * changes it for every later receiver of the same instance.
     */
    private int eventCode;
    private T obj;
    private T obj2;
    private T obj3;

    public CommunityVoiceEvent(int eventCode) {
        this.eventCode = eventCode;
    }

    public CommunityVoiceEvent(int eventCode, T obj) {
        this.eventCode = eventCode;
        this.obj = obj;
    }

    public CommunityVoiceEvent(int eventCode, T obj, T obj2) {
        this.eventCode = eventCode;
        this.obj = obj;
        this.obj2 = obj2;
    }

    /**
     * The constructors fill payloads in order, and any not given stay null.
     */
    public CommunityVoiceEvent(int eventCode, T obj, T obj2, T obj3) {
        this.eventCode = eventCode;
        this.obj = obj;
        this.obj2 = obj2;
        this.obj3 = obj3;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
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

    /**
     * Reports only the event code, not the payloads.
     */
    @Override
    public String toString() {
        return "AccentEvent{" +
                "eventCode=" + eventCode +
                '}';
    }
}
