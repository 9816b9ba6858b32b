/*
 * Shows the list of groups that arrives in the launching Intent under accentGroupList, inside a
 * panel that slides up on open and slides down before the screen closes. onCreate binds the views
 * and reads the list, then init runs the entry animation and builds the adapter. Tapping an item
 * records the picked group in shared config and starts the next screen. The close button runs
 * pageFinish, which animates the panel off-screen and finishes the activity only when that
 * animation ends.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.AccentSelectGroupAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.AccentGroupInfoBean;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * Slide-up panel listing groups; picking one stores it in MyConfig.accentGroupData and opens
 * the group's screen, AccentActivity.
 */
public class AccentSelectGroupActivity extends AppCompatActivity {

    @BindView(R.id.ll_group_parentView)
    LinearLayout mParentView;
    @BindView(R.id.rv_group_list)
    RecyclerView mGroupList;

    private AccentSelectGroupAdapter mAdapter;
    /**
     * Taken straight from the Intent and passed to the adapter unchanged; it is null if the extra
     * is absent.
     */
    ArrayList<AccentGroupInfoBean> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group);
        // Binding has to come before init, which reads mParentView and mGroupList.
        ButterKnife.bind(this);
        mList = getIntent().getParcelableArrayListExtra("accentGroupList");
        LogUtils.logi("mParentView =" + mParentView);
        LogUtils.logi("mGroupList =" + mGroupList);
        init();
    }

    private void init() {
        float curTranslationY = mParentView.getTranslationY();
        // Moves the panel from 3500 pixels down back to its resting translation over 500 ms, so it
        // rises into view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mParentView,
                "translationY", 3500, curTranslationY);
        animator.setDuration(500);
        animator.start();
        mAdapter = new AccentSelectGroupAdapter(R.layout.item_select_group);
        mAdapter.setNewData(mList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen group is passed through a static field rather than the Intent; this
                // screen stays open under the one it starts.
                MyConfig.accentGroupData = mAdapter.getItem(position);
                Intent intent = new Intent(AccentSelectGroupActivity.this,AccentActivity_.class);
                AccentSelectGroupActivity.this.startActivity(intent);
            }
        });
        mGroupList.setLayoutManager(new LinearLayoutManager(this));
        mGroupList.setAdapter(mAdapter);
    }

    @OnClick(R.id.iv_group_close)
    void ClickBackBtn() {
        pageFinish();
    }

    private void pageFinish() {
        float curTranslationY = mParentView.getTranslationY();
        // The reverse of the entry animation: from the current offset down to 3500 pixels.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mParentView, "translationY", curTranslationY, 3500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // finish waits for the end of the animation so that the slide-out can be seen.
                AccentSelectGroupActivity.this.finish();
            }
        });
        animator.setDuration(500);
        animator.start();
    }
}
