/*
 * Shows the signed-in member's profile card in the community section: name, signature, head image
 * and a count of posted dynamics, all read from the shared MyConfig.accentMineData. The fragment
 * listens on the default EventBus from onActivityCreated until onDestroy. It refreshes the card
 * whenever a CommunityVoiceEvent carries INIT_MINE_PAGE or UPDATE_INFO_COUNT. Two click targets
 * open the profile editor and the member's own dynamic list.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.activity.UserDynamicActivity;
import cn.com.torvivex.rlinfoplatform.activity.AccentUpdateMineActivity_;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.common.BaseFragment;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * FragmentName : cn.com.torvivex.rlinfoplatform.fragment.AccentHomepageFragment
 *
 * 功 能：社群页面，我的 页面
 */
@EFragment(R.layout.fragment_accent_homepage)
public class AccentHomepageFragment extends BaseFragment {

    @ViewById(R.id.iv_homepage_headImg)
    CircleImageView mHeadImg;
    @ViewById(R.id.tv_homepage_name)
    TextView mName;
    @ViewById(R.id.tv_homepage_autograph)
    TextView mAutograph;
    @ViewById(R.id.tv_homepage_dynamicCount)
    TextView mDynamicCount;

    /**
     * Registered once the views are injected, and paired with unregister in onDestroy, so events
     * are delivered for the rest of the fragment lifetime, not just while it is visible.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky subscription: when the fragment registers, EventBus hands over the last
     * CommunityVoiceEvent posted with postSticky, if there is one, so the card can fill in without
     * waiting for a new post. Event codes other than the two below are ignored.
     */
    @Subscribe(sticky = true)
    public void onAccentEvent(CommunityVoiceEvent communityVoiceEvent) {
        switch (communityVoiceEvent.getEventCode()) {
            case CommunityVoiceEvent.INIT_MINE_PAGE:
            case CommunityVoiceEvent.UPDATE_INFO_COUNT:
                initHomepageInfo();
                break;
        }
    }

    /**
     * Must run after view injection, since it writes to the view fields; it shows whatever
     * accentMineData holds at the moment of the call.
     */
    private void initHomepageInfo() {
        mName.setText(MyConfig.accentMineData.getName());
        mAutograph.setText(MyConfig.accentMineData.getAutograph());
        String imgUrl = MyConfig.accentMineData.getHeadImage();
        // A null or empty URL skips Glide, so the image already in mHeadImg stays.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(mActivity).load(imgUrl).into(mHeadImg);
        }
        int dynamicCount = MyConfig.accentMineData.getDynamicInfoCount();
        // The count gets a measure-word suffix, so a count of 5 is shown as "5条".
        mDynamicCount.setText(dynamicCount + "条");
    }

    @Click(R.id.tv_homepage_updateMineInfo)
    public void updateMineInfo() {
        Intent intent = new Intent(mActivity, AccentUpdateMineActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.tv_homepage_mineDynamic)
    public void toUserDynamic() {
        Intent intent = new Intent(mActivity, UserDynamicActivity.class);
        // Marks the request with isMineDynamic=true for UserDynamicActivity to read.
        intent.putExtra("isMineDynamic", true);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
