/*
 * Binds a VoiceNotifyListFragment's RecyclerView and SwipeRefreshLayout fields by id, and nulls
 * them in unbind. Each lookup throws if the id is absent or its view has another type.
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

public class VoiceNotifyListFragment_ViewBinding implements Unbinder {
  private VoiceNotifyListFragment target;

  @UiThread
  public VoiceNotifyListFragment_ViewBinding(VoiceNotifyListFragment target, View source) {
    this.target = target;

    target.mNotifyList = Utils.findRequiredViewAsType(source, R.id.rv_accent_dynamicList, "field 'mNotifyList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_accent_dynamicList, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceNotifyListFragment target = this.target;
    // The first unbind clears target, so a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotifyList = null;
    target.mRefreshLayout = null;
  }
}
