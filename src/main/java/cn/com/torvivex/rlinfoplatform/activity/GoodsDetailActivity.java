/*
 * Shows one goods item and its comments. The goods info is a header TextView above the comment
 * rows in one RecyclerView. onCreate logs a read record and then calls getDetail, which fills the
 * header, the tel text and the collect and like states. The collect and like taps send toggle
 * requests and redraw from what the server returns. They also post CommonEvents carrying the goods
 * ID and the new count. The activity is registered on EventBus from onCreate to onDestroy so that
 * a matching comment event reloads the detail.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.ServiceItemAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.common.BaseReplyActivity;
import cn.com.torvivex.rlinfoplatform.eventbus.CommonEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.DividerItemDecoration;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

/**
 * 特产详情（extra id）：商品信息和评论，收藏、点赞、评论
 */
public class GoodsDetailActivity extends BaseReplyActivity {

    @BindView(R.id.rv_goodsDetail_list)
    RecyclerView mDetail;
    @BindView(R.id.tv_goods_detail_tel)
    TextView tel;
    @BindView(R.id.tv_goodsDetail_collectionCount)
    TextView mCollectionCount;
    @BindView(R.id.tv_goodsDetail_like)
    TextView mLikeCount;
    @BindView(R.id.ll_goods_detail_bottomLine)
    LinearLayout mBottomLine;

    @BindDrawable(R.mipmap.collection_white)
    Drawable mCollectionWhite;
    @BindDrawable(R.mipmap.collection_blue)
    Drawable mCollectionBlue;
    @BindDrawable(R.mipmap.like_icon_gray)
    Drawable mLikeGray;
    @BindDrawable(R.mipmap.like_icon_red)
    Drawable mLikeRed;

