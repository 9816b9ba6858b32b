/*
 * Binds GoodsListActivity's search bar from a root view, on top of BaseReplyActivity_ViewBinding.
 * The text input and the map label become fields, and debounced clicks on the map label, the
 * action icon and the clear button call toMapView, searchType and cleanBtn. unbind can run once;
 * it nulls the two fields, detaches the three listeners and then clears the parent's bindings.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.common.BaseReplyActivity_ViewBinding;

public class GoodsListActivity_ViewBinding extends BaseReplyActivity_ViewBinding {
  private GoodsListActivity target;

  /**
   * The clicked views are held so unbind can detach their listeners.
   */
  private View view2131559398;

  private View view2131558584;

  private View view2131559675;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_et_input, "field 'mSearchView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_tv_map, "field 'mapLocation' and method 'toMapView'");
    target.mapLocation = Utils.castView(view, R.id.search_tv_map, "field 'mapLocation'", TextView.class);
    view2131559398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toMapView();
      }
    });
    // This view is bound only for its click, so no activity field points at it.
    view = Utils.findRequiredView(source, R.id.search_iv_action, "method 'searchType'");
    view2131558584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.searchType();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cleanBtn, "method 'cleanBtn'");
    view2131559675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cleanBtn();
      }
    });
  }

  @Override
  public void unbind() {
    GoodsListActivity target = this.target;
    // Throws on a second call, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mapLocation = null;

    view2131559398.setOnClickListener(null);
    view2131559398 = null;
    view2131558584.setOnClickListener(null);
    view2131558584 = null;
    view2131559675.setOnClickListener(null);
    view2131559675 = null;

    super.unbind();
  }
}
