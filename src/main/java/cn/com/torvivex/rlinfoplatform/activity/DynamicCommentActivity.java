/*
 * Opens the dynamic detail page with the comment input already shown.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import org.androidannotations.annotations.EActivity;

/**
 * 动态的评论页（extra "ID"）：即动态详情，打开时评论输入框已弹出。
 */
@EActivity
public class DynamicCommentActivity extends DynamicDetailActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the input views and mDynamicID are ready.
        replyTo(null);
    }
}
