/*
 * Binds GoodsDetailActivity's views and click handlers from a root view, on top of the bindings
 * made by BaseReplyActivity_ViewBinding. The constructor looks up the detail list, the phone text,
 * the collect and like counters, and the bottom bar. It wires debounced clicks on the two counters
 * and the reply text to collectGoods, likeGoods and reply, and loads the four collect and like
 * icons. unbind reverses this once: it nulls the view fields, detaches the three listeners and
 * then lets the parent clear its part.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.common.BaseReplyActivity_ViewBinding;

public class GoodsDetailActivity_ViewBinding extends BaseReplyActivity_ViewBinding {
  private GoodsDetailActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view2131558827;

  private View view2131558828;

  private View view2131558829;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // With only the activity given, its window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    // The parent binds first, so its fields exist before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type; the quoted
    // text names the field or method in that error.
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.rv_goodsDetail_list, "field 'mDetail'", RecyclerView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_tel, "field 'tel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goodsDetail_collectionCount, "field 'mCollectionCount' and method 'collectGoods'");
    target.mCollectionCount = Utils.castView(view, R.id.tv_goodsDetail_collectionCount, "field 'mCollectionCount'", TextView.class);
    view2131558827 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap calls collectGoods once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.collectGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goodsDetail_like, "field 'mLikeCount' and method 'likeGoods'");
    target.mLikeCount = Utils.castView(view, R.id.tv_goodsDetail_like, "field 'mLikeCount'", TextView.class);
    view2131558828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.likeGoods();
      }
    });
    target.mBottomLine = Utils.findRequiredViewAsType(source, R.id.ll_goods_detail_bottomLine, "field 'mBottomLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goods_replyContent, "method 'reply'");
    view2131558829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.reply();
      }
    });

    // The drawables are loaded from the root view's context; unbind does not null them.
    Context context = source.getContext();
    target.mCollectionWhite = ContextCompat.getDrawable(context, R.mipmap.collection_white);
    target.mCollectionBlue = ContextCompat.getDrawable(context, R.mipmap.collection_blue);
    target.mLikeGray = ContextCompat.getDrawable(context, R.mipmap.like_icon_gray);
    target.mLikeRed = ContextCompat.getDrawable(context, R.mipmap.like_icon_red);
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetail = null;
    target.tel = null;
    target.mCollectionCount = null;
    target.mLikeCount = null;
    target.mBottomLine = null;

    view2131558827.setOnClickListener(null);
    view2131558827 = null;
    view2131558828.setOnClickListener(null);
    view2131558828 = null;
    view2131558829.setOnClickListener(null);
    view2131558829 = null;

    // The parent's bindings are cleared last, after this class has released its own.
    super.unbind();
  }
}
