/*
 * Attaches GetQuestionActivity's refresh layout and list fields to views found by id under a root
 * view. unbind sets both fields back to null and clears target.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;

/**
 * Binds the refresh layout and the list of GetQuestionActivity to its layout. unbind may run only
 * once.
 */
public class GetQuestionActivity_ViewBinding implements Unbinder {
  private GetQuestionActivity target;

  @UiThread
  public GetQuestionActivity_ViewBinding(GetQuestionActivity target) {
    // With no root given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetQuestionActivity_ViewBinding(GetQuestionActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes binding throw at this point rather than
    // later.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_getquestion_list, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.lv_getquestion_list, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetQuestionActivity target = this.target;
    // A null target is the marker that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mList = null;
  }
}
