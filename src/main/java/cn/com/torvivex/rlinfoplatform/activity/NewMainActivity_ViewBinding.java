/*
 * Wires NewMainActivity's fields to its layout. The two-argument constructor looks up the main
 * fragment container and the tab bar in the given root view and reads one color from resources.
 * The one-argument form uses the activity's window decor view as that root. unbind clears the two
 * view fields, then lets the parent class release its own bindings.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.common.BaseCommunityReplyActivity_ViewBinding;

public class NewMainActivity_ViewBinding extends BaseCommunityReplyActivity_ViewBinding {
  private NewMainActivity target;

  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.fl_main_fragment, "field 'mLayout'", FrameLayout.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tb_main_tab, "field 'mTab'", TabLayout.class);

    Context context = source.getContext();
    target.textColor2 = ContextCompat.getColor(context, R.color.text_color2);
  }

  @Override
  public void unbind() {
    NewMainActivity target = this.target;
    // A second unbind call throws here because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mTab = null;

    super.unbind();
  }
}
