/*
 * Connects an AccentAddDynamicActivity to the views of its layout and loads the colours, sizes and
 * drawable that the activity uses. The two-argument constructor looks up each required view by id
 * under the source view, casts it and writes it into the activity's fields. It also attaches
 * debounced click listeners that call clickGroupList and selectMyGroup. The one-argument form
 * searches the window's decor view, so the layout must already be set. unbind clears the view
 * fields and the listeners and may run only once.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;

import com.google.android.flexbox.FlexboxLayout;

public class AccentAddDynamicActivity_ViewBinding implements Unbinder {
  private AccentAddDynamicActivity target;

  /**
   * Kept so unbind can detach the listener that calls clickGroupList.
   */
  private View mSelectedGroupView;

  /**
   * Kept so unbind can detach the listener that calls selectMyGroup; the activity has no field for
   * this view.
   */
  private View mToolbarTitleView;

  @UiThread
  public AccentAddDynamicActivity_ViewBinding(AccentAddDynamicActivity target) {
    // setContentView must already have run, or the required lookups below fail because the views
    // cannot be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccentAddDynamicActivity_ViewBinding(final AccentAddDynamicActivity target, View source) {
    this.target = target;

    target.mTopicBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_right_layout2, "field 'mTopicBtn'", LinearLayout.class);
    target.mGroupList = Utils.findRequiredViewAsType(source, R.id.rv_voice_groupList, "field 'mGroupList'", RecyclerView.class);
    target.mImgLayout = Utils.findRequiredViewAsType(source, R.id.ll_accent_imgsLayout, "field 'mImgLayout'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_accent_content, "field 'mContent'", EditText.class);
    View view;
    // The description names both the field and the click method and is used in the error if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.tv_accent_getGroupList, "field 'mSelectedGroup' and method 'clickGroupList'");
    target.mSelectedGroup = Utils.castView(view, R.id.tv_accent_getGroupList, "field 'mSelectedGroup'", TextView.class);
    mSelectedGroupView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap runs
    // clickGroupList only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGroupList();
      }
    });
    target.mTagsLayout = Utils.findRequiredViewAsType(source, R.id.fbl_accent_tags, "field 'mTagsLayout'", FlexboxLayout.class);
    target.mTagsHint = Utils.findRequiredViewAsType(source, R.id.tv_accent_tag, "field 'mTagsHint'", TextView.class);
    // This view is bound only for its click; no field of the activity receives it.
    view = Utils.findRequiredView(source, R.id.tv_toolbarTitle, "method 'selectMyGroup'");
    mToolbarTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMyGroup();
      }
    });

    // Colours and the drawable come from the source view's context; getDimensionPixelSize turns
    // each dimension into whole pixels.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.textColor = ContextCompat.getColor(context, R.color.black);
    target.borderColor1 = ContextCompat.getColor(context, R.color.border_color1);
    target.borderColor2 = ContextCompat.getColor(context, R.color.border_color2);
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
    AccentAddDynamicActivity target = this.target;
    // A second call throws instead of doing nothing, because the target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the colour, size and drawable values stay on the activity.
    target.mTopicBtn = null;
    target.mGroupList = null;
    target.mImgLayout = null;
    target.mContent = null;
    target.mSelectedGroup = null;
    target.mTagsLayout = null;
    target.mTagsHint = null;

    // Removing the listeners stops the views from holding the anonymous classes that point back to
    // the activity.
    mSelectedGroupView.setOnClickListener(null);
    mSelectedGroupView = null;
    mToolbarTitleView.setOnClickListener(null);
    mToolbarTitleView = null;
  }
}
