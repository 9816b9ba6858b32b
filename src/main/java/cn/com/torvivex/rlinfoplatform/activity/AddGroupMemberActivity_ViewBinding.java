/*
 * Binds AddGroupMemberActivity's views and click handlers in the ButterKnife style, and undoes the
 * binding on unbind. The constructor looks up each required view in the source view, assigns the
 * target's fields and attaches debounced listeners that call the target's methods. unbind clears
 * those fields and listeners, and may run only once.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;

public class AddGroupMemberActivity_ViewBinding implements Unbinder {
  private AddGroupMemberActivity target;

  /**
   * The four clickable views are kept so unbind can remove their listeners. Back, search and clean
   * have no field on the target.
   */
  private View rightBtnView;
  private View backView;
  private View searchView;
  private View cleanView;

  @UiThread
  public AddGroupMemberActivity_ViewBinding(AddGroupMemberActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupMemberActivity_ViewBinding(final AddGroupMemberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is missing from the layout,
    // so every id here must exist.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_rightBtn, "field 'mRightBtn' and method 'setSelectList'");
    target.mRightBtn = Utils.castView(view, R.id.tv_toolbar_rightBtn, "field 'mRightBtn'", TextView.class);
    rightBtnView = view;
    // The debouncing listener drops extra clicks that come right after one is handled, so a double
    // tap does not run setSelectList twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSelectList();
      }
    });
    target.mMemberList = Utils.findRequiredViewAsType(source, R.id.rv_addMember_list, "field 'mMemberList'", RecyclerView.class);
    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.search_et_input, "field 'mSearchInput'", EditText.class);
    target.mPerviewList = Utils.findRequiredViewAsType(source, R.id.rv_addMember_preview, "field 'mPerviewList'", RecyclerView.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.iv_addMember_more, "field 'mMore'", ImageView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.perview_emptyView, "field 'mEmptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_btnBack, "method 'finishPage'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_search, "method 'searchMember'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_clean, "method 'cleanSearchKey'");
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanSearchKey();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupMemberActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightBtn = null;
    target.mMemberList = null;
    target.mSearchInput = null;
    target.mPerviewList = null;
    target.mMore = null;
    target.mEmptyView = null;

    // Listeners are detached from the views as well as the fields cleared, so views kept elsewhere
    // no longer reach the activity.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
