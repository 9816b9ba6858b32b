/*
 * Gives activities a reply box overlay for commenting on a dynamic post. showInput stores the
 * target post ID, fades the shade layout in and asks for the keyboard; tapping the shade hides the
 * keyboard and fades the box out. The submit button posts the text with the stored post ID,
 * mCommentID, mGroupID and the logged-in user's MineID. On a successful response it posts a
 * refresh-comment event carrying the new comment total, clears the text and closes the box. The
 * isCommitting flag, shared by commentSubmit and its callbacks, holds back a second request while
 * one is pending.
 */
package cn.com.torvivex.rlinfoplatform.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 民心e传回复框Activity
 */
public class BaseCommunityReplyActivity extends BaseAppCompatActivity {

    /**
     * Bound by BaseCommunityReplyActivity_ViewBinding, so these fields are null before binding and
     * again after unbind.
     */
    @BindView(R.id.rl_voice_shadeLayout)
    protected RelativeLayout mShadeLayout;
    @BindView(R.id.ll_voice_replyLayout)
    protected LinearLayout mReplyLayout;
    @BindView(R.id.et_voice_replyContent)
    protected EditText mReplyContent;
    @BindView(R.id.tv_voice_submitBtn)
    protected TextView mSubmitBtn;

    /**
     * The two drawables swap as the submit button background: shape1 while the field has text,
     * shape2 when it is empty (see addSubmitBtnWatcher).
     */
    @BindDrawable(R.drawable.reply_btn_shape1)
    protected Drawable mBtnShape1;
    @BindDrawable(R.drawable.reply_btn_shape2)
    protected Drawable mBtnShape2;
    protected String mDynamicId = "";

    /**
     * Nothing in this class assigns mCommentID, so it is sent as an empty commentID unless a
     * subclass sets it; mGroupID is filled only through setGroupID.
     */
    protected String mCommentID = "";
    protected String mGroupID = "";

    /**
     * Set just before the request is sent and cleared in both onError and onResponse.
     */
    private boolean isCommitting = false;

    /**
     * Hides the keyboard through the decor view's window token, drops focus from the reply field
     * and fades the shade out; the typed text is kept, so reopening shows it again.
     */
    @OnClick(R.id.rl_voice_shadeLayout)
    void hideInput() {
        InputMethodManager inputManager = (InputMethodManager)
                this.getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView()
                .getWindowToken(), 0);
        mReplyContent.clearFocus();
        viewGoneAnim(mShadeLayout);
    }

    @OnClick(R.id.tv_voice_submitBtn)
    void submit() {
        commentSubmit(mReplyContent.getText().toString());
    }

    /**
     * 设置群组id
     *
     * @param gid
     */
    public void setGroupID(String gid) {
        this.mGroupID = gid;
    }

    /**
     * 透明消失动画
     */
    protected void viewGoneAnim(final View view) {
        // The view stays VISIBLE and clickable during the 300 ms fade and is set GONE only in
        // onAnimationEnd.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Must run after view binding because it attaches to mReplyContent; the background changes
     * only on later edits, not for text already in the field.
     */
    protected void addSubmitBtnWatcher() {
        mReplyContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mSubmitBtn.setBackground(mBtnShape2);
                } else {
                    mSubmitBtn.setBackground(mBtnShape1);
                }
            }
        });
    }

    /**
     * 显示输入法
     *
     * @param dynamicId
     */
    public void showInput(String dynamicId) {
        // The ID is stored before anything else so a later submit refers to this post. The shade
        // is shown, the field focused, and the keyboard requested with SHOW_IMPLICIT, which the
        // system may decline to show.
        this.mDynamicId = dynamicId;
        viewShowAnim(mShadeLayout);
        mReplyContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService
                (INPUT_METHOD_SERVICE);
        //显示键盘
        imm.showSoftInput(mReplyContent, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 透明显示动画
     */
    protected void viewShowAnim(View view) {
        // Visibility is set first so the 0-to-1 alpha change is drawn; no end listener is needed
        // because the view is already VISIBLE.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        oa.setDuration(300);
        oa.start();
    }

    /**
     * 提交评论or回复
     *
     * @param content
     */
    private void commentSubmit(String content) {
        // Empty input only shows a toast; non-empty input that arrives while isCommitting is true
        // is dropped without feedback.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入要评论的内容", Toast.LENGTH_SHORT).show();
        } else if (!isCommitting) {
            isCommitting = true;
            // The endpoint path is appended to RLIapi.HOST_PORT; both the connect and read
            // timeouts below are 15000 ms.
            String url = RLIapi.HOST_PORT.concat("/Api/Group/CommentOrReply");
            LogUtils.logi("mCommentID =" + mCommentID);
            OkHttpUtils.post()
                    .url(url)
                    .addParams("dynamicInfoID", mDynamicId)
                    .addParams("commentID", mCommentID)
                    .addParams("mineID", MyConfig.userLogin.MineID)
                    .addParams("content", content)
                    .addParams("groupID", mGroupID)
                    .build()
                    .connTimeOut(15000)
                    .readTimeOut(15000)
                    .execute(new StringCallback() {
                         @Override
                         public void onError(Call call, Exception e, int id) {
                             LogUtils.logi("onError" + e.toString());
                             // On a network error only the flag is reset; the text and box stay as
                             // they were, so the user can submit again.
                             isCommitting = false;
                         }

                         @Override
                         public void onResponse(String s, int id) {
                             LogUtils.logi("s =" + s);
                             // The reply is parsed as JSON with IsSuccess, Message and ReturnData;
                             // the server's Message is toasted whether or not the call succeeded.
                             JSONObject jsonObject = JSON.parseObject(s);
                             Boolean isSuccess = jsonObject.getBoolean("IsSuccess");
                             String message = jsonObject.getString("Message");
                             JSONObject returnData = jsonObject.getJSONObject
                                     ("ReturnData");
                             Toast.makeText(BaseCommunityReplyActivity.this, message,
                                     Toast.LENGTH_SHORT).show();
                             // On success, ReturnData.PageCommentTotalCount is posted with
                             // mDynamicId in a REFRESH_COMMENT event, and the field is cleared.
                             // Clearing also switches the button back to shape2 if the watcher is
                             // installed, and hideInput closes the box.
                             if (isSuccess) {
                                 String pageCommentTotalCount = returnData.getString
                                         ("PageCommentTotalCount");
                                 EventBus.getDefault().post(
                                         new CommunityVoiceEvent<>(CommunityVoiceEvent.REFRESH_COMMENT,
                                                 mDynamicId, pageCommentTotalCount));
                                 mReplyContent.setText("");
                                 hideInput();
                             }
                             // Reset after handling the response, whatever IsSuccess was, so the
                             // next submit can go out.
                             isCommitting = false;
                         }
                     }
                    );
        }
    }


    /**
     * 滑动到指定位置
     */
    protected void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt
                (mRecyclerView.getChildCount() - 1));
        // firstItem and lastItem are the layout positions of the first and last attached children.
        // A target outside that range uses smoothScrollToPosition, which only brings it into view.
        // A target inside the range is scrolled by its child's top offset so it lands at the top.
        // For example, with first visible 5 and target 8, the child at index 3 is used and the
        // list scrolls by that child's getTop().
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Keeps the index within 0..getChildCount()-1, since getChildAt returns null outside
            // that range.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

}
