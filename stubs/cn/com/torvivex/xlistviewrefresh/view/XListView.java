// Stand-in for the maker's unserved cn.com.torvivex.xlistviewrefresh library: a ListView with
// pull-to-refresh and pull-up load-more. A header row (position 0) grows as the list is pulled down
// at its top; released far enough it shows "正在刷新..." and calls onRefresh() until stopRefresh().
// A footer row after the items, shown while load-more is enabled, calls onLoadMore() when the
// list is pulled up at its end, until stopLoadMore().
package cn.com.torvivex.xlistviewrefresh.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float OFFSET_RADIO = 1.8f;
    private static final int PULL_LOAD_MORE_DELTA_DP = 50;

    private IXListViewListener mListener;
    private final LinearLayout mHeader;
    private final TextView mHeaderHint;
    private final TextView mHeaderTime;
    private final int mHeaderContentHeight;
    private final LinearLayout mFooter;
    private final TextView mFooterHint;
    private boolean mFooterAdded;
    private boolean mRefreshing;
    private boolean mPullLoadEnable;
    private boolean mLoading;
    private float mLastY = -1;
    private float mPullUp;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(8);
        mHeaderContentHeight = dp(60);

        mHeader = new LinearLayout(context);
        mHeader.setOrientation(LinearLayout.VERTICAL);
        mHeader.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setTextColor(Color.DKGRAY);
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextColor(Color.GRAY);
        mHeader.addView(mHeaderHint);
        mHeader.addView(mHeaderTime);
        setHeaderHeight(0);
        addHeaderView(mHeader);

        mFooter = new LinearLayout(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooterHint = new TextView(context);
        mFooterHint.setTextColor(Color.DKGRAY);
        mFooterHint.setPadding(pad, pad * 2, pad, pad * 2);
        mFooter.addView(mFooterHint);
        mFooter.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterHint.setVisibility(GONE);
        setHeaderHint("下拉刷新");
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooter);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText("上次更新时间：" + time);
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        if (enable) {
            mLoading = false;
            mFooterHint.setText("上拉加载更多");
            mFooterHint.setVisibility(VISIBLE);
        } else {
            mFooterHint.setVisibility(GONE);
        }
    }

    public void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            setHeaderHint("下拉刷新");
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mLoading) {
            mLoading = false;
            mFooterHint.setText("上拉加载更多");
        }
    }

    private void setHeaderHint(String hint) {
        mHeaderHint.setText(hint);
    }

    private int headerHeight() {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeader.getLayoutParams();
        return lp == null ? 0 : lp.height;
    }

    private void setHeaderHeight(int height) {
        mHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(0, height)));
    }

    private boolean atEnd() {
        return getLastVisiblePosition() == getCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (getFirstVisiblePosition() == 0 && (headerHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight(headerHeight() + (int) (deltaY / OFFSET_RADIO));
                    if (!mRefreshing) {
                        setHeaderHint(headerHeight() > mHeaderContentHeight ? "松开刷新数据" : "下拉刷新");
                    }
                    setSelection(0);
                    return true;
                } else if (mPullLoadEnable && !mLoading && atEnd() && (mPullUp > 0 || deltaY < 0)) {
                    mPullUp = Math.max(0, mPullUp - deltaY / OFFSET_RADIO);
                    mFooterHint.setText(mPullUp > dp(PULL_LOAD_MORE_DELTA_DP) ? "松开载入更多" : "上拉加载更多");
                }
                break;
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && headerHeight() > 0) {
                    if (!mRefreshing && headerHeight() > mHeaderContentHeight) {
                        mRefreshing = true;
                        setHeaderHint("正在刷新...");
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    }
                    setHeaderHeight(mRefreshing ? mHeaderContentHeight : 0);
                } else if (mPullLoadEnable && !mLoading && mPullUp > dp(PULL_LOAD_MORE_DELTA_DP)) {
                    mLoading = true;
                    mFooterHint.setText("正在加载...");
                    if (mListener != null) {
                        mListener.onLoadMore();
                    }
                } else if (mPullLoadEnable && !mLoading) {
                    mFooterHint.setText("上拉加载更多");
                }
                mPullUp = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
