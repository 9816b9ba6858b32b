/*
 * Shows one dynamic with its comments and likes in a single RecyclerView, and handles liking,
 * commenting and replying. getDetail fetches the dynamic with a page of comments and the like
 * list, rebuilds the header through initHeader, and feeds CommentListAdapter. The tab views switch
 * the adapter between mComments and mLikes without a new request. Tapping a comment swaps mDetail
 * to a ReplyListAdapter filled by getReplies, and back swaps it again. replyTo prepares the base
 * class's input, and a REFRESH_COMMENT event for this dynamic reloads page 1 and any open replies.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.CommentListAdapter;
import cn.com.torvivex.rlinfoplatform.adapter.ReplyListAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.AccentListBean;
import cn.com.torvivex.rlinfoplatform.beans.CommentReplyBean;
import cn.com.torvivex.rlinfoplatform.beans.CommunityTagBean;
import cn.com.torvivex.rlinfoplatform.beans.DynamicDetailTypeBean;
import cn.com.torvivex.rlinfoplatform.beans.DynamicInfoLikeBean;
import cn.com.torvivex.rlinfoplatform.beans.DynamicListBean;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBeanV2;
import cn.com.torvivex.rlinfoplatform.common.BaseCommunityReplyActivity;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.EActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情：动态本身，其评论与点赞人（CommentListAdapter），点评论看其回复（ReplyListAdapter），底部输入框评论或回复。
 * extra "ID" 为动态id；搜索页以 DynamicDetailActivity_ 打开时传 "bean"（AccentListBean）。
 */
@EActivity
public class DynamicDetailActivity extends BaseCommunityReplyActivity {

    /**
     * Shared list view. It shows mAdapter, or mReplyAdapter while a comment's replies are open.
     */
    RecyclerView mDetail;
    /**
     * Pixel sizes used to style the tag views in initHeader; textSize is applied in px.
     */
    int marginRight;
    int marginTop;
    int drawablePadding;
    int paddingTop;
    int textSize;
    int paddingLeft;
    /**
     * Drawn to the left of each tag's text.
     */
    Drawable mVoicePoint;

    /**
     * Protected so subclasses can read it. Taken from the ID extra, or else from the bean extra.
     */
    protected String mDynamicID;
    /**
     * Null until the first successful getDetail. initHeader and dynamicLike dereference it;
     * replyTo checks it for null.
     */
    private DynamicListBean mDynamic;
    private View mHeader;
    private CommentListAdapter mAdapter;
    /**
     * Grows across comment pages and is replaced by a new list when page 1 loads.
     */
    private List<DynamicDetailTypeBean> mComments = new ArrayList<>();
    /**
     * Rebuilt from LikeList on every response, whatever the page.
     */
    private List<DynamicDetailTypeBean> mLikes = new ArrayList<>();
    /**
     * True while the like tab is shown. It stops comment paging and decides which list getDetail
     * shows.
     */
    private boolean isShowLike = false;
    private int mCurPage = 1;
    private int mTotalCount = 1;
    private ReplyListAdapter mReplyAdapter;   // 正在查看回复的评论的回复列表
    /**
     * The comment whose replies are open; getReplies reads its ID.
     */
    private CommentReplyBean mReplyComment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        initToolbar("动态详情");
        addSubmitBtnWatcher();
        // Registered before any request; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mDynamicID = getIntent().getStringExtra("ID");
        AccentListBean bean = (AccentListBean) getIntent().getSerializableExtra("bean");
        // The ID extra wins. The bean's ID is used only when that extra is absent.
        if (mDynamicID == null && bean != null) {
            mDynamicID = bean.getID();
        }

