/*
 * Binds CommunityVoiceNotifyActivity's tab layout and view pager to its fields, and clears them on
 * unbind.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;

public class CommunityVoiceNotifyActivity_ViewBinding implements Unbinder {
  private CommunityVoiceNotifyActivity target;

  @UiThread
  public CommunityVoiceNotifyActivity_ViewBinding(CommunityVoiceNotifyActivity target) {
    // Looks views up under the window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityVoiceNotifyActivity_ViewBinding(CommunityVoiceNotifyActivity target, View source) {
    this.target = target;

    // Each lookup throws with its description if the id is missing or the view has the wrong type.
    target.mTabsLayout = Utils.findRequiredViewAsType(source, R.id.tl_voice_tabs, "field 'mTabsLayout'", TabLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.vp_voice_content, "field 'mContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityVoiceNotifyActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabsLayout = null;
    target.mContent = null;
  }
}
