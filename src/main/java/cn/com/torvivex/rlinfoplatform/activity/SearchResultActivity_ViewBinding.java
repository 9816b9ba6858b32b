/*
 * Does at runtime what SearchResultActivity's ButterKnife annotations declare. The constructor
 * looks up eight required views into the activity's fields, attaches debounced click listeners
 * that forward to four handler methods, and resolves the bound colors, pixel sizes and drawable.
 * unbind clears those fields and listeners and may run only once per binding.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.common.BaseCommunityReplyActivity_ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

public class SearchResultActivity_ViewBinding extends BaseCommunityReplyActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private SearchResultActivity target;

  /**
   * The four click views are kept only so unbind can detach their listeners.
   */
  private View searchActionView;
  private View cleanHistoryView;
  private View backView;
  private View cleanSearchView;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    // The base binding fills the parent class's fields before this class binds its own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_resultLayout, "field 'mResultLayout'", LinearLayout.class);
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_histoyrLayout, "field 'mHistoryLayout'", LinearLayout.class);
    target.mTagsLayout = Utils.findRequiredViewAsType(source, R.id.fbl_search_tags, "field 'mTagsLayout'", FlexboxLayout.class);
    target.mSearchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.fbl_search_history, "field 'mSearchHistoryLayout'", FlexboxLayout.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tl_search_tabs, "field 'mTabs'", TabLayout.class);
    target.mSearchResult = Utils.findRequiredViewAsType(source, R.id.vp_search_content, "field 'mSearchResult'", ViewPager.class);
    target.mSelectTag = Utils.findRequiredViewAsType(source, R.id.tv_search_selectTag, "field 'mSelectTag'", TextView.class);
    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.search_et_input, "field 'mSearchInput'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_iv_action, "method 'searchAction'");
    searchActionView = view;
    // DebouncingOnClickListener ignores clicks that follow another one too closely, so a double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_clean, "method 'cleanHistory'");
    cleanHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_naviIcon, "method 'ClickBackBtn'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickBackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cleanBtn, "method 'cleanSearchKey'");
    cleanSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanSearchKey();
      }
    });

    // Resources are read from the root view's context, which here is the activity itself.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.textColor = ContextCompat.getColor(context, R.color.black);
    target.borderColor1 = ContextCompat.getColor(context, R.color.border_color1);
    target.borderColor2 = ContextCompat.getColor(context, R.color.border_color2);
    target.backfroundColor2 = ContextCompat.getColor(context, R.color.background_color2);
    // getDimensionPixelSize returns whole pixels, which is why the activity applies textSize with
    // COMPLEX_UNIT_PX.
    target.marginRight = res.getDimensionPixelSize(R.dimen.margin_20);
    target.marginTop = res.getDimensionPixelSize(R.dimen.margin_10);
    target.drawablePadding = res.getDimensionPixelSize(R.dimen.padding_7);
    target.paddingTop = res.getDimensionPixelSize(R.dimen.padding_14);
    target.textSize = res.getDimensionPixelSize(R.dimen.text_size_14);
    target.mVoicePoint = ContextCompat.getDrawable(context, R.mipmap.voice_point_red);
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    // A second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultLayout = null;
    target.mHistoryLayout = null;
    target.mTagsLayout = null;
    target.mSearchHistoryLayout = null;
    target.mTabs = null;
    target.mSearchResult = null;
    target.mSelectTag = null;
    target.mSearchInput = null;

    // Listeners are removed before dropping the references, so the views no longer hold the
    // activity through their anonymous listeners.
    searchActionView.setOnClickListener(null);
    searchActionView = null;
    cleanHistoryView.setOnClickListener(null);
    cleanHistoryView = null;
    backView.setOnClickListener(null);
    backView = null;
    cleanSearchView.setOnClickListener(null);
    cleanSearchView = null;

    // The parent's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
