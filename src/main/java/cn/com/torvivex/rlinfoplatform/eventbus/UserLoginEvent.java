package cn.com.torvivex.rlinfoplatform.eventbus;

/**
 * 用户登录成功
 */
public class UserLoginEvent {
}
