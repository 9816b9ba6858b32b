/*
 * Binds the dynamic list and its refresh layout into the fragment's fields, and clears both fields
 * again on unbind.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;

/**
 * Binds AccentDynamicListFragment's list and its pull-to-refresh layout.
 */
public class AccentDynamicListFragment_ViewBinding implements Unbinder {
  private AccentDynamicListFragment target;

  @UiThread
  public AccentDynamicListFragment_ViewBinding(AccentDynamicListFragment target, View source) {
    this.target = target;

    // Both views are required. If either id is absent from the source view, construction throws
    // instead of leaving a field null.
    target.mDynamicList = Utils.findRequiredViewAsType(source, R.id.rv_accent_dynamicList, "field 'mDynamicList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_accent_dynamicList, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccentDynamicListFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means the fields below are nulled only once.
    this.target = null;

    target.mDynamicList = null;
    target.mRefreshLayout = null;
  }
}
