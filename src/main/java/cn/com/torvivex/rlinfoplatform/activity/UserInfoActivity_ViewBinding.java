/*
 * Connects UserInfoActivity's annotated fields to the views in its layout and routes head-image
 * clicks to selectHeadImg. Each required lookup throws if the id is missing or the view has the
 * wrong type. unbind nulls every field and removes the click listener, and a second call throws.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Keeps the head image view so that unbind can remove its click listener.
   */
  private View view2131559157;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so setContentView must run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mUserName'", EditText.class);
    target.mAutograph = Utils.findRequiredViewAsType(source, R.id.et_user_autograph, "field 'mAutograph'", EditText.class);
    // The head image is looked up as a plain view first, so the same view can be cast into the
    // field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_user_headImg, "field 'mHeadImg' and method 'selectHeadImg'");
    target.mHeadImg = Utils.castView(view, R.id.iv_user_headImg, "field 'mHeadImg'", CircleImageView.class);
    view2131559157 = view;
    // DebouncingOnClickListener ignores clicks that arrive too close together, so a quick double
    // tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectHeadImg();
      }
    });
    target.mLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'mLoginName'", EditText.class);
    target.mUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'mUserSex'", TextView.class);
    target.mNation = Utils.findRequiredViewAsType(source, R.id.et_user_nation, "field 'mNation'", TextView.class);
    target.mNative = Utils.findRequiredViewAsType(source, R.id.et_user_native, "field 'mNative'", EditText.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'mAge'", TextView.class);
    target.mTelPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile_no, "field 'mTelPhone'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.et_user_address, "field 'mAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mAutograph = null;
    target.mHeadImg = null;
    target.mLoginName = null;
    target.mUserSex = null;
    target.mNation = null;
    target.mNative = null;
    target.mAge = null;
    target.mTelPhone = null;
    target.mAddress = null;

    // Removing the listener stops the view from calling back into the activity after unbinding.
    view2131559157.setOnClickListener(null);
    view2131559157 = null;
  }
}
