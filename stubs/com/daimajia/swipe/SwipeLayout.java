// Stand-in for the unserved com.daimajia swipe library: a FrameLayout whose top (last) child, the
// surface, is dragged sideways to reveal the bottom (first) child at its right edge. Released past
// half the bottom's width (or flung left) it opens, otherwise it closes; listeners hear each release.
package com.daimajia.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Only a drag from the right edge is handled; the library also supports left, top and bottom drag
 * edges, each with its own bottom view.
 */
public class SwipeLayout extends FrameLayout {

    /** PullOut: the bottom view slides in beside the surface; LayDown: it lies still beneath it. */
    public enum ShowMode {
        LayDown, PullOut
    }

    public interface SwipeListener {
        /**
         * The library's SwipeListener also reports start-open, open, start-close, close and
         * update; this stub declares and calls only onHandRelease, once per released drag.
         */
        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private final int mMinFling;
    private ShowMode mShowMode = ShowMode.PullOut;
    private int mOffset; // surface's left edge, from -bottom width (open) to 0 (closed)
    private float mDownX;
    private float mDownY;
    private int mDownOffset;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity() * 4;
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void close(boolean smooth) {
        settleTo(0, smooth);
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int bottomWidth() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildren();
    }

    private void layoutChildren() {
        int width = getWidth();
        View bottom = getBottomView();
        if (bottom != null) {
            int bw = bottom.getMeasuredWidth();
            int l = mShowMode == ShowMode.PullOut ? width + mOffset : width - bw;
            bottom.layout(l, 0, l + bw, bottom.getMeasuredHeight());
        }
        View surface = getSurfaceView();
        if (surface != null) {
            surface.layout(mOffset, 0, mOffset + surface.getMeasuredWidth(), surface.getMeasuredHeight());
        }
    }

    private void setOffset(int offset) {
        mOffset = Math.max(-bottomWidth(), Math.min(0, offset));
        layoutChildren();
    }

    private void settleTo(int target, boolean smooth) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (!smooth || mOffset == target) {
            setOffset(target);
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDownOffset = mOffset;
            mDragging = false;
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
            }
            mVelocityTracker = VelocityTracker.obtain();
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Starts a drag once the finger has moved sideways more than the touch slop. */
    private boolean checkDragStart(MotionEvent ev) {
        if (!mDragging && getBottomView() != null) {
            float dx = ev.getX() - mDownX;
            float dy = ev.getY() - mDownY;
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                mDragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkDragStart(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean wasDragging = mDragging;
                if (checkDragStart(ev)) {
                    if (!wasDragging) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    setOffset(mDownOffset + (int) (ev.getX() - mDownX));
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void release() {
        float xvel = 0;
        float yvel = 0;
        if (mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(1000);
            xvel = mVelocityTracker.getXVelocity();
            yvel = mVelocityTracker.getYVelocity();
        }
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onHandRelease(this, xvel, yvel);
        }
        int bw = bottomWidth();
        boolean open = xvel < -mMinFling || (xvel <= mMinFling && mOffset < -bw / 2);
        settleTo(open ? -bw : 0, true);
    }
}
