/*
 * Shows a WebView that fills the fragment and loads the url argument given to newInstance. The URL
 * travels in the fragment's arguments Bundle, so it survives the system re-creating the fragment.
 * onCreateView builds a fresh WebView each time and loads a page only when the URL is non-empty.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页页签：加载参数 url 指向的页面
 */
public class WebViewFragment extends Fragment {

    private WebView mWebView;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mWebView = new WebView(getActivity());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        return mWebView;
    }

    /**
     * Returns null until onCreateView has run.
     */
    public WebView getWebView() {
        return mWebView;
    }
}
