package cn.com.torvivex.rlinfoplatform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;

public class MainPageSearchFragment_ViewBinding  implements Unbinder {
  private MainPageSearchFragment target;

  private View view2131558583;

  @UiThread
  public MainPageSearchFragment_ViewBinding(final MainPageSearchFragment target, View source) {
    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tl_search_tabs, "field 'mTabs'", TabLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.vp_search_content, "field 'mContent'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.search_et_input, "field 'mSearchInput' and method 'toSearchPage'");
    target.mSearchInput = Utils.castView(view, R.id.search_et_input, "field 'mSearchInput'", EditText.class);
    view2131558583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPageSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mContent = null;
    target.mSearchInput = null;

    view2131558583.setOnClickListener(null);
    view2131558583 = null;
  }
}
