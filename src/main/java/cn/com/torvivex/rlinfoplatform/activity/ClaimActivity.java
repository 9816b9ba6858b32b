/*
 * Hosts ClaimFragment below a toolbar titled for the claim service.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;
import cn.com.torvivex.rlinfoplatform.fragment.ClaimFragment;

/**
 * 认领服务：首页模块菜单（Code "Claim"）打开，内容为 ClaimFragment。
 */
public class ClaimActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim);
        initToolbar("认领服务");
        // On recreation the fragment manager restores the existing ClaimFragment, so adding it
        // only on a fresh start keeps a single copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, new ClaimFragment())
                    .commit();
        }
    }
}