    private String mGoodsID;
    private ServiceItemAdapter mCommentAdapter;
    private TextView mGoodsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        initToolbar("特产详情");
        // Must stay paired with the unregister in onDestroy, or the bus keeps the finished
        // activity and keeps delivering events to it.
        EventBus.getDefault().register(this);
        // May be null if the extra is absent; onCommonEvent guards for that.
        mGoodsID = getIntent().getStringExtra("id");
        mCommentAdapter = new ServiceItemAdapter("Content", "AppUserName");
        mGoodsInfo = new TextView(this);
        mGoodsInfo.setPadding(30, 30, 30, 30);
        // As a header, the goods text scrolls with the comments instead of taking its own fixed
        // area.
        mCommentAdapter.addHeaderView(mGoodsInfo);
        mDetail.setLayoutManager(new LinearLayoutManager(this));
        mDetail.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mDetail.setAdapter(mCommentAdapter);
        String params = String.format(RLIapi.GOODS_READ_RECORD_PARAMS, MyConfig.appUserID, mGoodsID);
        // The read record is only logged. Its result does not gate getDetail, which starts at
        // once.
        HttpRequestUtils.okHttpUtilsRequest(RLIapi.HOST_PORT.concat(RLIapi.GOODS_READ_RECORD).concat(params), new RequestCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.logi("response =" + response);
            }
        });
        getDetail();
    }

    private void getDetail() {
        String params = String.format(RLIapi.GOODS_DETAIL_PARAMS, MyConfig.appUserID, mGoodsID, 1);
        HttpRequestUtils.okHttpUtilsRequest(RLIapi.HOST_PORT.concat(RLIapi.GOODS_DETAIL).concat(params), new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject object = JSON.parseObject(response);
                if (!object.getBooleanValue("IsSuccess")) {
                    Toast.makeText(GoodsDetailActivity.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject data = object.getJSONObject("ReturnData");
                JSONObject goods = data.getJSONObject("GoodsInfo");
                // Exact string match: "0.00" shows 面议, but "0" would not. Price "12.50" with Unit
                // "斤" gives "￥12.50/斤".
                String price = "0.00".equals(goods.getString("Price")) ? "面议" : "￥" + goods.getString("Price") + "/" + goods.getString("Unit");
                mGoodsInfo.setText(goods.getString("Title") + "\n" + price + "\n\n" + goods.getString("Describe")
                        + "\n\n联系人：" + goods.getString("Contacts") + "\n地址：" + goods.getString("Address")
                        + "\n浏览 " + goods.getString("ReadCount") + "  评论 " + goods.getString("CommentCount"));
                tel.setText(goods.getString("Tel"));
                // getBooleanValue yields false when the key is missing, so an absent flag shows
                // the white icon.
                showCollect(goods.getBooleanValue("IsCollect"), goods.getString("CollectionCount"));
                showLike(goods.getBooleanValue("IsLike"), goods.getString("LikeCount"));
                // The comment list comes as a JSON string in Data and is parsed separately.
                // setNewData replaces the rows, so a reload does not append duplicates.
                List<JSONObject> comments = JSON.parseArray(data.getJSONObject("CommentList").getString("Data"), JSONObject.class);
                mCommentAdapter.setNewData(comments);
            }
        });
    }

    /**
     * Sets the count text and swaps the left icon: blue when collected, white otherwise.
     */
    private void showCollect(boolean isCollect, String count) {
        mCollectionCount.setText(count);
        mCollectionCount.setCompoundDrawablesWithIntrinsicBounds(isCollect ? mCollectionBlue : mCollectionWhite, null, null, null);
    }

    /**
     * Same pattern as showCollect: red icon when liked, gray otherwise.
     */
    private void showLike(boolean isLike, String count) {
        mLikeCount.setText(count);
        mLikeCount.setCompoundDrawablesWithIntrinsicBounds(isLike ? mLikeRed : mLikeGray, null, null, null);
    }

    @OnClick(R.id.tv_goodsDetail_collectionCount)
    void collectGoods() {
        String params = String.format(RLIapi.WHETER_COLLECT_PARAMS, MyConfig.appUserID, mGoodsID, 1);
        HttpRequestUtils.okHttpUtilsRequest(RLIapi.HOST_PORT.concat(RLIapi.WHETER_COLLECT).concat(params), new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject object = JSON.parseObject(response);
                if (object.getBooleanValue("IsSuccess")) {
                    JSONObject data = object.getJSONObject("ReturnData");
                    // The displayed state comes from the server's reply rather than a local flip,
                    // so repeated taps stay in step with the server.
                    showCollect(data.getBooleanValue("IsCollect"), data.getString("CollectionCount"));
                    // Broadcasts the goods ID and new count so any subscriber can update its own
                    // copy.
                    EventBus.getDefault().post(new CommonEvent<>(CommonEvent.WHETER_COLLECT, mGoodsID, data.getString("CollectionCount")));
                } else {
                    Toast.makeText(GoodsDetailActivity.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick(R.id.tv_goodsDetail_like)
    void likeGoods() {
        String params = String.format(RLIapi.WHETHER_LIKE_PARAMS, MyConfig.appUserID, mGoodsID, 1);
        HttpRequestUtils.okHttpUtilsRequest(RLIapi.HOST_PORT.concat(RLIapi.WHETHER_LIKE).concat(params), new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject object = JSON.parseObject(response);
                if (object.getBooleanValue("IsSuccess")) {
                    JSONObject data = object.getJSONObject("ReturnData");
                    showLike(data.getBooleanValue("IsLike"), data.getString("LikeCount"));
                    // Same broadcast for likes, keyed by WHETHER_LIKE.
                    EventBus.getDefault().post(new CommonEvent<>(CommonEvent.WHETHER_LIKE, mGoodsID, data.getString("LikeCount")));
                } else {
                    Toast.makeText(GoodsDetailActivity.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick(R.id.tv_goods_replyContent)
    void reply() {
        showInput(mGoodsID);
    }

    /**
     * 评论成功后重新加载评论
     */
    @Subscribe
    public void onCommonEvent(CommonEvent event) {
        // Only a comment event for this same goods ID triggers a reload. Events for other items,
        // or arriving while mGoodsID is null, are ignored.
        if (event.getEventCode() == CommonEvent.COMMENT_OR_REPLY && mGoodsID != null && mGoodsID.equals(event.getObj())) {
            getDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
