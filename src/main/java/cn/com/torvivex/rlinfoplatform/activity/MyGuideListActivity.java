/*
 * Shows the user's own service requests: it sets the layout and the "我的办事" toolbar title, then
 * places a MyGuideListFragment into fl_my_guide, and that fragment does the listing.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;
import cn.com.torvivex.rlinfoplatform.fragment.MyGuideListFragment;

/**
 * 我的办事（为民服务和帮办代办）列表页，内容为 MyGuideListFragment
 */
public class MyGuideListActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_guide_list);
        initToolbar("我的办事");
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_my_guide, new MyGuideListFragment())
                    .commit();
        }
    }
}
