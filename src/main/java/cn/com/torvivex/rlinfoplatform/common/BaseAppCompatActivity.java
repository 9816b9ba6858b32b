/*
 * Base activity that binds ButterKnife fields after each layout set through setContentView(int),
 * then looks up the shared title bar views by id. Subclasses call initToolbar to set the title and
 * make the back area close the page. They call the setRight methods to show one or two right-hand
 * buttons with an icon, text or both. getRightImgView and getRightImgView2 return those buttons so
 * subclasses can attach click listeners.
 */
package cn.com.torvivex.rlinfoplatform.common;

import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.torvivex.rlinfoplatform.R;

/**
 * 带标题栏的基类：setContentView后绑定ButterKnife；标题栏（layout/include_toolbar）的
 * 标题、返回和右侧按钮由这里设置
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * 标题 tv_toolbarTitle
     */
    protected TextView mToolbarTitle;

    /**
     * 左侧返回区域 toolbar_left_layout，initToolbar后点击关闭页面
     */
    protected View mLeftLayout;

    private View mRightLayout;
    private ImageView mRightIcon;
    private TextView mRightText;

    private View mRightLayout2;
    private ImageView mRightIcon2;
    private TextView mRightText2;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The layout must be inflated before ButterKnife.bind and the id lookups, or neither would
        // find any views.
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        findToolbarViews();
    }

    /**
     * Any id missing from the layout leaves its field null. The setters below do not check for
     * null, so they need a layout that includes the title bar.
     */
    private void findToolbarViews() {
        mToolbarTitle = (TextView) findViewById(R.id.tv_toolbarTitle);
        mLeftLayout = findViewById(R.id.toolbar_left_layout);
        mRightLayout = findViewById(R.id.toolbar_right_layout);
        mRightIcon = (ImageView) findViewById(R.id.toolbar_right_smallIcon);
        mRightText = (TextView) findViewById(R.id.toolbar_right_smallText);
        mRightLayout2 = findViewById(R.id.toolbar_right_layout2);
        mRightIcon2 = (ImageView) findViewById(R.id.toolbar_right_smallIcon2);
        mRightText2 = (TextView) findViewById(R.id.toolbar_right_smallText2);
    }

    /**
     * 设置标题，左侧返回区域点击关闭页面
     */
    protected void initToolbar(String title) {
        // Covers a layout set through another setContentView overload, which skips the lookup
        // above.
        if (mToolbarTitle == null) {
            findToolbarViews();
        }
        mToolbarTitle.setText(title);
        mLeftLayout.setVisibility(View.VISIBLE);
        mLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 右侧按钮（toolbar_right_layout）：图标和文字
     */
    protected void setRightImgAndText(int resId, String text) {
        mRightLayout.setVisibility(View.VISIBLE);
        mRightIcon.setVisibility(View.VISIBLE);
        mRightIcon.setImageResource(resId);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(text);
    }

    /**
     * 右侧按钮（toolbar_right_layout）：只有文字
     */
    protected void setRightText(String text) {
        mRightLayout.setVisibility(View.VISIBLE);
        // Hides the icon so that a previous setRightImgAndText call does not leave its icon
        // showing.
        mRightIcon.setVisibility(View.GONE);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(text);
    }

    /**
     * 第二个右侧按钮（toolbar_right_layout2）：图标和文字
     */
    protected void setRightImgAndText2(int resId, String text) {
        mRightLayout2.setVisibility(View.VISIBLE);
        mRightIcon2.setVisibility(View.VISIBLE);
        mRightIcon2.setImageResource(resId);
        mRightText2.setVisibility(View.VISIBLE);
        mRightText2.setText(text);
    }

    /**
     * 右侧按钮 toolbar_right_layout，用于设置点击
     */
    protected View getRightImgView() {
        return mRightLayout;
    }

    /**
     * 第二个右侧按钮 toolbar_right_layout2
     */
    protected View getRightImgView2() {
        return mRightLayout2;
    }
}
