/*
 * Binds AccentSelectGroupActivity's panel and list fields by id and connects the close icon to
 * ClickBackBtn through a debounced listener. The one-argument constructor searches the window's
 * decor view, so the layout must be set first. unbind clears both fields and the listener and
 * throws if it is called a second time.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;

public class AccentSelectGroupActivity_ViewBinding implements Unbinder {
  private AccentSelectGroupActivity target;

  /**
   * Held only so unbind can detach its listener; the activity keeps no field for the close icon.
   */
  private View mCloseView;

  @UiThread
  public AccentSelectGroupActivity_ViewBinding(AccentSelectGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccentSelectGroupActivity_ViewBinding(final AccentSelectGroupActivity target, View source) {
    this.target = target;

    target.mParentView = Utils.findRequiredViewAsType(source, R.id.ll_group_parentView, "field 'mParentView'", LinearLayout.class);
    target.mGroupList = Utils.findRequiredViewAsType(source, R.id.rv_group_list, "field 'mGroupList'", RecyclerView.class);
    View view;
    // The close icon is looked up only for its click, so nothing is assigned to the activity.
    view = Utils.findRequiredView(source, R.id.iv_group_close, "method 'ClickBackBtn'");
    mCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickBackBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccentSelectGroupActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the listener reference that has
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentView = null;
    target.mGroupList = null;

    mCloseView.setOnClickListener(null);
    mCloseView = null;
  }
}
