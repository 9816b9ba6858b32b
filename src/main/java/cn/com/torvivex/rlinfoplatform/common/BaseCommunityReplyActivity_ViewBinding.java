/*
 * Connects BaseCommunityReplyActivity's fields and click handlers to views found under a root
 * view, and unbind undoes it. The constructor looks up each required view by ID, failing with the
 * given description if it is missing or of the wrong type. It keeps the two clickable views so
 * their listeners can be removed later and loads both drawables from the root's context. unbind
 * clears the view fields and listeners and may run only once.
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

public class BaseCommunityReplyActivity_ViewBinding implements Unbinder {
  private BaseCommunityReplyActivity target;

  private View shadeLayoutClickView;
  private View submitBtnClickView;

  @UiThread
  public BaseCommunityReplyActivity_ViewBinding(BaseCommunityReplyActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseCommunityReplyActivity_ViewBinding(final BaseCommunityReplyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_voice_shadeLayout, "field 'mShadeLayout' and method 'hideInput'");
    target.mShadeLayout = Utils.castView(view, R.id.rl_voice_shadeLayout, "field 'mShadeLayout'", RelativeLayout.class);
    shadeLayoutClickView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on the shade
    // calls hideInput only once.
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
    submitBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });

    // Drawables are resolved through ContextCompat against the root view's context, so
    // theme-dependent resources match that context.
    Context context = source.getContext();
    target.mBtnShape1 = ContextCompat.getDrawable(context, R.drawable.reply_btn_shape1);
    target.mBtnShape2 = ContextCompat.getDrawable(context, R.drawable.reply_btn_shape2);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCommunityReplyActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four view fields are nulled; the two drawable fields keep their references.
    target.mShadeLayout = null;
    target.mReplyLayout = null;
    target.mReplyContent = null;
    target.mSubmitBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // target through their click callbacks.
    shadeLayoutClickView.setOnClickListener(null);
    shadeLayoutClickView = null;
    submitBtnClickView.setOnClickListener(null);
    submitBtnClickView = null;
  }
}
