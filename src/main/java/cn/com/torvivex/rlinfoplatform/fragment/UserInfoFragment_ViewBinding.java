/*
 * Binds a UserInfoFragment to the views under a given root view. The constructor finds eleven
 * views by id and stores them in the fragment's fields. It then finds fourteen clickable views,
 * keeps each one in a field of this binding, and gives it a click listener that calls the matching
 * fragment method. unbind undoes all of this: it clears the fragment's fields, removes every
 * listener and drops the kept views. The constructor must run first, and unbind may run only once,
 * because a second call throws.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the fragment's fields; after unbind it is null, and that is how
   * a repeated unbind is detected.
   */
  private UserInfoFragment target;

  /**
   * Each clickable view is kept here only so that unbind can take its listener off again; views
   * that are only copied into the fragment need no field.
   */
  private View logoutView;
  private View userInfoLayoutView;
  private View dynamicInfoCountView;
  private View beAttentionCountView;
  private View attentionCountView;
  private View myGroupView;
  private View goodsView;
  private View guideView;
  private View harvestListView;
  private View legalView;
  private View archiveView;
  private View changePasswordView;
  private View clearCacheView;
  private View checkUpdateView;

  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup below; the lasting reference is copied into the matching
    // field straight after each lookup.
    View view;
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.toolbar_right_smallIcon, "field 'mRightIcon'", ImageView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.toolbar_right_smallText, "field 'mRightText'", TextView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_headImg, "field 'mHeadImg'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'mUserName'", TextView.class);
    target.mDeptName = Utils.findRequiredViewAsType(source, R.id.iv_mine_deptName, "field 'mDeptName'", TextView.class);
    target.mAutograph = Utils.findRequiredViewAsType(source, R.id.tv_mine_autograph, "field 'mAutograph'", TextView.class);
    target.mBeAttentionCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_beAttentionCount, "field 'mBeAttentionCount'", TextView.class);
    target.mAttentionCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_attentionCount, "field 'mAttentionCount'", TextView.class);
    target.mDynamicInfoCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_dynamicInfoCount, "field 'mDynamicInfoCount'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.fl_mine_layout, "field 'mLayout'", FrameLayout.class);
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mVersionName'", TextView.class);
    // Every clickable view follows the same three steps: a required lookup, a saved reference, and
    // a debounced listener that calls one fragment method with no arguments.
    view = Utils.findRequiredView(source, R.id.fl_mine_logout, "method 'logout'");
    logoutView = view;
    // DebouncingOnClickListener drops taps that come before a previous tap has been handled, so a
    // quick double tap calls logout only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls the constructor's final parameter, not this.target, so clearing the
        // field would not stop it; unbind therefore removes the listener itself.
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_userInfoLayout, "method 'toUserInfo'");
    userInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_dynamicInfoCount, "method 'toDynamicList'");
    dynamicInfoCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDynamicList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_beAttentionCount, "method 'toBeAttentionCount'");
    beAttentionCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBeAttentionCount();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_attentionCount, "method 'toAttentionCount'");
    attentionCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAttentionCount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_myGroup, "method 'toMyGroup'");
    myGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_goods, "method 'toMyGoods'");
    goodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_guide, "method 'toMyGuide'");
    guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_harvestList, "method 'toHarvest'");
    harvestListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHarvest();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_legal, "method 'toLegal'");
    legalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLegal();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_archive, "method 'toArchive'");
    archiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toArchive();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_changePassword, "method 'changePassword'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    // The description text and the call both use the method name as the fragment declares it, so
    // the two must stay in step if it is renamed.
    view = Utils.findRequiredView(source, R.id.tv_mine_clearCache, "method 'clearCaache'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCaache();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_chechUpdata, "method 'chechUpdata'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chechUpdata();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads into a local and nulls the field before doing any other work, so a second call hits
    // the null check and throws instead of clearing things twice.
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the fragment holds no references into a view hierarchy that may
    // already have been destroyed.
    target.mRightIcon = null;
    target.mRightText = null;
    target.mHeadImg = null;
    target.mUserName = null;
    target.mDeptName = null;
    target.mAutograph = null;
    target.mBeAttentionCount = null;
    target.mAttentionCount = null;
    target.mDynamicInfoCount = null;
    target.mLayout = null;
    target.mVersionName = null;

    // Each listener is removed before its reference is dropped; otherwise a view still on screen
    // could call back into the fragment after unbind.
    logoutView.setOnClickListener(null);
    logoutView = null;
    userInfoLayoutView.setOnClickListener(null);
    userInfoLayoutView = null;
    dynamicInfoCountView.setOnClickListener(null);
    dynamicInfoCountView = null;
    beAttentionCountView.setOnClickListener(null);
    beAttentionCountView = null;
    attentionCountView.setOnClickListener(null);
    attentionCountView = null;
    myGroupView.setOnClickListener(null);
    myGroupView = null;
    goodsView.setOnClickListener(null);
    goodsView = null;
    guideView.setOnClickListener(null);
    guideView = null;
    harvestListView.setOnClickListener(null);
    harvestListView = null;
    legalView.setOnClickListener(null);
    legalView = null;
    archiveView.setOnClickListener(null);
    archiveView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
  }
}