        mDetail.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against mDetail without attaching, so it gets list layout params; the adapter
        // adds it as a header.
        mHeader = getLayoutInflater().inflate(R.layout.item_dynamic_detail_head, mDetail, false);
        mHeader.findViewById(R.id.iv_dynamic_more).setVisibility(View.GONE);
        View.OnClickListener headerClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_dynamic_like:
                        dynamicLike();
                        break;
                    case R.id.iv_dynamic_reply:
                        replyTo(null);
                        break;
                    case R.id.tv_detail_commentTab:
                        isShowLike = false;
                        // Tab switches only swap which cached list the adapter shows; no request
                        // is made.
                        mAdapter.setNewData(mComments);
                        break;
                    case R.id.tv_detail_likeTab:
                        isShowLike = true;
                        mAdapter.setNewData(mLikes);
                        break;
                }
            }
        };
        mHeader.findViewById(R.id.iv_dynamic_like).setOnClickListener(headerClick);
        mHeader.findViewById(R.id.iv_dynamic_reply).setOnClickListener(headerClick);
        mHeader.findViewById(R.id.tv_detail_commentTab).setOnClickListener(headerClick);
        mHeader.findViewById(R.id.tv_detail_likeTab).setOnClickListener(headerClick);

        mAdapter = new CommentListAdapter(new ArrayList<DynamicDetailTypeBean>());
        // The header is added once and stays above whichever list setNewData supplies.
        mAdapter.addHeaderView(mHeader);
        mAdapter.setOnUserClickListener(new CommentListAdapter.iOnUserClick() {
            @Override
            public void onUserClick(CommentReplyBean replyBean, boolean isAuthor) {
                // When isAuthor is true, the commentator's ID is opened; otherwise the ID of the
                // person replied to.
                openUser(isAuthor ? replyBean.getCommentator_ID() : replyBean.getCommentatorBy_ID());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentReplyBean reply = mAdapter.getItem(position).reply;
                if (view.getId() == R.id.iv_comment_headImg) {
                    openUser(reply.getCommentator_ID());
                } else if (view.getId() == R.id.iv_comment_replyBtn) {
                    replyTo(reply);
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicDetailTypeBean item = mAdapter.getItem(position);
                // Comment rows open their replies. Other rows are likes and open that user's page.
                if (item.type == DynamicDetailTypeBean.TYPE_COMMENT) {
                    showReplies(item.reply);
                } else {
                    openUser(item.dynamicLike.getMineID());
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging applies to comments only. Example: mTotalCount 23 with 20 comments loaded
                // requests page 2. On the like tab, load-more ends at once.
                if (!isShowLike && mComments.size() < mTotalCount) {
                    mCurPage++;
                    getDetail();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mDetail);
        mDetail.setAdapter(mAdapter);
        getDetail();
    }

    /**
     * 动态详情、评论（分页）与点赞人
     */
    private void getDetail() {
        // The query holds the dynamic ID, the logged-in user's MineID, the page and a fixed false.
        String mParmas = String.format(RLIapi.GET_DYNAMIC_DETAIL_PARAMS, mDynamicID, MyConfig.userLogin.MineID, mCurPage, false);
        String path = RLIapi.HOST_PORT.concat(RLIapi.GET_DYNAMIC_DETAIL).concat(mParmas);
        LogUtils.logi("path = " + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JsonCommonBeanV2 jsonCommonBeanV2 = JSONObject.parseObject(response, JsonCommonBeanV2.class);
                // On failure only the Message is shown; the lists, header and load-more state stay
                // as they were.
                if (!jsonCommonBeanV2.IsSuccess) {
                    Toast.makeText(DynamicDetailActivity.this, jsonCommonBeanV2.Message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // ReturnData holds DynamicInfo, TotalRows, the Data comment page and LikeList.
                JSONObject returnData = jsonCommonBeanV2.ReturnData;
                mDynamic = returnData.getObject("DynamicInfo", DynamicListBean.class);
                mTotalCount = returnData.getIntValue("TotalRows");
                // Page 1 starts a new list, so a reload after liking or commenting drops later
                // pages; higher pages append.
                if (mCurPage == 1) {
                    mComments = new ArrayList<>();
                }
                for (CommentReplyBean reply : JSONObject.parseArray(returnData.getString("Data"), CommentReplyBean.class)) {
                    mComments.add(new DynamicDetailTypeBean(reply));
                }
                mLikes = new ArrayList<>();
                for (DynamicInfoLikeBean like : JSONObject.parseArray(returnData.getString("LikeList"), DynamicInfoLikeBean.class)) {
                    mLikes.add(new DynamicDetailTypeBean(like));
                }
                // The header is refreshed from mDynamic on every page, so the counts and like
                // state stay current.
                initHeader();
                // mComments is the same list object across appended pages, so setNewData shows
                // every loaded comment.
                mAdapter.setNewData(isShowLike ? mLikes : mComments);
                // Example: 20 of 20 comments means loadMoreEnd. 20 of 23 means loadMoreComplete,
                // so the next scroll asks for page 2.
                if (isShowLike || mComments.size() >= mTotalCount) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Requires mDynamic; it is called only from a successful getDetail.
     */
    private void initHeader() {
        ((TextView) mHeader.findViewById(R.id.tv_dynamic_mineName)).setText(mDynamic.getMineName());
        ((TextView) mHeader.findViewById(R.id.tv_dynamic_defCreateTime)).setText(mDynamic.getCreateTimeStr() + "     " + mDynamic.getDeptName());
        ((TextView) mHeader.findViewById(R.id.tv_dynamic_content)).setText(mDynamic.getContent());
        ((TextView) mHeader.findViewById(R.id.tv_dynamic_likeCount)).setText(mDynamic.getLikeCount() + "");
        ((TextView) mHeader.findViewById(R.id.tv_dynamic_commentCount)).setText(mDynamic.getCommentCount() + "");
        ((TextView) mHeader.findViewById(R.id.tv_detail_commentTab)).setText("评论 " + mDynamic.getCommentCount());
        ((TextView) mHeader.findViewById(R.id.tv_detail_likeTab)).setText("赞 " + mDynamic.getLikeCount());
        ((ImageView) mHeader.findViewById(R.id.iv_dynamic_like)).setImageResource(mDynamic.getIsLike() == 1 ? R.mipmap.like_icon_red : R.mipmap.like_icon_gray);
        // The badge shows only when IsPartyMember is 1.
        mHeader.findViewById(R.id.iv_dynamic_partymember).setVisibility(mDynamic.getIsPartyMember() == 1 ? View.VISIBLE : View.GONE);
        CircleImageView headImg = (CircleImageView) mHeader.findViewById(R.id.iv_dynamic_headImg);
        // Without a head image URL, a sex value of 1 picks the woman icon and any other value the
        // man icon.
        if (!TextUtils.isEmpty(mDynamic.getMineHeadImage())) {
            ImgLoaderUtils.loadImg(this, mDynamic.getMineHeadImage(), headImg);
        } else {
            ImgLoaderUtils.loadImg(this, mDynamic.getMineSex() == 1 ? R.mipmap.voice_headicon_woman : R.mipmap.voice_headicon_man, headImg);
        }

        //标签
        FlexboxLayout tagsLayout = (FlexboxLayout) mHeader.findViewById(R.id.fbl_dynamic_tags);
        // Clearing first keeps tags from piling up, since initHeader runs on every page load.
        tagsLayout.removeAllViews();
        for (CommunityTagBean communityTagBean : mDynamic.getTags()) {
            TextView tag = new TextView(this);
            tag.setTextColor(getResources().getColor(R.color.text_color1));
            tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tag.setText(communityTagBean.getTagName());
            tag.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
            GradientDrawable background = new GradientDrawable();
            // A corner radius of 60 px rounds the tag background.
            background.setCornerRadius(60);
            background.setColor(Color.parseColor("#FFEFE5"));
            tag.setBackground(background);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, marginTop, marginRight, 0);
            tag.setLayoutParams(params);
            tag.setCompoundDrawablesWithIntrinsicBounds(mVoicePoint, null, null, null);
            tag.setCompoundDrawablePadding(drawablePadding);
            tagsLayout.addView(tag);
        }

        //图片，点击查看大图
        LinearLayout imgLayout = (LinearLayout) mHeader.findViewById(R.id.ll_dynamic_imgLayout);
        imgLayout.removeAllViews();
        // Copied into an ArrayList so it can go into the intent extra; each click listener
        // captures it.
        final ArrayList<String> images = new ArrayList<>(mDynamic.getImages());
        // 100 dp in pixels; at density 3.0 that is 300 px square.
        int imgSize = (int) (100 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < images.size(); i++) {
            ImageView img = new ImageView(this);
            img.setLayoutParams(new LinearLayout.LayoutParams(imgSize, imgSize));
            img.setPadding(0, marginTop, 0, 0);
            // A final copy of the index lets each listener open the viewer at its own image.
            final int position = i;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DynamicDetailActivity.this, ImgListDetailActivity.class);
                    intent.putExtra("imgPaths", images);
                    intent.putExtra("imgType", 0);
                    intent.putExtra("imgPosition", position);
                    startActivity(intent);
                }
            });
            ImgLoaderUtils.loadImg(this, images.get(i), img);
            imgLayout.addView(img);
        }
    }

    /**
     * 点赞/取消赞，结果以 1004 通知列表
     */
    private void dynamicLike() {
        // Needs mDynamic for the group ID, so it relies on a detail load having succeeded.
        String mParmas = String.format(RLIapi.DYNAMIC_INFO_LIKE_PARAMS, MyConfig.userLogin.MineID, mDynamicID, mDynamic.getGroupID());
        String path = RLIapi.HOST_PORT.concat(RLIapi.DYNAMIC_INFO_LIKE).concat(mParmas);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JsonCommonBeanV2 jsonCommonBeanV2 = JSONObject.parseObject(response, JsonCommonBeanV2.class);
                if (jsonCommonBeanV2.IsSuccess) {
                    int isLike = jsonCommonBeanV2.ReturnData.getIntValue("IsLike");
                    String likeCount = jsonCommonBeanV2.ReturnData.getString("LikeCount");
                    // Posts the new like state and count for this dynamic, then reloads page 1 so
                    // the header and like list match.
                    EventBus.getDefault().post(new CommunityVoiceEvent<Object>(CommunityVoiceEvent.LIKE_DYNAMIC, mDynamicID, isLike, likeCount));
                    mCurPage = 1;
                    getDetail();
                } else {
                    Toast.makeText(DynamicDetailActivity.this, jsonCommonBeanV2.Message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 打开输入框：reply 为 null 时评论动态，否则回复该条评论
     */
    protected void replyTo(CommentReplyBean reply) {
        // An empty mCommentID means a comment on the dynamic itself; otherwise the reply targets
        // that comment's ID.
        mCommentID = reply == null ? "" : reply.getID();
        mReplyContent.setHint(reply == null ? "写评论" : "回复" + reply.getCommentator_Name());
        // The group ID is set only once the detail has loaded; before that, showInput runs without
        // it.
        if (mDynamic != null) {
            setGroupID(mDynamic.getGroupID());
        }
        showInput(mDynamicID);
    }

    /**
     * 查看一条评论下的全部回复，返回键回到详情
     */
    private void showReplies(CommentReplyBean comment) {
        mReplyComment = comment;
        // A fresh adapter for each opened comment, so no replies from an earlier comment remain.
        mReplyAdapter = new ReplyListAdapter(this, R.layout.item_dynamic_comment);
        mReplyAdapter.setParentID(comment.getID());
        mReplyAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.list_empty_view, null));
        mReplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentReplyBean reply = mReplyAdapter.getItem(position);
                if (view.getId() == R.id.iv_comment_headImg) {
                    openUser(reply.getCommentator_ID());
                } else if (view.getId() == R.id.iv_comment_replyBtn) {
                    replyTo(reply);
                }
            }
        });
        // The title names the commentator; onBackPressed restores the detail title.
        mToolbarTitle.setText(comment.getCommentator_Name() + "的评论");
        mDetail.setAdapter(mReplyAdapter);
        getReplies();
    }

    private void getReplies() {
        // Always asks for page 1 of the replies; no further pages are requested.
        String mParmas = String.format(RLIapi.COMMENT_REPLY_DETAIL_PARAMS, mReplyComment.getID(), 1);
        String path = RLIapi.HOST_PORT.concat(RLIapi.COMMENT_REPLY_DETAIL).concat(mParmas);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JsonCommonBeanV2 jsonCommonBeanV2 = JSONObject.parseObject(response, JsonCommonBeanV2.class);
                // mReplyAdapter is null if the user went back before the reply arrived, and the
                // response is then ignored.
                if (jsonCommonBeanV2.IsSuccess && mReplyAdapter != null) {
                    mReplyAdapter.setNewData(JSONObject.parseArray(jsonCommonBeanV2.ReturnData.getString("Data"), CommentReplyBean.class));
                }
            }
        });
    }

    /**
     * Opens the given user's dynamics page, passing isMineDynamic false along with the user's ID.
     */
    private void openUser(String mineID) {
        Intent intent = new Intent(this, UserDynamicActivity.class);
        intent.putExtra("isMineDynamic", false);
        intent.putExtra("ID", mineID);
        startActivity(intent);
    }

    /**
     * EventBus calls this for every CommunityVoiceEvent. Only REFRESH_COMMENT for this dynamic's
     * ID is acted on: open replies are reloaded, and the detail reloads from page 1.
     */
    @Subscribe
    public void onCommentEvent(CommunityVoiceEvent event) {
        //评论或回复成功后刷新
        if (event.getEventCode() == CommunityVoiceEvent.REFRESH_COMMENT && mDynamicID.equals(event.getObj())) {
            if (mReplyAdapter != null) {
                getReplies();
            }
            mCurPage = 1;
            getDetail();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the reply view and restores the comment list; only a second press
        // leaves the page.
        if (mReplyAdapter != null) {
            mReplyAdapter = null;
            mToolbarTitle.setText("动态详情");
            mDetail.setAdapter(mAdapter);
        } else {
            super.onBackPressed();
        }
    }

    void ClickBackBtn() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate, so EventBus stops holding this page.
        EventBus.getDefault().unregister(this);
    }
}
