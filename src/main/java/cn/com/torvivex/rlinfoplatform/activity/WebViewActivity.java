/*
 * Shows a detail page in a WebView and picks its content from the TAG extra. For the vote-notice
 * and public-info tags, loadContent fetches the item by infoID from the server and renders its
 * title, publish date and body as HTML. Any other TAG loads the url extra if it is present. The
 * back key first walks back through the WebView's history before closing the screen.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

/**
 * 网页详情：TAG 3001 为投票通知详情，3002 为公开信息详情（内容由服务器返回），否则加载 url
 */
public class WebViewActivity extends BaseAppCompatActivity {

    /**
     * Protected so that WebViewActivity2 inherits and uses the same view.
     */
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String title = getIntent().getStringExtra("title");
        initToolbar(title == null ? "详情" : title);
        mWebView = (WebView) findViewById(R.id.wv_web);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps clicked links loading inside this WebView instead of
        // passing them to another app.
        mWebView.setWebViewClient(new WebViewClient());

        int tag = getIntent().getIntExtra("TAG", 0);
        String infoID = getIntent().getStringExtra("infoID");
        // isRead is read as an untyped Object, so whatever type the caller stored is formatted
        // into the query. When there are no extras or no isRead key, "0" is sent.
        Object isRead = getIntent().getExtras() == null ? null : getIntent().getExtras().get("isRead");
        if (tag == MyConfig.VOTE_NOTICE_TAG) {
            String params = String.format(RLIapi.VOTE_NOTICE_INFO_PARAMS, infoID, MyConfig.appUserID, isRead == null ? "0" : isRead);
            // Both server-backed tags send infoID, MyConfig.appUserID and isRead, in that order.
            loadContent(RLIapi.HOST_PORT.concat(RLIapi.VOTE_NOTICE_INFO).concat(params));
            // 通知已读，返回时投票页重新获取浮动通知
            setResult(RESULT_OK);
        } else if (tag == MyConfig.INFO_PUBLIC_TAG) {
            String params = String.format(RLIapi.INFO_PUBLIC_PARAMS, infoID, MyConfig.appUserID, isRead == null ? "0" : isRead);
            loadContent(RLIapi.HOST_PORT.concat(RLIapi.INFO_PUBLIC).concat(params));
        } else {
            String url = getIntent().getStringExtra("url");
            // If there is no url, the page stays blank and no request is made.
            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url);
            }
        }
    }

    private void loadContent(String path) {
        LogUtils.logi("path =" + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject object = JSON.parseObject(response);
                if (object.getBooleanValue("IsSuccess")) {
                    JSONObject info = object.getJSONObject("ReturnData");
                    // Builds the page as the title in an h3 heading, then the date in a paragraph,
                    // then Content inserted as raw HTML.
                    String html = "<h3>" + info.getString("Title") + "</h3><p>" + info.getString("PublishDate") + "</p>"
                            + info.getString("Content");
                    // HOST_PORT is the base URL, so relative image and link paths in Content
                    // resolve against the server.
                    mWebView.loadDataWithBaseURL(RLIapi.HOST_PORT, html, "text/html", "utf-8", null);
                } else {
                    Toast.makeText(WebViewActivity.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages visited inside the WebView before letting the activity close.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
