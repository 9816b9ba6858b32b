package cn.com.torvivex.rlinfoplatform.eventbus;

/**
 * 用户注销
 */
public class UserLogoutEvent {
}
