/*
 * Wires BaseReplyActivity's annotated fields and click handlers to the views in its layout. The
 * constructor finds each required view by id, casts it to the field's type, and attaches click
 * listeners that call hideInput and submit. It then loads the two submit-button drawables from the
 * source view's context. unbind undoes this once: it nulls the view fields, detaches both
 * listeners, and throws if it is called again.
 */
package cn.com.torvivex.rlinfoplatform.common;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;

public class BaseReplyActivity_ViewBinding implements Unbinder {
  private BaseReplyActivity target;

  /**
   * Views that hold click listeners, kept so unbind can detach them.
   */
  private View view2131558695;
  private View view2131558698;

  @UiThread
  public BaseReplyActivity_ViewBinding(BaseReplyActivity target) {
    // The activity's decor view is the search root, so the layout must already be set when binding
    // starts.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseReplyActivity_ViewBinding(final BaseReplyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_voice_shadeLayout, "field 'mShadeLayout' and method 'hideInput'");
    target.mShadeLayout = Utils.castView(view, R.id.rl_voice_shadeLayout, "field 'mShadeLayout'", RelativeLayout.class);
    view2131558695 = view;
    // DebouncingOnClickListener suppresses quick repeated clicks, so one burst of taps reaches
    // hideInput only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideInput();
      }
    });
    target.mReplyLayout = Utils.findRequiredViewAsType(source, R.id.ll_voice_replyLayout, "field 'mReplyLayout'", LinearLayout.class);
    target.mReplyContent = Utils.findRequiredViewAsType(source, R.id.et_voice_replyContent, "field 'mReplyContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_voice_submitBtn, "field 'mSubmitBtn' and method 'submit'");
    target.mSubmitBtn = Utils.castView(view, R.id.tv_voice_submitBtn, "field 'mSubmitBtn'", TextView.class);
    view2131558698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });

    Context context = source.getContext();
    target.mBtnShape1 = ContextCompat.getDrawable(context, R.drawable.reply_btn_shape1);
    target.mBtnShape2 = ContextCompat.getDrawable(context, R.drawable.reply_btn_shape2);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseReplyActivity target = this.target;
    // target is cleared first, so a second unbind fails fast instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShadeLayout = null;
    target.mReplyLayout = null;
    target.mReplyContent = null;
    target.mSubmitBtn = null;

    view2131558695.setOnClickListener(null);
    view2131558695 = null;
    view2131558698.setOnClickListener(null);
    view2131558698 = null;
  }
}
