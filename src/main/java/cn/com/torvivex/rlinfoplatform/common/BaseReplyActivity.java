/*
 * Hosts a comment and reply input panel for activities that extend it. showInput records the
 * target item id, fades in the shade layer and opens the keyboard. The submit button sends the
 * typed text to the comment endpoint as JSON. On a success response the result is broadcast as a
 * CommonEvent with COMMENT_OR_REPLY, and then the panel is cleared and hidden. The fields mInfoId
 * and mCommentID carry the target from showInput to submission, while isCommitting blocks
 * overlapping requests, and a text watcher keeps the submit button's background in step with
 * whether the field is empty.
 */
package cn.com.torvivex.rlinfoplatform.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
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
import cn.com.torvivex.rlinfoplatform.eventbus.CommonEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论/回复输入框
 */

public class BaseReplyActivity extends BaseAppCompatActivity {

    @BindView(R.id.ll_voice_replyLayout)    protected LinearLayout mReplyLayout;
    @BindView(R.id.et_voice_replyContent)   protected EditText mReplyContent;
    @BindView(R.id.tv_voice_submitBtn)      protected TextView mSubmitBtn;
    @BindView(R.id.rl_voice_shadeLayout)    protected RelativeLayout mShadeLayout;

    /**
     * mBtnShape1 is the submit button background for non-empty input, and mBtnShape2 is the
     * background for empty input; see addSubmitBtnWatcher.
     */
    @BindDrawable(R.drawable.reply_btn_shape1) protected Drawable mBtnShape1;
    @BindDrawable(R.drawable.reply_btn_shape2) protected Drawable mBtnShape2;

    /**
     * Target ids sent with each submission: every showInput call replaces mInfoId, while
     * mCommentID is sent as it stands and starts empty.
     */
    protected String mInfoId = "";
    protected String mCommentID = "";
    protected String mGroupID = "";
    /**
     * True from the moment a request is sent until its error or response callback runs; while it
     * is set, further submit taps are silently ignored.
     */
    private boolean isCommitting = false;

    /**
     * Tapping the shade closes the panel: the keyboard is dismissed from the window, the field
     * loses focus, and the shade fades out. A successful submission also calls this.
     */
    @OnClick(R.id.rl_voice_shadeLayout)
    void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); // 隐藏键盘
        mReplyContent.clearFocus();
        viewGoneAnim(mShadeLayout);
    }

    @OnClick(R.id.tv_voice_submitBtn)
    void submit() {
        commentSubmit(mReplyContent.getText().toString());
    }

    public void setGroupID(String groupID) {
        this.mGroupID = groupID;
    }

    /**
     * Fades the view from opaque to transparent over 300 ms and only then sets it GONE, so the
     * fade can be seen. The view is left at alpha 0, which is why viewShowAnim starts explicitly
     * from 0.
     */
    protected void viewGoneAnim(final View view) {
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
     * Every layout set through this activity gets the watcher, so mReplyContent must already be
     * bound when super.setContentView returns; otherwise addSubmitBtnWatcher throws a
     * NullPointerException.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        addSubmitBtnWatcher();
    }

    protected void addSubmitBtnWatcher() {
        mReplyContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including the setText("") after a successful submit. For
                // example, "" selects mBtnShape2, while "a" selects mBtnShape1.
                if (TextUtils.isEmpty(editable.toString()))
                    mSubmitBtn.setBackground(mBtnShape2);
                else
                    mSubmitBtn.setBackground(mBtnShape1);
            }
        });
    }

    /**
     * The infoId passed in becomes the item that the next submission targets. Focus is requested
     * before showSoftInput because the keyboard attaches to the focused field.
     */
    public void showInput(String infoId) {
        mInfoId = infoId;
        viewShowAnim(mShadeLayout);
        mReplyContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mReplyContent, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Sets the view VISIBLE before animating so the fade-in can be seen, raising alpha from 0 to 1
     * over 300 ms.
     */
    protected void viewShowAnim(final View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * 提交评论
     */
    private void commentSubmit(final String content) {
        // Empty text only shows a prompt and sends nothing. Whitespace-only text is not empty, so
        // it is sent.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入要评论的内容", Toast.LENGTH_SHORT).show();
        } else if (!isCommitting) {
            // Set before the request goes out, so a second tap during the round trip matches
            // neither branch and does nothing.
            isCommitting = true;
            String path = RLIapi.HOST_PORT.concat("/Api/V2/CommonInfoCommentRecord/CommentOrReply");
            LogUtils.logi("mCommentID =" + mCommentID);
            // Request body: the target item, the comment being replied to, the current user from
            // MyConfig, the text, and a fixed commentType of 1.
            final JSONObject data = new JSONObject();
            data.put("infoID", mInfoId);
            data.put("commentID", mCommentID);
            data.put("appUserID", MyConfig.appUserID);
            data.put("content", content);
            data.put("commentType", 1);
            LogUtils.logi("data =" + data.toJSONString());
            HttpRequestUtils.okHttpUtilsRequest(path, data.toJSONString(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.logi("onError" + e.toString());
                    // Clearing the flag lets the user retry; no message is shown on failure.
                    isCommitting = false;
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.logi("response =" + response);
                    // The server's Message is shown whatever the outcome. Only when IsSuccess is
                    // true is ReturnData broadcast together with mInfoId, so listeners can update
                    // that item; the field is then cleared and the panel closed.
                    JSONObject object = JSON.parseObject(response);
                    Boolean isSuccess = object.getBoolean("IsSuccess");
                    String message = object.getString("Message");
                    String returnData = object.getString("ReturnData");
                    Toast.makeText(BaseReplyActivity.this, message, Toast.LENGTH_SHORT).show();
                    if (isSuccess) {
                        EventBus.getDefault().post(new CommonEvent<>(CommonEvent.COMMENT_OR_REPLY, mInfoId, returnData));
                        mReplyContent.setText("");
                        hideInput();
                    }
                    isCommitting = false;
                }
            });
        }
    }

    /**
     * Scrolls so that the chosen adapter position ends at the top when it is already laid out,
     * using a pixel offset for positions from the first to the last visible child. For example,
     * with positions 5 to 12 visible, a target of 8 gives movePosition 3, and the list scrolls by
     * that child's top. Targets outside the visible range fall back to smoothScrollToPosition.
     */
    public void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见项之后，且在最后一个可见项之前
            int movePosition = position - firstItem;
            // The bounds check keeps getChildAt from being asked for an index outside the current
            // child count.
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
