/*
 * Connects CreateGroupActivity to its layout. It finds the toolbar button and the member list,
 * sets debounced click listeners that call createGroup and finishPage, and loads the colours,
 * pixel sizes and dot drawable that initTags uses. unbind clears the view fields and listeners; it
 * can run once, and a second call throws.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  private CreateGroupActivity target;

  private View rightBtnView;
  private View backView;

  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    // The window's decor view is the root that the required views are looked up in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming this field and method if the layout has no such view.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_rightBtn, "field 'mRightBtn' and method 'createGroup'");
    target.mRightBtn = Utils.castView(view, R.id.tv_toolbar_rightBtn, "field 'mRightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createGroup();
      }
    });
    target.mMemberList = Utils.findRequiredViewAsType(source, R.id.rv_createGroup_memberList, "field 'mMemberList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_toolbar_back, "method 'finishPage'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishPage();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.textColor = ContextCompat.getColor(context, R.color.black);
    target.borderColor1 = ContextCompat.getColor(context, R.color.border_color1);
    // getDimensionPixelSize converts to whole pixels, which initTags uses directly as margins and
    // padding.
    target.marginRight = res.getDimensionPixelSize(R.dimen.margin_20);
    target.marginTop = res.getDimensionPixelSize(R.dimen.margin_10);
    target.drawablePadding = res.getDimensionPixelSize(R.dimen.padding_7);
    target.paddingTop = res.getDimensionPixelSize(R.dimen.padding_14);
    target.textSize = res.getDimensionPixelSize(R.dimen.text_size_14);
    target.mVoicePoint = ContextCompat.getDrawable(context, R.mipmap.voice_point_red);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupActivity target = this.target;
    // target is nulled on the first call, so this check makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightBtn = null;
    target.mMemberList = null;

    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
