package cn.com.torvivex.rlinfoplatform.eventbus;

/**
 * 刷新法律咨询列表
 */
public class LegalAdviceListRefreshEvent {
}
