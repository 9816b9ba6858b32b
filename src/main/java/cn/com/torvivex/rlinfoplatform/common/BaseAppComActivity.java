/*
 * Base activity that makes a given Toolbar the action bar and drives its custom title, back area
 * and right button. initToolbar must run first: it looks up the title, right layout, icon and text
 * views inside the toolbar and stores them. setToolBarTitle, setRightImg, setRightImgAndText and
 * getRightImgView then work only on those stored references.
 */
package cn.com.torvivex.rlinfoplatform.common;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.R;

/**
 * 以Toolbar为ActionBar的基类：Toolbar内的视图与layout/include_toolbar相同
 */
public class BaseAppComActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private View mRightLayout;
    private ImageView mRightIcon;
    private TextView mRightText;

    /**
     * 把toolbar设为ActionBar（不显示系统标题），左侧返回区域点击关闭页面
     */
    protected void initToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Hides the system title so that only the toolbar's own title text view shows.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        mToolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbarTitle);
        mRightLayout = toolbar.findViewById(R.id.toolbar_right_layout);
        mRightIcon = (ImageView) toolbar.findViewById(R.id.toolbar_right_smallIcon);
        mRightText = (TextView) toolbar.findViewById(R.id.toolbar_right_smallText);
        // The back area is optional. When the toolbar has none, no click handler is set and finish
        // is not wired to any view.
        View leftLayout = toolbar.findViewById(R.id.toolbar_left_layout);
        if (leftLayout != null) {
            leftLayout.setVisibility(View.VISIBLE);
            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    protected void setToolBarTitle(String title) {
        mToolbarTitle.setText(title);
    }

    /**
     * 右侧按钮：只有图标
     */
    protected void setRightImg(int resId) {
        mRightLayout.setVisibility(View.VISIBLE);
        mRightIcon.setVisibility(View.VISIBLE);
        mRightIcon.setImageResource(resId);
        // Hides the text so that switching from icon-and-text to icon-only does not leave old text
        // showing.
        mRightText.setVisibility(View.GONE);
    }

    /**
     * 右侧按钮：图标和文字
     */
    protected void setRightImgAndText(int resId, String text) {
        mRightLayout.setVisibility(View.VISIBLE);
        mRightIcon.setVisibility(View.VISIBLE);
        mRightIcon.setImageResource(resId);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(text);
    }

    /**
     * 右侧按钮 toolbar_right_layout，用于设置点击
     */
    protected View getRightImgView() {
        // Returns null until initToolbar has run.
        return mRightLayout;
    }
}
