/*
 * Hosts GroupTopicListFragment in fl_fragment_container under a "选择话题" toolbar. The fragment
 * itself supplies the topic list.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;
import cn.com.torvivex.rlinfoplatform.fragment.GroupTopicListFragment;

/**
 * 选择话题：点中的话题以 CommunityVoiceEvent(1009, 话题名) 回传给发布页。
 */
public class GroupTopicListActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_topic_list);
        initToolbar("选择话题");
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, GroupTopicListFragment.newInstance(true))
                    .commit();
        }
    }
}
