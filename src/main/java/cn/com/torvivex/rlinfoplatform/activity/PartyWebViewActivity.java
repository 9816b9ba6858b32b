package cn.com.torvivex.rlinfoplatform.activity;

/**
 * 党员学习信息网页（标题 title，地址 url）
 */
public class PartyWebViewActivity extends WebViewActivity {
}
