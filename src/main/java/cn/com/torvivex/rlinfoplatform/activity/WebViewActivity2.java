package cn.com.torvivex.rlinfoplatform.activity;

/**
 * 网页（标题 title，地址 url），如预约查询
 */
public class WebViewActivity2 extends WebViewActivity {
}
