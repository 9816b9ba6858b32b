/*
 * Connects WorkGuideActivity's annotated fields to views found under a root view, and links four
 * of those views to its click handler methods. The constructor looks up each view, stores it in
 * the target and, where a handler exists, keeps the view locally and installs a listener. unbind
 * reverses this by nulling the target's fields and removing the listeners.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.view.PagerSlidingTabStrip;

/**
 * Holds the four clickable views so unbind can remove their listeners after the target's fields
 * are cleared.
 */
public class WorkGuideActivity_ViewBinding implements Unbinder {
  private WorkGuideActivity target;

  private View searchInputView;

  private View districtView;

  private View townView;

  private View villageView;

  @UiThread
  public WorkGuideActivity_ViewBinding(WorkGuideActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or the
    // required lookups will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkGuideActivity_ViewBinding(final WorkGuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted string names the field in that error.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.nts_work_guide_tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.vp_work_guide_page, "field 'content'", ViewPager.class);
    target.screenLine = Utils.findRequiredViewAsType(source, R.id.ll_guideList_screenLine, "field 'screenLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_et_input, "field 'mSearchInput' and method 'searchWorkGuide'");
    target.mSearchInput = Utils.castView(view, R.id.search_et_input, "field 'mSearchInput'", EditText.class);
    searchInputView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, on top of the
    // handler's own logic.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchWorkGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guideList_district, "field 'mDistrict' and method 'clickDistrict'");
    target.mDistrict = Utils.castView(view, R.id.tv_guideList_district, "field 'mDistrict'", TextView.class);
    districtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDistrict();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guideList_town, "field 'mTown' and method 'clickTown'");
    target.mTown = Utils.castView(view, R.id.tv_guideList_town, "field 'mTown'", TextView.class);
    townView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTown();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guideList_village, "field 'mVillage' and method 'clickVillage'");
    target.mVillage = Utils.castView(view, R.id.tv_guideList_village, "field 'mVillage'", TextView.class);
    villageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVillage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkGuideActivity target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.content = null;
    target.screenLine = null;
    target.mSearchInput = null;
    target.mDistrict = null;
    target.mTown = null;
    target.mVillage = null;

    // Listeners are removed so the views no longer hold references back to the activity's
    // handlers.
    searchInputView.setOnClickListener(null);
    searchInputView = null;
    districtView.setOnClickListener(null);
    districtView = null;
    townView.setOnClickListener(null);
    townView = null;
    villageView.setOnClickListener(null);
    villageView = null;
  }
}
