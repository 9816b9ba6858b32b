/*
 * Connects CommunityVoiceFragment to its inflated layout. The constructor looks up each view by id
 * into the fragment's fields, attaches click handlers that call selectMyGroup, groupMember and
 * addDynamic, and resolves the background color. unbind reverses all of this and works once per
 * binding. The three click views are kept in fields so their listeners can be removed at that
 * point.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;

public class CommunityVoiceFragment_ViewBinding implements Unbinder {
  private CommunityVoiceFragment target;

  private View view2131558606;

  private View view2131558591;

  private View view2131558586;

  @UiThread
  public CommunityVoiceFragment_ViewBinding(final CommunityVoiceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in its message, if the id is missing from source or the
    // view has a different type.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tl_voice_tabs, "field 'mTabs'", TabLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'mToolbarTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.vp_voice_content, "field 'mContent'", ViewPager.class);
    target.mGroupList = Utils.findRequiredViewAsType(source, R.id.rv_voice_groupList, "field 'mGroupList'", RecyclerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_naviIcon, "field 'mIndicator'", ImageView.class);
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.toolbar_right_smallIcon, "field 'mRightIcon'", ImageView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.toolbar_right_smallText, "field 'mRightText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_toolbar_back, "method 'selectMyGroup'");
    view2131558606 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMyGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_layout2, "method 'groupMember'");
    view2131558591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_layout, "method 'addDynamic'");
    view2131558586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDynamic();
      }
    });

    Context context = source.getContext();
    // Resolved through the source view's context, so the color comes from that context's
    // resources.
    target.mBackColor = ContextCompat.getColor(context, R.color.background_color1);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityVoiceFragment target = this.target;
    // A second call fails, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the released views.
    target.mTabs = null;
    target.mToolbarTitle = null;
    target.mContent = null;
    target.mGroupList = null;
    target.mIndicator = null;
    target.mRightIcon = null;
    target.mRightText = null;

    // Detaching the listeners stops the views from holding callbacks into the fragment.
    view2131558606.setOnClickListener(null);
    view2131558606 = null;
    view2131558591.setOnClickListener(null);
    view2131558591 = null;
    view2131558586.setOnClickListener(null);
    view2131558586 = null;
  }
}
