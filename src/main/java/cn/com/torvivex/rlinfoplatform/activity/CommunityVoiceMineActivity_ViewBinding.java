package cn.com.torvivex.rlinfoplatform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommunityVoiceMineActivity_ViewBinding implements Unbinder {
  private CommunityVoiceMineActivity target;

  /**
   * Each of these fields keeps a clicked view so that unbind can detach its listener.
   */
  private View view2131559180;

  private View view2131558586;

  private View view2131558606;

  private View view2131559176;

  private View view2131559172;

  private View view2131559174;

  private View view2131559181;

  private View view2131559178;

  private View view2131559182;

  @UiThread
  public CommunityVoiceMineActivity_ViewBinding(CommunityVoiceMineActivity target) {
    // Uses the window's decor view as the root, so construction must happen after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityVoiceMineActivity_ViewBinding(final CommunityVoiceMineActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. A layout change therefore fails at bind time, not at first use.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_headImg, "field 'mHeadImg'", CircleImageView.class);
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.toolbar_right_smallIcon, "field 'mRightIcon'", ImageView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.toolbar_right_smallText, "field 'mRightText'", TextView.class);
    target.mRightPoint = Utils.findRequiredViewAsType(source, R.id.iv_right_point, "field 'mRightPoint'", ImageView.class);
    target.mGroupHolder = Utils.findRequiredViewAsType(source, R.id.iv_mine_admin, "field 'mGroupHolder'", ImageView.class);
    target.mPartyMember = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_partymember, "field 'mPartyMember'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'mName'", TextView.class);
    target.mAutograph = Utils.findRequiredViewAsType(source, R.id.tv_mine_autograph, "field 'mAutograph'", TextView.class);
    target.mBeAttentionCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_beAttentionCount, "field 'mBeAttentionCount'", TextView.class);
    target.mAttentionCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_attentionCount, "field 'mAttentionCount'", TextView.class);
    target.mDynamicInfoCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_dynamicInfoCount, "field 'mDynamicInfoCount'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.v_mine_manageTagLine, "field 'mLine'");
    // ll_mine_manageTag is both a field and a click target, so it is found once as a View and then
    // cast.
    view = Utils.findRequiredView(source, R.id.ll_mine_manageTag, "field 'mManageTag' and method 'toManageTag'");
    target.mManageTag = Utils.castView(view, R.id.ll_mine_manageTag, "field 'mManageTag'", LinearLayout.class);
    view2131559180 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toManageTag();
      }
    });
    // Click-only views get no field on the activity; only the listener and the stored reference
    // remain.
    view = Utils.findRequiredView(source, R.id.toolbar_right_layout, "method 'toNotifyPager'");
    view2131558586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNotifyPager();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_toolbar_back, "method 'clickBack'");
    view2131558606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_dynamicInfoCount, "method 'toDynamicList'");
    view2131559176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDynamicList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_beAttentionCount, "method 'toBeAttentionCount'");
    view2131559172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBeAttentionCount();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_attentionCount, "method 'toAttentionCount'");
    view2131559174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAttentionCount();
      }
    });
    // Calls the no-argument updateMine. The updateMine(CommunityVoiceEvent) overload is a separate
    // event handler.
    view = Utils.findRequiredView(source, R.id.ll_mine_updateMine, "method 'updateMine'");
    view2131559181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateMine();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_history, "method 'toHistory'");
    view2131559178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHistory();
      }
    });
    // The activity method is spelled clearCaache, and this call must keep the same spelling.
    view = Utils.findRequiredView(source, R.id.ll_mine_clearCache, "method 'clearCaache'");
    view2131559182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCaache();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityVoiceMineActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so the check above catches any repeated call.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mHeadImg = null;
    target.mRightIcon = null;
    target.mRightText = null;
    target.mRightPoint = null;
    target.mGroupHolder = null;
    target.mPartyMember = null;
    target.mName = null;
    target.mAutograph = null;
    target.mBeAttentionCount = null;
    target.mAttentionCount = null;
    target.mDynamicInfoCount = null;
    target.mLine = null;
    target.mManageTag = null;

    // Each listener captures the final target. Removing the listeners lets the activity be
    // released even if the views outlive it.
    view2131559180.setOnClickListener(null);
    view2131559180 = null;
    view2131558586.setOnClickListener(null);
    view2131558586 = null;
    view2131558606.setOnClickListener(null);
    view2131558606 = null;
    view2131559176.setOnClickListener(null);
    view2131559176 = null;
    view2131559172.setOnClickListener(null);
    view2131559172 = null;
    view2131559174.setOnClickListener(null);
    view2131559174 = null;
    view2131559181.setOnClickListener(null);
    view2131559181 = null;
    view2131559178.setOnClickListener(null);
    view2131559178 = null;
    view2131559182.setOnClickListener(null);
    view2131559182 = null;
  }
}
