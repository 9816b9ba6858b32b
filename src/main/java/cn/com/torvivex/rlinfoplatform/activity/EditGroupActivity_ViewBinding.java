/*
 * Wires EditGroupActivity's head image and group name fields to their views, and sends taps on the
 * select-image text to selectHeadImg. unbind reverses this, nulling the fields and detaching the
 * click listener.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditGroupActivity_ViewBinding implements Unbinder {
  private EditGroupActivity target;

  private View selectImgView;

  @UiThread
  public EditGroupActivity_ViewBinding(EditGroupActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGroupActivity_ViewBinding(final EditGroupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing from the layout or has
    // another type.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_editGroup_headImg, "field 'mHeadImg'", CircleImageView.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.et_editGroup_name, "field 'mGroupName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_editGroup_selectImg, "method 'selectHeadImg'");
    // Kept so unbind can remove the listener, which holds a reference to the activity.
    selectImgView = view;
    // The debouncing listener drops further taps that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectHeadImg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGroupActivity target = this.target;
    // A second unbind throws, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.mGroupName = null;

    selectImgView.setOnClickListener(null);
    selectImgView = null;
  }
}
