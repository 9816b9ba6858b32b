/*
 * Binds three views of a MainPageNotifyFragment layout to its fields and clears them again. The
 * constructor looks each view up by id in the source view and checks its type, throwing if it is
 * missing. unbind nulls the stored target before the fields, so it can succeed only once.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;

public class MainPageNotifyFragment_ViewBinding implements Unbinder {
  private MainPageNotifyFragment target;

  @UiThread
  public MainPageNotifyFragment_ViewBinding(MainPageNotifyFragment target, View source) {
    this.target = target;

    target.mNaviIocn = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_naviIcon, "field 'mNaviIocn'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.vp_voice_content, "field 'mContent'", ViewPager.class);
    target.mTabsLayout = Utils.findRequiredViewAsType(source, R.id.tl_voice_tabs, "field 'mTabsLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPageNotifyFragment target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNaviIocn = null;
    target.mContent = null;
    target.mTabsLayout = null;
  }
}
