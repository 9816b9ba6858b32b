/*
 * Subclass that passes both constructors straight to CommunityVoiceEvent and adds no state of its
 * own.
 */
package cn.com.torvivex.rlinfoplatform.eventbus;

/**
 * 乡音事件的旧名字，码与CommunityVoiceEvent相同。
 * EventBus把事件也投给其父类的订阅者，所以以此名发出的事件同样到达订阅CommunityVoiceEvent的页面。
 */
public class AccentEvent<T> extends CommunityVoiceEvent<T> {

    public AccentEvent(int eventCode) {
        super(eventCode);
    }

    public AccentEvent(int eventCode, T obj) {
        super(eventCode, obj);
    }
}
