/*
 * Shows the browsing-history screen by setting its layout and toolbar title only; no data is
 * requested or bound here.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;

/**
 * 浏览历史。后台没有浏览记录的列表接口，本地也不保存浏览记录，所以只显示“暂无数据”。
 */
public class VoiceBrowsingHistoryActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_history);
        initToolbar("浏览历史");
    }
}
