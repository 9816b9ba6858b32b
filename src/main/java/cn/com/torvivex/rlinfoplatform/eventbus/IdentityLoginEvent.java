package cn.com.torvivex.rlinfoplatform.eventbus;

/**
 * 身份证登录成功
 */
public class IdentityLoginEvent {
}
