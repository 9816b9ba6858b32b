/*
 * Connects MainPageFragment's fields and click handlers to the views of its layout. The
 * constructor finds each required view under source, casts it to the field's type and assigns it
 * to the target. It also attaches debounced click listeners that forward to five fragment methods,
 * and reads one dimension into m20dp. Views that carry listeners are kept here so that unbind,
 * which may be called once per binding, can detach those listeners and null every field.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;

public class MainPageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private MainPageFragment target;

  /**
   * These five views are kept only so unbind can remove the listeners set on them.
   */
  private View addBtnView;
  private View addListBtnView;
  private View deptView;
  private View toolbarRightView;
  private View loginBtnView;

  @UiThread
  public MainPageFragment_ViewBinding(final MainPageFragment target, View source) {
    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_main, "field 'mScrollView'", NestedScrollView.class);
    target.mMainPageLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_layout, "field 'mMainPageLayout'", LinearLayout.class);
    target.mPageLayout = Utils.findRequiredViewAsType(source, R.id.rl_main_pageLayout, "field 'mPageLayout'", RelativeLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mPager'", ViewPager.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_point_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mFrameModuleLayout = Utils.findRequiredViewAsType(source, R.id.fl_main_module, "field 'mFrameModuleLayout'", FrameLayout.class);
    target.mModuleLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_module, "field 'mModuleLayout'", LinearLayout.class);
    target.mMainPageList = Utils.findRequiredViewAsType(source, R.id.rv_main_list, "field 'mMainPageList'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_layout, "field 'mToolbar'", LinearLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'mToolbarTitle'", TextView.class);
    // One view backs both the mAddBtn field and the showAddList click, so it is found once and
    // then cast, and the description names both uses.
    view = Utils.findRequiredView(source, R.id.toolbar_right_layout2, "field 'mAddBtn' and method 'showAddList'");
    target.mAddBtn = Utils.castView(view, R.id.toolbar_right_layout2, "field 'mAddBtn'", FrameLayout.class);
    addBtnView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one's frame
    // has passed, so a quick double tap calls showAddList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAddList();
      }
    });
    target.mToolbarIcon = Utils.findRequiredViewAsType(source, R.id.toolbar_right_smallIcon, "field 'mToolbarIcon'", ImageView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.toolbar_right_smallText, "field 'mLocation'", TextView.class);
    target.mFloatLocation = Utils.findRequiredViewAsType(source, R.id.tv_main_dept, "field 'mFloatLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_main_addBtn, "field 'mAddListBtn' and method 'showPop'");
    target.mAddListBtn = Utils.castView(view, R.id.tv_main_addBtn, "field 'mAddListBtn'", TextView.class);
    addListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPop();
      }
    });
    // Bound as a plain View, so no cast is needed.
    target.mPlaceholder = Utils.findRequiredView(source, R.id.v_main_placeholder, "field 'mPlaceholder'");
    target.mLoginHint = Utils.findRequiredViewAsType(source, R.id.ll_mainPage_loginHint, "field 'mLoginHint'", LinearLayout.class);
    // This view only takes a click and has no field on the fragment; the reference lives in
    // deptView for unbind.
    view = Utils.findRequiredView(source, R.id.fl_main_dept, "method 'selectDept'");
    deptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDept();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_layout, "method 'toolbarSelectDept'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarSelectDept();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mainPage_loginBtn, "method 'login'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });

    // getDimensionPixelSize rounds the dimen to whole pixels, e.g. 20dp at a density of 2.0 gives
    // 40.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.m20dp = res.getDimensionPixelSize(R.dimen.dimen_20dp);
  }

  /**
   * Clears everything the constructor set; a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated call fails at the check above.
    this.target = null;

    target.mScrollView = null;
    target.mMainPageLayout = null;
    target.mPageLayout = null;
    target.mPager = null;
    target.mRadioGroup = null;
    target.mFrameModuleLayout = null;
    target.mModuleLayout = null;
    target.mMainPageList = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mAddBtn = null;
    target.mToolbarIcon = null;
    target.mLocation = null;
    target.mFloatLocation = null;
    target.mAddListBtn = null;
    target.mPlaceholder = null;
    target.mLoginHint = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reach it after unbind.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    addListBtnView.setOnClickListener(null);
    addListBtnView = null;
    deptView.setOnClickListener(null);
    deptView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
