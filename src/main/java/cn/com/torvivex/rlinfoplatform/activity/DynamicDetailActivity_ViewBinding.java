/*
 * Binds the views of DynamicDetailActivity on top of the base reply-screen binding. It finds the
 * list, connects the right toolbar layout to ClickBackBtn with a debounced listener, and loads the
 * pixel sizes and dot drawable into the activity. unbind clears its own fields first and then
 * calls the base unbind.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.common.BaseCommunityReplyActivity_ViewBinding;

public class DynamicDetailActivity_ViewBinding extends BaseCommunityReplyActivity_ViewBinding {
  private DynamicDetailActivity target;

  private View rightLayoutView;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    // The base binding fills the inherited fields before this class fills its own.
    super(target, source);

    this.target = target;

    View view;
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.rv_dynamicDetail_list, "field 'mDetail'", RecyclerView.class);
    // Taps on the right toolbar layout call ClickBackBtn.
    view = Utils.findRequiredView(source, R.id.toolbar_right_layout, "method 'ClickBackBtn'");
    rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickBackBtn();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.marginRight = res.getDimensionPixelSize(R.dimen.margin_20);
    target.marginTop = res.getDimensionPixelSize(R.dimen.margin_10);
    target.drawablePadding = res.getDimensionPixelSize(R.dimen.padding_7);
    // paddingTop comes from padding_6 here, while CreateGroupActivity's binding reads padding_14
    // into its field of the same name.
    target.paddingTop = res.getDimensionPixelSize(R.dimen.padding_6);
    target.textSize = res.getDimensionPixelSize(R.dimen.text_size_14);
    target.paddingLeft = res.getDimensionPixelSize(R.dimen.padding_15);
    target.mVoicePoint = ContextCompat.getDrawable(context, R.mipmap.voice_point_red);
  }

  @Override
  public void unbind() {
    DynamicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetail = null;

    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;

    // The base unbind runs last, after this class's own references are cleared.
    super.unbind();
  }
}
