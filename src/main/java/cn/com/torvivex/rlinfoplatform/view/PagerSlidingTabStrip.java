/*
 * Horizontally scrolling tab bar linked to a ViewPager. setViewPager registers a PageListener and
 * builds one TextView tab per adapter page inside mTabsContainer. During paging, PageListener
 * stores the current position and fractional offset, scrolls the strip to keep that tab in view,
 * and triggers a redraw. onDraw then blends the indicator between the current tab and the next,
 * and paints an underline and dividers. Selection changes restyle the tabs, and every page event
 * is passed on to an optional delegate set with setOnPageChangeListener.
 */
package cn.com.torvivex.rlinfoplatform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个标签（adapter的页标题），点击切换页面，下方指示条跟随滑动
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private LinearLayout mTabsContainer;
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegatePageListener;

    private int mTabCount;
    /**
     * mCurrentPosition and mCurrentPositionOffset track the scroll in progress and drive the
     * indicator. mSelectedPosition is the settled page and drives the text color.
     */
    private int mCurrentPosition = 0;
    private int mSelectedPosition = 0;
    private float mCurrentPositionOffset = 0f;

    private final Paint mRectPaint = new Paint();
    private final Paint mDividerPaint = new Paint();

    private int mIndicatorColor = 0xFF666666;
    private int mUnderlineColor = 0x1A000000;
    private int mDividerColor = 0x1A000000;
    private int mTextColor = 0xFF666666;
    /**
     * This equals mTextColor by default, so the selected tab looks like the others until
     * setSelectedTextColor changes it.
     */
    private int mSelectedTextColor = 0xFF666666;

    private boolean mShouldExpand = false;
    private int mIndicatorHeight;
    private int mUnderlineHeight;
    private int mDividerPadding;
    private int mTabPadding;
    private int mDividerWidth;
    private int mTextSize;
    private Typeface mTabTypeface = null;
    private int mTabTypefaceStyle = Typeface.BOLD;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to full width when the tabs are narrower.
        // setWillNotDraw(false) is needed because ViewGroups skip onDraw by default, and the
        // indicator is painted there.
        setFillViewport(true);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mTabsContainer);

        mIndicatorHeight = dp(3);
        mUnderlineHeight = dp(1);
        mDividerPadding = dp(12);
        mTabPadding = dp(16);
        mDividerWidth = dp(1);
        // The text size is kept in pixels (14 sp converted) and applied with COMPLEX_UNIT_PX in
        // updateTabStyles.
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());

        mRectPaint.setAntiAlias(true);
        mRectPaint.setStyle(Paint.Style.FILL);
        mDividerPaint.setAntiAlias(true);
        mDividerPaint.setStrokeWidth(mDividerWidth);
    }

    private int dp(int value) {
        // The result is truncated: 3 dp at density 2.625 is 7.875, which gives 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // mPager is assigned before this check. A pager without an adapter is rejected because the
        // tabs come from its count and titles.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // This adds a listener rather than replacing one, so each call to setViewPager registers
        // another PageListener on the pager.
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The delegate receives each page event after the strip has updated itself. Setting it
        // again replaces the previous one.
        mDelegatePageListener = listener;
    }

    /**
     * 按adapter重新生成标签
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        // Requires setViewPager to have set mPager. A null page title becomes an empty tab.
        mTabCount = mPager.getAdapter().getCount();
        for (int i = 0; i < mTabCount; i++) {
            CharSequence title = mPager.getAdapter().getPageTitle(i);
            addTextTab(i, title == null ? "" : title.toString());
        }
        mSelectedPosition = mPager.getCurrentItem();
        mCurrentPosition = mSelectedPosition;
        updateTabStyles();
        invalidate();
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(position);
            }
        });
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        LinearLayout.LayoutParams params = mShouldExpand
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inserting at index position keeps children in page order, which every getChildAt(i)
        // lookup relies on.
        mTabsContainer.addView(tab, position, params);
    }

    private void updateTabStyles() {
        // Layout params are rebuilt here as well, so a later setShouldExpand change reaches
        // existing tabs. With expand on, zero width and weight 1 share the width evenly.
        for (int i = 0; i < mTabCount; i++) {
            View v = mTabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                tab.setTypeface(mTabTypeface, mTabTypefaceStyle);
                tab.setTextColor(i == mSelectedPosition ? mSelectedTextColor : mTextColor);
                LinearLayout.LayoutParams params = mShouldExpand
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tab.setLayoutParams(params);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        if (mTabCount == 0 || mTabsContainer.getChildAt(position) == null) {
            return;
        }
        // Brings the tab's left edge plus the in-page offset to the left of the view. Except at
        // the very start, 52 dp is subtracted so part of the previous tab stays visible. At
        // density 3, a tab at left 300 px with offset 0 scrolls to 300 - 156 = 144.
        int newScrollX = mTabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= dp(52);
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || mTabCount == 0) {
            return;
        }
        final int height = getHeight();

        // 指示条
        mRectPaint.setColor(mIndicatorColor);
        // The indicator follows mCurrentPosition, the page being scrolled, not the selected one.
        View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // While moving toward the next page, both edges are blended linearly. Offset 0.25 between
        // a tab spanning 0–100 and a next tab spanning 100–250 gives an indicator from 25 to
        // 137.5.
        if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
            View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
            lineLeft = (mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * lineLeft);
            lineRight = (mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * lineRight);
        }
        canvas.drawRect(lineLeft, height - mIndicatorHeight, lineRight, height, mRectPaint);

        // 底线
        mRectPaint.setColor(mUnderlineColor);
        // Drawn after the indicator and across the whole tab container width, so it overlays the
        // indicator's bottom pixels.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mRectPaint);

        // 分隔线
        mDividerPaint.setColor(mDividerColor);
        // One divider at the right edge of every tab but the last, inset by mDividerPadding at top
        // and bottom.
        for (int i = 0; i < mTabCount - 1; i++) {
            View tab = mTabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), mDividerPadding, tab.getRight(), height - mDividerPadding, mDividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the leftmost visible page. While swiping back it is already the previous
            // page, with an offset shrinking from near 1.
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;
            View child = mTabsContainer.getChildAt(position);
            if (child != null) {
                // The fractional offset is turned into pixels with the current tab's width, so the
                // strip scrolls in step with the pager.
                scrollToChild(position, (int) (positionOffset * child.getWidth()));
            }
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling settles, the strip snaps to the current page with zero offset,
                // clearing any fraction left over from the drag.
                scrollToChild(mPager.getCurrentItem(), 0);
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mSelectedPosition = position;
            mCurrentPosition = position;
            // The offset is reset so the indicator sits exactly on the selected tab until the next
            // onPageScrolled.
            mCurrentPositionOffset = 0f;
            updateTabStyles();
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        mIndicatorHeight = indicatorLineHeightPx;
        // This value is in pixels, unlike the dp-based default set in the constructor.
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        // Before setViewPager there are no tabs yet; addTextTab reads mShouldExpand when they are
        // built later.
        if (mPager != null) {
            updateTabStyles();
        }
    }

    public void setSelectedTextColor(int textColor) {
        mSelectedTextColor = textColor;
        // Before any tabs exist mTabCount is 0, so the loop does nothing. The color is applied
        // once notifyDataSetChanged restyles the new tabs.
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        mTabTypeface = typeface;
        mTabTypefaceStyle = style;
        updateTabStyles();
    }
}
