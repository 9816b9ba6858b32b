/*
 * Fragment base that finds the title bar views inside its own view, sets the title, shows a
 * right-hand icon-and-text button and exposes that button for click handling.
 */
package cn.com.torvivex.rlinfoplatform.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.R;

/**
 * 带标题栏（layout/include_toolbar）的Fragment基类
 */
public class BaseToolbarFragment extends BaseFragment {

    private TextView mToolbarTitle;
    private View mRightLayout;
    private ImageView mRightIcon;
    private TextView mRightText;

    /**
     * 设置标题，在onViewCreated之后调用
     */
    protected void initToolbar(String title) {
        // getView returns null before the fragment's view exists. Lookups search only this
        // fragment's view, not the activity's.
        View view = getView();
        mToolbarTitle = (TextView) view.findViewById(R.id.tv_toolbarTitle);
        mRightLayout = view.findViewById(R.id.toolbar_right_layout);
        mRightIcon = (ImageView) view.findViewById(R.id.toolbar_right_smallIcon);
        mRightText = (TextView) view.findViewById(R.id.toolbar_right_smallText);
        mToolbarTitle.setText(title);
    }

    /**
     * 右侧按钮：图标和文字
     */
    protected void setRightImgAndText(int resId, String text) {
        // Uses the references stored by initToolbar, so that call must come first.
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
        return mRightLayout;
    }
}
