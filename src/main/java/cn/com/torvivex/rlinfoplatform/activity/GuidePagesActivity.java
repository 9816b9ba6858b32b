/*
 * Shows the guide screen until the start button is tapped. The tap records that the guide was seen
 * and moves on to NewMainActivity.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.listener.NoDoubleClickListener;
import cn.com.torvivex.rlinfoplatform.utils.Pref_utils;

/**
 * 第一次进入app的引导页，进入主页时记录已看过引导
 */
public class GuidePagesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_pages);
        findViewById(R.id.btn_guide_start).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The flag is written before navigating, so it is saved even if the user leaves
                // the main screen at once.
                Pref_utils.putBoolean(getApplicationContext(), MyConfig.IS_FIRST_LOGIN, false);
                startActivity(new Intent(GuidePagesActivity.this, NewMainActivity.class));
                // Finishing removes the guide from the back stack, so Back from the main screen
                // does not return here.
                finish();
            }
        });
    }
}
