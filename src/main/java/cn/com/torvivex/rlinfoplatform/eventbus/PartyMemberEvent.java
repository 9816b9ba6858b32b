/*
 * Event passed to party-member pages, carrying an int code and an optional untyped argument.
 */
package cn.com.torvivex.rlinfoplatform.eventbus;

/**
 * 党员中心事件：1001 刷新党员首页，1004 更新本月积分（arg1为积分字符串）
 */
public class PartyMemberEvent {

    public static final int REFRESH_MEMBER_INDEX = 1001;
    public static final int UPDATE_MONTH_INTEGRAL = 1004;

    private int eventCode;
    /**
     * Stays null for events made with the one-argument constructor, such as a refresh. Receivers
     * must cast it, for example to String for the monthly points update.
     */
    private Object arg1;

    public PartyMemberEvent(int eventCode) {
        this.eventCode = eventCode;
    }

    public PartyMemberEvent(int eventCode, Object arg1) {
        this.eventCode = eventCode;
        this.arg1 = arg1;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public Object getArg1() {
        return arg1;
    }

    public void setArg1(Object arg1) {
        this.arg1 = arg1;
    }

    @Override
    public String toString() {
        return "PartyMemberEvent{" +
                "eventCode=" + eventCode +
                '}';
    }
}
